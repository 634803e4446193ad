/*
 * Connects an AdmitInvoiceInfoAdapter.ViewHolder to the views inside one inflated invoice row. The
 * constructor looks up each required id in the source view and stores it on the holder, and unbind
 * later nulls those same fields. The two calls must come in that order, and unbind may run only
 * once.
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

public class AdmitInvoiceInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdmitInvoiceInfoAdapter.ViewHolder target;

  @UiThread
  public AdmitInvoiceInfoAdapter$ViewHolder_ViewBinding(AdmitInvoiceInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view found there has another type.
    target.tvOamount = Utils.findRequiredViewAsType(source, R.id.tvOamount, "field 'tvOamount'", TextView.class);
    target.tvIamount = Utils.findRequiredViewAsType(source, R.id.tvIamount, "field 'tvIamount'", TextView.class);
    target.tvOTime = Utils.findRequiredViewAsType(source, R.id.tvOTime, "field 'tvOTime'", TextView.class);
    target.tvSrcadr = Utils.findRequiredViewAsType(source, R.id.tvSrcadr, "field 'tvSrcadr'", TextView.class);
    target.tvDestadr = Utils.findRequiredViewAsType(source, R.id.tvDestadr, "field 'tvDestadr'", TextView.class);
    target.tvTgtInfo = Utils.findRequiredViewAsType(source, R.id.tvTgtInfo, "field 'tvTgtInfo'", TextView.class);
    target.ivInvoiceSelect = Utils.findRequiredViewAsType(source, R.id.ivInvoiceSelect, "field 'ivInvoiceSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmitInvoiceInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above instead of touching the
    // holder again.
    this.target = null;

    target.tvOamount = null;
    target.tvIamount = null;
    target.tvOTime = null;
    target.tvSrcadr = null;
    target.tvDestadr = null;
    target.tvTgtInfo = null;
    target.ivInvoiceSelect = null;
  }
}
