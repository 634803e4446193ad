/*
 * Model layer for the shared-ride screen. Each method takes the caller's HttpRequestTask and a
 * request bean and passes the bean straight to one matching method on that task. It returns
 * nothing and keeps no state, so results never come back through this class. They reach whichever
 * response listener the caller registered on the task.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripList;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.PassGetRideEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideTripList;
import com.cymelio.passenger.contract.SharingCarViewContrillerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class SharingCarViewControllerModeImpl implements SharingCarViewContrillerContract.Model {
    /**
     * Forwards to requestPassGetRideOrderStatus, so the interface method name and the task method
     * name differ here, and a search for one will not find the other.
     */
    @Override
    public void requestGetOrderState(HttpRequestTask requestTask,GetOrder getOrder) {
        requestTask.requestPassGetRideOrderStatus(getOrder);
    }

    @Override
    public void requestPassGetRideEstimateInfo(HttpRequestTask requestTask,PassGetRideEstimateInfo getRideEstimateInfo) {
        requestTask.requestPassGetRideEstimateInfo(getRideEstimateInfo);
    }

    @Override
    public void requestPassGenerateRideOrderResult(HttpRequestTask requestTask,PassGenerateRideOrder generateRideOrder) {
        requestTask.requestPassGenerateRideOrder(generateRideOrder);
    }

    /**
     * The Dr and Pass list requests take different bean types (DrGetRideTripList and
     * PassGetRideTripList) and go to separate task methods, so a caller must build the bean that
     * matches the method it calls.
     */
    @Override
    public void requestDrGetUnfinishRideTripList(HttpRequestTask requestTask,DrGetRideTripList drGetRideTripList) {
        requestTask.requestDrGetUnfinishRideTripList(drGetRideTripList);
    }

    @Override
    public void requestPassGetUnfinishRideOrderList(HttpRequestTask requestTask,PassGetRideTripList passGetRideTripList) {
        requestTask.requestPassGetUnfinishRideOrderList(passGetRideTripList);
    }

    @Override
    public void requestDrGetRideTripInfo(HttpRequestTask requestTask,DrGetRideTripInfo drGetRideTripInfo) {
        requestTask.requestDrGetRideTripInfo(drGetRideTripInfo);
    }

    @Override
    public void requestPassGetRideOrderInfo(HttpRequestTask requestTask,PassGetRideOrderInfo passGetRideOrderInfo) {
        requestTask.requestPassGetRideOrderInfo(passGetRideOrderInfo);
    }
}
