/*
 * Connects GenerateCustomRouteActivity's view fields to its layout and sends clicks from six views
 * to the activity's single OnClick method. Four clickable views (tvMinus, tvPlus, tvAddPassenger,
 * btSubmit) and all plain fields are required, and a missing or wrongly typed view throws during
 * construction. tv_description and ll_total are optional: they are looked up with findViewById and
 * get a listener only when the layout contains them. Each clickable view is kept in a field so
 * that unbind can detach its listener. Because unbind nulls target first, it can run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.EasySwitchButton;

public class GenerateCustomRouteActivity_ViewBinding implements Unbinder {
  private GenerateCustomRouteActivity target;

  /**
   * These hold the clickable views only so unbind can remove their listeners; the last two stay
   * null when the layout lacks those views.
   */
  private View tvMinusView;
  private View tvPlusView;
  private View tvAddPassengerView;
  private View btSubmitView;
  private View tvDescriptionView;
  private View llTotalView;

  @UiThread
  public GenerateCustomRouteActivity_ViewBinding(GenerateCustomRouteActivity target) {
    // The whole window's decor view is searched, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateCustomRouteActivity_ViewBinding(final GenerateCustomRouteActivity target,
      View source) {
    this.target = target;

    target.mTvRouteStart = Utils.findRequiredViewAsType(source, R.id.tvRouteStart, "field 'mTvRouteStart'", TextView.class);
    target.mTvRInfo = Utils.findRequiredViewAsType(source, R.id.tv_rinfo, "field 'mTvRInfo'", TextView.class);
    target.mTvRouteEnd = Utils.findRequiredViewAsType(source, R.id.tvRouteEnd, "field 'mTvRouteEnd'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'mTvPlanPrice'", TextView.class);
    target.mTvInsuranceTip = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tip, "field 'mTvInsuranceTip'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'mTvTotalPrice'", TextView.class);
    // One variable is reused for each clickable view: it is found, cast into its field, stored for
    // unbind and given a listener, so the field and the listener's view are the same instance.
    View view;
    view = Utils.findRequiredView(source, R.id.tvMinus, "field 'mTvMinus'");
    target.mTvMinus = Utils.castView(view, R.id.tvMinus, "field 'mTvMinus'", TextView.class);
    tvMinusView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap on minus or plus reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same OnClick, which has to tell the views apart by the id of
        // p0.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlus, "field 'mTvPlus'");
    target.mTvPlus = Utils.castView(view, R.id.tvPlus, "field 'mTvPlus'", TextView.class);
    tvPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mTvNum gets no listener; it only displays a value and is not among the clickable views.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddPassenger, "field 'mTvAddPassenger'");
    target.mTvAddPassenger = Utils.castView(view, R.id.tvAddPassenger, "field 'mTvAddPassenger'", TextView.class);
    tvAddPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLlPsg = Utils.findRequiredViewAsType(source, R.id.llPsg, "field 'mLlPsg'", LinearLayout.class);
    target.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lvPassenger, "field 'mLvPassenger'", ListView.class);
    target.mLlNowPassenger = Utils.findRequiredViewAsType(source, R.id.llNowPassenger, "field 'mLlNowPassenger'", LinearLayout.class);
    target.mLvShifts = Utils.findRequiredViewAsType(source, R.id.lvShifts, "field 'mLvShifts'", ListView.class);
    target.mRlAddTicket = Utils.findRequiredViewAsType(source, R.id.rlAddTicket, "field 'mRlAddTicket'", RelativeLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'mBtSubmit'");
    target.mBtSubmit = Utils.castView(view, R.id.btSubmit, "field 'mBtSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    // The field name IvInsurance is used as it stands; the view must be an EasySwitchButton or the
    // lookup throws.
    target.IvInsurance = Utils.findRequiredViewAsType(source, R.id.ivInsurance, "field 'IvInsurance'", EasySwitchButton.class);
    target.mLlInsurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance, "field 'mLlInsurance'", LinearLayout.class);
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'mLlPrice'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mTvNoshiftsTip = Utils.findRequiredViewAsType(source, R.id.tv_noshifts_tip, "field 'mTvNoshiftsTip'", TextView.class);
    // findViewById returns null instead of throwing here, so layouts with or without
    // tv_description both bind without error.
    view = source.findViewById(R.id.tv_description);
    if (view != null) {
      tvDescriptionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    // The same optional handling applies to ll_total: its listener is attached only when the view
    // exists.
    view = source.findViewById(R.id.ll_total);
    if (view != null) {
      llTotalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateCustomRouteActivity target = this.target;
    // The null check together with clearing target right after makes a second unbind throw instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRouteStart = null;
    target.mTvRInfo = null;
    target.mTvRouteEnd = null;
    target.mTvPrice = null;
    target.mTvPlanPrice = null;
    target.mTvInsuranceTip = null;
    target.mTvTotalPrice = null;
    target.mTvMinus = null;
    target.mTvPlus = null;
    target.mTvNum = null;
    target.mTvAddPassenger = null;
    target.mLlPsg = null;
    target.mLvPassenger = null;
    target.mLlNowPassenger = null;
    target.mLvShifts = null;
    target.mRlAddTicket = null;
    target.mTvTips = null;
    target.mBtSubmit = null;
    target.mLlBottom = null;
    target.IvInsurance = null;
    target.mLlInsurance = null;
    target.mLlPrice = null;
    target.scrollview = null;
    target.mTablayout = null;
    target.mTvNoshiftsTip = null;

    // These four views are always set by the constructor, so their listeners are removed without
    // null checks.
    tvMinusView.setOnClickListener(null);
    tvMinusView = null;
    tvPlusView.setOnClickListener(null);
    tvPlusView = null;
    tvAddPassengerView.setOnClickListener(null);
    tvAddPassengerView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    // The optional views may never have been found, so they are checked before their listeners are
    // removed.
    if (tvDescriptionView != null) {
      tvDescriptionView.setOnClickListener(null);
      tvDescriptionView = null;
    }
    if (llTotalView != null) {
      llTotalView.setOnClickListener(null);
      llTotalView = null;
    }
  }
}
