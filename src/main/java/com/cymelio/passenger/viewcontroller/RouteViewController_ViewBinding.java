/*
 * Connects a RouteViewController to its inflated layout. The constructor looks up views by
 * resource id, assigns them to the controller's fields, and sends clicks from up to six views to
 * the controller's single onClick(View). unbind() reverses all of this. The constructor runs on
 * the UI thread once the layout exists. unbind() may be called only once, because it clears the
 * stored target and throws on a second call.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.MyTabLayout;

public class RouteViewController_ViewBinding implements Unbinder {

  /**
   * Receives the views and clicks. unbind() sets it to null, and that null also marks the binding
   * as already cleared.
   */
  private RouteViewController target;

  /**
   * Views that have a click listener, kept only so unbind() can remove it. llStartView and
   * llEndView stay null when their ids are missing from the layout.
   */
  private View llBackView;
  private View llForwardView;
  private View tvDateView;
  private View ivCloseEndView;
  private View llStartView;
  private View llEndView;

  @UiThread
  public RouteViewController_ViewBinding(final RouteViewController target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the field when the id is missing or
    // the view is of another class. A layout without rlRoute therefore fails here, not later
    // through a null field.
    target.mRlRoute = Utils.findRequiredViewAsType(source, R.id.rlRoute, "field 'mRlRoute'", EasyRecyclerView.class);
    View view;
    // Uses a two-step lookup because this view is both stored in a field and given a listener. The
    // same local variable is reused for each such view.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'mLlBack'");
    target.mLlBack = Utils.castView(view, R.id.llBack, "field 'mLlBack'", LinearLayout.class);
    llBackView = view;
    // Every listener forwards to the same onClick, so the controller must tell sources apart by
    // view id. The debouncing base ignores further clicks, on any debounced view, until a
    // re-enable it posts to the view has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llForward, "field 'mLlForward'");
    target.mLlForward = Utils.castView(view, R.id.llForward, "field 'mLlForward'", LinearLayout.class);
    llForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'mTvDate'");
    target.mTvDate = Utils.castView(view, R.id.tvDate, "field 'mTvDate'", TextView.class);
    tvDateView = view;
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
    ivCloseEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mAreaTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mAreaTitle'", LinearLayout.class);
    target.mIncludeNone = Utils.findRequiredViewAsType(source, R.id.include_none, "field 'mIncludeNone'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabLayout'", MyTabLayout.class);
    target.mIvMoreType = Utils.findRequiredViewAsType(source, R.id.iv_more_type, "field 'mIvMoreType'", ImageView.class);
    target.mTvAllType = Utils.findRequiredViewAsType(source, R.id.tv_all_type, "field 'mTvAllType'", TextView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.ll_route_title = Utils.findRequiredViewAsType(source, R.id.ll_route_title, "field 'll_route_title'", LinearLayout.class);

    // ll_start and ll_end are optional. Plain findViewById returns null when the layout lacks
    // them, and then no listener is set and no error is raised.
    view = source.findViewById(R.id.ll_start);
    if (view != null) {
      llStartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_end);
    if (view != null) {
      llEndView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    RouteViewController target = this.target;
    // A second unbind() fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoute = null;
    target.mLlBack = null;
    target.mLlForward = null;
    target.mTvDate = null;
    target.mTvStartArea = null;
    target.mTvEndArea = null;
    target.mIvCloseEnd = null;
    target.mIvDown = null;
    target.mAreaTitle = null;
    target.mIncludeNone = null;
    target.tabLayout = null;
    target.mIvMoreType = null;
    target.mTvAllType = null;
    target.ll_tab = null;
    target.ll_route_title = null;
    // Removing listeners cuts each view's link back to the controller captured by the anonymous
    // listener. The four required views are non-null once the constructor has finished, while the
    // two optional ones need a null check.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llForwardView.setOnClickListener(null);
    llForwardView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivCloseEndView.setOnClickListener(null);
    ivCloseEndView = null;
    if (llStartView != null) {
      llStartView.setOnClickListener(null);
      llStartView = null;
    }
    if (llEndView != null) {
      llEndView.setOnClickListener(null);
      llEndView = null;
    }
  }
}
