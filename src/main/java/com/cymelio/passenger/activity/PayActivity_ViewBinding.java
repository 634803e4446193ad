/*
 * Binds PayActivity's 33 view fields to views found by id in a source hierarchy and connects five
 * clickable views to the activity's onClick(View). The constructor must run on the UI thread after
 * the layout exists, because every lookup reads the current hierarchy. Required ids throw if they
 * are absent, while ivTripDetailCall and llCupons are looked up leniently and may stay unwired.
 * The instance keeps the target and the clickable views so that unbind can clear the fields and
 * detach the listeners exactly once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind sets it to null and checks it, so a repeated
   * call is rejected.
   */
  private PayActivity target;

  /**
   * Clicked views are kept apart from the target's fields so unbind can remove their listeners.
   * The last two stay null when their ids are missing from the layout.
   */
  private View btnPayView;
  private View ivPayCallView;
  private View rlChangeDetisView;
  private View ivTripDetailCallView;
  private View llCuponsView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches from the window's decor view, so the content view must already be set or every
    // required lookup fails. A match can come from anywhere in the window, not only the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view is not the declared type. A layout mismatch therefore surfaces at bind time rather
    // than as a later NullPointerException.
    target.mTvPayDriverName = Utils.findRequiredViewAsType(source, R.id.tvPayDriverName, "field 'mTvPayDriverName'", TextView.class);
    target.mTvPayCard = Utils.findRequiredViewAsType(source, R.id.tvPayCard, "field 'mTvPayCard'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.tvPayFee, "field 'mTvPayFee'", TextView.class);
    target.mTvPayCarBrand = Utils.findRequiredViewAsType(source, R.id.tvPayCarBrand, "field 'mTvPayCarBrand'", TextView.class);
    target.mTvCupons = Utils.findRequiredViewAsType(source, R.id.tvCupons, "field 'mTvCupons'", TextView.class);
    // Clickable views are fetched once as a plain View and then cast for the field. The same
    // instance is stored for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // Every handler forwards to the single onClick(View), so the activity tells views apart by the
    // clicked view. The debouncing listener drops a second click that arrives before the main
    // thread's next posted frame, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPayCall, "field 'mIvPayCall'");
    target.mIvPayCall = Utils.castView(view, R.id.ivPayCall, "field 'mIvPayCall'", ImageView.class);
    ivPayCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvPay = Utils.findRequiredViewAsType(source, R.id.lvPay, "field 'mLvPay'", AllListView.class);
    target.mTvBenExp = Utils.findRequiredViewAsType(source, R.id.tvBenExp, "field 'mTvBenExp'", TextView.class);
    target.mTvPayExp = Utils.findRequiredViewAsType(source, R.id.tvPayExp, "field 'mTvPayExp'", TextView.class);
    target.mIvTouXiang = Utils.findRequiredViewAsType(source, R.id.ivTouXiang, "field 'mIvTouXiang'", CircleImageView.class);
    target.mRlBenExp = Utils.findRequiredViewAsType(source, R.id.rlBenExp, "field 'mRlBenExp'", RelativeLayout.class);
    target.mRlChangeTouXiang = Utils.findRequiredViewAsType(source, R.id.rlChangeTouXiang, "field 'mRlChangeTouXiang'", RelativeLayout.class);
    target.mRlRent = Utils.findRequiredViewAsType(source, R.id.rlRent, "field 'mRlRent'", RelativeLayout.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'mTvCarNum'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mLlDriver = Utils.findRequiredViewAsType(source, R.id.llDriver, "field 'mLlDriver'", LinearLayout.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'mTvDriverName'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'mTvBrand'", TextView.class);
    target.mIvRentCarPicture = Utils.findRequiredViewAsType(source, R.id.ivRentCarPicture, "field 'mIvRentCarPicture'", ImageView.class);
    target.mLlCustomRoute = Utils.findRequiredViewAsType(source, R.id.llCustomRoute, "field 'mLlCustomRoute'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlChangeDetis, "field 'mRlChangeDetis'");
    target.mRlChangeDetis = Utils.castView(view, R.id.rlChangeDetis, "field 'mRlChangeDetis'", RelativeLayout.class);
    rlChangeDetisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSvCustomRoute = Utils.findRequiredViewAsType(source, R.id.svCustomRoute, "field 'mSvCustomRoute'", ScrollView.class);
    target.mIvChargeForward = Utils.findRequiredViewAsType(source, R.id.ivChargeForward, "field 'mIvChargeForward'", ImageView.class);
    target.mTvShName = Utils.findRequiredViewAsType(source, R.id.tvShName, "field 'mTvShName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
    target.mLlPayTip = Utils.findRequiredViewAsType(source, R.id.ll_pay_tip, "field 'mLlPayTip'", LinearLayout.class);
    target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'mTvRemainTime'", TextView.class);
    target.ll_order_number = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'll_order_number'", LinearLayout.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    // Unlike the lookups above, findViewById returns null for a missing id instead of throwing.
    // When the layout omits ivTripDetailCall, no listener is set and the stored reference stays
    // null.
    view = source.findViewById(R.id.ivTripDetailCall);
    if (view != null) {
      ivTripDetailCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // Uses the same optional pattern. llCupons only gets a click listener here, while the coupon
    // text is bound through tvCupons above.
    view = source.findViewById(R.id.llCupons);
    if (view != null) {
      llCuponsView = view;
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
    // Copying the target to a local and clearing the field first means a second call hits the null
    // check and throws before any view is touched.
    PayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling all 33 fields drops the activity's references into the view hierarchy. Any later
    // read of these fields sees null.
    target.mTvPayDriverName = null;
    target.mTvPayCard = null;
    target.mTvPayFee = null;
    target.mTvPayCarBrand = null;
    target.mTvCupons = null;
    target.mBtnPay = null;
    target.mIvPayCall = null;
    target.mLvPay = null;
    target.mTvBenExp = null;
    target.mTvPayExp = null;
    target.mIvTouXiang = null;
    target.mRlBenExp = null;
    target.mRlChangeTouXiang = null;
    target.mRlRent = null;
    target.mTvCarNum = null;
    target.mTvDesc = null;
    target.mLlDriver = null;
    target.mTvDriverName = null;
    target.mTvBrand = null;
    target.mIvRentCarPicture = null;
    target.mLlCustomRoute = null;
    target.mLlContent = null;
    target.mTvTripOId = null;
    target.mRlChangeDetis = null;
    target.mSvCustomRoute = null;
    target.mIvChargeForward = null;
    target.mTvShName = null;
    target.mTvTime = null;
    target.mTvNum = null;
    target.mLlPayTip = null;
    target.mTvRemainTime = null;
    target.ll_order_number = null;
    target.tv_order_number = null;

    // The three required click views were always assigned by the constructor, which would have
    // thrown otherwise, so they need no null checks here.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivPayCallView.setOnClickListener(null);
    ivPayCallView = null;
    rlChangeDetisView.setOnClickListener(null);
    rlChangeDetisView = null;
    // Optional views need the guard because their reference was never assigned when the layout
    // lacked the id.
    if (ivTripDetailCallView != null) {
      ivTripDetailCallView.setOnClickListener(null);
      ivTripDetailCallView = null;
    }
    if (llCuponsView != null) {
      llCuponsView.setOnClickListener(null);
      llCuponsView = null;
    }
  }
}
