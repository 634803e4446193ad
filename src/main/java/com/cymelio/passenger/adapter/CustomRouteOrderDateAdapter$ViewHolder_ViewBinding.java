/*
 * Finds the single date TextView of a CustomRouteOrderDateAdapter.ViewHolder by id when
 * ButterKnife.bind runs in the holder's constructor, and unbind sets it back to null.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CustomRouteOrderDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomRouteOrderDateAdapter.ViewHolder target;

  @UiThread
  public CustomRouteOrderDateAdapter$ViewHolder_ViewBinding(CustomRouteOrderDateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookup: a row layout without a TextView under this id makes binding fail rather
    // than leaving the field null.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteOrderDateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
  }
}
