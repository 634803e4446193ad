/*
 * Attaches a RentViewController to its layout. The constructor assigns its container and tab-group
 * fields from the source view, and unbind clears both.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnetro.android.widget.LenzRadioGroup;
import com.cymelio.passenger.R;

public class RentViewController_ViewBinding implements Unbinder {
  private RentViewController target;

  @UiThread
  public RentViewController_ViewBinding(RentViewController target, View source) {
    this.target = target;

    target.mLlRentView = Utils.findRequiredViewAsType(source, R.id.llRentView, "field 'mLlRentView'", LinearLayout.class);
    target.mRgTop = Utils.findRequiredViewAsType(source, R.id.rgTop, "field 'mRgTop'", LenzRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentViewController target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRentView = null;
    target.mRgTop = null;
  }
}
