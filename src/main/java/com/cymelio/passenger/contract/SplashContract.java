/*
 * Declares the startup screen's contract for one system-code lookup, with the same Model,
 * Presenter and View result signatures as the matching MainContract methods.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.task.HttpRequestTask;

public interface SplashContract {
    interface Model {
        void requestSyscode(HttpRequestTask requestTask, GetSysCode request);
    }


    interface Presenter {
        void loadSysCode(GetSysCode request);
    }


    interface View {
        /**
         * With only one request in this contract, no RequestCode is needed to identify which call
         * failed.
         */
        void showLoadFailMsg();

        void getSysCode(GetSysCodeResult sysCodeResult);
    }

}
