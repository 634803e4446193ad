/*
 * Stateless login model. It forwards the SMS-code, login and system-code requests to the caller's
 * HttpRequestTask and returns nothing, so the outcome of each request has to be read from that
 * task.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.contract.LoginContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class LoginModelImpl implements LoginContract.Model{
    /**
     * The phone, qr_code and type values are passed through as received. No checks are made here.
     */
    @Override
    public void requestSmsCode(HttpRequestTask httpRequestTask, String phone, String qr_code, int type) {
        httpRequestTask.requestSmsCode(phone,qr_code,type);
    }

    @Override
    public void requestLogin(HttpRequestTask httpRequestTask, LoginInfo loginInfo) {
        httpRequestTask.requestLogin(loginInfo);
    }

    /**
     * This makes the same HttpRequestTask call that PassengerIntentService.getSysCode makes. Only
     * here, the caller builds the GetSysCode bean.
     */
    @Override
    public void requestSyscode(HttpRequestTask httpRequestTask, GetSysCode getSysCode) {
        httpRequestTask.requestGetSysCode(getSysCode);
    }
}
