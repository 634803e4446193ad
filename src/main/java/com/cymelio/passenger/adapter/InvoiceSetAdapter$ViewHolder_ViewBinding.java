/*
 * Connects the invoice set list's row holder to its six text views inside an inflated row, and
 * releases them again. The constructor fills every field from source. unbind clears the holder
 * first and then each field, and it works only once.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InvoiceSetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvoiceSetAdapter.ViewHolder target;

  @UiThread
  public InvoiceSetAdapter$ViewHolder_ViewBinding(InvoiceSetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class raises an error naming the field, so no field is
    // left null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceSetAdapter.ViewHolder target = this.target;
    // Once cleared, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvEmail = null;
  }
}
