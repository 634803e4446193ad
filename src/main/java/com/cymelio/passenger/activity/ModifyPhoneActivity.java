/*
 * Runs a phone-number change for the logged-in passenger in two stages. Typing an 11-character
 * number enables the next button. The number is checked for format, for being different from the
 * stored phone, and with the server for being unregistered; only then is an SMS code requested. A
 * successful SMS reply starts a 60-second resend countdown, reveals the code field and submit
 * button, and locks the number field. Submitting sends the code; success clears the saved login,
 * closes PersonInfoActivity if it is open and reopens LoginActivity with the new number. The
 * countdown's state (count, mTimer, timerTask) is shared between a background Timer and mHandler
 * on the main thread.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.CheckPhone;
import com.cymelio.passenger.bean.requestbean.UpdatePassengerPhone;
import com.cymelio.passenger.bean.resultbean.CheckPhoneResult;
import com.cymelio.passenger.bean.resultbean.GetSmsCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneActivity extends BackableBaseActivity implements OnHttpResponseListener {

    /**
     * Message what for a countdown tick; the tick's obj is the TimerTask that sent it.
     */
    private static final int UPDATE_TEXTVIEW = 1;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_check_code)
    ClearEditText mEtCheckCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_checkcode)
    LinearLayout mLlCheckcode;
    @BindView(R.id.btn_gainsmscode)
    Button mBtnGainSmsCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Loaded once in init from the "passenger" preferences under key "LOGINFO"; mLoginInfo may be
     * null, and the request builders and same-number check guard against that.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;

    private HttpRequestTask mHttpRequestTask;

    /**
     * Holds the length of the typed text, not the number itself.
     */
    private int phoneNumber;
    private Timer mTimer = null;
    /**
     * Seconds left before the code can be requested again; set to 60 by startTimer and stopTimer
     * and decremented only in handleMessage.
     */
    private int count = 60;
    /**
     * The task whose ticks are currently accepted; handleMessage compares each tick's obj against
     * it by identity.
     */
    private TimerTask timerTask;
    /**
     * A Handler built with no looper binds to the thread that creates it, which is the main thread
     * for an activity field, so tick handling and button updates happen on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_TEXTVIEW:
                    // Ticks from a cancelled task are ignored, so a late tick cannot undo a reset.
                    if (msg.obj != null && msg.obj == timerTask) {
                        count--;
                        updateTextView();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyphone);
        setTitle(getString(R.string.modify_phone_title));
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mHttpRequestTask = new HttpRequestTask();

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an 11-digit number enables the next step
                phoneNumber = mEtPhone.getText().toString().length();
                // Only the length is tested here, so "12345678901" enables the button; the real
                // format check waits for ValidatorUtils in OnClick.
                if (phoneNumber == 11) {
                    mBtnNext.setEnabled(true);
                    mBtnNext.setBackgroundResource(R.drawable.opinion_submit_selector);
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackgroundResource(R.drawable.opinion_submit_no_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume so responses from mHttpRequestTask are delivered to this
        // activity.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no further ticks are posted once the activity is gone.
        stopTimer();
    }

    @Optional
    @OnClick({R.id.btn_next, R.id.btn_submit, R.id.btn_gainsmscode})
    public void OnClick(View view) {
        // All three buttons share this handler and are told apart by view id; each path that
        // reaches the network shows a progress dialog first.
        switch (view.getId()) {
            case R.id.btn_next:
                if (!ValidatorUtils.isMobileNO(mEtPhone.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.contact_phone_err1));
                    return;
                }
                // Entering the number already on the account is rejected locally, before any
                // request is sent.
                if (mLoginInfo!=null&&StringUtil.isEqualsString(mLoginInfo.getPhone(), mEtPhone.getText().toString())) {
                    UiUtils.show(this, getResources().getString(R.string.phone_same_err));
                    return;
                }

                showProgressDialog(getString(R.string.loading));
                requestCheckPhone();
                break;
            case R.id.btn_submit:
                if (StringUtil.isEmptyString(mEtCheckCode.getText().toString())) {
                    UiUtils.show(this, getString(R.string.input_sms_code));
                    return;
                }
                showProgressDialog(getString(R.string.loading));
                requestUpdatePassengerPhone();
                break;
            // A resend takes the same check-then-SMS path as the next button, so the registration
            // check is repeated each time.
            case R.id.btn_gainsmscode:
                showProgressDialog(getString(R.string.loading));
                requestCheckPhone();
                break;
        }
    }

    private LenzDialog dialog;

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // The progress dialog is closed for every response, including errors, before the request
        // code is looked at; an error response ends here with no message.
        dismissProgressDialog();
        if (requestCode==RequestCode.UI_REQUEST_ERROR){
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_CheckPhone:
                LoggerUtil.LogI("验证手机号码是否注册:" + response);
                CheckPhoneResult checkPhone = JsonUtil.fromJson(response,CheckPhoneResult.class);
                int errNo = checkPhone.getErrNo();
                // A failed check shows a retry message.
                if (errNo != 0) {
                    UiUtils.show(this, getResources().getString(R.string.getsms_again));
                    return;
                }
                int regInfo = checkPhone.getIsReg();
                // An isReg value of 1 stops with the phone_already_use message; any other value
                // goes on to request an SMS code.
                if (regInfo == 1) {
                    UiUtils.show(this, getString(R.string.phone_already_use));
                } else {
                    // A fresh progress dialog is needed because the one from the check request was
                    // dismissed at the top of this method.
                    showProgressDialog(getString(R.string.loading));
                    // The language for the SMS comes from the sticky Locale event on the default
                    // EventBus.
                    Locale mLocale = EventBus.getDefault().getStickyEvent(Locale.class);
                    mHttpRequestTask.requestSmsCode(mEtPhone.getText().toString(), Utils.getLanguageString(mLocale),1);
                }
                break;
            case UI_REQUEST_SMS:
                GetSmsCodeResult mSmsCode = JsonUtil.fromJson(response, GetSmsCodeResult.class);
                // Error 240 is tested before the general non-zero branch so it gets its own
                // phone_forbidden message.
                if (mSmsCode.getErrNo()==240){
                    UiUtils.show(this,getResources().getString(R.string.phone_forbidden));
                    return;
                }
                if (mSmsCode.getErrNo() != 0) {
                    if (!StringUtil.isEmptyString(mSmsCode.getErrMsg())){
                        UiUtils.show(this, mSmsCode.getErrMsg());
                    }else{
                        UiUtils.show(this, getResources().getString(R.string.getsms_again));
                    }
                    return;
                }
                // Even on success a non-empty server message takes precedence over the default
                // getsms_success text.
                if (!StringUtil.isEmptyString(mSmsCode.getErrMsg())){
                    UiUtils.show(this, mSmsCode.getErrMsg());
                }else{
                    UiUtils.show(this, getResources().getString(R.string.getsms_success));
                }
                startTimer();

                // The number field is disabled after the code is sent, so the number submitted
                // later is the one that received the code.
                UiUtils.setVisible(mLlCheckcode, mBtnSubmit);
                UiUtils.setGone(mBtnNext);
                mEtPhone.clearFocus();
                mEtPhone.setEnabled(false);
                mEtCheckCode.requestFocus();
                break;
            case UI_REQUEST_UpdatePassengerPhone:
                LoggerUtil.LogI("修改乘客手机号码:" + response);
                LoginInfoResult loginInfoResult = JsonUtil.fromJson(response,LoginInfoResult.class);
                int errNo1 = loginInfoResult.getErrNo();
                // The failure dialog cannot be dismissed by back; its confirm button restores the
                // get-code label and stops the countdown so a new code can be requested at once.
                if (errNo1 != 0) {
                    String errorMsg = StringUtil.isEmptyString(loginInfoResult.getMsg())?getString(R.string.phone_set_failed):loginInfoResult.getMsg();
                    dialog = new LenzDialog(this, new Params()
                            .setTitle(getResources().getString(R.string.system_tip))
                            .setContent(errorMsg)
                            .setPositiveString(getResources().getString(R.string.confirm))
                            .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                    dialog.setCancelable(false);
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mBtnGainSmsCode.setText(getResources().getString(R.string.get_yz));
                            stopTimer();
                        }
                    });
                    dialog.show();
                    return;
                }
                // A non-empty server message replaces the default success text, as in the failure
                // branch.
                String successMsg = StringUtil.isEmptyString(loginInfoResult.getMsg())?getString(R.string.phone_set_succes):loginInfoResult.getMsg();
                dialog = new LenzDialog(this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(successMsg)
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                dialog.setCancelable(false);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        stopTimer();
                        // The order matters: the saved login is cleared, any open
                        // PersonInfoActivity is finished, then the login screen opens prefilled
                        // with the new number and this activity finishes.
                        Utils.removeInfo(mSharedPreferencesUtil);
                        if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PersonInfoActivity")) {
                            Activity mActivity = AppManager.getAppManager().getActivity(PersonInfoActivity.class);
                            if (mActivity != null) {
                                AppManager.getAppManager().finishActivity(mActivity);
                            }
                        }
                        Intent intent = new Intent(ModifyPhoneActivity.this, LoginActivity.class);
                        intent.putExtra("phone", mEtPhone.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.show();

                break;
            default:
                break;
        }
    }

    /**
     * Fills the update request from the stored phone and token plus the new number and typed code,
     * with sig, speed and address empty, direction 1 and coordinates zero; with no stored login
     * only a new empty request object is sent.
     */
    private void requestUpdatePassengerPhone() {
        UpdatePassengerPhone updatePassengerPhone = new UpdatePassengerPhone();
        if (mLoginInfo!=null){
            updatePassengerPhone.setPhone(mLoginInfo.getPhone());
            updatePassengerPhone.setToken(mLoginInfo.getToken());
            updatePassengerPhone.setSig("");
            updatePassengerPhone.setTime(Utils.getUTCTimeStr());
            updatePassengerPhone.setSpeed("");
            updatePassengerPhone.setNewphone(mEtPhone.getText().toString());
            updatePassengerPhone.setCheckcode(mEtCheckCode.getText().toString());
            updatePassengerPhone.setDirection(1);
            updatePassengerPhone.setLat(0d);
            updatePassengerPhone.setLng(0d);
            updatePassengerPhone.setAddress("");
        }
        mHttpRequestTask.requestUpdatePassengerPhone(updatePassengerPhone);
    }

    /**
     * Builds the check request the same way as requestUpdatePassengerPhone but without the check
     * code.
     */
    private void requestCheckPhone() {
        CheckPhone checkPhone = new CheckPhone();
        if (mLoginInfo!=null){
            checkPhone.setPhone(mLoginInfo.getPhone());
            checkPhone.setToken(mLoginInfo.getToken());
            checkPhone.setSig("");
            checkPhone.setTime(Utils.getUTCTimeStr());
            checkPhone.setSpeed("");
            checkPhone.setNewphone(mEtPhone.getText().toString());
            checkPhone.setDirection(1);
            checkPhone.setLat(0d);
            checkPhone.setLng(0d);
            checkPhone.setAddress("");
        }
        mHttpRequestTask.requestCheckPhone(checkPhone);
    }

    /**
     * Disables the resend button and starts one-second ticks with no initial delay; the mTimer
     * null check means a second call while counting neither starts a second timer nor resets
     * count.
     */
    private void startTimer() {
        mBtnGainSmsCode.setEnabled(false);
        mBtnGainSmsCode.setBackgroundResource(R.drawable.opinion_submit_no);
        if (mTimer == null) {
            count = 60;
            mTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The tick carries its task; count is decremented and read only on the main
                    // thread.
                    Message updateTextViewMessage = Message.obtain(mHandler, UPDATE_TEXTVIEW, this);
                    mHandler.sendMessage(updateTextViewMessage);
                }
            };
            // With count at 60, the immediate first tick decrements it to 59 and shows 59; the
            // label reaches 00 only by stopping, about 60 seconds later.
            mTimer.schedule(timerTask, 0, 1000);
        }

    }

    /**
     * Resets count and re-enables the button before cancelling; nulling timerTask makes any tick
     * already queued in mHandler fail the identity check and be dropped.
     */
    private void stopTimer() {
        count = 60;
        mBtnGainSmsCode.setEnabled(true);
        mBtnGainSmsCode.setBackgroundResource(R.drawable.opinion_submit_selector);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void updateTextView() {
        // At zero the countdown stops and the button shows get_yz again; otherwise count is
        // formatted into get_yz1, with values below 10 zero-padded, so 7 appears as "07".
        if (count <= 0) {
            stopTimer();

            mBtnGainSmsCode.setText(getResources().getString(R.string.get_yz));

        } else {
            if (count < 10) {
                mBtnGainSmsCode.setText(String.format(getResources().getString(R.string.get_yz1), "0" + count + ""));
            } else {
                mBtnGainSmsCode.setText(String.format(getResources().getString(R.string.get_yz1), count + ""));
            }
        }
    }
}
