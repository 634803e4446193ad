/*
 * Binds the five views of a CustomRouteOrderDetailPassengerAdapter.ViewHolder, each found by id in
 * the row: name, identity number, the policy-number container and its text, and certificate type.
 * unbind drops all of them and marks the binding cleared.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CustomRouteOrderDetailPassengerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomRouteOrderDetailPassengerAdapter.ViewHolder target;

  @UiThread
  public CustomRouteOrderDetailPassengerAdapter$ViewHolder_ViewBinding(CustomRouteOrderDetailPassengerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPsgName = Utils.findRequiredViewAsType(source, R.id.tvPsgName, "field 'tvPsgName'", TextView.class);
    target.tvPsgId = Utils.findRequiredViewAsType(source, R.id.tvPsgId, "field 'tvPsgId'", TextView.class);
    // llPcyNo is the LinearLayout the adapter hides or shows per row; tvPcyNo is the text it fills
    // when showing it.
    target.llPcyNo = Utils.findRequiredViewAsType(source, R.id.llPcyNo, "field 'llPcyNo'", LinearLayout.class);
    target.tvPcyNo = Utils.findRequiredViewAsType(source, R.id.tvPcyNo, "field 'tvPcyNo'", TextView.class);
    target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tvCertificateType, "field 'tvCertificateType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteOrderDetailPassengerAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; the field is nulled before the views, so a repeated
    // call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPsgName = null;
    target.tvPsgId = null;
    target.llPcyNo = null;
    target.tvPcyNo = null;
    target.tvCertificateType = null;
  }
}
