/*
 * Connects a CustomRouteCarAdapter.ViewHolder to the views of its row and later disconnects it.
 * The constructor looks up each view by id and stores it in the holder's field. unbind clears
 * those fields so the holder stops referring to the views, and it can succeed only once per
 * binding.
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

/**
 * Finds iv_car, tv_car_distance and tv_carnumber in a bus cell; a missing id or wrong view type
 * makes binding throw.
 */
public class CustomRouteCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private CustomRouteCarAdapter.ViewHolder target;

  @UiThread
  public CustomRouteCarAdapter$ViewHolder_ViewBinding(CustomRouteCarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_car_distance = Utils.findRequiredViewAsType(source, R.id.tv_car_distance, "field 'tv_car_distance'", TextView.class);
    target.tv_carnumber = Utils.findRequiredViewAsType(source, R.id.tv_carnumber, "field 'tv_carnumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteCarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_car = null;
    target.tv_car_distance = null;
    target.tv_carnumber = null;
  }
}
