/*
 * Connects each field of a refund-ticket row holder to its view inside an inflated row, and later
 * clears those links. The constructor looks up ten views by resource id under the given root view
 * and stores them in the holder's package-visible fields. unbind nulls the same fields and drops
 * the stored holder, so each binding can be released once.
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

public class RefundTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundTicketAdapter.ViewHolder target;

  /**
   * Every lookup is required: if the row layout lacks one of these ids, or the view has another
   * widget type, the lookup fails with an error quoting the field text given here. The layout and
   * the holder fields must therefore change together.
   */
  @UiThread
  public RefundTicketAdapter$ViewHolder_ViewBinding(RefundTicketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSel = Utils.findRequiredViewAsType(source, R.id.ivSel, "field 'ivSel'", ImageView.class);
    target.tvTicketDate = Utils.findRequiredViewAsType(source, R.id.tvTicketDate, "field 'tvTicketDate'", TextView.class);
    target.tvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'tvTicketState'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.tvDetailDate = Utils.findRequiredViewAsType(source, R.id.tvDetailDate, "field 'tvDetailDate'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.llTicketDetail = Utils.findRequiredViewAsType(source, R.id.llTicketDetail, "field 'llTicketDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundTicketAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSel = null;
    target.tvTicketDate = null;
    target.tvTicketState = null;
    target.tvTip = null;
    target.ivChecked = null;
    target.tvDetailDate = null;
    target.tvCode = null;
    target.tvPrice = null;
    target.tvPayWay = null;
    target.llTicketDetail = null;
  }
}
