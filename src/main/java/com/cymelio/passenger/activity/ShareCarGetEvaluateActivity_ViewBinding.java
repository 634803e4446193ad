/*
 * Binds ShareCarGetEvaluateActivity's four views to its fields and sends taps on btnGetEvaluate to
 * its onClick; unbind undoes both.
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

public class ShareCarGetEvaluateActivity_ViewBinding implements Unbinder {
  private ShareCarGetEvaluateActivity target;

  private View btnGetEvaluateView;

  @UiThread
  public ShareCarGetEvaluateActivity_ViewBinding(ShareCarGetEvaluateActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarGetEvaluateActivity_ViewBinding(final ShareCarGetEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or holds a view of another type, so the layout
    // must contain all four.
    target.mTvEvaluateOId = Utils.findRequiredViewAsType(source, R.id.tvEvaluateOId, "field 'mTvEvaluateOId'", TextView.class);
    target.mEtEvaluateContent = Utils.findRequiredViewAsType(source, R.id.etEvaluateContent, "field 'mEtEvaluateContent'", EditText.class);
    target.mRabGetEvaluation = Utils.findRequiredViewAsType(source, R.id.rabGetEvaluation, "field 'mRabGetEvaluation'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.btnGetEvaluate, "field 'mBtnGetEvaluate'");
    target.mBtnGetEvaluate = Utils.castView(view, R.id.btnGetEvaluate, "field 'mBtnGetEvaluate'", Button.class);
    btnGetEvaluateView = view;
    // Taps pass through a debouncing listener that ignores rapid repeats.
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
    ShareCarGetEvaluateActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEvaluateOId = null;
    target.mEtEvaluateContent = null;
    target.mRabGetEvaluation = null;
    target.mBtnGetEvaluate = null;

    // Clearing the listener also releases the activity reference captured by the anonymous
    // listener.
    btnGetEvaluateView.setOnClickListener(null);
    btnGetEvaluateView = null;
  }
}
