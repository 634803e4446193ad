/*
 * Connects the invoice trip row holder to its four label containers and their text views within a
 * row. It clears them again on unbind, which is allowed once per binding. Each container is looked
 * up separately from its text so the adapter can hide a whole section.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InvoiceTripAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvoiceTripAdapter.ViewHolder target;

  @UiThread
  public InvoiceTripAdapter$ViewHolder_ViewBinding(InvoiceTripAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each container id is paired with the text id it holds. A missing id or a mismatched class
    // raises an error naming the field, and the row is never bound partly.
    target.mLlOTime = Utils.findRequiredViewAsType(source, R.id.llOTime, "field 'mLlOTime'", LinearLayout.class);
    target.mTvOTime = Utils.findRequiredViewAsType(source, R.id.tvOTime, "field 'mTvOTime'", TextView.class);
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.llStart, "field 'mLlStart'", LinearLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.llEnd, "field 'mLlEnd'", LinearLayout.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    target.mLlOrderTotal = Utils.findRequiredViewAsType(source, R.id.llOrderTotal, "field 'mLlOrderTotal'", LinearLayout.class);
    target.mTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'mTvOrderTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceTripAdapter.ViewHolder target = this.target;
    // The guard makes a repeated unbind throw. The holder is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlOTime = null;
    target.mTvOTime = null;
    target.mLlStart = null;
    target.mTvStart = null;
    target.mLlEnd = null;
    target.mTvEnd = null;
    target.mLlOrderTotal = null;
    target.mTvOrderTotal = null;
  }
}
