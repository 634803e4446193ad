/*
 * Connects the InterCityPassMapActivity view fields to the views in its layout, and later releases
 * them under ButterKnife's Unbinder contract. The two-argument constructor looks up each view by
 * resource id, casts it to the field's type and stores it on the target. The confirm-pay,
 * evaluation and call views also get a debouncing click listener that forwards to the activity's
 * onClick. Those three views are kept in this object's own fields so that unbind can detach their
 * listeners after clearing the target's fields. unbind works once per binding, and a second call
 * throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

/**
 * Provides unbinding capabilities for {@link InterCityPassMapActivity}.
 *
 */
public class InterCityPassMapActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private InterCityPassMapActivity target;

  /**
   * Views that were given click listeners, held here so unbind can still remove those listeners
   * after the target's fields are cleared.
   */
  private View btConfirmPayView;
  private View btEvaluationView;
  private View ivInterCityCallView;

  /**
   * Uses the window's decor view as the search root, so each id is looked up in the whole activity
   * hierarchy. The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public InterCityPassMapActivity_ViewBinding(InterCityPassMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is missing from source
   * or the view has another class, so the layout must contain every view listed here. The quoted
   * string names the field in that error.
   */
  @UiThread
  public InterCityPassMapActivity_ViewBinding(final InterCityPassMapActivity target,
          View source) {
    this.target = target;

    View view;
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    // Clickable views are found and cast in two steps because the raw View is also needed for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.btconfirmpay, "field 'mBtConfirmPay'");
    target.mBtConfirmPay = Utils.castView(view, R.id.btconfirmpay, "field 'mBtConfirmPay'", Button.class);
    btConfirmPayView = view;
    // All three listeners call the same target.onClick, so the activity must tell them apart by
    // the clicked view, for example by its id. Debouncing collapses taps that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'mRlDriver'", RecyclerView.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'mRlMap'", RelativeLayout.class);
    target.mLlList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'mLlList'", LinearLayout.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'mLlNone'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mRlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'mRlButton'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvDrStart = Utils.findRequiredViewAsType(source, R.id.tv_dr_start, "field 'mTvDrStart'", TextView.class);
    target.mTvDrEnd = Utils.findRequiredViewAsType(source, R.id.tv_dr_end, "field 'mTvDrEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btEvaluation, "field 'mBtEvaluation'");
    target.mBtEvaluation = Utils.castView(view, R.id.btEvaluation, "field 'mBtEvaluation'", Button.class);
    btEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intercity_call, "field 'mIvInterCityCall'");
    target.mIvInterCityCall = Utils.castView(view, R.id.iv_intercity_call, "field 'mIvInterCityCall'", ImageView.class);
    ivInterCityCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  /**
   * Reads target and nulls this.target before clearing anything, so a second call hits the
   * IllegalStateException instead of touching a released activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    InterCityPassMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so the hierarchy can be
    // collected along with the activity.
    target.mMapviewcontainer = null;
    target.mBtConfirmPay = null;
    target.mTvTip = null;
    target.mRlDriver = null;
    target.mRlMap = null;
    target.mLlList = null;
    target.mLlNone = null;
    target.mTvName = null;
    target.mTvBrand = null;
    target.mTvTime = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mCardView = null;
    target.mTvAmount = null;
    target.mRlButton = null;
    target.mIvHead = null;
    target.mTvDrStart = null;
    target.mTvDrEnd = null;
    target.mBtEvaluation = null;
    target.mIvInterCityCall = null;
    target.mTvTips = null;

    // Listeners are removed as well, because each anonymous listener captures target and would
    // otherwise keep the activity reachable from its view.
    btConfirmPayView.setOnClickListener(null);
    btConfirmPayView = null;
    btEvaluationView.setOnClickListener(null);
    btEvaluationView = null;
    ivInterCityCallView.setOnClickListener(null);
    ivInterCityCallView = null;
  }
}
