/*
 * Binds the order screen's views to fields of OfficalCarOrderActivity and sends clicks from the
 * confirm button and the start and end rows to the activity's onClick. The constructor fills every
 * field and attaches the listeners. unbind must then be called at most once: it clears those
 * fields and detaches every listener it attached.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.cymelio.passenger.R;

public class OfficalCarOrderActivity_ViewBinding implements Unbinder {
  private OfficalCarOrderActivity target;

  /**
   * Views that got a click listener are kept so unbind can detach them. The two row views stay
   * null when the layout has no such row.
   */
  private View llStartView;
  private View llEndView;
  private View btnSureOrderView;

  @UiThread
  public OfficalCarOrderActivity_ViewBinding(OfficalCarOrderActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficalCarOrderActivity_ViewBinding(final OfficalCarOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.btnSureOrder, "field 'mBtnSureOrder'");
    target.mBtnSureOrder = Utils.castView(view, R.id.btnSureOrder, "field 'mBtnSureOrder'", Button.class);
    btnSureOrderView = view;
    // The debouncing listener drops further clicks that come in before the current one has been
    // handled, so a quick double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRName = Utils.findRequiredViewAsType(source, R.id.tvRName, "field 'mTvRName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    // llStart is looked up with plain findViewById instead of as a required view. A layout without
    // it still binds, and the row simply gets no listener.
    view = source.findViewById(R.id.llStart);
    if (view != null) {
      llStartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.llEnd);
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

  @Override
  @CallSuper
  public void unbind() {
    OfficalCarOrderActivity target = this.target;
    // Calling unbind a second time throws here instead of silently clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widget = null;
    target.mBtnSureOrder = null;
    target.mTvRName = null;
    target.mTvDate = null;
    target.mTvPrice = null;
    target.mTvStart = null;
    target.mTvEnd = null;

    // btnSureOrderView is always set by the constructor, so unlike the two optional rows it needs
    // no null check.
    btnSureOrderView.setOnClickListener(null);
    btnSureOrderView = null;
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
