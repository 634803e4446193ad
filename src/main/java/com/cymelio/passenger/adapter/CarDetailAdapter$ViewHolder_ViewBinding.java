/*
 * Wires the three views of a CarDetailAdapter row into its ViewHolder and detaches them again. The
 * constructor finds each id inside the given row view and casts it to the field's type, so a
 * layout missing any of them fails as soon as the holder is bound. unbind nulls the holder fields
 * and can run only once.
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

public class CarDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarDetailAdapter.ViewHolder target;

  @UiThread
  public CarDetailAdapter$ViewHolder_ViewBinding(CarDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCarType = Utils.findRequiredViewAsType(source, R.id.ivCarType, "field 'ivCarType'", ImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
    target.tvCarTypeDesc = Utils.findRequiredViewAsType(source, R.id.tvCarTypeDesc, "field 'tvCarTypeDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCarType = null;
    target.tvCarType = null;
    target.tvCarTypeDesc = null;
  }
}
