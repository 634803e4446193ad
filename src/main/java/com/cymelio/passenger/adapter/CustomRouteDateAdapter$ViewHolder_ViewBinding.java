/*
 * Wires the two views of a CustomRouteDateAdapter.ViewHolder: the constructor finds the month
 * title text and the day grid RecyclerView in the row by id and stores them on the holder, and
 * unbind clears them again. ButterKnife.bind in the holder's constructor looks this class up by
 * name.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CustomRouteDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomRouteDateAdapter.ViewHolder target;

  @UiThread
  public CustomRouteDateAdapter$ViewHolder_ViewBinding(CustomRouteDateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteDateAdapter.ViewHolder target = this.target;
    // Clearing target before the views makes a second unbind call fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTitle = null;
    target.rlDate = null;
  }
}
