/*
 * Connects the twelve ClearEditText fields of InvoiceEditActivity to their views by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. Each lookup is required, so a missing id or a view of
 * another type throws during binding instead of leaving a null field. unbind drops the target
 * before clearing the fields, so a second call throws IllegalStateException.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class InvoiceEditActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; once it is null the binding counts as cleared.
   */
  private InvoiceEditActivity target;

  @UiThread
  public InvoiceEditActivity_ViewBinding(InvoiceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceEditActivity_ViewBinding(InvoiceEditActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the lookup fails.
    target.mEtInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.etInvoiceTitle, "field 'mEtInvoiceTitle'", ClearEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", ClearEditText.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.etContacts, "field 'mEtContacts'", ClearEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtArea = Utils.findRequiredViewAsType(source, R.id.etArea, "field 'mEtArea'", ClearEditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", ClearEditText.class);
    target.mEtTaxpayer = Utils.findRequiredViewAsType(source, R.id.etTaxpayer, "field 'mEtTaxpayer'", ClearEditText.class);
    target.mEtRgrads = Utils.findRequiredViewAsType(source, R.id.etRgrads, "field 'mEtRgrads'", ClearEditText.class);
    target.mEtRgrtel = Utils.findRequiredViewAsType(source, R.id.etRgrtel, "field 'mEtRgrtel'", ClearEditText.class);
    target.mEtBank = Utils.findRequiredViewAsType(source, R.id.etBank, "field 'mEtBank'", ClearEditText.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'mEtAccount'", ClearEditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'mEtRemark'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    target.mEtInvoiceTitle = null;
    target.mEtEmail = null;
    target.mEtContacts = null;
    target.mEtPhone = null;
    target.mEtArea = null;
    target.mEtAddress = null;
    target.mEtTaxpayer = null;
    target.mEtRgrads = null;
    target.mEtRgrtel = null;
    target.mEtBank = null;
    target.mEtAccount = null;
    target.mEtRemark = null;
  }
}
