/*
 * Binds PasswordActivity's password field and login button, and sends clicks from the login button
 * and the forgot-password link to the activity's OnClick, which branches on the view id. unbind
 * clears both fields and detaches the listeners, and throws if called twice.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  private View btnLoginView;
  private View tvForgetpsdView;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", ClearEditText.class);
    // The login button is looked up once, then stored as mBtnLogin and kept in btnLoginView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // The debounced listener lets a quick double tap start only one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The forgot-password link is optional. Without it in the layout, binding still succeeds and
    // tvForgetpsdView stays null.
    view = source.findViewById(R.id.tv_forgetpsd);
    if (view != null) {
      tvForgetpsdView = view;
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
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mBtnLogin = null;

    // btnLoginView is always set by the constructor, so only the optional link needs a null check.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    if (tvForgetpsdView != null) {
      tvForgetpsdView.setOnClickListener(null);
      tvForgetpsdView = null;
    }
  }
}
