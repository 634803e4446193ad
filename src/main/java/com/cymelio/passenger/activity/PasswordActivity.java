/*
 * Runs the password step of a phone login. The user types a password, which is AES-encrypted with
 * a key taken from cached system parameters and sent in a login request along with device and
 * location data. init reads the phone number from the launching intent and loads the cached
 * parameters. onResume registers this activity as the HTTP listener, so responses arrive in
 * OnHttpResponse. On success the returned token is stored, a system-parameter request is sent if a
 * client id is known, login state is saved and posted as sticky EventBus events, and the screen
 * finishes with RESULT_OK.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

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
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.event.ClientIdEvent;
import com.cymelio.passenger.event.LoginSuccess;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.SpaceFilter;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PasswordActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.etPassword)
    ClearEditText mEtPassword;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    /**
     * Created in init and created again in getSysCode. onResume registers this activity as the
     * listener of whichever instance is current at that point.
     */
    public HttpRequestTask mHttpRequestTask;
    /**
     * Read from the "phone" intent extra. It is passed on to VerificationActivity and sent as the
     * login phone, so it is null if the caller left the extra out.
     */
    private String phone;
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * Starts empty and is replaced by processSysCode only when the cached parameters hold a
     * non-empty HYDZ_AESKEY value. OnClick uses it as the key when encrypting the password.
     */
    private String aes_key="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_password);
        butterknife.ButterKnife.bind(this);
        // FLAG_SECURE keeps this window's contents, including the typed password, out of
        // screenshots and non-secure displays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // init must run after the ButterKnife bind because it uses mBtnLogin and mEtPassword right
        // away.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mHttpRequestTask already exists here because init creates it in onCreate. The listener
        // is attached again on every resume.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // The progress dialog shown by the login click is closed first, for every response code,
        // including errors and codes this switch ignores.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            UiUtils.show(this, getResources().getString(R.string.net_err));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_LOGIN:
                // errNo picks the branch: 240 shows the phone_forbidden text, 3 shows only the
                // server message, 0 completes the login, and any other value shows the server
                // message or the login_failed text.
                LoginInfoResult loginInfoResult = (LoginInfoResult) JsonUtil.fromJson(result,
                        LoginInfoResult.class);
                if (loginInfoResult.getErrNo() == 240) {
                    UiUtils.show(this, getResources().getString(R.string.phone_forbidden));
                    return;
                }
                // Unlike the general failure branch, errNo 3 has no fallback text, so an empty
                // message shows nothing.
                if (loginInfoResult.getErrNo() == 3) {
                    if (!StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(this, loginInfoResult.getMsg());
                    }
                    return;
                }

                if (loginInfoResult.getErrNo() == 0) {
                    // 登录成功
                    if (!StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(this, loginInfoResult.getMsg());
                    }
                    // mLoginInfo is the object OnClick built for this request, so it already holds
                    // the phone and device data that were sent. The token must be set before
                    // getSysCode, which reads it.
                    mLoginInfo.setToken(loginInfoResult.getToken());
                    // 获取设置参数
                    if (EventBus.getDefault().getStickyEvent(ClientIdEvent.class) != null) {
                        String clientId = EventBus.getDefault().getStickyEvent(ClientIdEvent.class).getClientId();
                        getSysCode(clientId);
                    }
                    // 记录登录状态
                    LoginSuccess success = new LoginSuccess();
                    success.setSuccess(true);
                    // Posted as sticky so that subscribers registering after this activity has
                    // finished still receive the login state.
                    EventBus.getDefault().postSticky(success);
                    // Saved as Gson JSON under "LOGINFO" in the "passenger" preferences, including
                    // the new token.
                    mSharedPreferencesUtil.putObjectWithGson("LOGINFO",
                            mLoginInfo);
                    EventBus.getDefault().postSticky(mLoginInfo);
                    // 结束登陆
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (!StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(this, loginInfoResult.getMsg());
                    } else {
                        UiUtils.show(this, getString(R.string.login_failed));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks by full class name whether LoginActivity is open, then fetches it by class and
     * finishes it only when that lookup returns an instance.
     */
    private void finishiActivity() {
        if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.LoginActivity")) {
            Activity loginActivity = AppManager.getAppManager().getActivity(LoginActivity.class);
            if (loginActivity != null) {
                AppManager.getAppManager().finishActivity(loginActivity);
            }

        }
    }

    private void init() {
        // The button starts disabled and is enabled only by the text watcher below, once the field
        // holds text.
        mBtnLogin.setEnabled(false);
        phone = getIntent().getStringExtra("phone");
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        // Reads the system parameters cached as JSON under "SYSCODE". This is null when nothing
        // has been stored, which processSysCode checks for.
        mGetSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE",GetSysCodeResult.class);
        processSysCode();
        mEtPassword.setFilters(new InputFilter[]{new SpaceFilter()});
        mEtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button's enabled state and background follow whether the field is empty. For
                // example, deleting the last character disables the button and switches it to
                // opinion_submit_no.
                if (!StringUtil.isEmptyString(s.toString())) {
                    mBtnLogin.setEnabled(true);
                    mBtnLogin.setBackgroundResource(R.drawable.opinion_submit_selector);
                } else {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackgroundResource(R.drawable.opinion_submit_no);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * Leaves aes_key unchanged when the cached result is missing, has a non-zero errNo, or has no
     * parameter list. All parameters are scanned without stopping, so if several HYDZ_AESKEY
     * entries have values, the last one wins.
     */
    private void processSysCode() {
        if(mGetSysCodeResult == null){
            return;
        }
        if (mGetSysCodeResult.getErrNo() != 0) {
            return;
        }
        if (mGetSysCodeResult.getParams() == null) {
            return;
        }
        for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
            if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_AESKEY")
                    && mGetSysCodeResult.getParams().get(i).getValue() != null
                    && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()
                    ) {
                aes_key = mGetSysCodeResult.getParams().get(i).getValue();
            }
        }

    }

    @OnClick({R.id.tv_forgetpsd, R.id.btnLogin})
    @Optional
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetpsd:
                // "Forgot password" opens VerificationActivity and passes the same phone number
                // on.
                Intent intent = new Intent(this, VerificationActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.btnLogin:
                // The dialog opened here is closed in OnHttpResponse when the reply arrives.
                showProgressDialog(getResources().getString(R.string.login_ing));
                // A fresh LoginInfo is built for each attempt so no fields carry over from an
                // earlier try. OnHttpResponse later adds the token to this same object.
                mLoginInfo = new LoginInfo();
                PositionEntity location = (PositionEntity) mSharedPreferencesUtil.getObjectWithGson("locaioninfo",
                        PositionEntity.class);
                // If no location is cached under "locaioninfo", the request sends latitude 0,
                // longitude 0 and an empty address.
                if (location == null) {
                    mLoginInfo.setLat(0);
                    mLoginInfo.setLng(0);
                    mLoginInfo.setAddress("");
                } else {
                    mLoginInfo.setLat(location.latitue);
                    mLoginInfo.setLng(location.longitude);
                    mLoginInfo.setAddress(location.getSnippet());
                }
                mLoginInfo.setPhone(phone);
                mLoginInfo.setAppVersion(Utils.getAppVersionName(this));
                mLoginInfo.setOs(Build.VERSION.RELEASE);
                mLoginInfo.setBrand(Build.MODEL);
                mLoginInfo.setUuid(Utils.getUniquePsuedoID());
                mLoginInfo.setImei(Utils.getIMEI(this));
                mLoginInfo.setImsi(Utils.getIMSI(this));
                mLoginInfo.setMac(Utils.getMacAddr());
                mLoginInfo.setNetworkType(Utils.getCurrentNetType(this));
                mLoginInfo.setCheckCode("");
                // The password is encrypted with aes_key as set by processSysCode during init.
                mLoginInfo.setPassword(AESUtil.encrypt(mEtPassword.getText().toString(), aes_key));
                // Common.mapType is turned into a string by concatenating it with an empty string.
                String mapType = "" + Common.mapType;
                mLoginInfo.setMapType(mapType);
                mLoginInfo.setModel("2");
                mLoginInfo.setOptCode(Api.OptCode);

                Utils.hideKeyBoard(this);
                mHttpRequestTask.requestLogin(mLoginInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the system-parameter request sent after a successful login. It uses the phone and
     * token from mLoginInfo, or empty strings when mLoginInfo is null. The parameter and code
     * types are each sent as one comma-separated list of names.
     */
    private void getSysCode(String DeviceToken) {
        // A new task is created for this request and replaces the one stored in the field.
        mHttpRequestTask = new HttpRequestTask();
        GetSysCode getSysCode = new GetSysCode();
        getSysCode.setUserType(1);
        if (mLoginInfo != null) {
            getSysCode.setUserID(mLoginInfo.getPhone());
            getSysCode.setToken(mLoginInfo.getToken());
        } else {
            getSysCode.setUserID("");
            getSysCode.setToken("");
        }
        getSysCode.setDeviceToken(DeviceToken);
        getSysCode.setSig("");
        getSysCode.setOs("Android " + Build.VERSION.RELEASE);
        // The package name and app version are read through the application context rather than
        // this activity.
        getSysCode.setAssyName(Application.getInstance().getApplicationContext().getPackageName());
        getSysCode.setAppVersion(Utils.getAppVersionName(Application.getInstance().getApplicationContext()));
        getSysCode.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG,LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL,HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL,HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS,HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS");
        getSysCode.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE,HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE");

        getSysCode.setTime(Utils.getUTCTimeStr());
        getSysCode.setSpeed("");
        getSysCode.setDirection(1);
        getSysCode.setLat(0);
        getSysCode.setLng(0);
        getSysCode.setAddress("");
        getSysCode.setOptCode(Api.OptCode);
        // The language string is derived from the Locale that was last posted as a sticky EventBus
        // event.
        String lang =  Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class));
        getSysCode.setLang(lang);
        mHttpRequestTask.requestGetSysCode(getSysCode);
    }
}
