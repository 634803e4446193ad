/*
 * Binds a RouteMapActivity's map container and road-condition image button from a view tree, and
 * sends button clicks to the activity's onClick through a debouncing listener. The constructor
 * fills the activity's fields; unbind clears them and detaches the listener, and works only once
 * per binding.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RouteMapActivity_ViewBinding implements Unbinder {
  private RouteMapActivity target;

  private View view2131296763;

  @UiThread
  public RouteMapActivity_ViewBinding(RouteMapActivity target) {
    // The window's decor view is the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteMapActivity_ViewBinding(final RouteMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ibRoadCondition, "field 'mIbRoadCondition' and method 'onClick'");
    target.mIbRoadCondition = Utils.castView(view, R.id.ibRoadCondition, "field 'mIbRoadCondition'", ImageView.class);
    // The view is kept so unbind can remove its click listener later.
    view2131296763 = view;
    // The debouncing listener ignores rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteMapActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapviewcontainer = null;
    target.mIbRoadCondition = null;

    view2131296763.setOnClickListener(null);
    view2131296763 = null;
  }
}
