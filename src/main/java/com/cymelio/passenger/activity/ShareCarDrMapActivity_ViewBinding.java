/*
 * Wires ShareCarDrMapActivity's views to its fields by id, and sends clicks on six views to the
 * activity's single onClick(View) method. Each clickable view is also kept in a field, so unbind
 * can detach its listener after clearing the activity's fields. The one-argument constructor uses
 * the window's decor view as the search root. Five views are required, and binding fails if any is
 * absent. iv_share_call is optional: it is looked up with plain findViewById and checked for null
 * both when bound and when unbound.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class ShareCarDrMapActivity_ViewBinding implements Unbinder {
  private ShareCarDrMapActivity target;

  /**
   * Each of these view fields holds a view that received a click listener; unbind uses them to
   * remove those listeners, since the activity has no field for iv_share_call.
   */
  private View view2131820955;

  private View view2131820940;

  private View view2131820984;

  private View view2131820954;

  private View view2131820959;

  private View view2131820948;

  @UiThread
  public ShareCarDrMapActivity_ViewBinding(ShareCarDrMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarDrMapActivity_ViewBinding(final ShareCarDrMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // Clickable views are found as plain Views first, so the same reference can be cast into the
    // activity field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.bt_confirm_passenger, "field 'mBtConfirmPassenger'");
    target.mBtConfirmPassenger = Utils.castView(view, R.id.bt_confirm_passenger, "field 'mBtConfirmPassenger'", Button.class);
    view2131820955 = view;
    // All six listeners call the same target.onClick, so the activity must tell the buttons apart
    // by the view passed in. DebouncingOnClickListener ignores repeat clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_arrive, "field 'mBtArrive'");
    target.mBtArrive = Utils.castView(view, R.id.bt_arrive, "field 'mBtArrive'", Button.class);
    view2131820940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlPass = Utils.findRequiredViewAsType(source, R.id.rl_pass, "field 'mRlPass'", RecyclerView.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'mRlMap'", RelativeLayout.class);
    target.mLlList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'mLlList'", LinearLayout.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'mLlNone'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mTvDrStart = Utils.findRequiredViewAsType(source, R.id.tv_dr_start, "field 'mTvDrStart'", TextView.class);
    target.mTvDrEnd = Utils.findRequiredViewAsType(source, R.id.tv_dr_end, "field 'mTvDrEnd'", TextView.class);
    target.mRlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'mRlButton'", RelativeLayout.class);
    target.mRlPassengers = Utils.findRequiredViewAsType(source, R.id.rl_passengers, "field 'mRlPassengers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'mLlAdd'");
    target.mLlAdd = Utils.castView(view, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    view2131820984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvPassnum = Utils.findRequiredViewAsType(source, R.id.tv_passnum, "field 'mTvPassnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_get_evaluate, "field 'mBtGetEvaluate'");
    target.mBtGetEvaluate = Utils.castView(view, R.id.bt_get_evaluate, "field 'mBtGetEvaluate'", Button.class);
    view2131820954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRequest = Utils.findRequiredViewAsType(source, R.id.tv_request, "field 'mTvRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_navi, "field 'mBtNavi'");
    target.mBtNavi = Utils.castView(view, R.id.bt_navi, "field 'mBtNavi'", Button.class);
    view2131820959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The only optional lookup in this class. Layouts without iv_share_call bind normally, and its
    // field stays null.
    view = source.findViewById(R.id.iv_share_call);
    if (view != null) {
      view2131820948 = view;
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
    ShareCarDrMapActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapviewcontainer = null;
    target.mTvTip = null;
    target.mBtConfirmPassenger = null;
    target.mBtArrive = null;
    target.mRlPass = null;
    target.mRlMap = null;
    target.mLlList = null;
    target.mLlNone = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvDrStart = null;
    target.mTvDrEnd = null;
    target.mRlButton = null;
    target.mRlPassengers = null;
    target.mLlAdd = null;
    target.mCardView = null;
    target.mIvHead = null;
    target.mTvAmount = null;
    target.mTvPassnum = null;
    target.mBtGetEvaluate = null;
    target.mTvRequest = null;
    target.mBtNavi = null;

    // These five are dereferenced without a check, which is sound only because the constructor's
    // required lookups either set them or threw.
    view2131820955.setOnClickListener(null);
    view2131820955 = null;
    view2131820940.setOnClickListener(null);
    view2131820940 = null;
    view2131820984.setOnClickListener(null);
    view2131820984 = null;
    view2131820954.setOnClickListener(null);
    view2131820954 = null;
    view2131820959.setOnClickListener(null);
    view2131820959 = null;
    // The null check mirrors the optional binding: when the layout had no iv_share_call, there is
    // no listener to remove.
    if (view2131820948 != null) {
      view2131820948.setOnClickListener(null);
      view2131820948 = null;
    }
  }
}
