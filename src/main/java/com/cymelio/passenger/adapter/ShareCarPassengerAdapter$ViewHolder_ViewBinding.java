/*
 * Binds the name text and avatar fields of ShareCarPassengerAdapter.ViewHolder by id from the row
 * view, and clears them on unbind. Unbind nulls the target first, so a second call throws instead
 * of running again.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class ShareCarPassengerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareCarPassengerAdapter.ViewHolder target;

  @UiThread
  public ShareCarPassengerAdapter$ViewHolder_ViewBinding(ShareCarPassengerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name in the message when the id is missing from the layout or
    // the view has another type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarPassengerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;
  }
}
