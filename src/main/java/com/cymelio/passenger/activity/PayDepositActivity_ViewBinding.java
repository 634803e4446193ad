/*
 * Binds PayDepositActivity's 17 view fields to views found by id and routes six clickable views to
 * the activity's onClick(View), then reverses this in unbind. btnPay, btnDepositSub, btnDepositAdd
 * and llCupons must be present with the declared type, or the constructor throws. ivPayCall and
 * rlChangeDetis are looked up leniently and wired only if present. The stored target and view
 * references are the state that unbind relies on, and unbind may run only once.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.AllListView;

public class PayDepositActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and cleared by unbind. A null value tells unbind that the bindings were
   * already released.
   */
  private PayDepositActivity target;

  /**
   * The constructor always sets the first four of these. ivPayCallView and rlChangeDetisView
   * remain null when their ids are absent.
   */
  private View btnPayView;
  private View btnDepositSubView;
  private View btnDepositAddView;
  private View llCuponsView;
  private View ivPayCallView;
  private View rlChangeDetisView;

  @UiThread
  public PayDepositActivity_ViewBinding(PayDepositActivity target) {
    // Searches the whole window from the decor view, so the activity's content must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when btnPay is missing, and castView throws
    // when the view is not a Button. Both name the field in the message.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPayTip = Utils.findRequiredViewAsType(source, R.id.ll_pay_tip, "field 'mLlPayTip'", LinearLayout.class);
    target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'mTvRemainTime'", TextView.class);
    target.mSvCustomRoute = Utils.findRequiredViewAsType(source, R.id.svCustomRoute, "field 'mSvCustomRoute'", ScrollView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.tvDepositOrder = Utils.findRequiredViewAsType(source, R.id.tvDepositOrder, "field 'tvDepositOrder'", TextView.class);
    target.tvDepositGO = Utils.findRequiredViewAsType(source, R.id.tvDepositGO, "field 'tvDepositGO'", TextView.class);
    target.tvDepositTo = Utils.findRequiredViewAsType(source, R.id.tvDepositTo, "field 'tvDepositTo'", TextView.class);
    target.tvDepositCarTime = Utils.findRequiredViewAsType(source, R.id.tvDepositCarTime, "field 'tvDepositCarTime'", TextView.class);
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tvDepositMoney, "field 'tvDepositMoney'", TextView.class);
    // Both deposit buttons share onClick with btnPay, so the activity must branch on which view
    // was clicked. The debouncing listener lets only one click through per frame across these
    // buttons.
    view = Utils.findRequiredView(source, R.id.btnDepositSub, "field 'btnDepositSub'");
    target.btnDepositSub = Utils.castView(view, R.id.btnDepositSub, "field 'btnDepositSub'", Button.class);
    btnDepositSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDepositAdd, "field 'btnDepositAdd'");
    target.btnDepositAdd = Utils.castView(view, R.id.btnDepositAdd, "field 'btnDepositAdd'", Button.class);
    btnDepositAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDepositNum = Utils.findRequiredViewAsType(source, R.id.tvDepositNum, "field 'tvDepositNum'", TextView.class);
    target.tvDepositMsg2 = Utils.findRequiredViewAsType(source, R.id.tvDepositMsg2, "field 'tvDepositMsg2'", TextView.class);
    target.mTvCupons = Utils.findRequiredViewAsType(source, R.id.tvCupons, "field 'mTvCupons'", TextView.class);
    target.mLvPay = Utils.findRequiredViewAsType(source, R.id.lvPay, "field 'mLvPay'", AllListView.class);
    // Here llCupons is required and bound as a RelativeLayout field, so a layout without it fails
    // at bind time.
    view = Utils.findRequiredView(source, R.id.llCupons, "field 'llCupons'");
    target.llCupons = Utils.castView(view, R.id.llCupons, "field 'llCupons'", RelativeLayout.class);
    llCuponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findViewById returns null for an absent id, so the listener and the stored reference are set
    // only when the layout contains ivPayCall.
    view = source.findViewById(R.id.ivPayCall);
    if (view != null) {
      ivPayCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlChangeDetis);
    if (view != null) {
      rlChangeDetisView = view;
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
    // Reading and clearing the target first makes a second unbind throw "Bindings already
    // cleared." before any view is touched.
    PayDepositActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBtnPay = null;
    target.mLlPayTip = null;
    target.mTvRemainTime = null;
    target.mSvCustomRoute = null;
    target.mLlContent = null;
    target.tvDepositOrder = null;
    target.tvDepositGO = null;
    target.tvDepositTo = null;
    target.tvDepositCarTime = null;
    target.tvDepositMoney = null;
    target.btnDepositSub = null;
    target.btnDepositAdd = null;
    target.tvDepositNum = null;
    target.tvDepositMsg2 = null;
    target.mTvCupons = null;
    target.mLvPay = null;
    target.llCupons = null;

    // The four required click views need no null checks, since the constructor could not have
    // completed without them.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnDepositSubView.setOnClickListener(null);
    btnDepositSubView = null;
    btnDepositAddView.setOnClickListener(null);
    btnDepositAddView = null;
    llCuponsView.setOnClickListener(null);
    llCuponsView = null;
    // Optional references are guarded because they stay null when, for example, rlChangeDetis is
    // missing from the layout.
    if (ivPayCallView != null) {
      ivPayCallView.setOnClickListener(null);
      ivPayCallView = null;
    }
    if (rlChangeDetisView != null) {
      rlChangeDetisView.setOnClickListener(null);
      rlChangeDetisView = null;
    }
  }
}
