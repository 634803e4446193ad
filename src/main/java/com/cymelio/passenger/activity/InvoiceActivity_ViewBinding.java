/*
 * Wires click handling for the invoice menu screen: the constructor looks up five row views inside
 * the given root and makes each one forward clicks to the InvoiceActivity's OnClick, and unbind
 * detaches those listeners and drops all references. Each lookup is optional, so a row missing
 * from the layout is skipped and its field stays null, which unbind then tolerates. The binding is
 * meant to be built once and unbound once, because a second unbind throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cymelio.passenger.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * Each field holds a bound row only so that unbind can remove its listener later; a field stays
   * null when that row was not found.
   */
  private View rlInvoiceMoneyView;
  private View rlInvoiceTripView;
  private View rlInvoiceElectronicView;
  private View rlInvoiceHistoryView;
  private View rlInvoiceSetView;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Uses the window's decor view as the search root, so the whole content is searched; the
    // activity must already have its content view set or every lookup returns null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View view) {
    this.target = target;

    View view1;
    view1 = view.findViewById(R.id.rlInvoiceMoney);
    // Optional lookup: a missing id quietly skips the row instead of failing, unlike the required
    // lookups used for other screens.
    if (view1 != null) {
        rlInvoiceMoneyView = view1;
        // The debouncing listener swallows further clicks that arrive before the current one has
        // been dispatched, so a quick double tap reaches OnClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    }
    view1 = view.findViewById(R.id.rlInvoiceTrip);
    if (view1 != null) {
        rlInvoiceTripView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    }
    view1 = view.findViewById(R.id.rlInvoiceElectronic);
    if (view1 != null) {
        rlInvoiceElectronicView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    }
    view1 = view.findViewById(R.id.rlInvoiceHistory);
    if (view1 != null) {
        rlInvoiceHistoryView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    }
    view1 = view.findViewById(R.id.rlInvoiceSet);
    if (view1 != null) {
        rlInvoiceSetView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    }

  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target marks the binding as already cleared, so a second unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The null checks are needed because any row may have been absent when the binding was built.
    if (rlInvoiceMoneyView != null) {
        rlInvoiceMoneyView.setOnClickListener(null);
        rlInvoiceMoneyView = null;
    }
    if (rlInvoiceTripView != null) {
        rlInvoiceTripView.setOnClickListener(null);
        rlInvoiceTripView = null;
    }
    if (rlInvoiceElectronicView != null) {
        rlInvoiceElectronicView.setOnClickListener(null);
        rlInvoiceElectronicView = null;
    }
    if (rlInvoiceHistoryView != null) {
        rlInvoiceHistoryView.setOnClickListener(null);
        rlInvoiceHistoryView = null;
    }
    if (rlInvoiceSetView != null) {
        rlInvoiceSetView.setOnClickListener(null);
        rlInvoiceSetView = null;
    }

  }
}
