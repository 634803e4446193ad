/*
 * Wires a SharingCarViewController to the views inside a given root view. The constructor looks up
 * each widget by id, stores it in the controller's fields, and attaches a debounced click listener
 * to sixteen of them, each of which forwards to the controller's single onClick. Most lookups are
 * required and throw at once if the layout lacks the view or it has the wrong type. Ten clickable
 * containers are looked up optionally and are skipped when absent. The private view fields record
 * which views received listeners, so that unbind can undo everything exactly once; a second call
 * to unbind throws.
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

public class SharingCarViewController_ViewBinding implements Unbinder {
  /**
   * The controller whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private SharingCarViewController target;

  /**
   * Each of these view fields holds a view that was given a click listener and is kept only so
   * unbind can remove that listener; the last ten may stay null when their optional view was not
   * found.
   */
  private View view2131297830;

  private View view2131297673;

  private View view2131296415;

  private View view2131297909;

  private View view2131297912;

  private View view2131297911;

  private View view2131297467;

  private View view2131297459;

  private View view2131297455;

  private View view2131297453;

  private View view2131297185;

  private View view2131297143;

  private View view2131297186;

  private View view2131297184;

  private View view2131297165;

  private View view2131297183;

  /**
   * Expects the main thread, since it touches views and sets listeners. If a required view is
   * missing, binding stops with an exception at that point, leaving earlier fields assigned and
   * their listeners attached.
   */
  @UiThread
  public SharingCarViewController_ViewBinding(final SharingCarViewController target, View source) {
    this.target = target;

    // A scratch variable reused for every view that also needs a listener, so the typed field, the
    // listener and the stored reference all come from the same lookup.
    View view;
    // The quoted description only feeds the exception message raised when the view is missing or
    // is not a TextView, so it should keep naming the field it fills.
    target.mTvPassenger = Utils.findRequiredViewAsType(source, R.id.tv_passenger, "field 'mTvPassenger'", TextView.class);
    // Plain View fields need no cast, so findRequiredView alone is enough.
    target.view_passenger = Utils.findRequiredView(source, R.id.view_passenger, "field 'view_passenger'");
    target.mTvDriver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'mTvDriver'", TextView.class);
    target.view_driver = Utils.findRequiredView(source, R.id.view_driver, "field 'view_driver'");
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.view_city = Utils.findRequiredView(source, R.id.view_city, "field 'view_city'");
    target.mTvAcrosscity = Utils.findRequiredViewAsType(source, R.id.tv_acrosscity, "field 'mTvAcrosscity'", TextView.class);
    target.view_acrosscity = Utils.findRequiredView(source, R.id.view_acrosscity, "field 'view_acrosscity'");
    // Clickable required views are looked up untyped first and cast afterwards, because the
    // untyped reference is also what the listener and the stored field keep.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    // Stored so that unbind can later clear exactly this view's listener.
    view2131297830 = view;
    // The debouncing listener drops a tap that arrives while another debounced click is still
    // pending, so a quick double tap reaches onClick once. Every listener here passes the tapped
    // view to the same target.onClick, which has only that argument to tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnd, "field 'mTvEnd'");
    target.mTvEnd = Utils.castView(view, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    view2131297673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSameCitySharingRequest = Utils.findRequiredViewAsType(source, R.id.ll_samecity_sharing_request, "field 'mLlSameCitySharingRequest'", LinearLayout.class);
    target.mLlDiffCitySharingRequest = Utils.findRequiredViewAsType(source, R.id.ll_diffcity_sharing_request, "field 'mLlDiffCitySharingRequest'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSharingConfirm, "field 'mBtnSharingConfirm'");
    target.mBtnSharingConfirm = Utils.castView(view, R.id.btnSharingConfirm, "field 'mBtnSharingConfirm'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.mTvNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_num_passenger, "field 'mTvNumPassenger'", TextView.class);
    target.mTvDiffNumPassenger = Utils.findRequiredViewAsType(source, R.id.tv_diff_num_passenger, "field 'mTvDiffNumPassenger'", TextView.class);
    target.mTvSharingTime = Utils.findRequiredViewAsType(source, R.id.tv_sharing_time, "field 'mTvSharingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diff_endtime, "field 'mTvDiffEndtime'");
    target.mTvDiffEndtime = Utils.castView(view, R.id.tv_diff_endtime, "field 'mTvDiffEndtime'", TextView.class);
    view2131297909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diff_starttime, "field 'mTvDiffSharingStartTime'");
    target.mTvDiffSharingStartTime = Utils.castView(view, R.id.tv_diff_starttime, "field 'mTvDiffSharingStartTime'", TextView.class);
    view2131297912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSharingRequest = Utils.findRequiredViewAsType(source, R.id.tv_sharing_request, "field 'mTvSharingRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_diff_sharing_request, "field 'mTvDiffSharingRequest'");
    target.mTvDiffSharingRequest = Utils.castView(view, R.id.tv_diff_sharing_request, "field 'mTvDiffSharingRequest'", TextView.class);
    view2131297911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mTvShareTip'", TextView.class);
    target.mTvNoShareTip = Utils.findRequiredViewAsType(source, R.id.tv_noshare_tip, "field 'mTvNoShareTip'", TextView.class);
    target.mTvShareEstimateinfo = Utils.findRequiredViewAsType(source, R.id.tv_share_estimateinfo, "field 'mTvShareEstimateinfo'", TextView.class);
    target.mTvNoShareEstimateinfo = Utils.findRequiredViewAsType(source, R.id.tv_noshare_estimateinfo, "field 'mTvNoShareEstimateinfo'", TextView.class);
    target.mLlRoleType = Utils.findRequiredViewAsType(source, R.id.ll_role_type, "field 'mLlRoleType'", LinearLayout.class);
    target.mLlCityType = Utils.findRequiredViewAsType(source, R.id.ll_city_type, "field 'mLlCityType'", LinearLayout.class);
    target.mRlDealDrorderlist = Utils.findRequiredViewAsType(source, R.id.rl_dealdrorderlist, "field 'mRlDealDrorderlist'", RecyclerView.class);
    target.mRlDealPassorderlist = Utils.findRequiredViewAsType(source, R.id.rl_dealpassorderlist, "field 'mRlDealPassorderlist'", RecyclerView.class);
    target.mLlPassunfinishiorder = Utils.findRequiredViewAsType(source, R.id.ll_passunfinishiorder, "field 'mLlPassunfinishiorder'", LinearLayout.class);
    target.mRlroot = Utils.findRequiredViewAsType(source, R.id.rlroot, "field 'mRlroot'", RelativeLayout.class);
    // From here on the lookups are optional: findViewById returns null when the layout has no such
    // view and raises no exception, so binding still succeeds for a layout without these
    // containers.
    view = source.findViewById(R.id.rl_passenger);
    // When the view is absent, its field stays null and no listener is set; unbind checks for that
    // null.
    if (view != null) {
      view2131297467 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rl_driver);
    if (view != null) {
      view2131297459 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rl_city);
    if (view != null) {
      view2131297455 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rl_acrosscity);
    if (view != null) {
      view2131297453 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_passengernum);
    if (view != null) {
      view2131297185 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_diff_sharing_passengernum);
    if (view != null) {
      view2131297143 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_time);
    if (view != null) {
      view2131297186 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_sharing_detail);
    if (view != null) {
      view2131297184 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_noshare_estimateinfo);
    if (view != null) {
      view2131297165 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_share_estimateinfo);
    if (view != null) {
      view2131297183 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Must be called at most once. Subclasses that override it have to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SharingCarViewController target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call still throws even if a step further down in this
    // method fails.
    this.target = null;

    // Dropping the controller's references lets the views be released while the controller itself
    // lives on.
    target.mTvPassenger = null;
    target.view_passenger = null;
    target.mTvDriver = null;
    target.view_driver = null;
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
    target.mLlRoleType = null;
    target.mLlCityType = null;
    target.mRlDealDrorderlist = null;
    target.mRlDealPassorderlist = null;
    target.mLlPassunfinishiorder = null;
    target.mRlroot = null;

    // An instance exists only if the constructor finished, so these six required clickable views
    // are never null here and are dereferenced without a check.
    view2131297830.setOnClickListener(null);
    view2131297830 = null;
    view2131297673.setOnClickListener(null);
    view2131297673 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131297909.setOnClickListener(null);
    view2131297909 = null;
    view2131297912.setOnClickListener(null);
    view2131297912 = null;
    view2131297911.setOnClickListener(null);
    view2131297911 = null;
    // The optional views may be null when the layout lacked them, hence the guard; each listener
    // is removed before its field is dropped.
    if (view2131297467 != null) {
      view2131297467.setOnClickListener(null);
      view2131297467 = null;
    }
    if (view2131297459 != null) {
      view2131297459.setOnClickListener(null);
      view2131297459 = null;
    }
    if (view2131297455 != null) {
      view2131297455.setOnClickListener(null);
      view2131297455 = null;
    }
    if (view2131297453 != null) {
      view2131297453.setOnClickListener(null);
      view2131297453 = null;
    }
    if (view2131297185 != null) {
      view2131297185.setOnClickListener(null);
      view2131297185 = null;
    }
    if (view2131297143 != null) {
      view2131297143.setOnClickListener(null);
      view2131297143 = null;
    }
    if (view2131297186 != null) {
      view2131297186.setOnClickListener(null);
      view2131297186 = null;
    }
    if (view2131297184 != null) {
      view2131297184.setOnClickListener(null);
      view2131297184 = null;
    }
    if (view2131297165 != null) {
      view2131297165.setOnClickListener(null);
      view2131297165 = null;
    }
    if (view2131297183 != null) {
      view2131297183.setOnClickListener(null);
      view2131297183 = null;
    }
  }
}
