/*
 * Logs in with an SMS code in two steps and, when a password was typed, sets that password before
 * finishing. The code button goes through the LoginContract presenter, whose getSmsCode callback
 * locks the button behind a 60-second countdown. Submit builds mLoginInfo, and the presenter's
 * getLoginResult adds the token to it. If the password field has text, the task sends SetPassword,
 * and OnHttpResponse then calls loginSuccess; otherwise getLoginResult calls it directly. Whether
 * the screen is in reset mode is read once in onCreate, from whether PasswordActivity is open.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.SetPassword;
import com.cymelio.passenger.bean.resultbean.GetSmsCodeResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.constant.SmsType;
import com.cymelio.passenger.contract.LoginContract;
import com.cymelio.passenger.event.ClientIdEvent;
import com.cymelio.passenger.event.LoginSuccess;
import com.cymelio.passenger.presenter.LoginPresenterImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.SpaceFilter;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.utils.aes.AESUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码登录：给 "phone" 发短信验证码，凭验证码登录（新号码即注册），填了密码则随后设置密码。
 * LoginActivity（未注册或未设密码）与 PasswordActivity（忘记密码，此时为重置密码）打开它；
 * 成功后与密码登录一样保存登录信息，返回 RESULT_OK。
 */
public class VerificationActivity extends BackableBaseActivity implements LoginContract.View,
        OnHttpResponseListener, View.OnClickListener {
    private ClearEditText mEtCheckCode;
    private ClearEditText mEtPassword;
    private Button mBtnGainSmsCode;

    /**
     * Handles the SMS-code, login and system-parameter requests, answering through the
     * LoginContract.View callbacks below.
     */
    private LoginContract.Presenter mPresenter;
    /**
     * Used only for the SetPassword request, whose reply comes to OnHttpResponse.
     */
    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Built again on each submit. getLoginResult then adds the token, and loginSuccess stores it.
     */
    private LoginInfo mLoginInfo;
    private String phone;
    /** 从密码页的"忘记密码"进入 */
    private boolean isReset;
    /**
     * Held so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        phone = getIntent().getStringExtra("phone");
        // Decided by whether PasswordActivity is open in AppManager. It changes the title, the
        // password hint, the SMS type and whether the password is required.
        isReset = AppManager.getAppManager().isExitActivity(PasswordActivity.class.getName());
        setTitle(getString(isReset ? R.string.reset_password_title : R.string.verification_title));
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        mEtCheckCode = (ClearEditText) findViewById(R.id.et_check_code);
        mEtPassword = (ClearEditText) findViewById(R.id.et_password);
        // SpaceFilter is applied to the password field, which is encrypted when a password is set.
        mEtPassword.setFilters(new InputFilter[]{new SpaceFilter()});
        if (isReset) {
            mEtPassword.setHint(R.string.input_new_password);
        }
        mBtnGainSmsCode = (Button) findViewById(R.id.btn_gainsmscode);
        mBtnGainSmsCode.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mPresenter = new LoginPresenterImpl(this);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gainsmscode:
                showProgressDialog(getString(R.string.loading));
                // The language comes from the sticky Locale event. Reset mode asks for a
                // Reset-type code, and otherwise a Login-type code.
                mPresenter.loadSmsCode(phone, Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)),
                        isReset ? SmsType.Reset : SmsType.Login);
                break;
            case R.id.btn_submit:
                // A code is always required. A password is required only in reset mode and is
                // optional otherwise.
                if (StringUtil.isEmptyString(mEtCheckCode.getText().toString())) {
                    UiUtils.show(this, getString(R.string.input_sms_code));
                    return;
                }
                if (isReset && StringUtil.isEmptyString(mEtPassword.getText().toString())) {
                    UiUtils.show(this, getString(R.string.input_new_password));
                    return;
                }
                showProgressDialog(getString(R.string.login_ing));
                mLoginInfo = new LoginInfo();
                mLoginInfo.setPhone(phone);
                mLoginInfo.setAppVersion(Utils.getAppVersionName(this));
                mLoginInfo.setOs(Build.VERSION.RELEASE);
                mLoginInfo.setBrand(Build.MODEL);
                mLoginInfo.setUuid(Utils.getUniquePsuedoID());
                mLoginInfo.setImei(Utils.getIMEI(this));
                mLoginInfo.setImsi(Utils.getIMSI(this));
                mLoginInfo.setMac(Utils.getMacAddr());
                mLoginInfo.setNetworkType(Utils.getCurrentNetType(this));
                mLoginInfo.setAddress("");
                // The password is blank because this login uses the check code. A typed password
                // is sent later, through SetPassword.
                mLoginInfo.setPassword("");
                mLoginInfo.setCheckCode(mEtCheckCode.getText().toString());
                mLoginInfo.setMapType("" + Common.mapType);
                // Model "2" and the map type are sent as strings.
                mLoginInfo.setModel("2");
                mLoginInfo.setOptCode(Api.OptCode);
                Utils.hideKeyBoard(this);
                mPresenter.loadLogin(mLoginInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void getSmsCode(GetSmsCodeResult result) {
        dismissProgressDialog();
        // Error 240 gets its own message. Any other non-zero error shows the server's message, or
        // a default when that message is empty.
        if (result.getErrNo() == 240) {
            UiUtils.show(this, getString(R.string.phone_forbidden));
            return;
        }
        if (result.getErrNo() != 0) {
            UiUtils.show(this, StringUtil.isEmptyString(result.getErrMsg()) ? getString(R.string.getsms_again) : result.getErrMsg());
            return;
        }
        // On success the server's message wins over the default text.
        UiUtils.show(this, StringUtil.isEmptyString(result.getErrMsg()) ? getString(R.string.getsms_success) : result.getErrMsg());
        // 60 秒内不能重发
        mBtnGainSmsCode.setEnabled(false);
        // Each one-second tick writes the whole seconds left, zero-padded. For example, 45300 ms
        // gives "45" and 5800 ms gives "05".
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnGainSmsCode.setText(String.format(getString(R.string.get_yz1), String.format(Locale.ROOT, "%02d", millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mBtnGainSmsCode.setEnabled(true);
                mBtnGainSmsCode.setText(R.string.get_yz);
            }
        }.start();
        // Focus moves to the code field, ready for the incoming code.
        mEtCheckCode.requestFocus();
    }

    @Override
    public void getLoginResult(LoginInfoResult result) {
        dismissProgressDialog();
        if (result.getErrNo() == 240) {
            UiUtils.show(this, getString(R.string.phone_forbidden));
            return;
        }
        if (result.getErrNo() != 0) {
            UiUtils.show(this, StringUtil.isEmptyString(result.getMsg()) ? getString(R.string.login_failed) : result.getMsg());
            return;
        }
        // The token is kept on mLoginInfo, so both the set-password request and loginSuccess can
        // use it.
        mLoginInfo.setToken(result.getToken());
        // An empty password field ends here. Otherwise the token just issued signs the SetPassword
        // request.
        if (StringUtil.isEmptyString(mEtPassword.getText().toString())) {
            loginSuccess();
            return;
        }
        // 已凭验证码登录，用新令牌设置密码
        showProgressDialog(getString(R.string.loading));
        SetPassword setPassword = new SetPassword();
        setPassword.setPhone(phone);
        setPassword.setToken(mLoginInfo.getToken());
        // The key comes from the cached SYSCODE parameters, so it is whatever an earlier
        // system-parameter load stored.
        setPassword.setPassword(AESUtil.encrypt(mEtPassword.getText().toString(), aesKey()));
        setPassword.setSig("");
        setPassword.setTime(Utils.getUTCTimeStr());
        mHttpRequestTask.requestSetPassword(setPassword);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getString(R.string.net_err));
            return;
        }
        // Only SetPassword replies are handled. When setting the password fails, loginSuccess is
        // not called, so nothing is saved and the screen stays open.
        if (requestCode == RequestCode.UI_REQUEST_SetPassword) {
            LoginInfoResult setResult = JsonUtil.fromJson(result, LoginInfoResult.class);
            if (setResult.getErrNo() != 0) {
                UiUtils.show(this, StringUtil.isEmptyString(setResult.getMsg()) ? getString(R.string.set_password_failed) : setResult.getMsg());
                return;
            }
            UiUtils.show(this, getString(R.string.set_password_success));
            loginSuccess();
        }
    }

    /**
     * 同密码登录：保存并广播登录，刷新系统参数，关掉密码页（它把结果交回登录页），返回 RESULT_OK。
     */
    private void loginSuccess() {
        // The system parameters are refreshed only when a ClientIdEvent is already sticky, and its
        // client id is sent as the device token.
        if (EventBus.getDefault().getStickyEvent(ClientIdEvent.class) != null) {
            mPresenter.loadSysCode(sysCodeRequest(EventBus.getDefault().getStickyEvent(ClientIdEvent.class).getClientId()));
        }
        LoginSuccess success = new LoginSuccess();
        success.setSuccess(true);
        EventBus.getDefault().postSticky(success);
        // The login info is saved under "LOGINFO" and also posted sticky, so other screens can
        // read it without going to storage.
        mSharedPreferencesUtil.putObjectWithGson("LOGINFO", mLoginInfo);
        EventBus.getDefault().postSticky(mLoginInfo);
        // When PasswordActivity is open, it is finished with RESULT_OK before this screen
        // finishes.
        Activity passwordActivity = AppManager.getAppManager().getActivity(PasswordActivity.class);
        if (passwordActivity != null) {
            passwordActivity.setResult(RESULT_OK);
            AppManager.getAppManager().finishActivity(passwordActivity);
        }
        setResult(RESULT_OK);
        finish();
    }

    /** 缓存的系统参数里的 HYDZ_AESKEY */
    private String aesKey() {
        // The loop keeps the value of the last HYDZ_AESKEY entry that is non-empty. It returns an
        // empty string when no cached result has such an entry or the cached errNo is not 0.
        String key = "";
        GetSysCodeResult sysCode = mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        if (sysCode != null && sysCode.getErrNo() == 0 && sysCode.getParams() != null) {
            for (int i = 0; i < sysCode.getParams().size(); i++) {
                if ("HYDZ_AESKEY".equals(sysCode.getParams().get(i).getKey()) && !StringUtil.isEmptyString(sysCode.getParams().get(i).getValue())) {
                    key = sysCode.getParams().get(i).getValue();
                }
            }
        }
        return key;
    }

    private GetSysCode sysCodeRequest(String deviceToken) {
        // Uses the phone and token from mLoginInfo, so it can only run after getLoginResult has
        // set the token.
        GetSysCode getSysCode = new GetSysCode();
        getSysCode.setUserType(1);
        getSysCode.setUserID(mLoginInfo.getPhone());
        getSysCode.setToken(mLoginInfo.getToken());
        getSysCode.setDeviceToken(deviceToken);
        getSysCode.setSig("");
        getSysCode.setOs("Android " + Build.VERSION.RELEASE);
        getSysCode.setAssyName(getPackageName());
        getSysCode.setAppVersion(Utils.getAppVersionName(this));
        // This list includes HYDZ_AESKEY, the entry that aesKey reads back from the cache.
        getSysCode.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS");
        getSysCode.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE");
        getSysCode.setTime(Utils.getUTCTimeStr());
        getSysCode.setSpeed("");
        getSysCode.setDirection(1);
        getSysCode.setLat(0);
        getSysCode.setLng(0);
        getSysCode.setAddress("");
        getSysCode.setOptCode(Api.OptCode);
        getSysCode.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));
        return getSysCode;
    }

    @Override
    public void getSysCode(GetSysCodeResult result) {
        // Only successful results are cached, so a failed refresh leaves the older SYSCODE in
        // place.
        if (result.getErrNo() == 0) {
            mSharedPreferencesUtil.putObjectWithGson("SYSCODE", result);
        }
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        // Every presenter failure shows the same network-error text, whatever the request code.
        dismissProgressDialog();
        UiUtils.show(this, getString(R.string.net_err));
    }
}
