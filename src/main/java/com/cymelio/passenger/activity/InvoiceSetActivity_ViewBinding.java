/*
 * ButterKnife view binding for InvoiceSetActivity: the constructors look up the RecyclerView and
 * the empty-state LinearLayout by id and assign them to the activity's fields, and unbind() clears
 * those fields again.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

/**
 * 开票设置界面的视图绑定
 */

public class InvoiceSetActivity_ViewBinding implements Unbinder {
  private InvoiceSetActivity target;

  @UiThread
  public InvoiceSetActivity_ViewBinding(InvoiceSetActivity target) {
    // Without an explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceSetActivity_ViewBinding(InvoiceSetActivity target, View source) {
    this.target = target;

    target.mRlInvoiceSet = Utils.findRequiredViewAsType(source, R.id.rlInvoiceSet, "field 'mRlInvoiceSet'", RecyclerView.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.llNone, "field 'mLlNone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceSetActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlInvoiceSet = null;
    target.mLlNone = null;
  }
}
