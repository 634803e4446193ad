/*
 * Fills the six view fields of a ShareCarDealDrOrderAdapter.ViewHolder from its item layout and
 * clears them again. The constructor resolves each id within source and throws an exception if a
 * view is missing or has another type. unbind nulls the target reference first, so a repeated call
 * throws, then nulls every field.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ShareCarDealDrOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareCarDealDrOrderAdapter.ViewHolder target;

  @UiThread
  public ShareCarDealDrOrderAdapter$ViewHolder_ViewBinding(ShareCarDealDrOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_passnum = Utils.findRequiredViewAsType(source, R.id.tv_passnum, "field 'tv_passnum'", TextView.class);
    // rl_order is the nested list that the adapter fills with a child adapter for each row.
    target.rl_order = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rl_order'", RecyclerView.class);
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarDealDrOrderAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran for this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_passnum = null;
    target.rl_order = null;
    target.ll_state = null;
  }
}
