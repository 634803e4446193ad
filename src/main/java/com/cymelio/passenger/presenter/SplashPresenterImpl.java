/*
 * Requests system codes through the model and passes the parsed reply to the splash view. The
 * constructor builds the model and a private HttpRequestTask and then registers this presenter as
 * the task's listener, so replies to loadSysCode arrive in OnHttpResponse.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.SplashContract;
import com.cymelio.passenger.model.SplashModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class SplashPresenterImpl implements SplashContract.Presenter,OnHttpResponseListener {
    private SplashContract.View splashView;
    private SplashContract.Model splashModel;
    private HttpRequestTask mHttpRequestTask;

    public SplashPresenterImpl(SplashContract.View splashView){
        this.splashView = splashView;
        this.splashModel = new SplashModelImpl();
        this.mHttpRequestTask = new HttpRequestTask();
        // This call must come after the task is assigned, or the null guard leaves no listener
        // registered.
        setHttpTaskListener();
    }

    /**
     * 设置http请求结果回调监听
     */
    public void setHttpTaskListener() {
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadSysCode(GetSysCode getSysCode) {
        splashModel.requestSyscode(mHttpRequestTask,getSysCode);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultStr) {
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            // An error code shows the failure message without parsing resultStr.
            splashView.showLoadFailMsg();
        } else {
            // Only UI_REQUEST_GETSYSCODE is handled, so any other code is silently ignored.
            switch (requestCode) {
                case UI_REQUEST_GETSYSCODE:
                    // The log label comes from a string resource through the Application
                    // singleton, so that instance must already exist when a response arrives.
                    LoggerUtil.LogI(Application.getInstance().getString(R.string.getsyscode) + resultStr);
                    GetSysCodeResult getSysCodeResult = JsonUtil.fromJson(resultStr, GetSysCodeResult.class);
                    splashView.getSysCode(getSysCodeResult);
                    break;
            }
        }
    }
}
