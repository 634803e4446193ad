/*
 * Looks up the trip-invoice screen's views inside a root view, stores them in the activity's
 * fields and routes taps on the invoice button to the activity's OnClick. unbind reverses all of
 * this. The one-argument constructor uses the window's decor view as the root, so it can only run
 * after the activity has set its content view. Every lookup here is required, so a layout that
 * lacks any of these ids makes construction throw rather than leave a field null.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InvoiceTripActivity_ViewBinding implements Unbinder {
  private InvoiceTripActivity target;

  /**
   * Holds the button view so unbind can detach the listener from the same view it was attached to.
   */
  private View clickBtInvoice;

  @UiThread
  public InvoiceTripActivity_ViewBinding(InvoiceTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceTripActivity_ViewBinding(final InvoiceTripActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'mTvAmount'", TextView.class);
    target.mTvTotalInvoice = Utils.findRequiredViewAsType(source, R.id.tvTotalInvoice, "field 'mTvTotalInvoice'", TextView.class);
    target.mRlTrip = Utils.findRequiredViewAsType(source, R.id.rlTrip, "field 'mRlTrip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btInvoice, "field 'mBtInvoice'");
    target.mBtInvoice = Utils.castView(view, R.id.btInvoice, "field 'mBtInvoice'", Button.class);
    clickBtInvoice = view;
    // The debouncing listener drops a repeat tap that arrives while an earlier tap is still being
    // handled, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.llNone, "field 'mLlNone'", LinearLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceTripActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
    target.mTvTotalInvoice = null;
    target.mRlTrip = null;
    target.mBtInvoice = null;
    target.mLlNone = null;
    target.mRlContent = null;

    clickBtInvoice.setOnClickListener(null);
    clickBtInvoice = null;
  }
}
