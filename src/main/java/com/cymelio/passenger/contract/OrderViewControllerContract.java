/*
 * Declares the ordering contract for two calls, fetching an estimate and generating an order. Each
 * has a Model request taking an HttpRequestTask, a Presenter load taking only the bean, and a
 * typed View result.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class OrderViewControllerContract {
    public interface Model {
        void requestGetEstimateInfo(HttpRequestTask requestTask, GetEstimateInfo request);

        void requestGenerateOrder(HttpRequestTask requestTask, GenerateOrder request);
    }

    public interface Presenter {
        void loadGetEstimateInfo(GetEstimateInfo request);

        void loadGenerateOrder(GenerateOrder request);
    }

    public interface View {
        /**
         * Both calls share this failure callback, so its RequestCode is what distinguishes a
         * failed estimate from a failed order generation.
         */
        void showLoadFailMsg(RequestCode requestCode);

        void getEstimateInfoResult(GetEstimateInfoResult request);

        void getGenerateOrderResult(GenerateOrderResult request);
    }
}
