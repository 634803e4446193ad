/*
 * Model for the splash screen: it hands a GetSysCode bean to the given task's requestGetSysCode
 * and keeps no state of its own.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.contract.SplashContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class SplashModelImpl implements SplashContract.Model {
    @Override
    public void requestSyscode(HttpRequestTask requestTask, GetSysCode code) {
        requestTask.requestGetSysCode(code);
    }
}
