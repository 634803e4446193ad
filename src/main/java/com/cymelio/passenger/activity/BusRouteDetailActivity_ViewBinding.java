/*
 * Binds the four views of BusRouteDetailActivity into its fields by id and clears them again on
 * unbind. The one-argument constructor searches under the window's decor view, and each lookup
 * throws if the view is missing or has another type.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gigamole.library.navigationtabstrip.NavigationTabStrip;
import com.cymelio.passenger.R;

public class BusRouteDetailActivity_ViewBinding implements Unbinder {
  private BusRouteDetailActivity target;

  @UiThread
  public BusRouteDetailActivity_ViewBinding(BusRouteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusRouteDetailActivity_ViewBinding(BusRouteDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails immediately rather than leaving a field null, so a layout missing
    // any of these ids stops the bind.
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mTopNavigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts_top, "field 'mTopNavigationTabStrip'", NavigationTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusRouteDetailActivity target = this.target;
    // A binding can be cleared once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind fail instead of silently
    // passing.
    this.target = null;

    target.ib_back = null;
    target.tv_title = null;
    target.mTopNavigationTabStrip = null;
    target.mViewPager = null;
  }
}
