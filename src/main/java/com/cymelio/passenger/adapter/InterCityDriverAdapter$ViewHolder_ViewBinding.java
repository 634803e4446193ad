/*
 * Connects each view field of the intercity driver list's row holder to the matching child of an
 * inflated row, and later releases them. The constructor looks up every id inside the given row
 * view and assigns it to the holder. unbind clears the stored holder and then each field, so it
 * can run only once per binding.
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

public class InterCityDriverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InterCityDriverAdapter.ViewHolder target;

  @UiThread
  public InterCityDriverAdapter$ViewHolder_ViewBinding(InterCityDriverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only within source and casts to the stated class. A missing id or a
    // wrong view type raises an error that names the field, so the holder never keeps a null or
    // wrongly typed view.
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_linename = Utils.findRequiredViewAsType(source, R.id.tv_linename, "field 'tv_linename'", TextView.class);
    target.ll_linename = Utils.findRequiredViewAsType(source, R.id.ll_linename, "field 'll_linename'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCityDriverAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is dropped before its fields are nulled, so this binding keeps no reference to
    // the row afterwards.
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
    target.tv_linename = null;
    target.ll_linename = null;
  }
}
