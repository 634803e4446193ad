/*
 * Finds views under a root view by resource id, checks their types and stores them in the
 * activity's fields, and sends refund button clicks to the activity's onClick through a debouncing
 * listener. The binder holds two pieces of state between construction and unbind: the activity and
 * the refund button. unbind nulls every bound field and detaches the listener, and it may be
 * called only once per binder.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.ExtendedHorizontalScrollView;
import com.cymelio.passenger.widget.filter.view.NoScrollListview;

public class CommCustomRouteOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; a null value marks the bindings as cleared and makes any later unbind
   * call throw.
   */
  private CommCustomRouteOrderDetailActivity target;

  /**
   * Keeps the refund button so unbind can still remove its listener after the activity's mBtRefund
   * field has been nulled.
   */
  private View view2131296389;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must be set
   * before this runs or the required lookups will fail.
   */
  @UiThread
  public CommCustomRouteOrderDetailActivity_ViewBinding(
      CommCustomRouteOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails if its id is absent under source or the view has another type, and
   * the quoted description names the affected field in that error.
   */
  @UiThread
  public CommCustomRouteOrderDetailActivity_ViewBinding(final CommCustomRouteOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
    target.mTvShName = Utils.findRequiredViewAsType(source, R.id.tvShName, "field 'mTvShName'", TextView.class);
    target.mLlTicketCode = Utils.findRequiredViewAsType(source, R.id.llTicketCode, "field 'mLlTicketCode'", LinearLayout.class);
    target.mTvTicketCode = Utils.findRequiredViewAsType(source, R.id.tvTicketCode, "field 'mTvTicketCode'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvStartEnd = Utils.findRequiredViewAsType(source, R.id.tvStartEnd, "field 'mTvStartEnd'", TextView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tvCarNo, "field 'mTvCarNo'", TextView.class);
    target.mLvTickets = Utils.findRequiredViewAsType(source, R.id.lvTickets, "field 'mLvTickets'", NoScrollListview.class);
    target.mLlTickets = Utils.findRequiredViewAsType(source, R.id.llTickets, "field 'mLlTickets'", LinearLayout.class);
    target.mLlQrImage = Utils.findRequiredViewAsType(source, R.id.llQrImage, "field 'mLlQrImage'", LinearLayout.class);
    target.mLlImageLeft = Utils.findRequiredViewAsType(source, R.id.ll_image_left, "field 'mLlImageLeft'", LinearLayout.class);
    target.mLlImageRight = Utils.findRequiredViewAsType(source, R.id.ll_image_right, "field 'mLlImageRight'", LinearLayout.class);
    target.mIvIdCardImage = Utils.findRequiredViewAsType(source, R.id.ivIdCardImage, "field 'mIvIdCardImage'", ImageView.class);
    // Looks the button up as a plain View first, so that one reference can be cast into the field,
    // saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btRefund, "field 'mBtRefund'");
    target.mBtRefund = Utils.castView(view, R.id.btRefund, "field 'mBtRefund'", Button.class);
    view2131296389 = view;
    // The debouncing listener drops clicks that arrive before it re-enables after the previous
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view to the activity's onClick, so that handler can tell views apart
        // by id.
        target.onClick(v);
      }
    });
    target.mIvQrImage = Utils.findRequiredViewAsType(source, R.id.ivQrImage, "field 'mIvQrImage'", ImageView.class);
    target.mTvSeatNo = Utils.findRequiredViewAsType(source, R.id.tvSeatNo, "field 'mTvSeatNo'", TextView.class);
    target.mLlTicketState = Utils.findRequiredViewAsType(source, R.id.llTicketState, "field 'mLlTicketState'", LinearLayout.class);
    target.mTvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'mTvTicketState'", TextView.class);
    target.mTvPsgDesc = Utils.findRequiredViewAsType(source, R.id.tvPsgDesc, "field 'mTvPsgDesc'", TextView.class);
    target.mGvDate = Utils.findRequiredViewAsType(source, R.id.gv_date, "field 'mGvDate'", GridView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mSvTicketDate = Utils.findRequiredViewAsType(source, R.id.svTicketDate, "field 'mSvTicketDate'", ExtendedHorizontalScrollView.class);
    target.mIvScrollDateLeft = Utils.findRequiredViewAsType(source, R.id.ivScrollDateLeft, "field 'mIvScrollDateLeft'", ImageView.class);
    target.mIvScrollDateRight = Utils.findRequiredViewAsType(source, R.id.ivScrollDateRight, "field 'mIvScrollDateRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommCustomRouteOrderDetailActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy, so no bound view
    // stays reachable through the activity after unbind.
    target.mTvTripOId = null;
    target.mTvShName = null;
    target.mLlTicketCode = null;
    target.mTvTicketCode = null;
    target.mTvDesc = null;
    target.mTvStartEnd = null;
    target.mTvCarNo = null;
    target.mLvTickets = null;
    target.mLlTickets = null;
    target.mLlQrImage = null;
    target.mLlImageLeft = null;
    target.mLlImageRight = null;
    target.mIvIdCardImage = null;
    target.mBtRefund = null;
    target.mIvQrImage = null;
    target.mTvSeatNo = null;
    target.mLlTicketState = null;
    target.mTvTicketState = null;
    target.mTvPsgDesc = null;
    target.mGvDate = null;
    target.mTvTip = null;
    target.mSvTicketDate = null;
    target.mIvScrollDateLeft = null;
    target.mIvScrollDateRight = null;

    // The anonymous listener captures target, so detaching it removes the path from the button
    // back to the activity.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
