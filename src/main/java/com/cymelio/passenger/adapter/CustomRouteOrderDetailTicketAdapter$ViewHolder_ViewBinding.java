/*
 * Binds the four views of a ticket row to the ViewHolder fields. The constructor looks each view
 * up by resource id in the source view, and unbind() clears the fields again.
 * findRequiredViewAsType fails when an id is absent or has the wrong view type, and it uses the
 * quoted field description in that error.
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

public class CustomRouteOrderDetailTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomRouteOrderDetailTicketAdapter.ViewHolder target;

  @UiThread
  public CustomRouteOrderDetailTicketAdapter$ViewHolder_ViewBinding(
      CustomRouteOrderDetailTicketAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTicketDate = Utils.findRequiredViewAsType(source, R.id.tvTicketDate, "field 'tvTicketDate'", TextView.class);
    target.tvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'tvTicketState'", TextView.class);
    target.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tvTicketNum, "field 'tvTicketNum'", TextView.class);
    target.ivSel = Utils.findRequiredViewAsType(source, R.id.ivSel, "field 'ivSel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteOrderDetailTicketAdapter.ViewHolder target = this.target;
    // unbind may succeed only once for each binding. The target is nulled before the fields are
    // cleared, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicketDate = null;
    target.tvTicketState = null;
    target.tvTicketNum = null;
    target.ivSel = null;
  }
}
