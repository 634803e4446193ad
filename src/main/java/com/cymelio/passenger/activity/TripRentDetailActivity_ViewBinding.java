/*
 * Binds a TripRentDetailActivity's layout views to its fields and sends clicks on three optional
 * views to its onClick, then undoes all of it on unbind. The constructor looks up every required
 * view from a root view and fails as soon as one is missing. The pay button, call icon and
 * rlExpDetail row are bound only if they are present, and they are kept in private fields so that
 * unbind can detach their listeners. unbind may run once; afterwards the activity's view fields
 * are null.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class TripRentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private TripRentDetailActivity target;

  /**
   * These views are held only so unbind can remove their listeners. Each stays null if its id was
   * not found in the layout.
   */
  private View mBtnPay;

  private View mIvTripDetailCall;

  private View mRlExpDetail;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public TripRentDetailActivity_ViewBinding(TripRentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripRentDetailActivity_ViewBinding(final TripRentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class. The
    // quoted string names the field in that error.
    target.mIvRentCarPicture = Utils.findRequiredViewAsType(source, R.id.ivRentCarPicture, "field 'mIvRentCarPicture'", ImageView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'mTvBrand'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'mTvCarNum'", TextView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'mTvDriverName'", TextView.class);
    target.mTvRentStartDate = Utils.findRequiredViewAsType(source, R.id.tvRentStartDate, "field 'mTvRentStartDate'", TextView.class);
    target.mTvRentStartDateTime = Utils.findRequiredViewAsType(source, R.id.tvRentStartDateTime, "field 'mTvRentStartDateTime'", TextView.class);
    target.mTvRentEndDate = Utils.findRequiredViewAsType(source, R.id.tvRentEndDate, "field 'mTvRentEndDate'", TextView.class);
    target.mTvRentEndDateTime = Utils.findRequiredViewAsType(source, R.id.tvRentEndDateTime, "field 'mTvRentEndDateTime'", TextView.class);
    target.mTvRentDay = Utils.findRequiredViewAsType(source, R.id.tvRentDay, "field 'mTvRentDay'", TextView.class);
    target.mTvTripOId = Utils.findRequiredViewAsType(source, R.id.tvTripOId, "field 'mTvTripOId'", TextView.class);
    target.mTvTripType = Utils.findRequiredViewAsType(source, R.id.tvTripType, "field 'mTvTripType'", TextView.class);
    target.mTvGetCarAddress = Utils.findRequiredViewAsType(source, R.id.tvGetCarAddress, "field 'mTvGetCarAddress'", TextView.class);
    target.mTvReturnCarAddress = Utils.findRequiredViewAsType(source, R.id.tvReturnCarAddress, "field 'mTvReturnCarAddress'", TextView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'mTvOrderState'", TextView.class);
    target.mTvTripFee = Utils.findRequiredViewAsType(source, R.id.tvTripFee, "field 'mTvTripFee'", TextView.class);
    target.mTvPayTripFee = Utils.findRequiredViewAsType(source, R.id.tvPayTripFee, "field 'mTvPayTripFee'", TextView.class);
    target.mTvGetCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvGetCarAddressTitle, "field 'mTvGetCarAddressTitle'", TextView.class);
    target.mTvReturnCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvReturnCarAddressTitle, "field 'mTvReturnCarAddressTitle'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'mLlPay'", LinearLayout.class);
    target.mLlDriver = Utils.findRequiredViewAsType(source, R.id.llDriver, "field 'mLlDriver'", LinearLayout.class);
    // Unlike the fields above, this id may be absent. findViewById then returns null and the view
    // is left unbound, so a layout without a pay button still binds.
    view = source.findViewById(R.id.btnPay);
    if (view != null) {
      mBtnPay = view;
      // The debouncing listener ignores repeat clicks that arrive before the first one has been
      // handled, so a quick double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three views share the activity's single onClick, which must tell them apart by the
          // view passed in, for example by its id.
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ivTripDetailCall);
    if (view != null) {
      mIvTripDetailCall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rlExpDetail);
    if (view != null) {
      mRlExpDetail = view;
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
    // Copies the target to a local so the field can be nulled first; a second call then finds null
    // and throws instead of clearing twice.
    TripRentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRentCarPicture = null;
    target.mTvBrand = null;
    target.mTvDesc = null;
    target.mTvCarNum = null;
    target.mTvDriverName = null;
    target.mTvRentStartDate = null;
    target.mTvRentStartDateTime = null;
    target.mTvRentEndDate = null;
    target.mTvRentEndDateTime = null;
    target.mTvRentDay = null;
    target.mTvTripOId = null;
    target.mTvTripType = null;
    target.mTvGetCarAddress = null;
    target.mTvReturnCarAddress = null;
    target.mTvOrderState = null;
    target.mTvTripFee = null;
    target.mTvPayTripFee = null;
    target.mTvGetCarAddressTitle = null;
    target.mTvReturnCarAddressTitle = null;
    target.mLlContent = null;
    target.mLlPay = null;
    target.mLlDriver = null;

    // Only views found during construction are non-null here, so these checks mirror the
    // conditional binding above. Removing the listener drops the anonymous listener's reference
    // back to the activity.
    if (mBtnPay != null) {
      mBtnPay.setOnClickListener(null);
      mBtnPay = null;
    }
    if (mIvTripDetailCall != null) {
      mIvTripDetailCall.setOnClickListener(null);
      mIvTripDetailCall = null;
    }
    if (mRlExpDetail != null) {
      mRlExpDetail.setOnClickListener(null);
      mRlExpDetail = null;
    }
  }
}
