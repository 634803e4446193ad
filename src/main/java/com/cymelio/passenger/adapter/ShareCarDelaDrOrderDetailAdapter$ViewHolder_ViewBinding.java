/*
 * Connects the six views of a ShareCarDelaDrOrderDetailAdapter.ViewHolder, five TextViews and one
 * CircleImageView, to their ids in a row view, and releases them in unbind. The constructor sets
 * the target and every field; unbind clears the target first, then nulls each field.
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

public class ShareCarDelaDrOrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private ShareCarDelaDrOrderDetailAdapter.ViewHolder target;

  @UiThread
  public ShareCarDelaDrOrderDetailAdapter$ViewHolder_ViewBinding(
      ShareCarDelaDrOrderDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_passnum = Utils.findRequiredViewAsType(source, R.id.tv_passnum, "field 'tv_passnum'", TextView.class);
    // The head view must be a CircleImageView in the layout; a missing id fails with the quoted
    // field name in the message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarDelaDrOrderDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_status = null;
    target.tv_passnum = null;
    target.iv_head = null;
  }
}
