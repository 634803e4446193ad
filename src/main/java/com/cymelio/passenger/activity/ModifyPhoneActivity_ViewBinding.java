/*
 * Connects ModifyPhoneActivity's annotated fields and click handler to views in a given root view.
 * The constructor looks up each view by id, checks its type, stores it on the activity, and gives
 * the three buttons debounced click listeners that all forward to the activity's OnClick. The
 * button views are also kept here so unbind can detach their listeners and clear every field it
 * set, after which a second unbind throws.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * References kept only so unbind can remove the click listeners it set.
   */
  private View btnNextView;
  private View btnSubmitView;
  private View btnGainSmsCodeView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // For an activity the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups fail immediately with a message naming the field when the id
    // is absent or the view has another type.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // A debouncing listener drops repeated taps that land before the previous click has been
    // processed, so one fast double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mLlCheckcode = Utils.findRequiredViewAsType(source, R.id.ll_checkcode, "field 'mLlCheckcode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gainsmscode, "field 'mBtnGainSmsCode'");
    target.mBtnGainSmsCode = Utils.castView(view, R.id.btn_gainsmscode, "field 'mBtnGainSmsCode'", Button.class);
    btnGainSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCheckCode = null;
    target.mBtnNext = null;
    target.mLlCheckcode = null;
    target.mBtnGainSmsCode = null;
    target.mBtnSubmit = null;

    // Listeners are removed so the views no longer reach the activity through this binding after
    // unbinding.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnGainSmsCodeView.setOnClickListener(null);
    btnGainSmsCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
