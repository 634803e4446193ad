/*
 * Lets a user enter a mobile number and accept the terms, then asks the server whether that number
 * is registered and picks the next screen from the reply. The Next button is enabled only while
 * the text is 11 characters long and the agreement box is checked. Both the text watcher and the
 * checkbox listener recompute this. A tap on Next checks the number's format, shows a progress
 * dialog and sends the check through the HttpRequestTask, whose reply arrives in OnHttpResponse.
 * The next screen is started for a result, and when it returns with anything but a cancel this
 * screen reports RESULT_OK and closes.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.CheckPhone;
import com.cymelio.passenger.bean.resultbean.CheckPhoneResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

/**
 * 登录界面
 */
public class LoginActivity extends BackableBaseActivity implements OnHttpResponseListener {
    /**
     * Request code used for the verification or password screen started from OnHttpResponse.
     * onActivityResult reacts only to this code.
     */
    public static final int REQUEST_LOGIN_LOGINACTIVITY = 2;
    @BindView(R.id.etPhone)
    ClearEditText mEtPhone;
    @BindView(R.id.cbAgree)
    CheckBox mCbAgree;
    @BindView(R.id.btnNext)
    Button mBtnNext;
    /**
     * Holds the length of the phone text, not the number itself. Both listeners overwrite it
     * before comparing it with 11.
     */
    private int phoneNumber;
    public HttpRequestTask mHttpRequestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, whose init created the task, so the task is set by the time this
        // line runs. The response listener is attached again on every resume.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    /**
     * 初始化方法
     */
    private void init() {
        //初始化按钮不可点击
        mBtnNext.setEnabled(false);

        mHttpRequestTask = new HttpRequestTask();

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with the box checked, typing the eleventh character enables the button
                // and gives it the selector background. Deleting one character, or having the box
                // unchecked, disables it and switches to the opinion_submit_no background.
                phoneNumber = mEtPhone.getText().toString().length();
                if (phoneNumber == 11 && mCbAgree.isChecked()) {
                    mBtnNext.setEnabled(true);
                    mBtnNext.setBackgroundResource(R.drawable.opinion_submit_selector);
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackgroundResource(R.drawable.opinion_submit_no);
                }
            }
        });
        //我已阅读协议，按钮监听
        mCbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the new checked state from the event and re-reads the current text, so the
                // button state is right whichever control the user changes last.
                phoneNumber = mEtPhone.getText().toString().length();
                if (phoneNumber == 11 && isChecked) {
                    mBtnNext.setEnabled(true);
                    mBtnNext.setBackgroundResource(R.drawable.opinion_submit_selector);
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackgroundResource(R.drawable.opinion_submit_no);
                }

            }
        });
        // A changed phone number comes back here under "phone", to sign in with it.
        if (getIntent().getStringExtra("phone") != null) {
            // setText fires the TextWatcher above, so a prefilled number enables the button only
            // if it has 11 characters and the box is already checked.
            mEtPhone.setText(getIntent().getStringExtra("phone"));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a cancel, custom result codes included, counts as success here.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == REQUEST_LOGIN_LOGINACTIVITY) {
                // 检验结果返回到这里
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void OnHttpResponse(RequestCode code, String responseString) {
        // The dialog is closed first, so it goes away for every reply, including errors and codes
        // this switch ignores.
        dismissProgressDialog();
        if (code == RequestCode.UI_REQUEST_ERROR) {
            //网络错误
            UiUtils.show(this, getResources().getString(R.string.net_err));
            return;
        }

        switch (code) {
            case UI_REQUEST_CheckPhone:
                //检测手机号码结果
                LoggerUtil.LogI("验证手机号码是否注册" + responseString);
                CheckPhoneResult checkPhoneResult = (CheckPhoneResult) JsonUtil.fromJson(responseString, CheckPhoneResult.class);
                // A non-zero errNo is shown with the same network error text as a failed request,
                // and no screen is opened.
                if (checkPhoneResult.getErrNo() != 0) {
                    //网络错误
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    return;
                }

                Intent intent;
                // A registered number with isSetpwd 0 and an unregistered number both lead to
                // VerificationActivity. Only a registered number with any other isSetpwd value
                // goes to PasswordActivity. Every path passes the typed number under "phone".
                if (checkPhoneResult.getIsReg() == 1)//已经注册
                {
                    if (checkPhoneResult.getIsSetpwd() == 0) {
                        intent = new Intent(this, VerificationActivity.class);
                        intent.putExtra("phone", mEtPhone.getText().toString());
                    } else {
                        intent = new Intent(this, PasswordActivity.class);
                        intent.putExtra("phone", mEtPhone.getText().toString());
                    }
                } else {
                    intent = new Intent(this, VerificationActivity.class);
                    intent.putExtra("phone", mEtPhone.getText().toString());
                }
                startActivityForResult(intent, REQUEST_LOGIN_LOGINACTIVITY);
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.btnNext, R.id.tvXieYi})
    @Optional
    public void OnClick(View v) {
        switch (v.getId()) {
            //使用协议功能；
            case R.id.tvXieYi:
                startActivity(UserTermsActivity.class);
                break;
            case R.id.btnNext:
                // The button is enabled at 11 characters, but the text must still pass the
                // mobile-number format check before any request is sent.
                if (!ValidatorUtils.isMobileNO(mEtPhone.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }
                checkPhone();
                break;
        }
    }


    /**
     * 检测手机号码是否注册
     */
    private void checkPhone() {
        showProgressDialog(getString(R.string.loading));

        // phone and newphone both carry the typed number. token, sig, speed and address are empty
        // strings, direction is 1, and latitude and longitude are 0. Only time comes from the
        // clock.
        CheckPhone checkPhone = new CheckPhone();
        checkPhone.setPhone(mEtPhone.getText().toString());
        checkPhone.setNewphone(mEtPhone.getText().toString());
        checkPhone.setToken("");
        checkPhone.setSig("");
        checkPhone.setTime(Utils.getUTCTimeStr());
        checkPhone.setSpeed("");
        checkPhone.setDirection(1);
        checkPhone.setLat(0);
        checkPhone.setLng(0);
        checkPhone.setAddress("");

        // The reply comes back through OnHttpResponse with code UI_REQUEST_CheckPhone, which
        // closes the dialog shown above.
        mHttpRequestTask.requestCheckPhone(checkPhone);
    }
}
