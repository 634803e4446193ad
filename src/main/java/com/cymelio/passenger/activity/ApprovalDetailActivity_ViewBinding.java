/*
 * Connects ApprovalDetailActivity to its layout. The two-argument constructor looks up each widget
 * by id under the root view, casts it and stores it in the activity's fields. Four views (the
 * re-search button, the passenger row, and the agree and disagree buttons) also get click
 * listeners that forward to the activity's onClick. References to these four views are kept so
 * that unbind can detach their listeners after clearing all fields, and a second unbind is
 * rejected.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.MultiListView;
import com.cymelio.passenger.R;

public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  private ApprovalDetailActivity target;

  /**
   * These four fields hold the clickable views, which are needed only so that unbind can remove
   * their listeners.
   */
  private View view2131296398;

  private View view2131297048;

  private View view2131296376;

  private View view2131296382;

  @UiThread
  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDetailActivity_ViewBinding(final ApprovalDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first, then cast for the typed field, then saved
    // and given a listener.
    View view;
    // Each required lookup throws if the id is absent or the widget has a different type, so a
    // layout change surfaces when the screen opens.
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'mTvId'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'mTvDepartment'", TextView.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'mTvFrom'", TextView.class);
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'mTvTo'", TextView.class);
    target.mTvFromTitle = Utils.findRequiredViewAsType(source, R.id.tvFromTitle, "field 'mTvFromTitle'", TextView.class);
    target.mTvToTitle = Utils.findRequiredViewAsType(source, R.id.tvToTitle, "field 'mTvToTitle'", TextView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'mTvCarType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
    target.mTvNone = Utils.findRequiredViewAsType(source, R.id.tvNone, "field 'mTvNone'", TextView.class);
    target.mLstApproval = Utils.findRequiredViewAsType(source, R.id.lstApproval, "field 'mLstApproval'", MultiListView.class);
    target.mLlFlow = Utils.findRequiredViewAsType(source, R.id.llFlow, "field 'mLlFlow'", LinearLayout.class);
    target.mLlFlowBottom = Utils.findRequiredViewAsType(source, R.id.llFlowBottom, "field 'mLlFlowBottom'", LinearLayout.class);
    target.mLlApprovalButtom = Utils.findRequiredViewAsType(source, R.id.llApprovalButtom, "field 'mLlApprovalButtom'", LinearLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
    target.mTvApprovalTitle = Utils.findRequiredViewAsType(source, R.id.tvApprovalTitle, "field 'mTvApprovalTitle'", TextView.class);
    target.mTvWhoApply = Utils.findRequiredViewAsType(source, R.id.tvWhoApply, "field 'mTvWhoApply'", TextView.class);
    target.mTvApplyReason = Utils.findRequiredViewAsType(source, R.id.tvApplyReason, "field 'mTvApplyReason'", TextView.class);
    target.mTvApplyPhone = Utils.findRequiredViewAsType(source, R.id.tvApplyPhone, "field 'mTvApplyPhone'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tvApplyTime, "field 'mTvApplyTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_reSearch, "field 'mBtReSearch'");
    target.mBtReSearch = Utils.castView(view, R.id.bt_reSearch, "field 'mBtReSearch'", Button.class);
    view2131296398 = view;
    // A debouncing listener ignores a click that follows another too closely, which keeps a quick
    // double tap from calling onClick twice. All four listeners call the same onClick, which must
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPassenger, "field 'mLlPassenger'");
    target.mLlPassenger = Utils.castView(view, R.id.llPassenger, "field 'mLlPassenger'", LinearLayout.class);
    view2131297048 = view;
    // Tapping the passenger row is routed through the same onClick as the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPasenger = Utils.findRequiredViewAsType(source, R.id.tvPasenger, "field 'mTvPasenger'", TextView.class);
    target.mLlExprange = Utils.findRequiredViewAsType(source, R.id.llExprange, "field 'mLlExprange'", LinearLayout.class);
    target.mTvExprange = Utils.findRequiredViewAsType(source, R.id.tvExprange, "field 'mTvExprange'", TextView.class);
    target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'mLlTotal'", LinearLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btAgree, "field 'mBtAgree'");
    target.mBtAgree = Utils.castView(view, R.id.btAgree, "field 'mBtAgree'", Button.class);
    view2131296376 = view;
    // Agree and disagree both go to onClick; the action depends on which view is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btDisAgree, "field 'mBtDisAgree'");
    target.mBtDisAgree = Utils.castView(view, R.id.btDisAgree, "field 'mBtDisAgree'", Button.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalDetailActivity target = this.target;
    // unbind can run only once, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so that the activity no longer holds its views after unbinding.
    target.mTvId = null;
    target.mTvDepartment = null;
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mTvFromTitle = null;
    target.mTvToTitle = null;
    target.mTvCarType = null;
    target.mTvTime = null;
    target.mTvReason = null;
    target.mTvNone = null;
    target.mLstApproval = null;
    target.mLlFlow = null;
    target.mLlFlowBottom = null;
    target.mLlApprovalButtom = null;
    target.mTvTips = null;
    target.mTvApprovalTitle = null;
    target.mTvWhoApply = null;
    target.mTvApplyReason = null;
    target.mTvApplyPhone = null;
    target.mTvApplyTime = null;
    target.mBtReSearch = null;
    target.mLlPassenger = null;
    target.mTvPasenger = null;
    target.mLlExprange = null;
    target.mTvExprange = null;
    target.mLlTotal = null;
    target.mTvTotal = null;
    target.mBtAgree = null;
    target.mBtDisAgree = null;

    // Removing the listeners breaks each view's reference back to the activity. The saved view
    // fields are then cleared too.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
