/*
 * Binds UserTermsActivity's one WebView field from the layout and clears it on unbind. The
 * constructor throws if the wvContent view is missing or is not a WebView. A second unbind call
 * throws because the stored target is already null.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelio.passenger.R;

public class UserTermsActivity_ViewBinding implements Unbinder {
  private UserTermsActivity target;

  @UiThread
  public UserTermsActivity_ViewBinding(UserTermsActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTermsActivity_ViewBinding(UserTermsActivity target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
