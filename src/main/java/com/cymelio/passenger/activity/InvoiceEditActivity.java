/*
 * Lets the user fill in invoice details and save them as a new entry or as an edit of an existing
 * one; the "state" intent extra chooses which, with 2 meaning edit. onCreate binds the views,
 * wires the save text button to updateInvoiceSet and runs init. init reads the extras, fills the
 * form in edit mode and creates the HTTP task and preferences helper. onResume then registers this
 * activity as the response listener and loads the login info, so both steps come before any save.
 * updateInvoiceSet validates the form and sends an UpdateInvoiceSet request, and OnHttpResponse
 * shows the outcome and closes the screen on success.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.UpdateInvoiceSet;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

/**
 * 编辑发票信息
 */
public class InvoiceEditActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.etInvoiceTitle)
    ClearEditText mEtInvoiceTitle;
    @BindView(R.id.etEmail)
    ClearEditText mEtEmail;
    @BindView(R.id.etContacts)
    ClearEditText mEtContacts;
    @BindView(R.id.etPhone)
    ClearEditText mEtPhone;
    @BindView(R.id.etArea)
    ClearEditText mEtArea;
    @BindView(R.id.etAddress)
    ClearEditText mEtAddress;
    @BindView(R.id.etTaxpayer)
    ClearEditText mEtTaxpayer;
    @BindView(R.id.etRgrads)
    ClearEditText mEtRgrads;
    @BindView(R.id.etRgrtel)
    ClearEditText mEtRgrtel;
    @BindView(R.id.etBank)
    ClearEditText mEtBank;
    @BindView(R.id.etAccount)
    ClearEditText mEtAccount;
    @BindView(R.id.etRemark)
    ClearEditText mEtRemark;
    /**
     * Sent to the server as otype; OnHttpResponse shows the add messages only when it is 1 and the
     * update messages for any other value.
     */
    private int type = 1;//1：新增，2：编辑
    /**
     * Id of the entry being edited, set only by showEditInvoice; it stays null when adding, and
     * also in edit mode if no "ioes" extra was passed.
     */
    private String id;
    private GetInvoiceSetListResult.Ioes mIoes;
    /**
     * Read again from preferences on every onResume; when nothing is stored under "LOGINFO" it is
     * null and the request goes out without phone and token.
     */
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private HttpRequestTask mHttpRequestTask;
    private UpdateInvoiceSet mUpdateInvoiceSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoiceedit);
        ButterKnife.bind(this);
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getResources().getString(R.string.personinfo_save));
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInvoiceSet();
            }
        });
        // init has to run here because onResume, which comes after onCreate, uses the
        // HttpRequestTask and SharedPreferencesUtil that init creates.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so the reply to the request sent by updateInvoiceSet reaches
        // OnHttpResponse.
        mHttpRequestTask.setOnHttpResponseListener(this);
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        // The progress dialog opened by updateInvoiceSet is closed first, whatever the outcome; a
        // transport error then returns with no message and the form stays open.
        dismissProgressDialog();
        if (code == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (code) {
            case UI_REQUEST_UPDATEINVOICESET:
                LoggerUtil.LogI(getString(R.string.updateinvoiceset) + result);
                LoginInfoResult loginInfoResult = (LoginInfoResult) JsonUtil.fromJson(result, LoginInfoResult.class);
                // errNo 0 counts as success: a non-empty server msg is shown in place of the local
                // add or update text, then the screen finishes. Any other errNo shows the failure
                // text and keeps the form open for another try.
                if (loginInfoResult.getErrNo() == 0) {
                    if (!StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(this, loginInfoResult.getMsg());
                    } else {
                        if (type == 1) {
                            UiUtils.show(this, getResources().getString(R.string.invoiceset_add_success));
                        } else {
                            UiUtils.show(this, getResources().getString(R.string.invoiceset_update_success));
                        }
                    }
                    finish();
                } else {
                    if (!StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(this, loginInfoResult.getMsg());
                    } else {
                        if (type == 1) {
                            UiUtils.show(this, getResources().getString(R.string.invoiceset_add_failed));
                        } else {
                            UiUtils.show(this, getResources().getString(R.string.invoiceset_update_failed));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the title is required, the
     * email is required and must be well formed, and the taxpayer number is optional. When a
     * taxpayer number is given it must be 15 or 18 characters and pass the matching ValidatorUtils
     * check after upper-casing; a 16-character number fails the length test, while a 15-character
     * one goes on to isLicense15. All other fields are sent as typed, empty or not.
     */
    private void updateInvoiceSet() {
        if (StringUtil.isEmptyString(mEtInvoiceTitle.getText().toString())) {
            UiUtils.show(this, getResources().getString(R.string.invoice_title_err));
            return;
        }
        if (StringUtil.isEmptyString(mEtEmail.getText().toString())) {
            UiUtils.show(this, getResources().getString(R.string.invoice_email_err));
            return;
        }
        if (!StringUtil.isEmail(mEtEmail.getText().toString())) {
            UiUtils.show(this, getResources().getString(R.string.invoice_email_err1));
            return;
        }
        if (!StringUtil.isEmptyString(mEtTaxpayer.getText().toString())) {
            if (mEtTaxpayer.getText().toString().length() == 15 || mEtTaxpayer.getText().toString().length() == 18) {//纳税人识别号：15位或18位
                if (mEtTaxpayer.getText().toString().length() == 15) {
                    String tax = mEtTaxpayer.getText().toString().toUpperCase();
                    if (!ValidatorUtils.isLicense15(tax)) {
                        UiUtils.show(InvoiceEditActivity.this, getString(R.string.input_taxpayer_length_err));
                        return;
                    }
                }
                if (mEtTaxpayer.getText().toString().length() == 18) {
                    String tax = mEtTaxpayer.getText().toString().toUpperCase();
                    if (!ValidatorUtils.isLicense18(tax)) {
                        UiUtils.show(InvoiceEditActivity.this, getString(R.string.input_taxpayer_length_err));
                        return;
                    }
                }
            } else {
                UiUtils.show(InvoiceEditActivity.this, getString(R.string.input_taxpayer_length_err));
                return;
            }
        }
        showProgressDialog(getString(R.string.loading));
        mUpdateInvoiceSet = new UpdateInvoiceSet();
        if (mLoginInfo != null) {
            mUpdateInvoiceSet.setPhone(mLoginInfo.getPhone());
            mUpdateInvoiceSet.setToken(mLoginInfo.getToken());
        }
        mUpdateInvoiceSet.setSig("");
        mUpdateInvoiceSet.setOtype(type);
        // For a new entry id is still null, and otype carries the add or edit choice.
        mUpdateInvoiceSet.setId(id);
        mUpdateInvoiceSet.setTitle(mEtInvoiceTitle.getText().toString());
        mUpdateInvoiceSet.setName(mEtContacts.getText().toString());
        mUpdateInvoiceSet.setPhoneInvoice(mEtPhone.getText().toString());
        mUpdateInvoiceSet.setArea(mEtArea.getText().toString());
        mUpdateInvoiceSet.setGetAddress(mEtAddress.getText().toString());
        mUpdateInvoiceSet.setEmail(mEtEmail.getText().toString());
        // Upper-cased to match the form that was validated above.
        mUpdateInvoiceSet.setTaxpayer(mEtTaxpayer.getText().toString().toUpperCase());
        mUpdateInvoiceSet.setRgrads(mEtRgrads.getText().toString());
        mUpdateInvoiceSet.setRgrtel(mEtRgrtel.getText().toString());
        mUpdateInvoiceSet.setBank(mEtBank.getText().toString());
        mUpdateInvoiceSet.setAccount(mEtAccount.getText().toString());
        mUpdateInvoiceSet.setRemark(mEtRemark.getText().toString());
        mUpdateInvoiceSet.setTime(Utils.getUTCTimeStr());
        mUpdateInvoiceSet.setSpeed("");
        mUpdateInvoiceSet.setLat(0.0);
        mUpdateInvoiceSet.setLng(0.0);
        mUpdateInvoiceSet.setAddress("");
        mHttpRequestTask.requestUpdateInvoiceSet(mUpdateInvoiceSet);
    }

    /**
     * Copies the passed entry into the form and keeps its id for the save request; it does nothing
     * when no entry was passed.
     */
    private void showEditInvoice() {
        if (mIoes == null) {
            return;
        }
        id = mIoes.getId();
        mEtInvoiceTitle.setText(mIoes.getTitle());
        mEtTaxpayer.setText(mIoes.getTaxPayer());
        mEtRgrads.setText(mIoes.getRgrAds());
        mEtRgrtel.setText(mIoes.getRgrTel());
        mEtBank.setText(mIoes.getBank());
        mEtAccount.setText(mIoes.getAccount());
        mEtEmail.setText(mIoes.getEmail());
        mEtContacts.setText(mIoes.getName());
        mEtPhone.setText(mIoes.getPhone());
        mEtArea.setText(mIoes.getArea());
        mEtAddress.setText(mIoes.getAddress());
        mEtRemark.setText(mIoes.getRemark());
    }

    private void init() {
        mEtTaxpayer.setHint(getResources().getString(R.string.not_required) + "(" + getResources().getString(R.string.taxpayer_tip) + ")");
        if (getIntent() != null) {
            // Defaults to 1 when the extra is missing; only the value 2 loads the "ioes" entry and
            // fills the form, and every other value gets the add title.
            type = getIntent().getIntExtra("state", 1);
            if (type == 2) {
                setTitle(getResources().getString(R.string.invoice_edit));
                mIoes = (GetInvoiceSetListResult.Ioes) getIntent().getSerializableExtra("ioes");
                showEditInvoice();
            } else {
                setTitle(getResources().getString(R.string.invoice_info_add));
            }
        }
        // Both helpers must exist before onResume, which uses them.
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
    }
}
