/*
 * Connects a MyRouteAdapter.ViewHolder to its row view. The constructor looks up four TextViews by
 * id in the source view and stores them in the holder's fields. unbind hands those fields back as
 * nulls.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class MyRouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyRouteAdapter.ViewHolder target;

  @UiThread
  public MyRouteAdapter$ViewHolder_ViewBinding(MyRouteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted field name identifies
    // which binding failed.
    target.tvReserveTime = Utils.findRequiredViewAsType(source, R.id.tvReserveTime, "field 'tvReserveTime'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.tvTicketFee = Utils.findRequiredViewAsType(source, R.id.tvTicketFee, "field 'tvTicketFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRouteAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReserveTime = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvTicketFee = null;
  }
}
