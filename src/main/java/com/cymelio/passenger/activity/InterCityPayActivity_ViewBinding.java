/*
 * Connects the InterCityPayActivity view fields to its layout and releases them again. The
 * constructor requires the pay list, the pay button, the driver and fee texts and the route scroll
 * view. It looks up the pay-call, trip-detail-call and change-details views with plain
 * findViewById, so the layout may leave any of them out. Each of these views that is found gets a
 * debouncing listener forwarding to the activity's onClick. unbind clears the target's fields and
 * each listener this object set, skips absent optional views, and throws if run twice.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;

/**
 * Provides unbinding capabilities for {@link InterCityPayActivity}.
 *
 */
public class InterCityPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which marks the binding as cleared.
   */
  private InterCityPayActivity target;

  /**
   * The constructor always sets btnPayView or throws first. The other three stay null when their
   * view is absent, and unbind relies on that to know which listeners exist.
   */
  private View btnPayView;
  private View payCallView;
  private View tripDetailCallView;
  private View changeDetailsView;

  /**
   * Searches from the window decor view, so the activity's content must already be set.
   */
  @UiThread
  public InterCityPayActivity_ViewBinding(InterCityPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCityPayActivity_ViewBinding(final InterCityPayActivity target, View source) {
    this.target = target;

    View view;
    target.mLvPay = Utils.findRequiredViewAsType(source, R.id.lvPay, "field 'mLvPay'", AllListView.class);
    // The pay button is required and its listener calls the shared onClick, so the activity tells
    // it apart from the optional views by the clicked view.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvTouXiang = Utils.findRequiredViewAsType(source, R.id.ivTouXiang, "field 'mIvTouXiang'", CircleImageView.class);
    target.mTvPayDriverName = Utils.findRequiredViewAsType(source, R.id.tvPayDriverName, "field 'mTvPayDriverName'", TextView.class);
    target.mTvPayCard = Utils.findRequiredViewAsType(source, R.id.tvPayCard, "field 'mTvPayCard'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.tvPayFee, "field 'mTvPayFee'", TextView.class);
    target.mTvPayCarBrand = Utils.findRequiredViewAsType(source, R.id.tvPayCarBrand, "field 'mTvPayCarBrand'", TextView.class);
    target.mRlBenExp = Utils.findRequiredViewAsType(source, R.id.rlBenExp, "field 'mRlBenExp'", RelativeLayout.class);
    target.mTvBenExp = Utils.findRequiredViewAsType(source, R.id.tvBenExp, "field 'mTvBenExp'", TextView.class);
    target.mTvPayExp = Utils.findRequiredViewAsType(source, R.id.tvPayExp, "field 'mTvPayExp'", TextView.class);
    target.mSvCustomRoute = Utils.findRequiredViewAsType(source, R.id.svCustomRoute, "field 'mSvCustomRoute'", ScrollView.class);
    // Optional lookup: findViewById returns null when the id is absent, and then no listener is
    // set and no error is raised.
    view = source.findViewById(R.id.ivPayCall);
    if (view != null) {
      payCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // Same pattern. For example, a layout holding only ivTripDetailCall leaves payCallView and
    // changeDetailsView null.
    view = source.findViewById(R.id.ivTripDetailCall);
    if (view != null) {
      tripDetailCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlChangeDetis);
    if (view != null) {
      changeDetailsView = view;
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
    InterCityPayActivity target = this.target;
    // Fails on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPay = null;
    target.mBtnPay = null;
    target.mIvTouXiang = null;
    target.mTvPayDriverName = null;
    target.mTvPayCard = null;
    target.mTvPayFee = null;
    target.mTvPayCarBrand = null;
    target.mRlBenExp = null;
    target.mTvBenExp = null;
    target.mTvPayExp = null;
    target.mSvCustomRoute = null;

    // The pay button needs no null check, because the constructor either stored it or threw. The
    // optional views are checked because they may never have been found.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    if (payCallView != null) {
      payCallView.setOnClickListener(null);
      payCallView = null;
    }
    if (tripDetailCallView != null) {
      tripDetailCallView.setOnClickListener(null);
      tripDetailCallView = null;
    }
    if (changeDetailsView != null) {
      changeDetailsView.setOnClickListener(null);
      changeDetailsView = null;
    }
  }
}
