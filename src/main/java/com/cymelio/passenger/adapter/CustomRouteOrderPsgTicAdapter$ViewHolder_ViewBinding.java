/*
 * Binds the seven views of a passenger-ticket row to the ViewHolder fields. These are the name,
 * ID, policy number, its container, the type, the state label and the selection icon. The
 * constructor finds each view by resource id in the source view, and unbind() nulls every field. A
 * missing id or wrong view type makes findRequiredViewAsType fail, and its error names the quoted
 * field.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CustomRouteOrderPsgTicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomRouteOrderPsgTicAdapter.ViewHolder target;

  @UiThread
  public CustomRouteOrderPsgTicAdapter$ViewHolder_ViewBinding(
      CustomRouteOrderPsgTicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPsgName = Utils.findRequiredViewAsType(source, R.id.tvPsgName, "field 'tvPsgName'", TextView.class);
    target.tvPsgId = Utils.findRequiredViewAsType(source, R.id.tvPsgId, "field 'tvPsgId'", TextView.class);
    target.tvPcyNo = Utils.findRequiredViewAsType(source, R.id.tvPcyNo, "field 'tvPcyNo'", TextView.class);
    target.tvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'tvTicketState'", TextView.class);
    target.ivSel = Utils.findRequiredViewAsType(source, R.id.ivSel, "field 'ivSel'", ImageView.class);
    // llPcyNo is looked up as a LinearLayout, while the other views are TextViews or an ImageView.
    target.llPcyNo = Utils.findRequiredViewAsType(source, R.id.llPcyNo, "field 'llPcyNo'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteOrderPsgTicAdapter.ViewHolder target = this.target;
    // Nulling the target first allows unbind to succeed only once. A later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPsgName = null;
    target.tvPsgId = null;
    target.tvPcyNo = null;
    target.tvTicketState = null;
    target.ivSel = null;
    target.llPcyNo = null;
    target.tvType = null;
  }
}
