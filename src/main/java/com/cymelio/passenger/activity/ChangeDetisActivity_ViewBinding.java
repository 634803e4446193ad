/*
 * Connects each view field of ChangeDetisActivity to the view with the matching id under a root
 * view, and later clears them. The constructor fetches every field with a required lookup that
 * throws when an id is missing or the view has another type, so the activity's layout must contain
 * all of these views. unbind nulls every field and then refuses a second call, so the fields are
 * unusable after it runs.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class ChangeDetisActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; a null value marks the bindings as
   * cleared.
   */
  private ChangeDetisActivity target;

  @UiThread
  public ChangeDetisActivity_ViewBinding(ChangeDetisActivity target) {
    // Uses the window's decor view as the lookup root, so this form works only after
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDetisActivity_ViewBinding(ChangeDetisActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view reports which
    // field failed.
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.tvPayFee, "field 'mTvPayFee'", TextView.class);
    target.mLvChargeDetis = Utils.findRequiredViewAsType(source, R.id.lvChargeDetis, "field 'mLvChargeDetis'", ListView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'mTvMileage'", TextView.class);
    target.mTvBisType = Utils.findRequiredViewAsType(source, R.id.tvBisType, "field 'mTvBisType'", TextView.class);
    target.mTvBenExp = Utils.findRequiredViewAsType(source, R.id.tvBenExp, "field 'mTvBenExp'", TextView.class);
    target.mTvCoupons = Utils.findRequiredViewAsType(source, R.id.tvCoupons, "field 'mTvCoupons'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'mTvPayWay'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'mLlPay'", LinearLayout.class);
    target.mRlBenExp = Utils.findRequiredViewAsType(source, R.id.rlBenExp, "field 'mRlBenExp'", RelativeLayout.class);
    target.mRlCoupons = Utils.findRequiredViewAsType(source, R.id.rlCoupons, "field 'mRlCoupons'", RelativeLayout.class);
    target.mRlTime = Utils.findRequiredViewAsType(source, R.id.rlTime, "field 'mRlTime'", RelativeLayout.class);
    target.mRlMile = Utils.findRequiredViewAsType(source, R.id.rlMile, "field 'mRlMile'", RelativeLayout.class);
    target.mRlChangeDetis = Utils.findRequiredViewAsType(source, R.id.rlChangeDetis, "field 'mRlChangeDetis'", RelativeLayout.class);
    target. mRlExpressRoute= Utils.findRequiredViewAsType(source, R.id.rlExpressRoute, "field 'mRlExpressRoute'", RelativeLayout.class);
    target.mTvExpressRoute = Utils.findRequiredViewAsType(source, R.id.tvExpressRoute, "field 'mTvExpressRoute'", TextView.class);

    target.mRlExpressTime = Utils.findRequiredViewAsType(source, R.id.rlExpressTime, "field 'mRlExpressTime'", RelativeLayout.class);
    target.mTvExpressTime = Utils.findRequiredViewAsType(source, R.id.tvExpressTime, "field 'mTvExpressTime'", TextView.class);

    target.mRlExpressNum = Utils.findRequiredViewAsType(source, R.id.rlExpressNum, "field 'mRlExpressNum'", RelativeLayout.class);
    target.mTvExpressNum = Utils.findRequiredViewAsType(source, R.id.tvExpressNum, "field 'mTvExpressNum'", TextView.class);


    // The deposit views are required like the rest and must exist in the layout, even though init
    // shows them only for unpaid deposits.
    target.rlDeposit = Utils.findRequiredViewAsType(source, R.id.rlDeposit, "field 'rlDeposit'", RelativeLayout.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tvDeposit, "field 'tvDeposit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDetisActivity target = this.target;
    // Because target is nulled right after this check, a repeated unbind fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's fields are null, so any later code in the activity that uses
    // them would fail.
    target.mTvPayFee = null;
    target.mLvChargeDetis = null;
    target.mTvTime = null;
    target.mTvMileage = null;
    target.mTvBisType = null;
    target.mTvBenExp = null;
    target.mTvCoupons = null;
    target.mTvFee = null;
    target.mTvPayWay = null;
    target.mLlPay = null;
    target.mRlBenExp = null;
    target.mRlCoupons = null;
    target.mRlTime = null;
    target.mRlMile = null;
    target.mRlChangeDetis = null;
    target.mRlExpressRoute = null;
    target.mTvExpressRoute = null;

    target.mRlExpressTime = null;
    target.mTvExpressTime = null;

    target.mRlExpressNum = null;
    target.mTvExpressNum = null;

    target.rlDeposit = null;
    target.tvDeposit = null;
  }
}
