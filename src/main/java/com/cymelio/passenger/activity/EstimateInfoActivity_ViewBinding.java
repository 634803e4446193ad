/*
 * Connects EstimateInfoActivity's WebView field to the view with id wvContent and clears it on
 * unbind. The one-argument constructor searches the window's decor view. The lookup throws when
 * the view is missing or is not a WebView.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class EstimateInfoActivity_ViewBinding implements Unbinder {
  private EstimateInfoActivity target;

  @UiThread
  public EstimateInfoActivity_ViewBinding(EstimateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstimateInfoActivity_ViewBinding(EstimateInfoActivity target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateInfoActivity target = this.target;
    // Nulling target before clearing the field makes unbind single-use; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
