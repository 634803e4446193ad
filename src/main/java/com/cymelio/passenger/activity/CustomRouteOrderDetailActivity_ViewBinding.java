/*
 * Binds a CustomRouteOrderDetailActivity to its layout with Butter Knife. The constructor fills
 * eighteen view fields in the activity, all of them required, and puts a debounced click listener
 * on the refund button that forwards to the activity's onClick. unbind nulls those fields,
 * detaches the listener and clears the target, after which any further unbind call throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.filter.view.NoScrollListview;

public class CustomRouteOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null so that a second unbind can be detected.
   */
  private CustomRouteOrderDetailActivity target;

  /**
   * The refund button, kept so unbind can remove its click listener.
   */
  private View view2131296389;

  @UiThread
  public CustomRouteOrderDetailActivity_ViewBinding(CustomRouteOrderDetailActivity target) {
    // Searches the window's decor view, so the layout must be set on the activity before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRouteOrderDetailActivity_ViewBinding(final CustomRouteOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent under source or the found view is not of the named
    // class. A layout missing any of these views therefore fails here, not later through a null
    // field.
    target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
    target.mTvShName = Utils.findRequiredViewAsType(source, R.id.tvShName, "field 'mTvShName'", TextView.class);
    target.mLlTicketCode = Utils.findRequiredViewAsType(source, R.id.llTicketCode, "field 'mLlTicketCode'", LinearLayout.class);
    target.mTvTicketCode = Utils.findRequiredViewAsType(source, R.id.tvTicketCode, "field 'mTvTicketCode'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvStartEnd = Utils.findRequiredViewAsType(source, R.id.tvStartEnd, "field 'mTvStartEnd'", TextView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tvCarNo, "field 'mTvCarNo'", TextView.class);
    // The passenger and ticket lists are checked against the app's NoScrollListview class, so the
    // layout must declare those ids with that type.
    target.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lvPassenger, "field 'mLvPassenger'", NoScrollListview.class);
    target.mLlPassenger = Utils.findRequiredViewAsType(source, R.id.llPassenger, "field 'mLlPassenger'", LinearLayout.class);
    target.mLvTickets = Utils.findRequiredViewAsType(source, R.id.lvTickets, "field 'mLvTickets'", NoScrollListview.class);
    target.mLlTickets = Utils.findRequiredViewAsType(source, R.id.llTickets, "field 'mLlTickets'", LinearLayout.class);
    target.mLlQrImage = Utils.findRequiredViewAsType(source, R.id.llQrImage, "field 'mLlQrImage'", LinearLayout.class);
    // The refund button is fetched in two steps, find then cast, so the same view object both
    // fills mBtRefund and receives the click listener below.
    view = Utils.findRequiredView(source, R.id.btRefund, "field 'mBtRefund'");
    target.mBtRefund = Utils.castView(view, R.id.btRefund, "field 'mBtRefund'", Button.class);
    view2131296389 = view;
    // The debouncing listener drops rapid repeat taps, which keeps a quick double tap on refund
    // from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvQrImage = Utils.findRequiredViewAsType(source, R.id.ivQrImage, "field 'mIvQrImage'", ImageView.class);
    target.mTvSeatNo = Utils.findRequiredViewAsType(source, R.id.tvSeatNo, "field 'mTvSeatNo'", TextView.class);
    target.mLlTicketState = Utils.findRequiredViewAsType(source, R.id.llTicketState, "field 'mLlTicketState'", LinearLayout.class);
    target.mTvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'mTvTicketState'", TextView.class);
    target.mTvPsgDesc = Utils.findRequiredViewAsType(source, R.id.tvPsgDesc, "field 'mTvPsgDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRouteOrderDetailActivity target = this.target;
    // Guards against unbinding twice, since the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTripOId = null;
    target.mTvShName = null;
    target.mLlTicketCode = null;
    target.mTvTicketCode = null;
    target.mTvDesc = null;
    target.mTvStartEnd = null;
    target.mTvCarNo = null;
    target.mLvPassenger = null;
    target.mLlPassenger = null;
    target.mLvTickets = null;
    target.mLlTickets = null;
    target.mLlQrImage = null;
    target.mBtRefund = null;
    target.mIvQrImage = null;
    target.mTvSeatNo = null;
    target.mLlTicketState = null;
    target.mTvTicketState = null;
    target.mTvPsgDesc = null;

    // No null check is needed here: the constructor's required lookup either stored the refund
    // view or threw, so any constructed binding holds it.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
