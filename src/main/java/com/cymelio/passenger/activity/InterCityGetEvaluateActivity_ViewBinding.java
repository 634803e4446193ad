/*
 * Binds InterCityGetEvaluateActivity's views. The constructor looks up each id in the source view,
 * fails on a missing or wrongly typed view, and assigns the fields. It also sends close-button
 * clicks through a debouncing listener to onClick. unbind nulls the fields, detaches the listener
 * and allows only one call.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class InterCityGetEvaluateActivity_ViewBinding implements Unbinder {
  private InterCityGetEvaluateActivity target;

  private View btnGetEvaluateView;

  @UiThread
  public InterCityGetEvaluateActivity_ViewBinding(InterCityGetEvaluateActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCityGetEvaluateActivity_ViewBinding(final InterCityGetEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvEvaluateOId = Utils.findRequiredViewAsType(source, R.id.tvEvaluateOId, "field 'mTvEvaluateOId'", TextView.class);
    target.mEtEvaluateContent = Utils.findRequiredViewAsType(source, R.id.etEvaluateContent, "field 'mEtEvaluateContent'", EditText.class);
    target.mRabGetEvaluation = Utils.findRequiredViewAsType(source, R.id.rabGetEvaluation, "field 'mRabGetEvaluation'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.btnGetEvaluate, "field 'mBtnGetEvaluate'");
    target.mBtnGetEvaluate = Utils.castView(view, R.id.btnGetEvaluate, "field 'mBtnGetEvaluate'", Button.class);
    // The button is kept so unbind can clear its listener.
    btnGetEvaluateView = view;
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
    InterCityGetEvaluateActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEvaluateOId = null;
    target.mEtEvaluateContent = null;
    target.mRabGetEvaluation = null;
    target.mBtnGetEvaluate = null;

    btnGetEvaluateView.setOnClickListener(null);
    btnGetEvaluateView = null;
  }
}
