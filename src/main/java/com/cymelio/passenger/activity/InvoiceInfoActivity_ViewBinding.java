/*
 * Connects InvoiceInfoActivity's annotated fields to views in its layout, routes their clicks to
 * its OnClick method, and undoes all of this in unbind. The constructor looks up each required
 * view and fails if one is missing or has the wrong type. It keeps the clickable views so their
 * listeners can be cleared later. The two invoice-type tabs are required, while rl_title and
 * btInvoice are optional and get a listener only when found. After unbind, every bound field on
 * the activity is null.
 */
package com.cymelio.passenger.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;

public class InvoiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it to null marks the bindings as cleared.
   */
  private InvoiceInfoActivity target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View tvElecInvoiceView;
  private View tvPaperInvoiceView;

  private View rlTitleView;
  private View btInvoiceView;

  @UiThread
  public InvoiceInfoActivity_ViewBinding(InvoiceInfoActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceInfoActivity_ViewBinding(final InvoiceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mLlElecInvoice = Utils.findRequiredViewAsType(source, R.id.llElecInvoice, "field 'mLlElecInvoice'", LinearLayout.class);
    target.mLlPaperInvoice = Utils.findRequiredViewAsType(source, R.id.llPaperInvoice, "field 'mLlPaperInvoice'", LinearLayout.class);
    // The view is fetched and cast in two steps because the same reference also receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvElecInvoice, "field 'mTvElecInvoice'");
    target.mTvElecInvoice = Utils.castView(view, R.id.tvElecInvoice, "field 'mTvElecInvoice'", TextView.class);
    tvElecInvoiceView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPaperInvoice, "field 'mTvPaperInvoice'");
    target.mTvPaperInvoice = Utils.castView(view, R.id.tvPaperInvoice, "field 'mTvPaperInvoice'", TextView.class);
    tvPaperInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvTotalInvoice = Utils.findRequiredViewAsType(source, R.id.tvTotalInvoice, "field 'mTvTotalInvoice'", TextView.class);
    target.mEtInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.etInvoiceTitle, "field 'mEtInvoiceTitle'", ClearEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", ClearEditText.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.etContacts, "field 'mEtContacts'", ClearEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtArea = Utils.findRequiredViewAsType(source, R.id.etArea, "field 'mEtArea'", ClearEditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", ClearEditText.class);
    target.mEtTaxpayer = Utils.findRequiredViewAsType(source, R.id.etTaxpayer, "field 'mEtTaxpayer'", ClearEditText.class);
    target.mEtRgrads = Utils.findRequiredViewAsType(source, R.id.etRgrads, "field 'mEtRgrads'", ClearEditText.class);
    target.mEtRgrtel = Utils.findRequiredViewAsType(source, R.id.etRgrtel, "field 'mEtRgrtel'", ClearEditText.class);
    target.mEtBank = Utils.findRequiredViewAsType(source, R.id.etBank, "field 'mEtBank'", ClearEditText.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'mEtAccount'", ClearEditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'mEtRemark'", ClearEditText.class);
    target.mEtInvoiceContent = Utils.findRequiredViewAsType(source, R.id.etInvoiceContent, "field 'mEtInvoiceContent'", ClearEditText.class);
    target.mIvUpdown = Utils.findRequiredViewAsType(source, R.id.iv_updown, "field 'mIvUpdown'", ImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRgTitle = Utils.findRequiredViewAsType(source, R.id.rgTitle, "field 'mRgTitle'", RadioGroup.class);
    target.mRbCompany = Utils.findRequiredViewAsType(source, R.id.rbCompany, "field 'mRbCompany'", RadioButton.class);
    target.mRbPerson = Utils.findRequiredViewAsType(source, R.id.rbPerson, "field 'mRbPerson'", RadioButton.class);
    target.mLlOtherinfo = Utils.findRequiredViewAsType(source, R.id.ll_otherinfo, "field 'mLlOtherinfo'", LinearLayout.class);
    // Plain findViewById does not throw when the view is absent, which matches the @Optional
    // handler. The listener is attached only if the view is found.
    view = source.findViewById(R.id.rl_title);
    if (view != null) {
      rlTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btInvoice);
    if (view != null) {
      btInvoiceView = view;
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
    InvoiceInfoActivity target = this.target;
    // A second call to unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlElecInvoice = null;
    target.mLlPaperInvoice = null;
    target.mTvElecInvoice = null;
    target.mTvPaperInvoice = null;
    target.mTvTotalInvoice = null;
    target.mEtInvoiceTitle = null;
    target.mEtEmail = null;
    target.mEtContacts = null;
    target.mEtPhone = null;
    target.mEtArea = null;
    target.mEtAddress = null;
    target.mEtTaxpayer = null;
    target.mEtRgrads = null;
    target.mEtRgrtel = null;
    target.mEtBank = null;
    target.mEtAccount = null;
    target.mEtRemark = null;
    target.mEtInvoiceContent = null;
    target.mIvUpdown = null;
    target.mLlContent = null;
    target.mRgTitle = null;
    target.mRbCompany = null;
    target.mRbPerson = null;
    target.mLlOtherinfo = null;

    // The tab views are always set in the constructor, so they need no null check. The optional
    // views are checked first.
    tvElecInvoiceView.setOnClickListener(null);
    tvElecInvoiceView = null;
    tvPaperInvoiceView.setOnClickListener(null);
    tvPaperInvoiceView = null;
    if (rlTitleView != null) {
      rlTitleView.setOnClickListener(null);
      rlTitleView = null;
    }
    if (btInvoiceView != null) {
      btInvoiceView.setOnClickListener(null);
      btInvoiceView = null;
    }
  }
}
