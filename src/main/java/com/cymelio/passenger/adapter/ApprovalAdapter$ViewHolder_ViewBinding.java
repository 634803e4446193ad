/*
 * Connects an ApprovalAdapter.ViewHolder to the four views of an approval row. The constructor
 * resolves each id in the source view into the holder's fields, and unbind releases them by
 * setting them to null.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ApprovalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprovalAdapter.ViewHolder target;

  @UiThread
  public ApprovalAdapter$ViewHolder_ViewBinding(ApprovalAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once.
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'mTvState'", TextView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'mIvState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfo = null;
    target.mTvTime = null;
    target.mTvState = null;
    target.mIvState = null;
  }
}
