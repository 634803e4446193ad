/*
 * Wires the six views of a coupon row, four texts and two images, into a CouponsAdapter holder,
 * and detaches them again. The constructor resolves each id inside the row view with a checked
 * cast, so a layout missing any of them fails as soon as the holder is created. unbind clears
 * every field and may run only once.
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

public class CouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponsAdapter.ViewHolder target;

  @UiThread
  public CouponsAdapter$ViewHolder_ViewBinding(CouponsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvBistype = Utils.findRequiredViewAsType(source, R.id.tvBistype, "field 'tvBistype'", TextView.class);
    target.tvExpdate = Utils.findRequiredViewAsType(source, R.id.tvExpdate, "field 'tvExpdate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivCouponsType = Utils.findRequiredViewAsType(source, R.id.ivCouponsType, "field 'ivCouponsType'", ImageView.class);
    target.ivCouponsSelect = Utils.findRequiredViewAsType(source, R.id.ivCouponsSelect, "field 'ivCouponsSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsAdapter.ViewHolder target = this.target;
    // Enforces the run-once rule: target is set to null right after this check, so a repeated
    // unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvBistype = null;
    target.tvExpdate = null;
    target.tvDesc = null;
    target.ivCouponsType = null;
    target.ivCouponsSelect = null;
  }
}
