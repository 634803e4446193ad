/*
 * Stateless model behind the main screen. Each method takes a caller-supplied HttpRequestTask and
 * a request bean, and calls exactly one request method on that task, without changing the bean.
 * Nothing is returned, so responses and errors must be collected through the task. Several methods
 * are named differently from the HttpRequestTask call they make. When you trace a screen action to
 * the network layer, follow the call in the method body, not the method name.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class MainModelImpl implements MainContract.Model{
    @Override
    public void requestReportPosition(HttpRequestTask mHttpRequestTask, PositionReport positionReport) {
        mHttpRequestTask.requestPositionReport(positionReport);
    }

    @Override
    public void requestGetFavoriteAddress(HttpRequestTask mHttpRequestTask, GetFavoriteAddress getFavoriteAddress) {
        mHttpRequestTask.requestGetFavoriteAddress(getFavoriteAddress);
    }

    /**
     * This sends a LoginInfo, not a dedicated request bean, so the caller must pass fully filled
     * login data.
     */
    @Override
    public void requestGetUserPrivilige(HttpRequestTask mHttpRequestTask, LoginInfo loginInfo) {
        mHttpRequestTask.requestGetUserPrivilige(loginInfo);
    }

    /**
     * This forwards to requestGetUnfinishOrderList, using a GetUnfinishOrderList bean.
     */
    @Override
    public void requestGetExecutingOrderListResult(HttpRequestTask mHttpRequestTask, GetUnfinishOrderList getUnfinishOrderList) {
        mHttpRequestTask.requestGetUnfinishOrderList(getUnfinishOrderList);
    }

    /**
     * This forwards to requestGetAllOrderInfo with a GetOrderList bean. Any filtering to unpaid
     * orders depends on how that bean is filled in.
     */
    @Override
    public void requestGetNoPayOrderList(HttpRequestTask mHttpRequestTask, GetOrderList getOrderList) {
        mHttpRequestTask.requestGetAllOrderInfo(getOrderList);
    }

    /**
     * This forwards to requestGetOrder.
     */
    @Override
    public void requestGetOrderState(HttpRequestTask mHttpRequestTask, GetOrder getOrder) {
        mHttpRequestTask.requestGetOrder(getOrder);
    }

    @Override
    public void requestCancelOrder(HttpRequestTask mHttpRequestTask, CancelOrder cancelOrder) {
        mHttpRequestTask.requestCancelOrder(cancelOrder);
    }

    @Override
    public void requestGetUserInfo(HttpRequestTask mHttpRequestTask, GetUserInfo getUserInfo) {
        mHttpRequestTask.requestGetUserInfo(getUserInfo);
    }

    @Override
    public void requestGetOrderInfo(HttpRequestTask mHttpRequestTask, GetOrderInfo getOrderInfo) {
        mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
    }

    /**
     * This forwards to requestGetOrderResult.
     */
    @Override
    public void requestGetOrderResultState(HttpRequestTask mHttpRequestTask, GetOrderResult getOrderResult) {
        mHttpRequestTask.requestGetOrderResult(getOrderResult);
    }

    /**
     * This forwards to requestGetNotifyMessage.
     */
    @Override
    public void requestGetMessage(HttpRequestTask mHttpRequestTask, GetNotifyMessage getNotifyMessage) {
        mHttpRequestTask.requestGetNotifyMessage(getNotifyMessage);
    }

    @Override
    public void requestGetApvList(HttpRequestTask mHttpRequestTask, GetApvList getApvList) {
        mHttpRequestTask.requestGetApvList(getApvList);
    }

    @Override
    public void requestUpMessageRead(HttpRequestTask mHttpRequestTask, UpMessageRead upMessageRead) {
        mHttpRequestTask.requestUpMessageRead(upMessageRead);
    }

    /**
     * In this method and the five after it, the parameter is named getOrderResult, but its type
     * differs in each one. Here it is a GetCancelFee.
     */
    @Override
    public void requestGetCancelFee(HttpRequestTask mHttpRequestTask, GetCancelFee getOrderResult) {
        mHttpRequestTask.requestGetCancelFee(getOrderResult);
    }

    @Override
    public void requestGetConfirmOrderList(HttpRequestTask mHttpRequestTask, GetConfirmOrderList getOrderResult) {
        mHttpRequestTask.requestGetConfirmOrderList(getOrderResult);
    }

    @Override
    public void requestCancelOrderConfirm(HttpRequestTask mHttpRequestTask, CancelOrderConfirm getOrderResult) {
        mHttpRequestTask.requestCancelOrderConfirm(getOrderResult);
    }

    @Override
    public void requestGetExpressBusOrder(HttpRequestTask mHttpRequestTask, GetExpressBusOrder getOrderResult) {
        mHttpRequestTask.requestGetExpressBusOrder(getOrderResult);
    }

    @Override
    public void requestCancelExpressBusOrder(HttpRequestTask mHttpRequestTask, CancelExpressBusOrder getOrderResult) {
        mHttpRequestTask.requestCancelExpressBusOrder(getOrderResult);
    }

    @Override
    public void requestGetAreaList(HttpRequestTask mHttpRequestTask, GetAreaList getAreaList) {
        mHttpRequestTask.requestGetAreaList(getAreaList);
    }

    @Override
    public void requestSyscode(HttpRequestTask mHttpRequestTask, GetSysCode getSysCode) {
        mHttpRequestTask.requestGetSysCode(getSysCode);
    }

    /**
     * This takes a GetOrderResult bean, the same type used for requestGetOrderResultState, but
     * sends it to requestGetCustomRouteOrderCharge.
     */
    @Override
    public void requestGetCustomRouteOrderCharge(HttpRequestTask mHttpRequestTask, GetOrderResult getOrderResult) {
         mHttpRequestTask.requestGetCustomRouteOrderCharge(getOrderResult);
    }

    @Override
    public void requestGetCustomRouteOrderInfo(HttpRequestTask mHttpRequestTask, GetCustomRouteOrderInfo getOrderResult) {
        mHttpRequestTask.requestGetCustomRouteOrderInfo(getOrderResult);
    }

    /**
     * This forwards to requestPassGetCarpoolOrderInfo, the same call that
     * InterCityViewControllerModeImpl uses.
     */
    @Override
    public void requestGetPassGetCarpoolOrderInfo(HttpRequestTask mHttpRequestTask, PassGetCarpoolOrderInfo getOrderResult) {
        mHttpRequestTask.requestPassGetCarpoolOrderInfo(getOrderResult);
    }

    /**
     * This forwards to requestAlarmSignal.
     */
    @Override
    public void requestGetAlarmSignal(HttpRequestTask mHttpRequestTask, AlarmSignal alarmSignal) {
         mHttpRequestTask.requestAlarmSignal(alarmSignal);
    }

    @Override
    public void requestGetAdvNotice(HttpRequestTask mHttpRequestTask, GetAdvNotice getAdvNotice) {
        mHttpRequestTask.requestGetAdvNotice(getAdvNotice);
    }

}
