/*
 * Shows an invoice request handed over in the launching Intent for confirmation, then submits it.
 * onCreate binds the views and calls init, which reads the "type" and "info" extras, fills the
 * labels and hides each optional row whose value is empty. Pressing the button shows a progress
 * dialog and sends the request through HttpRequestTask, whose reply comes back to OnHttpResponse
 * through the listener registered in onResume. On success the activity may save the sticky Ioes
 * event to preferences, closes InvoiceInfoActivity and InvoiceTripActivity if they are open, and
 * finishes itself; on failure it stays open so the user can retry.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.RequestInvoice;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

import org.greenrobot.eventbus.EventBus;

public class InvoiceConfirmActivity extends BackableBaseActivity implements OnHttpResponseListener {

	@BindView(R.id.tv_invoice_type)
	TextView mTvInvoiceType;
	@BindView(R.id.tv_invoice_amount)
	TextView mTvInvoiceAmount;
	@BindView(R.id.tv_invoice_title)
	TextView mTvInvoiceTitle;
	@BindView(R.id.tv_invoice_email)
	TextView mTvInvoiceEmail;
	@BindView(R.id.btInvoice)
	Button mBtInvoice;
	@BindView(R.id.ll_invoice_taxpayer)
	LinearLayout mLl_invoice_taxpayer;
	@BindView(R.id.tv_invoice_taxpayer)
	TextView mTv_invoice_taxpayer;
	@BindView(R.id.ll_invoice_registered_address)
	LinearLayout mLl_invoice_registered_address;
	@BindView(R.id.tv_invoice_registered_address)
	TextView mTv_invoice_registered_address;
	@BindView(R.id.ll_invoice_registered_phone)
	LinearLayout mLl_invoice_registered_phone;
	@BindView(R.id.tv_invoice_registered_phone)
	TextView mTv_invoice_registered_phone;
	@BindView(R.id.ll_invoice_deposit_bank)
	LinearLayout mLl_invoice_deposit_bank;
	@BindView(R.id.tv_invoice_deposit_bank)
	TextView mTv_invoice_deposit_bank;
	@BindView(R.id.ll_invoice_bank_account)
	LinearLayout mLl_invoice_bank_account;
	@BindView(R.id.tv_invoice_bank_account)
	TextView mTv_invoice_bank_account;

	/**
	 * Taken from the "info" extra; null when the extra is absent, in which case nothing is shown
	 * and the button does nothing.
	 */
	private RequestInvoice requestInvoice;
	private HttpRequestTask mHttpRequestTask;
	private SharedPreferencesUtil mSharedPreferencesUtil;
	/**
	 * Taken from the "type" extra with a default of 0; only the value 1 makes a successful
	 * submission save the invoice settings.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoiceconfirm);
		// Binding must precede init, because init writes straight into the bound views.
		ButterKnife.bind(this);
		setTitle(getResources().getString(R.string.confirm_invoice));
		init();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // The task is created in init during onCreate, so it exists by now; registering on every
        // resume points the task's callbacks back at this screen each time it returns to the
        // foreground.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

	@Optional
	@OnClick({R.id.btInvoice })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btInvoice:
			// Guards against a missing "info" extra; without it the click is ignored and no dialog
			// appears.
			if (requestInvoice != null) {
				showProgressDialog(getString(R.string.loading));
				mHttpRequestTask.requestInvoice(requestInvoice);
			}
			break;
		}
	}

	private void init() {
		// The "passenger" preferences file is where a successful submission stores the "ioes"
		// object.
		mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
		mHttpRequestTask = new HttpRequestTask();
		// Returning here leaves type at 0 and requestInvoice null, so the screen stays empty and
		// the button stays inert.
		if (getIntent() == null) {
			return;
		}
		type = getIntent().getIntExtra("type", 0);
		requestInvoice = (RequestInvoice) getIntent().getSerializableExtra("info");
		if (requestInvoice != null) {
			// Only an itype of 1 shows invoice_type1; any other value, such as 2 or 0, shows
			// invoice_type2.
			if (requestInvoice.getItype() == 1) {
				mTvInvoiceType.setText(getString(R.string.invoice_type1));
			} else {
				mTvInvoiceType.setText(getString(R.string.invoice_type2));
			}
			mTvInvoiceAmount.setText(requestInvoice.getAmount());
			mTvInvoiceTitle.setText(requestInvoice.getRecv().getTitle());
			mTvInvoiceEmail.setText(requestInvoice.getRecv().getEmail());
			// Each optional row below follows one rule: an empty value hides the whole row,
			// otherwise the row is shown and its text filled.
			if(StringUtil.isEmptyString(requestInvoice.getRecv().getTaxpayer())){
				UiUtils.setGone(mLl_invoice_taxpayer);
			}else{
				UiUtils.setVisible(mLl_invoice_taxpayer);
				mTv_invoice_taxpayer.setText(requestInvoice.getRecv().getTaxpayer());
			}
			if(StringUtil.isEmptyString(requestInvoice.getRecv().getRgrads())){
				UiUtils.setGone(mLl_invoice_registered_address);
			}else{
				UiUtils.setVisible(mLl_invoice_registered_address);
				mTv_invoice_registered_address.setText(requestInvoice.getRecv().getRgrads());
			}
			if(StringUtil.isEmptyString(requestInvoice.getRecv().getRgrtel())){
				UiUtils.setGone(mLl_invoice_registered_phone);
			}else{
				UiUtils.setVisible(mLl_invoice_registered_phone);
				mTv_invoice_registered_phone.setText(requestInvoice.getRecv().getRgrtel());
			}
			if(StringUtil.isEmptyString(requestInvoice.getRecv().getBank())){
				UiUtils.setGone(mLl_invoice_deposit_bank);
			}else{
				UiUtils.setVisible(mLl_invoice_deposit_bank);
				mTv_invoice_deposit_bank.setText(requestInvoice.getRecv().getBank());
			}
			if(StringUtil.isEmptyString(requestInvoice.getRecv().getAccount())){
				UiUtils.setGone(mLl_invoice_bank_account);
			}else{
				UiUtils.setVisible(mLl_invoice_bank_account);
				mTv_invoice_bank_account.setText(requestInvoice.getRecv().getAccount());
			}
		}
	}

	@Override
	public void OnHttpResponse(RequestCode requestCode, String response) {
		switch (requestCode) {
		// A network error only dismisses the dialog and shows a generic message; the request stays
		// in place so the button can resend it.
		case UI_REQUEST_ERROR:
			dismissProgressDialog();
			UiUtils.show(InvoiceConfirmActivity.this, getString(R.string.net_err));
			break;
		case UI_REQUEST_INVOICE:
			dismissProgressDialog();
			LoggerUtil.LogI("开票:" + response);
			// The reply is parsed as LoginInfoResult, but only its error number and message are
			// read; a non-zero error number shows the server's message, or invoice_failed when
			// that is empty, and returns without closing the screen.
			LoginInfoResult invokeResult = JsonUtil.fromJson(response, LoginInfoResult.class);
			if (invokeResult.getErrNo() != 0) {
				if (!StringUtil.isEmptyString(invokeResult.getMsg())) {
					UiUtils.show(InvoiceConfirmActivity.this, invokeResult.getMsg());
				} else {
					UiUtils.show(InvoiceConfirmActivity.this, getString(R.string.invoice_failed));
				}
				return;
			}
			if (!StringUtil.isEmptyString(invokeResult.getMsg())) {
				UiUtils.show(InvoiceConfirmActivity.this, invokeResult.getMsg());
			} else {
				UiUtils.show(InvoiceConfirmActivity.this, getString(R.string.invoice_success));
			}
			// Saving needs both a sticky Ioes event and a type of 1; for example, with type 0
			// nothing is saved even when the event exists.
			if (EventBus.getDefault().getStickyEvent(GetInvoiceSetListResult.Ioes.class)!=null && type == 1) {
				mSharedPreferencesUtil.putObjectWithGson("ioes", EventBus.getDefault().getStickyEvent(GetInvoiceSetListResult.Ioes.class));
			}
			// Earlier screens in the invoice flow are closed first, so finishing this one does not
			// return the user to them.
			finishActivity();
			finish();
			break;
		}
	}

	private void finishActivity() {
		// Each screen is checked by class name first, then fetched as an instance; the null check
		// covers a lookup that finds no matching activity.
		if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.InvoiceInfoActivity")) {
			Activity activity = AppManager.getAppManager().getActivity(InvoiceInfoActivity.class);
			if (activity != null) {
				AppManager.getAppManager().finishActivity(activity);
			}
		}
		if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.InvoiceTripActivity")) {
			Activity activity = AppManager.getAppManager().getActivity(InvoiceTripActivity.class);
			if (activity != null) {
				AppManager.getAppManager().finishActivity(activity);
			}
		}
	}
}
