/*
 * Connects the ten views of a ShareCarDriverAdapter.ViewHolder to ids in the row, and unbinds
 * them: seven TextViews, a CardView, a CircleImageView and a LinearLayout. The constructor assigns
 * every field from the source view. unbind clears the target before nulling the same ten fields,
 * so it may run only once.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class ShareCarDriverAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ShareCarDriverAdapter.ViewHolder target;

  @UiThread
  public ShareCarDriverAdapter$ViewHolder_ViewBinding(ShareCarDriverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in the message when its id is absent, so the
    // row layout must contain all ten ids.
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.ll_linename = Utils.findRequiredViewAsType(source, R.id.ll_linename, "field 'll_linename'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarDriverAdapter.ViewHolder target = this.target;
    // Reading the target into a local first lets the fields be nulled after this.target has been
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_seat = null;
    target.tv_name = null;
    target.tv_brand = null;
    target.card_view = null;
    target.tv_time = null;
    target.tv_percent = null;
    target.tv_start = null;
    target.tv_end = null;
    target.iv_head = null;
    target.ll_linename = null;
  }
}
