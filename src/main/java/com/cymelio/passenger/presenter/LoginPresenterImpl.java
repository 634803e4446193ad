/*
 * Presenter for the login screen. It requests SMS codes, login and system codes through
 * LoginModelImpl on its own HttpRequestTask, with itself as the task's response listener.
 * OnHttpResponse maps each reply code to a parsed result and the matching view callback.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSmsCodeResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.LoginContract;
import com.cymelio.passenger.model.LoginModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class LoginPresenterImpl implements LoginContract.Presenter,OnHttpResponseListener {
    private LoginContract.View loginView;
    private LoginContract.Model loginModel;
    private HttpRequestTask mHttpRequestTask;

    public LoginPresenterImpl(LoginContract.View loginView){
        this.loginView = loginView;
        loginModel = new LoginModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        setHttpTaskListener();
    }

    public void setHttpTaskListener(){
        if (mHttpRequestTask != null){
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    /**
     * Unlike the other load methods, this one passes plain phone, uuid and type values rather than
     * a bean, and the model builds the request from them.
     */
    @Override
    public void loadSmsCode(String phone, String uuid, int type) {
        loginModel.requestSmsCode(mHttpRequestTask,phone,uuid,type);
    }

    @Override
    public void loadLogin(LoginInfo loginInfo) {
        loginModel.requestLogin(mHttpRequestTask,loginInfo);
    }

    @Override
    public void loadSysCode(GetSysCode getSysCode) {
        loginModel.requestSyscode(mHttpRequestTask,getSysCode);
    }

    /**
     * Only UI_REQUEST_SMS_ERROR is reported to the view as a failure. Any other code outside the
     * three cases below, including other error codes, matches nothing and is dropped silently.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String responseString) {
        if (requestCode == RequestCode.UI_REQUEST_SMS_ERROR){
            loginView.showLoadFailMsg(requestCode);
            return;
        }
        switch (requestCode){
            case UI_REQUEST_SMS:
                // Only the system-code branch logs the raw response; the SMS and login replies are
                // parsed without logging.
                GetSmsCodeResult getSmsCodeResult = JsonUtil.fromJson(responseString,GetSmsCodeResult.class);
                loginView.getSmsCode(getSmsCodeResult);
                break;
            case UI_REQUEST_LOGIN:
                LoginInfoResult loginInfoResult = JsonUtil.fromJson(responseString,LoginInfoResult.class);
                loginView.getLoginResult(loginInfoResult);
                break;
            case UI_REQUEST_GETSYSCODE:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getsyscode) + responseString);
                GetSysCodeResult getSysCodeResult = JsonUtil.fromJson(responseString,GetSysCodeResult.class);
                loginView.getSysCode(getSysCodeResult);
                break;
        }
    }
}
