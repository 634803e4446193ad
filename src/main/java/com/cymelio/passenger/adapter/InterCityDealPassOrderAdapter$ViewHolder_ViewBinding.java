/*
 * Looks up the order row's time, start, end and status text views by id and stores them in the
 * holder. Each lookup fails if the view is missing or of another type. unbind nulls those fields
 * and the target, and it throws if it is called a second time.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InterCityDealPassOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InterCityDealPassOrderAdapter.ViewHolder target;

  @UiThread
  public InterCityDealPassOrderAdapter$ViewHolder_ViewBinding(
      InterCityDealPassOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCityDealPassOrderAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_status = null;
  }
}
