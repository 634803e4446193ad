/*
 * Binds the city list view of ChangeRentCityActvity by id and clears it on unbind. The lookup
 * throws when the layout lacks that id or the view is not an EasyRecyclerView, and a second unbind
 * throws because the target is already null.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.cymelio.passenger.R;

public class ChangeRentCityActvity_ViewBinding implements Unbinder {
  private ChangeRentCityActvity target;

  @UiThread
  public ChangeRentCityActvity_ViewBinding(ChangeRentCityActvity target) {
    // The decor view is the lookup root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeRentCityActvity_ViewBinding(ChangeRentCityActvity target, View source) {
    this.target = target;

    target.mRlCity = Utils.findRequiredViewAsType(source, R.id.rlCity, "field 'mRlCity'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRentCityActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCity = null;
  }
}
