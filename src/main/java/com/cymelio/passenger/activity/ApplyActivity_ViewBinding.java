/*
 * Connects four fields of ApplyActivity to their views by id: the tab strip, the recycler view,
 * the empty-state layout and the search box. unbind sets all four back to null and clears target,
 * so a second call throws IllegalStateException.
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

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // Uses the activity's window decor view as the root to search, so the views must already be in
    // the content set by setContentView, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so
    // binding fails at once rather than leaving a null field.
    target.mTopNavigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts_top, "field 'mTopNavigationTabStrip'", NavigationTabStrip.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLlNone = Utils.findRequiredViewAsType(source, R.id.llNone, "field 'mLlNone'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopNavigationTabStrip = null;
    target.mRecyclerview = null;
    target.mLlNone = null;
    target.mEtSearch = null;
  }
}
