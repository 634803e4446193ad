/*
 * Connects a SelectRentCarAdapter.ViewHolder to the views of its inflated item layout and later
 * detaches them. The constructor looks up each view by resource id inside source and stores it in
 * the matching holder field. unbind nulls the same ten fields and the stored target, so it can run
 * only once per instance.
 */
package com.cymelio.passenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class SelectRentCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectRentCarAdapter.ViewHolder target;

  @UiThread
  public SelectRentCarAdapter$ViewHolder_ViewBinding(SelectRentCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view has another class. A layout change therefore fails at bind time instead of leaving a
    // null for later.
    target.llRentPrice = Utils.findRequiredViewAsType(source, R.id.llRentPrice, "field 'llRentPrice'", LinearLayout.class);
    target.rlRentPrice = Utils.findRequiredViewAsType(source, R.id.rlRentPrice, "field 'rlRentPrice'", RecyclerView.class);
    target.tvRentCarName = Utils.findRequiredViewAsType(source, R.id.tvRentCarName, "field 'tvRentCarName'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.ivHot, "field 'ivHot'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvRentCarPrice = Utils.findRequiredViewAsType(source, R.id.tvRentCarPrice, "field 'tvRentCarPrice'", TextView.class);
    // llRent is filled from the include_rent id, not from an id matching its name.
    target.llRent = Utils.findRequiredViewAsType(source, R.id.include_rent, "field 'llRent'", LinearLayout.class);
    target.tvBaoxianPrice = Utils.findRequiredViewAsType(source, R.id.tvBaoxianPrice, "field 'tvBaoxianPrice'", TextView.class);
    target.ivRentCarPicture = Utils.findRequiredViewAsType(source, R.id.ivRentCarPicture, "field 'ivRentCarPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRentCarAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRentPrice = null;
    target.rlRentPrice = null;
    target.tvRentCarName = null;
    target.ivHot = null;
    target.ivNew = null;
    target.tvDesc = null;
    target.tvRentCarPrice = null;
    target.llRent = null;
    target.tvBaoxianPrice = null;
    target.ivRentCarPicture = null;
  }
}
