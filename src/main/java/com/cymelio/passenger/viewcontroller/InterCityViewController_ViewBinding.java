/*
 * Binds the views of an inflated layout to fields of an InterCityViewController and sends clicks
 * on a set of those views to its single onClick method. The constructor looks up each view by id
 * under the given root. Most views are required, and Butterknife's Utils lookups throw if one is
 * missing or has the wrong type. Eight clickable containers are optional: they are looked up with
 * findViewById and wired only when present. Each clickable view is also kept in a field of this
 * binding, so unbind can detach its listener. The expected order is one constructor call and then
 * one unbind call, because a second unbind throws.
 */
package com.cymelio.passenger.viewcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InterCityViewController_ViewBinding implements Unbinder {
  /**
   * The controller being bound. It is non-null from construction until unbind, and unbind uses
   * null to mark the bindings as already cleared.
   */
  private InterCityViewController target;

  /**
   * Keeps the clicked view so unbind can remove its listener. The six fields tvStartView through
   * tvDiffSharingRequestView are always set by the constructor, while the eight starting at
   * rlCityView stay null when the layout lacks their id.
   */
  private View tvStartView;
  private View tvEndView;
  private View btnSharingConfirmView;
  private View tvDiffEndtimeView;
  private View tvDiffSharingStartTimeView;
  private View tvDiffSharingRequestView;
  private View rlCityView;
  private View rlAcrosscityView;
  private View llSharingPassengernumView;
  private View llDiffSharingPassengernumView;
  private View llSharingTimeView;
  private View llSharingDetailView;
  private View llNoshareEstimateinfoView;
  private View llShareEstimateinfoView;

  /**
   * Must run on the main thread, since it attaches listeners to live views. The views are searched
   * for under source, and the controller's fields are written directly, so they must be
   * non-private.
   */
  @UiThread
  public InterCityViewController_ViewBinding(final InterCityViewController target, View source) {
    this.target = target;

    // A scratch variable reused for every view that needs both a typed field and a kept reference
    // for its listener.
    View view;
    // Throws if tv_city is absent or not a TextView. The quoted field name appears only in that
    // exception's message.
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.view_city = Utils.findRequiredView(source, R.id.view_city, "field 'view_city'");
    target.mTvAcrosscity = Utils.findRequiredViewAsType(source, R.id.tv_acrosscity, "field 'mTvAcrosscity'", TextView.class);
    target.view_acrosscity = Utils.findRequiredView(source, R.id.view_acrosscity, "field 'view_acrosscity'");
    // The find and the cast are split into two steps so the untyped View can also be stored in
    // tvStartView for listener removal.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    tvStartView = view;
    // Butterknife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it by a post after each click. A second tap on any of these views before that
    // post runs is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to the same onClick, which receives the tapped view, so the
        // controller must tell the sources apart by their ids.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnd, "field 'mTvEnd'");
    target.mTvEnd = Utils.castView(view, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same-city and different-city request containers are both required, even though only
    // their fields are set and neither gets a listener.
    target.mLlSameCitySharingRequest = Utils.findRequiredViewAsType(source, R.id.ll_samecity_sharing_request, "field 'mLlSameCitySharingRequest'", LinearLayout.class);
    target.mLlDiffCitySharingRequest = Utils.findRequiredViewAsType(source, R.id.ll_diffcity_sharing_request, "field 'mLlDiffCitySharingRequest'", LinearLayout.class);
    // Bound as a Button, so the cast throws if the layout declares btnSharingConfirm as some other
    // widget type.
    view = Utils.findRequiredView(source, R.id.btnSharingConfirm, "field 'mBtnSharingConfirm'");
    target.mBtnSharingConfirm = Utils.castView(view, R.id.btnSharingConfirm, "field 'mBtnSharingConfirm'", Button.class);
    btnSharingConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.mTvNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_num_passenger, "field 'mTvNumPassenger'", TextView.class);
    target.mTvDiffNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_diff_num_passenger, "field 'mTvDiffNumPassenger'", TextView.class);
    // A required display field only. Clicks on the sharing-time row are handled through the
    // optional ll_sharing_time container further down.
    target.mTvSharingTime = Utils.findRequiredViewAsType(source, R.id.tv_sharing_time, "field 'mTvSharingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diff_endtime, "field 'mTvDiffEndtime'");
    target.mTvDiffEndtime = Utils.castView(view, R.id.tv_diff_endtime, "field 'mTvDiffEndtime'", TextView.class);
    tvDiffEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diff_starttime, "field 'mTvDiffSharingStartTime'");
    target.mTvDiffSharingStartTime = Utils.castView(view, R.id.tv_diff_starttime, "field 'mTvDiffSharingStartTime'", TextView.class);
    tvDiffSharingStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Gets no listener here, unlike the different-city request text that follows.
    target.mTvSharingRequest = Utils.findRequiredViewAsType(source, R.id.tv_sharing_request, "field 'mTvSharingRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diff_sharing_request, "field 'mTvDiffSharingRequest'");
    target.mTvDiffSharingRequest = Utils.castView(view, R.id.tv_diff_sharing_request, "field 'mTvDiffSharingRequest'", TextView.class);
    tvDiffSharingRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mTvShareTip'", TextView.class);
    target.mTvNoShareTip = Utils.findRequiredViewAsType(source, R.id.tv_noshare_tip, "field 'mTvNoShareTip'", TextView.class);
    target.mTvShareEstimateinfo = Utils.findRequiredViewAsType(source, R.id.tv_share_estimateinfo, "field 'mTvShareEstimateinfo'", TextView.class);
    target.mTvNoShareEstimateinfo = Utils.findRequiredViewAsType(source, R.id.tv_noshare_estimateinfo, "field 'mTvNoShareEstimateinfo'", TextView.class);
    target.mLlCityType = Utils.findRequiredViewAsType(source, R.id.ll_city_type, "field 'mLlCityType'", LinearLayout.class);
    // Must be a support-library RecyclerView. A plain view under this id fails the cast.
    target.mRlDealPassorderlist = Utils.findRequiredViewAsType(source, R.id.rl_dealpassorderlist, "field 'mRlDealPassorderlist'", RecyclerView.class);
    target.mLlPassunfinishiorder = Utils.findRequiredViewAsType(source, R.id.ll_passunfinishiorder, "field 'mLlPassunfinishiorder'", LinearLayout.class);
    target.mRlRecommedplacelist = Utils.findRequiredViewAsType(source, R.id.rl_recommedplacelist, "field 'mRlRecommedplacelist'", RecyclerView.class);
    target.mLlRecommedPlace = Utils.findRequiredViewAsType(source, R.id.ll_recommed_place, "field 'mLlRecommedPlace'", LinearLayout.class);
    // The last required lookup. Past this point, a missing id no longer throws.
    target.mRlroot = Utils.findRequiredViewAsType(source, R.id.rlroot, "field 'mRlroot'", RelativeLayout.class);
    // findViewById returns null when the layout has no rl_city. In that case the listener is
    // skipped and rlCityView stays null, which unbind checks for.
    view = source.findViewById(R.id.rl_city);
    if (view != null) {
      rlCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_acrosscity);
    if (view != null) {
      rlAcrosscityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // The same optional pattern, applied to each passenger-count, time, detail and estimate
    // container in turn.
    view = source.findViewById(R.id.ll_sharing_passengernum);
    if (view != null) {
      llSharingPassengernumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_diff_sharing_passengernum);
    if (view != null) {
      llDiffSharingPassengernumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_time);
    if (view != null) {
      llSharingTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_detail);
    if (view != null) {
      llSharingDetailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // The no-share and share estimate containers are optional here, while the TextViews inside
    // them were required above.
    view = source.findViewById(R.id.ll_noshare_estimateinfo);
    if (view != null) {
      llNoshareEstimateinfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_share_estimateinfo);
    if (view != null) {
      llShareEstimateinfoView = view;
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
    InterCityViewController target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The controller reference is cleared before its fields, so a repeated call fails at the check
    // above rather than nulling fields twice.
    this.target = null;

    // After this block the controller keeps no references into the view tree. Any of its code that
    // touches these fields later sees null.
    target.mTvCity = null;
    target.view_city = null;
    target.mTvAcrosscity = null;
    target.view_acrosscity = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mLlSameCitySharingRequest = null;
    target.mLlDiffCitySharingRequest = null;
    target.mBtnSharingConfirm = null;
    target.mLlPrice = null;
    target.mTvNumPassenger = null;
    target.mTvDiffNumPassenger = null;
    target.mTvSharingTime = null;
    target.mTvDiffEndtime = null;
    target.mTvDiffSharingStartTime = null;
    target.mTvSharingRequest = null;
    target.mTvDiffSharingRequest = null;
    target.mTvShareTip = null;
    target.mTvNoShareTip = null;
    target.mTvShareEstimateinfo = null;
    target.mTvNoShareEstimateinfo = null;
    target.mLlCityType = null;
    target.mRlDealPassorderlist = null;
    target.mLlPassunfinishiorder = null;
    target.mRlRecommedplacelist = null;
    target.mLlRecommedPlace = null;
    target.mRlroot = null;

    // Not null-checked, because the constructor either set these six views or threw before
    // returning.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    btnSharingConfirmView.setOnClickListener(null);
    btnSharingConfirmView = null;
    tvDiffEndtimeView.setOnClickListener(null);
    tvDiffEndtimeView = null;
    tvDiffSharingStartTimeView.setOnClickListener(null);
    tvDiffSharingStartTimeView = null;
    tvDiffSharingRequestView.setOnClickListener(null);
    tvDiffSharingRequestView = null;
    // Guarded because each optional container stays null when its id was absent at bind time.
    if (rlCityView != null) {
      rlCityView.setOnClickListener(null);
      rlCityView = null;
    }
    if (rlAcrosscityView != null) {
      rlAcrosscityView.setOnClickListener(null);
      rlAcrosscityView = null;
    }
    if (llSharingPassengernumView != null) {
      llSharingPassengernumView.setOnClickListener(null);
      llSharingPassengernumView = null;
    }
    if (llDiffSharingPassengernumView != null) {
      llDiffSharingPassengernumView.setOnClickListener(null);
      llDiffSharingPassengernumView = null;
    }
    if (llSharingTimeView != null) {
      llSharingTimeView.setOnClickListener(null);
      llSharingTimeView = null;
    }
    if (llSharingDetailView != null) {
      llSharingDetailView.setOnClickListener(null);
      llSharingDetailView = null;
    }
    if (llNoshareEstimateinfoView != null) {
      llNoshareEstimateinfoView.setOnClickListener(null);
      llNoshareEstimateinfoView = null;
    }
    if (llShareEstimateinfoView != null) {
      llShareEstimateinfoView.setOnClickListener(null);
      llShareEstimateinfoView = null;
    }
  }
}
