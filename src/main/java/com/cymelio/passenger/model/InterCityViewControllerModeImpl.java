/*
 * Stateless model for inter-city carpooling. Every method passes its request bean straight to the
 * matching request method of the caller's HttpRequestTask and returns nothing. Recommended places,
 * fare estimates, order creation, order details and unfinished-order lists all go through the same
 * task object. Any results or errors therefore reach the caller only through that task.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.contract.InterCityViewContrillerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class InterCityViewControllerModeImpl implements InterCityViewContrillerContract.Model{
    @Override
    public void requestPassGetRecommedPlace(HttpRequestTask mHttpRequestTask, PassGetRecommedPlace passGetRecommedPlace) {
        mHttpRequestTask.requestPassGetRecommedPlace(passGetRecommedPlace);
    }

    /**
     * Only the estimate request changes nothing here. The bean is passed as given, so it must be
     * filled in before this call.
     */
    @Override
    public void requestPassGetCarpoolEstimateInfo(HttpRequestTask mHttpRequestTask,
                                                  PassGetCarpoolEstimateInfo passGetCarpoolEstimateInfo) {
        mHttpRequestTask.requestPassGetCarpoolEstimateInfo(passGetCarpoolEstimateInfo);
    }

    @Override
    public void requestPassGenerateCarpoolOrder(HttpRequestTask mHttpRequestTask,PassGenerateCarpoolOrder passGenerateCarpoolOrder) {
        mHttpRequestTask.requestPassGenerateCarpoolOrder(passGenerateCarpoolOrder);
    }

    /**
     * MainModelImpl.requestGetPassGetCarpoolOrderInfo forwards to this same HttpRequestTask
     * method.
     */
    @Override
    public void requestPassGetCarpoolOrderInfo(HttpRequestTask mHttpRequestTask, PassGetCarpoolOrderInfo passGetCarpoolOrderInfo) {
        mHttpRequestTask.requestPassGetCarpoolOrderInfo(passGetCarpoolOrderInfo);
    }

    /**
     * This forwards to requestPassGetUnfinishCarpoolOrderList. It does not use the generic
     * unfinished-order request that MainModelImpl uses.
     */
    @Override
    public void requestPassGetUnfinishCarpoolOrderList(HttpRequestTask mHttpRequestTask, PassGetUnfinishCarpoolOrderList passGetUnfinishCarpoolOrderList) {
        mHttpRequestTask.requestPassGetUnfinishCarpoolOrderList(passGetUnfinishCarpoolOrderList);
    }
}
