/*
 * Connects ApprovalActivity to its layout by looking up the tab strip, list, empty placeholder and
 * search box in a root view and storing them in the activity's fields. unbind clears those fields
 * and the stored activity, so a second call is detected and rejected.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gigamole.library.navigationtabstrip.NavigationTabStrip;
import com.cymelio.passenger.R;

public class ApprovalActivity_ViewBinding implements Unbinder {
  private ApprovalActivity target;

  @UiThread
  public ApprovalActivity_ViewBinding(ApprovalActivity target) {
    // With no root given, the activity window's decor view is used, so lookups cover the whole
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalActivity_ViewBinding(ApprovalActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the root or has the wrong type, so layout mismatches fail
    // during binding rather than later.
    target.mTopNavigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts_top, "field 'mTopNavigationTabStrip'", NavigationTabStrip.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.llNone, "field 'mLlNone'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopNavigationTabStrip = null;
    target.mRecyclerview = null;
    target.mLlNone = null;
    target.mEtSearch = null;
  }
}
