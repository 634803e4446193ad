/*
 * Binds the three text views of a rent-price row holder by id from the row view, and clears them
 * on unbind. Each lookup is required, so a missing id or a view of another type fails the binding.
 * unbind nulls the fields and the stored holder, and a second call throws.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RentPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RentPriceAdapter.ViewHolder target;

  @UiThread
  public RentPriceAdapter$ViewHolder_ViewBinding(RentPriceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRentDate = Utils.findRequiredViewAsType(source, R.id.tvRentDate, "field 'tvRentDate'", TextView.class);
    target.tvRentDayPrice = Utils.findRequiredViewAsType(source, R.id.tvRentDayPrice, "field 'tvRentDayPrice'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentPriceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRentDate = null;
    target.tvRentDayPrice = null;
    target.tvTip = null;
  }
}
