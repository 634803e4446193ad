/*
 * Binds the views of ShareCarEvaluateActivity to its annotated fields and sends taps on
 * btEvaluation to its onClick. unbind later clears these links.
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

public class ShareCarEvaluateActivity_ViewBinding implements Unbinder {
  private ShareCarEvaluateActivity target;

  private View btEvaluationView;

  @UiThread
  public ShareCarEvaluateActivity_ViewBinding(ShareCarEvaluateActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarEvaluateActivity_ViewBinding(final ShareCarEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id; the text names the field and method
    // for that message.
    view = Utils.findRequiredView(source, R.id.btEvaluation, "field 'mBtEvaluation' and method 'onClick'");
    target.mBtEvaluation = Utils.castView(view, R.id.btEvaluation, "field 'mBtEvaluation'", Button.class);
    btEvaluationView = view;
    // The debouncing listener ignores rapid repeat taps before passing a click on.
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
    ShareCarEvaluateActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtEvaluation = null;
    target.mRabevaluation = null;
    target.mEtEvaluation = null;
    target.mGvGood = null;
    target.mGvBad = null;
    target.mTvInfo = null;

    // Removing the listener drops the anonymous class's captured reference to the old activity.
    btEvaluationView.setOnClickListener(null);
    btEvaluationView = null;
  }
}
