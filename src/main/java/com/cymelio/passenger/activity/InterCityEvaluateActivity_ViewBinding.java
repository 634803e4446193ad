/*
 * Binds InterCityEvaluateActivity's views. The constructor looks up each id in the source view,
 * fails when a view is missing or of the wrong type, and assigns the activity's fields. It also
 * routes submit-button clicks through a debouncing listener to onClick. unbind reverses this by
 * nulling the fields and detaching the listener, and it may run only once.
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

import com.telnetro.android.widget.MultiGridView;
import com.cymelio.passenger.R;

public class InterCityEvaluateActivity_ViewBinding implements Unbinder {
  private InterCityEvaluateActivity target;

  private View btEvaluationView;

  @UiThread
  public InterCityEvaluateActivity_ViewBinding(InterCityEvaluateActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCityEvaluateActivity_ViewBinding(final InterCityEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btEvaluation, "field 'mBtEvaluation' and method 'onClick'");
    target.mBtEvaluation = Utils.castView(view, R.id.btEvaluation, "field 'mBtEvaluation'", Button.class);
    // The button is kept so unbind can remove its click listener later.
    btEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRabevaluation = Utils.findRequiredViewAsType(source, R.id.rabevaluation, "field 'mRabevaluation'", RatingBar.class);
    target.mEtEvaluation = Utils.findRequiredViewAsType(source, R.id.etEvaluation, "field 'mEtEvaluation'", EditText.class);
    target.mGvGood = Utils.findRequiredViewAsType(source, R.id.gvGood, "field 'mGvGood'", MultiGridView.class);
    target.mGvBad = Utils.findRequiredViewAsType(source, R.id.gvBad, "field 'mGvBad'", MultiGridView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCityEvaluateActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtEvaluation = null;
    target.mRabevaluation = null;
    target.mEtEvaluation = null;
    target.mGvGood = null;
    target.mGvBad = null;
    target.mTvInfo = null;

    btEvaluationView.setOnClickListener(null);
    btEvaluationView = null;
  }
}
