/*
 * Connects a VillageOrderViewController to the views under a root view. Each widget is looked up
 * by id and written into the controller's fields, and eight of them receive a debounced click
 * listener that forwards the tapped view to the controller's single onClick. Every lookup except
 * llChangePassenger is required and throws, naming the field, if the view is missing or of the
 * wrong type; llChangePassenger is skipped when absent. The view fields record which views got
 * listeners, so unbind can detach them, null everything and refuse a second call.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.ExtendedHorizontalScrollView;

public class VillageOrderViewController_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private VillageOrderViewController target;

  /**
   * These fields hold the views that were given listeners: seven required ones that are never null
   * after construction, and one optional one at the end that may be.
   */
  private View view2131297007;

  private View view2131296392;

  private View view2131297065;

  private View view2131297066;

  private View view2131297016;

  private View view2131297060;

  private View view2131296969;

  private View view2131296973;

  /**
   * Runs on the main thread. A missing required view aborts binding at that point with an
   * exception, after the earlier fields and listeners are already in place.
   */
  @UiThread
  public VillageOrderViewController_ViewBinding(final VillageOrderViewController target,
      View source) {
    this.target = target;

    View view;
    target.mGvCarModels = Utils.findRequiredViewAsType(source, R.id.gvCarModels, "field 'mGvCarModels'", GridView.class);
    view = Utils.findRequiredView(source, R.id.llForcast, "field 'mLlForcast'");
    // The cast checks the view's actual class at bind time, so changing this element's layout type
    // without changing the RelativeLayout field makes binding throw.
    target.mLlForcast = Utils.castView(view, R.id.llForcast, "field 'mLlForcast'", RelativeLayout.class);
    view2131297007 = view;
    // Every listener in this class calls the same target.onClick with the tapped view, which is
    // the only thing that tells it which control was pressed. The debouncing drops a repeat tap
    // that comes before the previous debounced click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvForeInfo = Utils.findRequiredViewAsType(source, R.id.tvForeInfo, "field 'mTvForeInfo'", TextView.class);
    target.mRlHelpCall = Utils.findRequiredViewAsType(source, R.id.rlHelpCall, "field 'mRlHelpCall'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
    target.mTvReasonNext = Utils.findRequiredViewAsType(source, R.id.tvReasonNext, "field 'mTvReasonNext'", TextView.class);
    target.mSvCar = Utils.findRequiredViewAsType(source, R.id.svCar, "field 'mSvCar'", ExtendedHorizontalScrollView.class);
    target.mIvScrollCarLeft = Utils.findRequiredViewAsType(source, R.id.ivScrollCarLeft, "field 'mIvScrollCarLeft'", ImageView.class);
    target.mIvScrollCarRight = Utils.findRequiredViewAsType(source, R.id.ivScrollCarRight, "field 'mIvScrollCarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btSubmitOrder, "field 'mBtSubmitOrder'");
    // btSubmitOrder is bound as a LinearLayout, not a Button, so the layout must declare it as one
    // for the cast to pass.
    target.mBtSubmitOrder = Utils.castView(view, R.id.btSubmitOrder, "field 'mBtSubmitOrder'", LinearLayout.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llReason, "field 'mLlReason'");
    target.mLlReason = Utils.castView(view, R.id.llReason, "field 'mLlReason'", LinearLayout.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llReasonNext, "field 'mLlReasonNext'");
    target.mLlReasonNext = Utils.castView(view, R.id.llReasonNext, "field 'mLlReasonNext'", LinearLayout.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInvite, "field 'mLlInvite'");
    target.mLlInvite = Utils.castView(view, R.id.llInvite, "field 'mLlInvite'", LinearLayout.class);
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPsgNum, "field 'mllPsgNum'");
    target.mllPsgNum = Utils.castView(view, R.id.llPsgNum, "field 'mllPsgNum'", LinearLayout.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPsgNum = Utils.findRequiredViewAsType(source, R.id.tvPsgNum, "field 'mTvPsgNum'", TextView.class);
    // These two fields take a plain View, so any element type under these ids is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.llCarTypeDetail, "field 'mLlCarTypeDetail'");
    target.mLlCarTypeDetail = Utils.castView(view, R.id.llCarTypeDetail, "field 'mLlCarTypeDetail'", LinearLayout.class);
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlCarType = Utils.findRequiredViewAsType(source, R.id.rlCarType, "field 'mRlCarType'", RelativeLayout.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
    target.mTvCarTypeDesc = Utils.findRequiredViewAsType(source, R.id.tvCarTypeDesc, "field 'mTvCarTypeDesc'", TextView.class);
    target.mIvCarTypeDetail = Utils.findRequiredViewAsType(source, R.id.ivCarTypeDetail, "field 'mIvCarTypeDetail'", ImageView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'mTvInvite'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_taxi_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_taxi_subtitle, "field 'mTvSubTitle'", TextView.class);
    // The only optional lookup: a null result leaves the field null with no listener attached, and
    // binding simply continues.
    view = source.findViewById(R.id.llChangePassenger);
    if (view != null) {
      view2131296973 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Must not be called twice. A subclass override has to call through to this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    VillageOrderViewController target = this.target;
    // target doubles as the bound flag, so a repeated call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the controller's fields stops it from holding on to the views after unbinding.
    target.mGvCarModels = null;
    target.mLlForcast = null;
    target.mTvForeInfo = null;
    target.mRlHelpCall = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvReason = null;
    target.mTvReasonNext = null;
    target.mSvCar = null;
    target.mIvScrollCarLeft = null;
    target.mIvScrollCarRight = null;
    target.mBtSubmitOrder = null;
    target.mRlRoot = null;
    target.mLlReason = null;
    target.mLlReasonNext = null;
    target.mLlInvite = null;
    target.mllPsgNum = null;
    target.mTvPsgNum = null;
    target.view = null;
    target.view1 = null;
    target.mLlCarTypeDetail = null;
    target.mRlCarType = null;
    target.mTvCarType = null;
    target.mTvCarTypeDesc = null;
    target.mIvCarTypeDetail = null;
    target.mTvInvite = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;

    // Each required view is detached without a check, because it was always set once the
    // constructor returned.
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131296969.setOnClickListener(null);
    view2131296969 = null;
    // Guarded because the optional view may never have been found, in which case its field is
    // still null.
    if (view2131296973 != null) {
      view2131296973.setOnClickListener(null);
      view2131296973 = null;
    }
  }
}
