/*
 * Wires the car-type icon, the circle behind it and the label of a CarTypeAdapter row into its
 * holder, and detaches them again. Each lookup by id in the row view is checked and cast, so a
 * layout missing one fails at bind time. The label field mTvCarType is filled from the tvCarType
 * id. unbind clears the fields and may run once.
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

public class CarTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarTypeAdapter.ViewHolder target;

  @UiThread
  public CarTypeAdapter$ViewHolder_ViewBinding(CarTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imCarType = Utils.findRequiredViewAsType(source, R.id.imCarType, "field 'imCarType'", ImageView.class);
    target.imCircle = Utils.findRequiredViewAsType(source, R.id.imCircle, "field 'imCircle'", ImageView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imCarType = null;
    target.imCircle = null;
    target.mTvCarType = null;
  }
}
