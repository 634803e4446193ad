/*
 * Wires TripDetailActivity's view fields to views found under a layout root, and sends clicks on
 * six of them to the activity's single onClick method. The constructor looks up each view by id
 * and fails if any is missing or of the wrong type. For each clickable view it also keeps the view
 * in a private field and attaches a debouncing listener. unbind may run only once, after binding:
 * it nulls every activity field, then uses the kept views to remove their listeners, so this
 * object no longer links the activity and its views.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class TripDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private TripDetailActivity target;

  /**
   * Holds the call icon view so unbind can remove its click listener; the other five view fields
   * below play the same role for their clickable views.
   */
  private View view2131296899;

  private View view2131296407;

  private View view2131297062;

  private View view2131297122;

  private View view2131296972;

  private View view2131297121;

  @UiThread
  public TripDetailActivity_ViewBinding(TripDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripDetailActivity_ViewBinding(final TripDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first as a plain View so the same instance can
    // be cast into the field, stored for unbind and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.ll_tripOid = Utils.findRequiredViewAsType(source, R.id.ll_tripOid, "field 'll_tripOid'", LinearLayout.class);
    target.mTvTripDriverName = Utils.findRequiredViewAsType(source, R.id.tvTripDriverName, "field 'mTvTripDriverName'", TextView.class);
    target.mTvTripDriverCard = Utils.findRequiredViewAsType(source, R.id.tvTripDriverCard, "field 'mTvTripDriverCard'", TextView.class);
    target.mTvNoDriver = Utils.findRequiredViewAsType(source, R.id.tvNoDriver, "field 'mTvNoDriver'", TextView.class);
    target.mTvTripContent = Utils.findRequiredViewAsType(source, R.id.tvTripContent, "field 'mTvTripContent'", TextView.class);
    target.mTvTripTitle = Utils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'mTvTripTitle'", TextView.class);
    target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
    target.mTvTripType = Utils.findRequiredViewAsType(source, R.id.tvTripType, "field 'mTvTripType'", TextView.class);
    target.mTvTripState = Utils.findRequiredViewAsType(source, R.id.tvTripState, "field 'mTvTripState'", TextView.class);
    target.mTvCardBrand = Utils.findRequiredViewAsType(source, R.id.tvCardBrand, "field 'mTvCardBrand'", TextView.class);
    target.mTvTripEnd = Utils.findRequiredViewAsType(source, R.id.tvTripEnd, "field 'mTvTripEnd'", TextView.class);
    target.mTvTripStart = Utils.findRequiredViewAsType(source, R.id.tvTripStart, "field 'mTvTripStart'", TextView.class);
    target.mTvTripTime = Utils.findRequiredViewAsType(source, R.id.tvTripTime, "field 'mTvTripTime'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
    target.mTvCancelTips = Utils.findRequiredViewAsType(source, R.id.tvCancelTips, "field 'mTvCancelTips'", TextView.class);
    // Clickable views are found and cast in two steps instead of one, so the raw view is still
    // available after the cast.
    view = Utils.findRequiredView(source, R.id.ivTripDetailCall, "field 'mIvTripDetailCall'");
    target.mIvTripDetailCall = Utils.castView(view, R.id.ivTripDetailCall, "field 'mIvTripDetailCall'", ImageView.class);
    view2131296899 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, which
    // hands the clicked view to the activity so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // CircleImageView is the project's own widget class; binding fails if the view with this id is
    // of another type.
    target.mIvDetailTouXiang = Utils.findRequiredViewAsType(source, R.id.ivDetailTouXiang, "field 'mIvDetailTouXiang'", CircleImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.mLlTripTime = Utils.findRequiredViewAsType(source, R.id.llTripTime, "field 'mLlTripTime'", LinearLayout.class);
    target.mLlTripStart = Utils.findRequiredViewAsType(source, R.id.llTripStart, "field 'mLlTripStart'", LinearLayout.class);
    target.mLlTripEnd = Utils.findRequiredViewAsType(source, R.id.llTripEnd, "field 'mLlTripEnd'", LinearLayout.class);
    target.mLlTripContent = Utils.findRequiredViewAsType(source, R.id.llTripContent, "field 'mLlTripContent'", LinearLayout.class);
    target.mRlTripContent = Utils.findRequiredViewAsType(source, R.id.rlTripContent, "field 'mRlTripContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnEvaluate, "field 'mBtnEvaluate'");
    target.mBtnEvaluate = Utils.castView(view, R.id.btnEvaluate, "field 'mBtnEvaluate'", Button.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rating bar itself gets no listener; clicks are taken on its container llRateBar below.
    target.mRabevaluation = Utils.findRequiredViewAsType(source, R.id.rabevaluation, "field 'mRabevaluation'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.llRateBar, "field 'mLlRateBar'");
    target.mLlRateBar = Utils.castView(view, R.id.llRateBar, "field 'mLlRateBar'", LinearLayout.class);
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTripPassenger, "field 'mLlTripPassenger'");
    target.mLlTripPassenger = Utils.castView(view, R.id.llTripPassenger, "field 'mLlTripPassenger'", LinearLayout.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTripPassenger = Utils.findRequiredViewAsType(source, R.id.tvTripPassenger, "field 'mTvTripPassenger'", TextView.class);
    target.llTripChType = Utils.findRequiredViewAsType(source, R.id.llTripChType, "field 'llTripChType'", LinearLayout.class);
    target.tvTripChType = Utils.findRequiredViewAsType(source, R.id.tvTripChType, "field 'tvTripChType'", TextView.class);
    target.llTripDeposit = Utils.findRequiredViewAsType(source, R.id.llTripDeposit, "field 'llTripDeposit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llChangeDetis, "field 'llChangeDetis'");
    target.llChangeDetis = Utils.castView(view, R.id.llChangeDetis, "field 'llChangeDetis'", LinearLayout.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTripMap, "field 'llTripMap'");
    target.llTripMap = Utils.castView(view, R.id.llTripMap, "field 'llTripMap'", LinearLayout.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTripDeposit = Utils.findRequiredViewAsType(source, R.id.tvTripDeposit, "field 'tvTripDeposit'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the views are released.
    TripDetailActivity target = this.target;
    // Without this check a second call would go on to dereference the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, so the activity stops pointing at views of a
    // layout that may be discarded.
    target.ll_tripOid = null;
    target.mTvTripDriverName = null;
    target.mTvTripDriverCard = null;
    target.mTvNoDriver = null;
    target.mTvTripContent = null;
    target.mTvTripTitle = null;
    target.mTvTripOId = null;
    target.mTvTripType = null;
    target.mTvTripState = null;
    target.mTvCardBrand = null;
    target.mTvTripEnd = null;
    target.mTvTripStart = null;
    target.mTvTripTime = null;
    target.mTvFee = null;
    target.mTvCancelTips = null;
    target.mIvTripDetailCall = null;
    target.mIvDetailTouXiang = null;
    target.mLlContent = null;
    target.mLlTripTime = null;
    target.mLlTripStart = null;
    target.mLlTripEnd = null;
    target.mLlTripContent = null;
    target.mRlTripContent = null;
    target.mBtnEvaluate = null;
    target.mRabevaluation = null;
    target.mLlRateBar = null;
    target.mLlTripPassenger = null;
    target.mTvTripPassenger = null;
    target.llTripChType = null;
    target.tvTripChType = null;
    target.llTripDeposit = null;
    target.llChangeDetis = null;
    target.llTripMap = null;
    target.tvTripDeposit = null;
    target.ll_all = null;
    target.rl_pay = null;

    // Listeners are removed before the stored views are dropped; the anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable through its views.
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
  }
}
