/*
 * Looks up the order screen's views inside a source view, stores them in the fields of an
 * OrderViewController, and sends clicks on eight of those views to the controller's single onClick
 * method. The constructor does all the binding, and unbind undoes it. The binder keeps the target,
 * plus every view it gave a listener, so that unbind can clear the target's view fields and remove
 * each listener. One clickable view is optional and is only wired when the layout contains it.
 * Calling unbind a second time throws.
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

public class OrderViewController_ViewBinding implements Unbinder {
  /**
   * This is the controller being bound. Unbind sets it to null, and a null value is the signal
   * that the bindings have already been cleared.
   */
  private OrderViewController target;

  /**
   * This and the fields below keep each view that received a click listener, so that unbind can
   * detach the listener later even though the target's own view references have been cleared by
   * then.
   */
  private View viewForcast;

  private View viewBtSubmit;

  private View viewReason;

  private View viewReasonNext;

  private View viewInvite;

  private View viewPsgNum;

  private View viewCarTypeDetail;

  private View viewChangePassenger;

  /**
   * Binding must run on the UI thread, and the layout must already be inflated inside source. Each
   * required lookup fails with an exception naming the field if its id is missing or the view has
   * the wrong type, so a layout change can stop the controller from being built.
   */
  @UiThread
  public OrderViewController_ViewBinding(final OrderViewController target, View source) {
    this.target = target;

    target.mGvCarModels = Utils.findRequiredViewAsType(source, R.id.gvCarModels, "field 'mGvCarModels'", GridView.class);
    View view;
    // A clickable view is first found untyped and then cast. The untyped reference is what gets
    // stored in the tracking field and given the listener.
    view = Utils.findRequiredView(source, R.id.llForcast, "field 'mLlForcast'");
    target.mLlForcast = Utils.castView(view, R.id.llForcast, "field 'mLlForcast'", RelativeLayout.class);
    viewForcast = view;
    // Every click listener forwards to the same target.onClick. The controller must therefore tell
    // the views apart by their id. The debouncing base class drops repeated clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    // The submit control is bound as a LinearLayout rather than a Button. It is clickable only
    // because of the listener attached here.
    view = Utils.findRequiredView(source, R.id.btSubmitOrder, "field 'mBtSubmitOrder'");
    target.mBtSubmitOrder = Utils.castView(view, R.id.btSubmitOrder, "field 'mBtSubmitOrder'", LinearLayout.class);
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llReason, "field 'mLlReason'");
    target.mLlReason = Utils.castView(view, R.id.llReason, "field 'mLlReason'", LinearLayout.class);
    viewReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llReasonNext, "field 'mLlReasonNext'");
    target.mLlReasonNext = Utils.castView(view, R.id.llReasonNext, "field 'mLlReasonNext'", LinearLayout.class);
    viewReasonNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInvite, "field 'mLlInvite'");
    target.mLlInvite = Utils.castView(view, R.id.llInvite, "field 'mLlInvite'", LinearLayout.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPsgNum, "field 'mllPsgNum'");
    target.mllPsgNum = Utils.castView(view, R.id.llPsgNum, "field 'mllPsgNum'", LinearLayout.class);
    viewPsgNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPsgNum = Utils.findRequiredViewAsType(source, R.id.tvPsgNum, "field 'mTvPsgNum'", TextView.class);
    // These two views are bound as plain View objects with no cast, so any widget type placed
    // under these ids is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.llCarTypeDetail, "field 'mLlCarTypeDetail'");
    target.mLlCarTypeDetail = Utils.castView(view, R.id.llCarTypeDetail, "field 'mLlCarTypeDetail'", LinearLayout.class);
    viewCarTypeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlCarType = Utils.findRequiredViewAsType(source, R.id.rlCarType, "field 'mRlCarType'", RelativeLayout.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
    target.mTvCarTypeDesc = Utils.findRequiredViewAsType(source, R.id.tvCarTypeDesc, "field 'mTvCarTypeDesc'", TextView.class);
    target.mIvCarTypeDetail = Utils.findRequiredViewAsType(source, R.id.ivCarTypeDetail, "field 'mIvCarTypeDetail'", ImageView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'mTvInvite'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_taxi_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_taxi_subtitle, "field 'mTvSubTitle'", TextView.class);
    // Optional view: only present in some layouts
    view = source.findViewById(R.id.llChangePassenger);
    // findViewById returns null when the id is absent. In that case no target field is set, no
    // listener is attached, and viewChangePassenger stays null, which is why unbind checks it.
    if (view != null) {
      viewChangePassenger = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderViewController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the target's view fields to null stops the controller from holding on to the view
    // hierarchy after unbinding. The optional change-passenger view has no target field, so
    // nothing is cleared for it here.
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

    // Each listener captures the target, so removing the listeners drops those references as well.
    // The seven tracking fields here are always non-null at this point, because the constructor
    // assigns them without any condition.
    viewForcast.setOnClickListener(null);
    viewForcast = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewReason.setOnClickListener(null);
    viewReason = null;
    viewReasonNext.setOnClickListener(null);
    viewReasonNext = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewPsgNum.setOnClickListener(null);
    viewPsgNum = null;
    viewCarTypeDetail.setOnClickListener(null);
    viewCarTypeDetail = null;
    // Only the optional view can be absent, so it is the only listener removal that is guarded by
    // a null check.
    if (viewChangePassenger != null) {
      viewChangePassenger.setOnClickListener(null);
      viewChangePassenger = null;
    }
  }
}
