/*
 * Connects a RouteTravelViewController to its layout. The constructor assigns ten required views
 * to the controller's fields and attaches a debounced listener to four of them and to two optional
 * containers. Every one of these listeners calls the controller's onClick(View). unbind() clears
 * the fields and listeners in the same grouping, and throws if called a second time.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.cymelio.passenger.R;

public class RouteTravelViewController_ViewBinding implements Unbinder {
  private RouteTravelViewController target;

  /**
   * The first four of these fields are set unconditionally in the constructor. The last two stay
   * null when ll_start or ll_end is absent from the layout.
   */
  private View view2131296961;

  private View view2131297009;

  private View view2131297649;

  private View view2131296917;

  private View view2131297187;

  private View view2131297147;

  @UiThread
  public RouteTravelViewController_ViewBinding(final RouteTravelViewController target, View source) {
    this.target = target;

    View view;
    target.mRlRoute = Utils.findRequiredViewAsType(source, R.id.rlRoute, "field 'mRlRoute'", EasyRecyclerView.class);
    // The lookup is split into findRequiredView and castView because the untyped view is also
    // needed for the listener field. Both steps throw on a missing id or a wrong type.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'mLlBack'");
    target.mLlBack = Utils.castView(view, R.id.llBack, "field 'mLlBack'", LinearLayout.class);
    view2131296961 = view;
    // onClick receives the tapped view and must tell llBack, llForward, tvDate, iv_close_end and
    // the two optional containers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llForward, "field 'mLlForward'");
    target.mLlForward = Utils.castView(view, R.id.llForward, "field 'mLlForward'", LinearLayout.class);
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'mTvDate'");
    target.mTvDate = Utils.castView(view, R.id.tvDate, "field 'mTvDate'", TextView.class);
    view2131297649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStartArea = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'mTvStartArea'", TextView.class);
    target.mTvEndArea = Utils.findRequiredViewAsType(source, R.id.tv_end_area, "field 'mTvEndArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_end, "field 'mIvCloseEnd'");
    target.mIvCloseEnd = Utils.castView(view, R.id.iv_close_end, "field 'mIvCloseEnd'", ImageView.class);
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mIncludeNone = Utils.findRequiredViewAsType(source, R.id.include_none, "field 'mIncludeNone'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'mTabLayout'", TabLayout.class);
    // These two containers are optional: a layout without them is accepted and only loses their
    // click routing.
    view = source.findViewById(R.id.ll_start);
    if (view != null) {
      view2131297187 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_end);
    if (view != null) {
      view2131297147 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteTravelViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the layout be released while the controller remains. The controller
    // must not touch these fields after unbind.
    target.mRlRoute = null;
    target.mLlBack = null;
    target.mLlForward = null;
    target.mTvDate = null;
    target.mTvStartArea = null;
    target.mTvEndArea = null;
    target.mIvCloseEnd = null;
    target.mIvDown = null;
    target.mIncludeNone = null;
    target.mTabLayout = null;

    // No null checks are needed here: after a successful construction these four were always set,
    // since the constructor would otherwise have thrown.
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131297649.setOnClickListener(null);
    view2131297649 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    // The optional views are checked because the constructor cached them only when the layout
    // contained them.
    if (view2131297187 != null) {
      view2131297187.setOnClickListener(null);
      view2131297187 = null;
    }
    if (view2131297147 != null) {
      view2131297147.setOnClickListener(null);
      view2131297147 = null;
    }
  }
}
