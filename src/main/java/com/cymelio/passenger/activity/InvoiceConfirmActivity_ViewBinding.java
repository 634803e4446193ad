/*
 * Binds the views of the invoice confirmation layout into InvoiceConfirmActivity's fields and
 * forwards clicks on the submit button to its OnClick; unbind later clears those fields and the
 * listener. Every lookup here is required, so a missing or wrongly typed view fails at bind time
 * with an exception naming the field, rather than leaving a null for init to hit. The binding
 * should be created once after the content view is set and unbound once, since a second unbind
 * throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InvoiceConfirmActivity_ViewBinding implements Unbinder {
  private InvoiceConfirmActivity target;

  /**
   * Holds the button separately from the target's field so unbind can still remove its listener
   * after the target reference has been cleared.
   */
  private View btInvoiceView;

  @UiThread
  public InvoiceConfirmActivity_ViewBinding(InvoiceConfirmActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceConfirmActivity_ViewBinding(final InvoiceConfirmActivity target, View view) {
    this.target = target;

    target.mTvInvoiceType = Utils.findRequiredViewAsType(view, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mTvInvoiceAmount = Utils.findRequiredViewAsType(view, R.id.tv_invoice_amount, "field 'mTvInvoiceAmount'", TextView.class);
    target.mTvInvoiceTitle = Utils.findRequiredViewAsType(view, R.id.tv_invoice_title, "field 'mTvInvoiceTitle'", TextView.class);
    target.mTvInvoiceEmail = Utils.findRequiredViewAsType(view, R.id.tv_invoice_email, "field 'mTvInvoiceEmail'", TextView.class);
    // The button is found and then cast in two steps because the same view is needed both as the
    // Button field and as the host for the click listener.
    View view1 = Utils.findRequiredView(view, R.id.btInvoice, "field 'mBtInvoice'");
    target.mBtInvoice = Utils.castView(view1, R.id.btInvoice, "field 'mBtInvoice'", Button.class);
    btInvoiceView = view1;
    // Clicks are debounced, so a rapid double tap sends at most one submission through OnClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLl_invoice_taxpayer = Utils.findRequiredViewAsType(view, R.id.ll_invoice_taxpayer, "field 'mLl_invoice_taxpayer'", LinearLayout.class);
    target.mTv_invoice_taxpayer = Utils.findRequiredViewAsType(view, R.id.tv_invoice_taxpayer, "field 'mTv_invoice_taxpayer'", TextView.class);
    target.mLl_invoice_registered_address = Utils.findRequiredViewAsType(view, R.id.ll_invoice_registered_address, "field 'mLl_invoice_registered_address'", LinearLayout.class);
    target.mTv_invoice_registered_address = Utils.findRequiredViewAsType(view, R.id.tv_invoice_registered_address, "field 'mTv_invoice_registered_address'", TextView.class);
    target.mLl_invoice_registered_phone = Utils.findRequiredViewAsType(view, R.id.ll_invoice_registered_phone, "field 'mLl_invoice_registered_phone'", LinearLayout.class);
    target.mTv_invoice_registered_phone = Utils.findRequiredViewAsType(view, R.id.tv_invoice_registered_phone, "field 'mTv_invoice_registered_phone'", TextView.class);
    target.mLl_invoice_deposit_bank = Utils.findRequiredViewAsType(view, R.id.ll_invoice_deposit_bank, "field 'mLl_invoice_deposit_bank'", LinearLayout.class);
    target.mTv_invoice_deposit_bank = Utils.findRequiredViewAsType(view, R.id.tv_invoice_deposit_bank, "field 'mTv_invoice_deposit_bank'", TextView.class);
    target.mLl_invoice_bank_account = Utils.findRequiredViewAsType(view, R.id.ll_invoice_bank_account, "field 'mLl_invoice_bank_account'", LinearLayout.class);
    target.mTv_invoice_bank_account = Utils.findRequiredViewAsType(view, R.id.tv_invoice_bank_account, "field 'mTv_invoice_bank_account'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying the target into a local lets this.target be cleared first, which makes any second
    // unbind throw, while the fields can still be nulled through the copy.
    InvoiceConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases the views, so the activity no longer holds on to its
    // layout after unbinding.
    target.mTvInvoiceType = null;
    target.mTvInvoiceAmount = null;
    target.mTvInvoiceTitle = null;
    target.mTvInvoiceEmail = null;
    target.mBtInvoice = null;
    target.mLl_invoice_taxpayer = null;
    target.mTv_invoice_taxpayer = null;
    target.mLl_invoice_registered_address = null;
    target.mTv_invoice_registered_address = null;
    target.mLl_invoice_registered_phone = null;
    target.mTv_invoice_registered_phone = null;
    target.mLl_invoice_deposit_bank = null;
    target.mTv_invoice_deposit_bank = null;
    target.mLl_invoice_bank_account = null;
    target.mTv_invoice_bank_account = null;

    // No null check is needed here, because the required lookup in the constructor ensured the
    // button was found.
    btInvoiceView.setOnClickListener(null);
    btInvoiceView = null;
  }
}
