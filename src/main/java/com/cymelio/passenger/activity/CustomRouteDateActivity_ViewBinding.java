/*
 * ButterKnife view binding for CustomRouteDateActivity. It assigns five required views (route
 * info, start, end, plan title and the date list) from the decor view or a given view. The Next
 * button is looked up without being required, and when present its clicks go through a debouncing
 * listener to the activity's OnClick. unbind clears the view fields and removes the button's
 * listener, and a second call throws. It keeps the button so the listener can be removed.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class CustomRouteDateActivity_ViewBinding implements Unbinder {
  private CustomRouteDateActivity target;

  /**
   * Null when the layout has no btNext; unbind checks for that.
   */
  private View btNextView;

  @UiThread
  public CustomRouteDateActivity_ViewBinding(CustomRouteDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRouteDateActivity_ViewBinding(final CustomRouteDateActivity target, View source) {
    this.target = target;

    target.mTvRinfo = Utils.findRequiredViewAsType(source, R.id.tv_rinfo, "field 'mTvRinfo'", TextView.class);
    target.mTvRouteStart = Utils.findRequiredViewAsType(source, R.id.tvRouteStart, "field 'mTvRouteStart'", TextView.class);
    target.mTvRouteEnd = Utils.findRequiredViewAsType(source, R.id.tvRouteEnd, "field 'mTvRouteEnd'", TextView.class);
    target.mTvPlanTitle = Utils.findRequiredViewAsType(source, R.id.tvPlanTitle, "field 'mTvPlanTitle'", TextView.class);
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", RecyclerView.class);
    View view;
    // Looked up with findViewById, not as a required view, which matches the @Optional handler: a
    // missing button is simply skipped.
    view = source.findViewById(R.id.btNext);
    if (view != null) {
      btNextView = view;
      // The debouncing listener passes the tapped view to OnClick, which checks its id.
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
    CustomRouteDateActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRinfo = null;
    target.mTvRouteStart = null;
    target.mTvRouteEnd = null;
    target.mTvPlanTitle = null;
    target.mRlDate = null;

    // Detaching the listener stops a later tap from calling into the activity after unbinding.
    if (btNextView != null) {
      btNextView.setOnClickListener(null);
      btNextView = null;
    }
  }
}
