/*
 * Wires InvoiceMoneyActivity's optional btInvoice button to its OnClick handler and removes that
 * listener in unbind. There are no bound fields, so the binding tracks only the button view, which
 * stays null when the layout lacks it.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cymelio.passenger.R;

public class InvoiceMoneyActivity_ViewBinding implements Unbinder {
  private InvoiceMoneyActivity target;

  private View btInvoiceView;

  @UiThread
  public InvoiceMoneyActivity_ViewBinding(InvoiceMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceMoneyActivity_ViewBinding(final InvoiceMoneyActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.btInvoice);
    if (view != null) {
      btInvoiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceMoneyActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (btInvoiceView != null) {
      btInvoiceView.setOnClickListener(null);
      btInvoiceView = null;
    }
  }
}
