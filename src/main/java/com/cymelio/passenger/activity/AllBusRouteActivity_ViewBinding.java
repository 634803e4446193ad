/*
 * Connects mLvAllRoute to the list view with id lvAllRoute and disconnects it again in unbind. The
 * one-argument constructor searches the activity's whole window decor view; a second unbind throws
 * IllegalStateException because target is cleared on the first.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class AllBusRouteActivity_ViewBinding implements Unbinder {
  private AllBusRouteActivity target;

  @UiThread
  public AllBusRouteActivity_ViewBinding(AllBusRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllBusRouteActivity_ViewBinding(AllBusRouteActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a ListView, so the field is never left
    // null after binding.
    target.mLvAllRoute = Utils.findRequiredViewAsType(source, R.id.lvAllRoute, "field 'mLvAllRoute'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllBusRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAllRoute = null;
  }
}
