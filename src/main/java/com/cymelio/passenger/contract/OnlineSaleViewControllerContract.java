/*
 * Declares the contract for fetching payment parameters: Model takes the task and a
 * GetOrderPayParam, Presenter takes just the bean.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class OnlineSaleViewControllerContract {
    public interface Model {
        void requestGetPayParams(HttpRequestTask requestTask, GetOrderPayParam request);
    }

    public interface Presenter {
        void loadGetPayParams(GetOrderPayParam request);
    }

    public interface View {
        void showLoadFailMsg(RequestCode requestCode);
        /**
         * Unlike the other contracts here, the result arrives as a plain String rather than a
         * result bean.
         */
        void getPayParamsResult(String param);
    }
}
