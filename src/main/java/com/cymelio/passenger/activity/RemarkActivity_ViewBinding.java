/*
 * Binds RemarkActivity's four views by id, casting each one to its field type, and routes clicks
 * on the submit button through a debouncing listener into the activity's onClick. unbind reverses
 * all of this. It may run only once: after the first call the target is null, so a second call
 * throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class RemarkActivity_ViewBinding implements Unbinder {
  private RemarkActivity target;

  /**
   * Holds the submit button so unbind can detach its click listener.
   */
  private View view2131296414;

  @UiThread
  public RemarkActivity_ViewBinding(RemarkActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
    this.target = target;

    View view;
    target.mGvRemark = Utils.findRequiredViewAsType(source, R.id.gvRemark, "field 'mGvRemark'", GridView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'mEtRemark'", EditText.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRemark, "field 'mBtnRemark'");
    target.mBtnRemark = Utils.castView(view, R.id.btnRemark, "field 'mBtnRemark'", Button.class);
    view2131296414 = view;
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
    RemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mGvRemark = null;
    target.mEtRemark = null;
    target.mTvRemark = null;
    target.mBtnRemark = null;

    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
