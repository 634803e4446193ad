/*
 * Binds the nine view fields of ShareCarPassAdapter.ViewHolder to views found by id in the row
 * view, and clears them again. The constructor fills every field from the source view. unbind
 * nulls the fields and drops the target, so each binding can be undone only once.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class ShareCarPassAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set to null by unbind, and a null value is how a second unbind
   * call is detected.
   */
  private ShareCarPassAdapter.ViewHolder target;

  @UiThread
  public ShareCarPassAdapter$ViewHolder_ViewBinding(ShareCarPassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted field name is only used in that error message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.bt_confrim_order = Utils.findRequiredViewAsType(source, R.id.bt_confrim_order, "field 'bt_confrim_order'", Button.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarPassAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's views, so the holder itself is no longer referenced
    // once unbind returns.
    this.target = null;

    target.tv_name = null;
    target.card_view = null;
    target.tv_time = null;
    target.tv_percent = null;
    target.tv_start = null;
    target.tv_end = null;
    target.bt_confrim_order = null;
    target.tv_amount = null;
    target.iv_head = null;
  }
}
