/*
 * Binds the process row of SelfServiceActivity and routes its clicks to the activity's onClick,
 * and removes both on unbind.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class SelfServiceActivity_ViewBinding implements Unbinder {
  private SelfServiceActivity target;

  private View llProcessView;

  @UiThread
  public SelfServiceActivity_ViewBinding(SelfServiceActivity target) {
    // With no source given, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfServiceActivity_ViewBinding(final SelfServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_process, "field 'mllProcess'");
    target.mllProcess = Utils.castView(view, R.id.ll_process, "field 'mllProcess'", LinearLayout.class);
    // The view is kept so unbind can detach the click listener it set.
    llProcessView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another one is still
    // being handled.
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
    SelfServiceActivity target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllProcess = null;

    // Detaching the listener drops its reference to the activity along with the field references.
    llProcessView.setOnClickListener(null);
    llProcessView = null;
  }
}
