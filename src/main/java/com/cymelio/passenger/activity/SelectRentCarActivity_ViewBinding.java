/*
 * Binds the RecyclerView, the root view and the empty-state layout of SelectRentCarActivity by id,
 * and clears them again on unbind.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class SelectRentCarActivity_ViewBinding implements Unbinder {
  private SelectRentCarActivity target;

  @UiThread
  public SelectRentCarActivity_ViewBinding(SelectRentCarActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRentCarActivity_ViewBinding(SelectRentCarActivity target, View source) {
    this.target = target;

    // The required lookups throw if the layout lacks the id, so a missing view fails at bind time
    // instead of at first use.
    target.mRlRentCar = Utils.findRequiredViewAsType(source, R.id.rlRentCar, "field 'mRlRentCar'", RecyclerView.class);
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.mLlNoneCar = Utils.findRequiredViewAsType(source, R.id.llNoneCar, "field 'mLlNoneCar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRentCarActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRentCar = null;
    target.main = null;
    target.mLlNoneCar = null;
  }
}
