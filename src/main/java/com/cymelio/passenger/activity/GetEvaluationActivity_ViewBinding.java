/*
 * Binds GetEvaluationActivity's fields to its layout and routes btnGetEvaluate clicks to
 * target.onClick through a DebouncingOnClickListener, which drops repeat clicks that arrive in
 * quick succession. unbind clears the fields and the click listener, and may run only once.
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

public class GetEvaluationActivity_ViewBinding implements Unbinder {
  private GetEvaluationActivity target;

  /**
   * Kept so unbind can detach the click listener after the target field is nulled.
   */
  private View btnGetEvaluateView;

  @UiThread
  public GetEvaluationActivity_ViewBinding(GetEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetEvaluationActivity_ViewBinding(final GetEvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.mTvEvaluateOId = Utils.findRequiredViewAsType(source, R.id.tvEvaluateOId, "field 'mTvEvaluateOId'", TextView.class);
    target.mEtEvaluateContent = Utils.findRequiredViewAsType(source, R.id.etEvaluateContent, "field 'mEtEvaluateContent'", EditText.class);
    target.mRabGetEvaluation = Utils.findRequiredViewAsType(source, R.id.rabGetEvaluation, "field 'mRabGetEvaluation'", RatingBar.class);
    // Looked up without a cast first because the same view serves as both the field value and the
    // click source.
    view = Utils.findRequiredView(source, R.id.btnGetEvaluate, "field 'mBtnGetEvaluate'");
    target.mBtnGetEvaluate = Utils.castView(view, R.id.btnGetEvaluate, "field 'mBtnGetEvaluate'", Button.class);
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
    GetEvaluationActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEvaluateOId = null;
    target.mEtEvaluateContent = null;
    target.mRabGetEvaluation = null;
    target.mBtnGetEvaluate = null;

    // Detaching the listener keeps later clicks from reaching an activity whose bindings are gone.
    btnGetEvaluateView.setOnClickListener(null);
    btnGetEvaluateView = null;
  }
}
