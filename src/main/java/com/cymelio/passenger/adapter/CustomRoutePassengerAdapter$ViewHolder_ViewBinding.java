/*
 * Binds a passenger row's name, ID and remove icon to the ViewHolder fields by resource id.
 * unbind() nulls them again. A missing or mistyped view makes findRequiredViewAsType fail and name
 * the quoted field.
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

public class CustomRoutePassengerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomRoutePassengerAdapter.ViewHolder target;

  @UiThread
  public CustomRoutePassengerAdapter$ViewHolder_ViewBinding(
      CustomRoutePassengerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPsgName = Utils.findRequiredViewAsType(source, R.id.tvPsgName, "field 'tvPsgName'", TextView.class);
    target.tvPsgId = Utils.findRequiredViewAsType(source, R.id.tvPsgId, "field 'tvPsgId'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRoutePassengerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means only the first unbind succeeds, and later calls throw.
    this.target = null;

    target.tvPsgName = null;
    target.tvPsgId = null;
    target.ivMinus = null;
  }
}
