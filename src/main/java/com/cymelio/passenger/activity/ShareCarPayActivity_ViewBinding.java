/*
 * Views are written into the activity's fields on construction and cleared in unbind, which may
 * run only once. Here btnPay is the only view that is both a field and a click target. ivPayCall,
 * ivTripDetailCall and rlChangeDetis are found with plain findViewById and get a listener only
 * when present, so layouts without them still bind. unbind therefore detaches those three only if
 * they were found.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.AllListView;
import com.cymelio.passenger.widget.CircleImageView;

/**
 * Binds {@link ShareCarPayActivity}. Its @OnClick names four ids by number; they are btnPay,
 * ivPayCall, ivTripDetailCall and rlChangeDetis, pinned to those numbers in res/values/public.xml.
 */
public class ShareCarPayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private ShareCarPayActivity target;

  /**
   * Views are held only so unbind() can detach the listeners that capture target.
   */
  private View btnPayView;
  private View payCallView;
  private View tripDetailCallView;
  private View changeDetailsView;

  @UiThread
  public ShareCarPayActivity_ViewBinding(ShareCarPayActivity target) {
    // Binds against the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarPayActivity_ViewBinding(final ShareCarPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent or belongs to a view of another class.
    target.mSvCustomRoute = Utils.findRequiredViewAsType(source, R.id.svCustomRoute, "field 'mSvCustomRoute'", ScrollView.class);
    target.mIvTouXiang = Utils.findRequiredViewAsType(source, R.id.ivTouXiang, "field 'mIvTouXiang'", CircleImageView.class);
    target.mTvPayDriverName = Utils.findRequiredViewAsType(source, R.id.tvPayDriverName, "field 'mTvPayDriverName'", TextView.class);
    target.mTvPayCard = Utils.findRequiredViewAsType(source, R.id.tvPayCard, "field 'mTvPayCard'", TextView.class);
    target.mTvPayCarBrand = Utils.findRequiredViewAsType(source, R.id.tvPayCarBrand, "field 'mTvPayCarBrand'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.tvPayFee, "field 'mTvPayFee'", TextView.class);
    target.mTvBenExp = Utils.findRequiredViewAsType(source, R.id.tvBenExp, "field 'mTvBenExp'", TextView.class);
    target.mRlBenExp = Utils.findRequiredViewAsType(source, R.id.rlBenExp, "field 'mRlBenExp'", RelativeLayout.class);
    target.mTvPayExp = Utils.findRequiredViewAsType(source, R.id.tvPayExp, "field 'mTvPayExp'", TextView.class);
    // The expected class is AllListView from this project, so a plain ListView under this id fails
    // the type check.
    target.mLvPay = Utils.findRequiredViewAsType(source, R.id.lvPay, "field 'mLvPay'", AllListView.class);
    // btnPay is also a field, so it is required; the other three ids are optional clicks.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // Debounced, so quick repeat taps reach onClick once; the clicked view is passed on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findViewById returns null when the layout lacks the id; then no listener is set and the
    // stored view stays null.
    view = source.findViewById(R.id.ivPayCall);
    if (view != null) {
      payCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ivTripDetailCall);
    if (view != null) {
      tripDetailCallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlChangeDetis);
    if (view != null) {
      changeDetailsView = view;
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
    ShareCarPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects any later call.
    this.target = null;

    target.mSvCustomRoute = null;
    target.mIvTouXiang = null;
    target.mTvPayDriverName = null;
    target.mTvPayCard = null;
    target.mTvPayCarBrand = null;
    target.mTvPayFee = null;
    target.mTvBenExp = null;
    target.mRlBenExp = null;
    target.mTvPayExp = null;
    target.mLvPay = null;
    target.mBtnPay = null;

    // The constructor always sets btnPayView, so it needs no null check.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    // These null checks mirror the optional lookups: a view that was never found has no listener
    // to clear.
    if (payCallView != null) {
      payCallView.setOnClickListener(null);
      payCallView = null;
    }
    if (tripDetailCallView != null) {
      tripDetailCallView.setOnClickListener(null);
      tripDetailCallView = null;
    }
    if (changeDetailsView != null) {
      changeDetailsView.setOnClickListener(null);
      changeDetailsView = null;
    }
  }
}
