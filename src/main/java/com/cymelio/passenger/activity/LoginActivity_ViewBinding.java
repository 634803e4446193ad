/*
 * Binds the login screen's phone field, agreement box and Next button from a root view into the
 * activity, and sends taps on Next and on the terms link to the activity's OnClick. unbind
 * detaches all of it. The terms link is looked up without the required check, so a layout without
 * it is accepted and simply gets no listener.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These saved views let unbind remove exactly the listeners attached here. The terms-link field
   * stays null when that view is absent.
   */
  private View clickBtnNext;

  private View clickTvXieYi;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", ClearEditText.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'mCbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext'");
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", Button.class);
    clickBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A plain findViewById returns null for a missing id, and the null check below turns that into
    // an optional binding.
    view = source.findViewById(R.id.tvXieYi);
    if (view != null) {
      clickTvXieYi = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mCbAgree = null;
    target.mBtnNext = null;

    clickBtnNext.setOnClickListener(null);
    clickBtnNext = null;
    // The terms link may never have been bound, so it is cleared only when present. The Next
    // button is required, so its field is set whenever unbind gets this far.
    if (clickTvXieYi != null) {
      clickTvXieYi.setOnClickListener(null);
      clickTvXieYi = null;
    }
  }
}
