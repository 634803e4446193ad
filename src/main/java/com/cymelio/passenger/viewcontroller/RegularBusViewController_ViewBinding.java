/*
 * Connects RegularBusViewController to its layout: the constructor finds the views, stores them in
 * the controller's fields and attaches click listeners that all forward to the controller's
 * onClick, and unbind reverses this. The two lists, the empty view and both station fields are
 * required, and the lookup fails if any of them is missing. The more, exchange and search views
 * are looked up with findViewById and wired only when present. Each clicked view is kept in its
 * own field so unbind can detach its listener.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RegularBusViewController_ViewBinding implements Unbinder {
  private RegularBusViewController target;

  /**
   * Kept only so unbind can remove the from-station listener; the other view fields do the same
   * for their own views.
   */
  private View view2131297798;

  private View view2131297800;

  private View view2131297799;

  private View view2131296872;

  private View view2131296882;

  @UiThread
  public RegularBusViewController_ViewBinding(final RegularBusViewController target, View source) {
    this.target = target;

    View view;
    target.mLvCommuteCar = Utils.findRequiredViewAsType(source, R.id.lvCommuteCar, "field 'mLvCommuteCar'", ListView.class);
    target.mLvMyCommuteCar = Utils.findRequiredViewAsType(source, R.id.lvMyCommuteCar, "field 'mLvMyCommuteCar'", ListView.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.llNone, "field 'mLlNone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRegularFromStation, "field 'mTvRegularFromStation'");
    target.mTvRegularFromStation = Utils.castView(view, R.id.tvRegularFromStation, "field 'mTvRegularFromStation'", TextView.class);
    view2131297798 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegularToStation, "field 'mTvRegularToStation'");
    target.mTvRegularToStation = Utils.castView(view, R.id.tvRegularToStation, "field 'mTvRegularToStation'", TextView.class);
    view2131297800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // For optional views, a missing view leaves its field null, and unbind checks for that before
    // clearing it.
    view = source.findViewById(R.id.tvRegularMore);
    if (view != null) {
      view2131297799 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
    view = source.findViewById(R.id.ivRegularStationExchange);
    if (view != null) {
      view2131296872 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
    view = source.findViewById(R.id.ivSearch);
    if (view != null) {
      view2131296882 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RegularBusViewController target = this.target;
    // A second call throws here because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCommuteCar = null;
    target.mLvMyCommuteCar = null;
    target.mLlNone = null;
    target.mTvRegularFromStation = null;
    target.mTvRegularToStation = null;

    // Required views were found in the constructor, so their listeners are cleared without a null
    // check.
    view2131297798.setOnClickListener(null);
    view2131297798 = null;
    view2131297800.setOnClickListener(null);
    view2131297800 = null;
    if (view2131297799 != null) {
      view2131297799.setOnClickListener(null);
      view2131297799 = null;
    }
    if (view2131296872 != null) {
      view2131296872.setOnClickListener(null);
      view2131296872 = null;
    }
    if (view2131296882 != null) {
      view2131296882.setOnClickListener(null);
      view2131296882 = null;
    }
  }
}
