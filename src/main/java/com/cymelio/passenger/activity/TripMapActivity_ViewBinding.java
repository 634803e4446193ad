/*
 * Binds a TripMapActivity's views to its fields and click handler with ButterKnife helpers, and
 * releases them again on unbind. The constructor finds each required view by resource id under the
 * source view and casts it to its field's type. It also gives the start, end and camera views
 * debouncing click listeners that all forward to the activity's onClick. Those three views are
 * kept here so unbind can detach their listeners after nulling the activity's fields.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class TripMapActivity_ViewBinding implements Unbinder {
  private TripMapActivity target;

  /**
   * Held only so unbind can remove listeners; the camera view has no field on the activity, so
   * this object is its sole reference.
   */
  private View mStartView;
  private View mEndView;
  private View mCameraView;

  @UiThread
  public TripMapActivity_ViewBinding(TripMapActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripMapActivity_ViewBinding(final TripMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapviewcontainer = Utils.findRequiredViewAsType(source, R.id.mapviewcontainer, "field 'mMapviewcontainer'", FrameLayout.class);
    target.mTvOId = Utils.findRequiredViewAsType(source, R.id.tvOId, "field 'mTvOId'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'mTvMileage'", TextView.class);
    // Finding the raw view and then casting, rather than finding as a type, keeps the plain View
    // for attaching the listener; the description names both uses for lookup failure messages.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'mTvStart' and method 'onClick'");
    target.mTvStart = Utils.castView(view, R.id.tvStart, "field 'mTvStart'", TextView.class);
    mStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEnd, "field 'mTvEnd' and method 'onClick'");
    target.mTvEnd = Utils.castView(view, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    mEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.llStart, "field 'mLlStart'", LinearLayout.class);
    target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.llEnd, "field 'mLlEnd'", LinearLayout.class);
    target.mIvStartEnd = Utils.findRequiredViewAsType(source, R.id.ivStartEnd, "field 'mIvStartEnd'", ImageView.class);
    // Bound only for its click, so no cast or target field is needed.
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onClick'");
    mCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TripMapActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapviewcontainer = null;
    target.mTvOId = null;
    target.mTvTime = null;
    target.mTvMileage = null;
    target.mTvStart = null;
    target.mTvStartTime = null;
    target.mTvEnd = null;
    target.mTvEndTime = null;
    target.mLlStart = null;
    target.mLlEnd = null;
    target.mIvStartEnd = null;

    mStartView.setOnClickListener(null);
    mStartView = null;
    mEndView.setOnClickListener(null);
    mEndView = null;
    mCameraView.setOnClickListener(null);
    mCameraView = null;
  }
}
