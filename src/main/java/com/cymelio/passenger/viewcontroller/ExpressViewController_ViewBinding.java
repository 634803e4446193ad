/*
 * Binds an ExpressViewController's views from a layout root into its fields and sends clicks on
 * seven views to its single onClick method. Most views are required, and a missing id aborts
 * construction with an exception. llStart and llChangePassenger are optional and are wired only if
 * present. The binding keeps its own references to every clickable view, so unbind can reach them
 * after it clears the controller's fields. unbind nulls all bound fields, removes the listeners
 * and rejects a second call.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.CircleImageView;

public class ExpressViewController_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on it.
   */
  private ExpressViewController target;

  /**
   * One field per clickable view; the last two stay null when the layout lacks those ids, and
   * unbind checks for that.
   */
  private View llTimeView;
  private View tvExpressRouteView;
  private View ivLocationView;
  private View btnPayView;
  private View btSubmitOrderView;
  private View llStartView;
  private View llChangePassengerView;

  @UiThread
  public ExpressViewController_ViewBinding(final ExpressViewController target, View source) {
    this.target = target;

    View view;
    // Required lookup: an absent id throws at once, naming the field, so later field use can
    // assume a non-null view.
    view = Utils.findRequiredView(source, R.id.llTime, "field 'mLlTime'");
    target.mLlTime = Utils.castView(view, R.id.llTime, "field 'mLlTime'", LinearLayout.class);
    llTimeView = view;
    // Debounced so a rapid second tap is not delivered; every listener here forwards to the same
    // onClick, which has to branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views get a combined find-and-cast with no listener, so the binding keeps no
    // copy of them.
    target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.llOrderInfo, "field 'mLlOrderInfo'", LinearLayout.class);
    // The field is bound as a RelativeLayout even though its name suggests a LinearLayout; the
    // cast is checked against the view actually in the layout.
    target.mLlExpressInfo = Utils.findRequiredViewAsType(source, R.id.llExpressInfo, "field 'mLlExpressInfo'", RelativeLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mTvHowTime = Utils.findRequiredViewAsType(source, R.id.tvHowTime, "field 'mTvHowTime'", TextView.class);
    // Stored through the shared local first so the same instance is both assigned to the target
    // and later detached in unbind.
    view = Utils.findRequiredView(source, R.id.tvExpressRoute, "field 'mTvExpressRoute'");
    target.mTvExpressRoute = Utils.castView(view, R.id.tvExpressRoute, "field 'mTvExpressRoute'", TextView.class);
    tvExpressRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtUcNum = Utils.findRequiredViewAsType(source, R.id.etUcNum, "field 'mEtUcNum'", EditText.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    // Cast to the app's own CircleImageView, so the layout must use that class for this id or the
    // cast fails.
    target.mIvDriverHead = Utils.findRequiredViewAsType(source, R.id.ivDriverHead, "field 'mIvDriverHead'", CircleImageView.class);
    target.mLlCarBrand = Utils.findRequiredViewAsType(source, R.id.llCarBrand, "field 'mLlCarBrand'", LinearLayout.class);
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tvCarBrand, "field 'mTvCarBrand'", TextView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'mTvDriverName'", TextView.class);
    target.mTvDriverCarNumber = Utils.findRequiredViewAsType(source, R.id.tvDriverCarNumber, "field 'mTvDriverCarNumber'", TextView.class);
    target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tvDriverPhone, "field 'mTvDriverPhone'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'mTvOrderStatus'", TextView.class);
    // The call-driver image is bound without a click listener here, so any tap handling for it has
    // to be set up elsewhere.
    target.mIvCallDriver = Utils.findRequiredViewAsType(source, R.id.ivCallDriver, "field 'mIvCallDriver'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivLocation, "field 'mIvLocation'");
    target.mIvLocation = Utils.castView(view, R.id.ivLocation, "field 'mIvLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlEstimate = Utils.findRequiredViewAsType(source, R.id.llEstimate, "field 'mLlEstimate'", LinearLayout.class);
    target.mTvEstimate = Utils.findRequiredViewAsType(source, R.id.tvEstimate, "field 'mTvEstimate'", TextView.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'mTvProvince'", TextView.class);
    target.mTvExpressOrderDate = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderDate, "field 'mTvExpressOrderDate'", TextView.class);
    target.mTvExpressOrderLine = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderLine, "field 'mTvExpressOrderLine'", TextView.class);
    target.mTvExpressOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderNumber, "field 'mTvExpressOrderNumber'", TextView.class);
    target.mTvExpressOrderPhone = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderPhone, "field 'mTvExpressOrderPhone'", TextView.class);
    target.mTvExpressOrderState = Utils.findRequiredViewAsType(source, R.id.tvExpressOrderState, "field 'mTvExpressOrderState'", TextView.class);
    // Last required clickable view; the remaining two lookups tolerate absence.
    view = Utils.findRequiredView(source, R.id.btSubmitOrder, "field 'mBtSubmitOrder'");
    target.mBtSubmitOrder = Utils.castView(view, R.id.btSubmitOrder, "field 'mBtSubmitOrder'", Button.class);
    btSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain findViewById is used instead of a required lookup, so a layout without this id is
    // accepted and no listener is attached.
    view = source.findViewById(R.id.llStart);
    if (view != null) {
      llStartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // Same optional pattern: if the view is absent, llChangePassengerView stays null and no click
    // reaches onClick for it.
    view = source.findViewById(R.id.llChangePassenger);
    if (view != null) {
      llChangePassengerView = view;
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
    ExpressViewController target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first and the local copy is used for the field resets.
    this.target = null;

    // Nulls every field that the constructor assigned on the target, which releases the view
    // hierarchy from the controller.
    target.mLlTime = null;
    target.mLlOrderInfo = null;
    target.mLlExpressInfo = null;
    target.mLlBottom = null;
    target.mTvStart = null;
    target.mTvHowTime = null;
    target.mTvExpressRoute = null;
    target.mEtUcNum = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mIvDriverHead = null;
    target.mLlCarBrand = null;
    target.mTvCarBrand = null;
    target.mTvDriverName = null;
    target.mTvDriverCarNumber = null;
    target.mTvDriverPhone = null;
    target.mTvOrderStatus = null;
    target.mIvCallDriver = null;
    target.mIvLocation = null;
    target.mBtnPay = null;
    target.mLlEstimate = null;
    target.mTvEstimate = null;
    target.mTvProvince = null;
    target.mTvExpressOrderDate = null;
    target.mTvExpressOrderLine = null;
    target.mTvExpressOrderNumber = null;
    target.mTvExpressOrderPhone = null;
    target.mTvExpressOrderState = null;
    target.mBtSubmitOrder = null;

    // Required clickable views are always non-null at this point, so their listeners are removed
    // without checks.
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    tvExpressRouteView.setOnClickListener(null);
    tvExpressRouteView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btSubmitOrderView.setOnClickListener(null);
    btSubmitOrderView = null;
    // Guarded because this view may never have been found during construction.
    if (llStartView != null) {
      llStartView.setOnClickListener(null);
      llStartView = null;
    }
    // Same guard for the second optional view; with both absent, unbind still succeeds.
    if (llChangePassengerView != null) {
      llChangePassengerView.setOnClickListener(null);
      llChangePassengerView = null;
    }
  }
}
