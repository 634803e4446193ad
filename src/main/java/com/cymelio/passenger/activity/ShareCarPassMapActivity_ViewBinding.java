/*
 * Constructed with an activity and a root view, it looks up each bound view by id and writes it
 * straight into the activity's fields. The lookup fails at once if an id is absent or has the
 * wrong class. Four of these views also get debouncing click listeners that forward to
 * target.onClick, and the binder keeps those four in its own fields. unbind may run only once: it
 * nulls the activity's fields and detaches the listeners, and a second call throws
 * IllegalStateException. Between construction and unbind, the binder holds the activity both
 * through target and through each listener.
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
 * Binds {@link ShareCarPassMapActivity}. The four clickable views are also fields, so they are
 * required, and each goes to target.onClick(View).
 */
public class ShareCarPassMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check relies on this to detect a second
   * call.
   */
  private ShareCarPassMapActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View shareCallView;
  private View confirmArriveView;
  private View confirmRideView;
  private View evaluationView;

  @UiThread
  public ShareCarPassMapActivity_ViewBinding(ShareCarPassMapActivity target) {
    // The one-argument form binds against the window's decor view, so ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarPassMapActivity_ViewBinding(final ShareCarPassMapActivity target, View source) {
    this.target = target;

    // Scratch variable reused for the four clickable views; each one is looked up untyped, cast
    // into its field, stored and then given a listener.
    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // string names the field in that error message.
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mTvDrStart = Utils.findRequiredViewAsType(source, R.id.tv_dr_start, "field 'mTvDrStart'", TextView.class);
    target.mTvDrEnd = Utils.findRequiredViewAsType(source, R.id.tv_dr_end, "field 'mTvDrEnd'", TextView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // receive a listener.
    view = Utils.findRequiredView(source, R.id.iv_share_call, "field 'mIvShareCall'");
    target.mIvShareCall = Utils.castView(view, R.id.iv_share_call, "field 'mIvShareCall'", ImageView.class);
    shareCallView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick with the clicked view, so onClick must
        // tell them apart by id.
        target.onClick(p0);
      }
    });
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'mRlMap'", RelativeLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btconfirmarrive, "field 'mBtConfirmArrive'");
    target.mBtConfirmArrive = Utils.castView(view, R.id.btconfirmarrive, "field 'mBtConfirmArrive'", Button.class);
    confirmArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btconfirmride, "field 'mBtConfirmRide'");
    target.mBtConfirmRide = Utils.castView(view, R.id.btconfirmride, "field 'mBtConfirmRide'", Button.class);
    confirmRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btEvaluation, "field 'mBtEvaluation'");
    target.mBtEvaluation = Utils.castView(view, R.id.btEvaluation, "field 'mBtEvaluation'", Button.class);
    evaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are plain fields with no listener.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mRlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'mRlDriver'", RecyclerView.class);
    target.mRlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'mRlButton'", RelativeLayout.class);
    target.mLlList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'mLlList'", LinearLayout.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'mLlNone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are reset.
    ShareCarPassMapActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting the fields drops the activity's references to the views it was bound to.
    target.mMapviewcontainer = null;
    target.mTvBrand = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvDrStart = null;
    target.mTvDrEnd = null;
    target.mIvShareCall = null;
    target.mTvAmount = null;
    target.mRlMap = null;
    target.mCardView = null;
    target.mBtConfirmArrive = null;
    target.mBtConfirmRide = null;
    target.mBtEvaluation = null;
    target.mTvTip = null;
    target.mIvHead = null;
    target.mRlDriver = null;
    target.mRlButton = null;
    target.mLlList = null;
    target.mLlNone = null;

    // Each listener captures target, so it is removed; otherwise a view that outlives the screen
    // would keep the activity reachable.
    shareCallView.setOnClickListener(null);
    shareCallView = null;
    confirmArriveView.setOnClickListener(null);
    confirmArriveView = null;
    confirmRideView.setOnClickListener(null);
    confirmRideView = null;
    evaluationView.setOnClickListener(null);
    evaluationView = null;
  }
}
