/*
 * Binds a CustomRouteDetailActivity to its layout with Butter Knife. The constructor fills nine
 * required view fields in the activity and attaches debounced click listeners that forward to its
 * OnClick handler for two optional buttons. unbind later nulls those fields, detaches the
 * listeners and clears the target, so each binding can be unbound only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.LenzRadioGroup;
import com.cymelio.passenger.R;

public class CustomRouteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private CustomRouteDetailActivity target;

  /**
   * Kept only so unbind can remove the camera button's listener; stays null when the layout lacks
   * that button.
   */
  private View view2131296421;

  private View view2131296387;

  @UiThread
  public CustomRouteDetailActivity_ViewBinding(CustomRouteDetailActivity target) {
    // Searches under the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRouteDetailActivity_ViewBinding(final CustomRouteDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // named class; the quoted field name appears in that error.
    target.mLvStation = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'mLvStation'", ListView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'mLlTop'", LinearLayout.class);
    target.rgTop = Utils.findRequiredViewAsType(source, R.id.rgTop, "field 'rgTop'", LenzRadioGroup.class);
    target.mLlMap = Utils.findRequiredViewAsType(source, R.id.llMap, "field 'mLlMap'", RelativeLayout.class);
    target.mRlRoute = Utils.findRequiredViewAsType(source, R.id.rlRoute, "field 'mRlRoute'", RelativeLayout.class);
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    target.mTvRinfo = Utils.findRequiredViewAsType(source, R.id.tv_rinfo, "field 'mTvRinfo'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    // Both buttons are optional: findViewById returns null when one is absent, and then no
    // listener is set and its saved field stays null.
    view = source.findViewById(R.id.btn_camera);
    if (view != null) {
      view2131296421 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btPlan);
    if (view != null) {
      view2131296387 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvStation = null;
    target.mTvStart = null;
    target.mLlTop = null;
    target.rgTop = null;
    target.mLlMap = null;
    target.mRlRoute = null;
    target.mMapviewcontainer = null;
    target.mTvRinfo = null;
    target.mLlBottom = null;

    // The null checks matter because either button may never have been found.
    if (view2131296421 != null) {
      view2131296421.setOnClickListener(null);
      view2131296421 = null;
    }
    if (view2131296387 != null) {
      view2131296387.setOnClickListener(null);
      view2131296387 = null;
    }
  }
}
