/*
 * Connects GenerateLeaseOrderActivity's @BindView fields to the views in its layout, and later
 * clears them. The constructor looks up each id under source, which is the window's decor view by
 * default, and fails on a missing view or a view of the wrong type. unbind nulls every field and
 * may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class GenerateLeaseOrderActivity_ViewBinding implements Unbinder {
  private GenerateLeaseOrderActivity target;

  @UiThread
  public GenerateLeaseOrderActivity_ViewBinding(GenerateLeaseOrderActivity target) {
    // The decor view covers everything set by setContentView, so it must run after the layout is
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateLeaseOrderActivity_ViewBinding(GenerateLeaseOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class; the
    // quoted text names the field in that message.
    target.mTvGetCarTitle = Utils.findRequiredViewAsType(source, R.id.tvGetCarTitle, "field 'mTvGetCarTitle'", TextView.class);
    target.mTvGetCarAddress = Utils.findRequiredViewAsType(source, R.id.tvGetCarAddress, "field 'mTvGetCarAddress'", TextView.class);
    target.mTvReturnCarTitle = Utils.findRequiredViewAsType(source, R.id.tvReturnCarTitle, "field 'mTvReturnCarTitle'", TextView.class);
    target.mTvReturnCarAddress = Utils.findRequiredViewAsType(source, R.id.tvReturnCarAddress, "field 'mTvReturnCarAddress'", TextView.class);
    target.mTvGetCarTime = Utils.findRequiredViewAsType(source, R.id.tvGetCarTime, "field 'mTvGetCarTime'", TextView.class);
    target.mTvReturnCarTime = Utils.findRequiredViewAsType(source, R.id.tvReturnCarTime, "field 'mTvReturnCarTime'", TextView.class);
    target.mTvDriverFlag = Utils.findRequiredViewAsType(source, R.id.tvDriverFlag, "field 'mTvDriverFlag'", TextView.class);
    target.mLlFee = Utils.findRequiredViewAsType(source, R.id.llFee, "field 'mLlFee'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
    target.mLlReason = Utils.findRequiredViewAsType(source, R.id.llReason, "field 'mLlReason'", LinearLayout.class);
    target.mBtnGenerate = Utils.findRequiredViewAsType(source, R.id.btnGenerate, "field 'mBtnGenerate'", Button.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateLeaseOrderActivity target = this.target;
    // Clearing target on the first call makes any second call fail here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once the bindings are
    // released.
    target.mTvGetCarTitle = null;
    target.mTvGetCarAddress = null;
    target.mTvReturnCarTitle = null;
    target.mTvReturnCarAddress = null;
    target.mTvGetCarTime = null;
    target.mTvReturnCarTime = null;
    target.mTvDriverFlag = null;
    target.mLlFee = null;
    target.llRemark = null;
    target.tvRemark = null;
    target.mTvFee = null;
    target.mLlReason = null;
    target.mBtnGenerate = null;
    target.mTvReason = null;
  }
}
