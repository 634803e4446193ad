/*
 * Declares the main screen's contract for its server calls, split into three sides. Model methods
 * each take an HttpRequestTask plus a request bean, Presenter methods take only the request bean,
 * and View methods receive typed result beans or a RequestCode on failure. Model and Presenter
 * list their methods in the same order and pair one to one by the request bean they take. The View
 * side has fewer members because some calls have no matching result method. Since Presenter
 * signatures carry no HttpRequestTask, an implementation that forwards to Model has to create or
 * hold the task itself.
 */
package com.cymelio.passenger.contract;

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
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public interface MainContract {
    /**
     * Every method returns void, so nothing in these signatures hands a result back to the caller;
     * each one needs both the task and the request bean.
     */
    interface Model {
        void requestGetOrderState(HttpRequestTask requestTask, GetOrder order);

        void requestGetUserInfo(HttpRequestTask requestTask, GetUserInfo request);

        /**
         * Takes a LoginInfo from the resultbean package as its request, so this privilege query
         * uses a response-side type as input; the matching View method receives UserPrivilige.
         */
        void requestGetUserPrivilige(HttpRequestTask requestTask, LoginInfo request);

        void requestGetNoPayOrderList(HttpRequestTask requestTask, GetOrderList request);

        void requestGetExecutingOrderListResult(HttpRequestTask requestTask, GetUnfinishOrderList request);

        /**
         * This call, requestUpMessageRead and requestGetFavoriteAddress have no matching result
         * method in View below; showLoadFailMsg is the only View method that could concern them.
         */
        void requestReportPosition(HttpRequestTask requestTask, PositionReport request);

        void requestGetMessage(HttpRequestTask requestTask, GetNotifyMessage request);

        void requestUpMessageRead(HttpRequestTask requestTask, UpMessageRead request);

        void requestGetAlarmSignal(HttpRequestTask requestTask, AlarmSignal request);

        void requestSyscode(HttpRequestTask requestTask, GetSysCode request);

        void requestGetAdvNotice(HttpRequestTask requestTask, GetAdvNotice request);

        void requestGetExpressBusOrder(HttpRequestTask requestTask, GetExpressBusOrder request);

        void requestCancelExpressBusOrder(HttpRequestTask requestTask, CancelExpressBusOrder request);

        void requestGetAreaList(HttpRequestTask requestTask, GetAreaList request);

        void requestGetFavoriteAddress(HttpRequestTask requestTask, GetFavoriteAddress request);

        void requestGetApvList(HttpRequestTask requestTask, GetApvList request);

        void requestCancelOrder(HttpRequestTask requestTask, CancelOrder request);

        void requestGetOrderInfo(HttpRequestTask requestTask, GetOrderInfo request);

        void requestGetCustomRouteOrderInfo(HttpRequestTask requestTask, GetCustomRouteOrderInfo request);

        void requestGetOrderResultState(HttpRequestTask requestTask, GetOrderResult orderResult);

        void requestGetConfirmOrderList(HttpRequestTask requestTask, GetConfirmOrderList request);

        /**
         * Takes the same GetOrderResult bean as requestGetOrderResultState, so one request type
         * drives two different queries; View answers them with GetCustomRouteOrderChargeResult and
         * GetOrderResultState respectively.
         */
        void requestGetCustomRouteOrderCharge(HttpRequestTask requestTask, GetOrderResult request);

        void requestCancelOrderConfirm(HttpRequestTask requestTask, CancelOrderConfirm request);

        void requestGetCancelFee(HttpRequestTask requestTask, GetCancelFee request);

        void requestGetPassGetCarpoolOrderInfo(HttpRequestTask requestTask, PassGetCarpoolOrderInfo request);
    }


    /**
     * Mirrors Model without the HttpRequestTask parameter, and each load method takes the same
     * bean as its request counterpart; for example, loadCancelOrder and requestCancelOrder both
     * take CancelOrder. The spelling differs in one pair: loadSysCode matches requestSyscode.
     */
    interface Presenter {
        void loadGetOrderState(GetOrder order);

        void loadGetUserInfo(GetUserInfo request);

        void loadGetUserPrivilige(LoginInfo request);

        void loadGetNoPayOrderList(GetOrderList request);

        void loadGetExecutingOrderListResult(GetUnfinishOrderList request);

        void loadReportPosition(PositionReport request);

        void loadGetMessage(GetNotifyMessage request);

        void loadUpMessageRead(UpMessageRead request);

        void loadGetAlarmSignal(AlarmSignal request);

        void loadSysCode(GetSysCode request);

        void loadGetAdvNotice(GetAdvNotice request);

        void loadGetExpressBusOrder(GetExpressBusOrder request);

        void loadCancelExpressBusOrder(CancelExpressBusOrder request);

        void loadGetAreaList(GetAreaList request);

        void loadGetFavoriteAddress(GetFavoriteAddress request);

        void loadGetApvList(GetApvList request);

        void loadCancelOrder(CancelOrder request);

        void loadGetOrderInfo(GetOrderInfo request);

        void loadGetCustomRouteOrderInfo(GetCustomRouteOrderInfo request);

        void loadGetOrderResultState(GetOrderResult orderResult);

        void loadGetConfirmOrderList(GetConfirmOrderList request);

        void loadGetCustomRouteOrderCharge(GetOrderResult request);

        void loadCancelOrderConfirm(CancelOrderConfirm request);

        void loadGetCancelFee(GetCancelFee request);

        void loadGetPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo request);
    }


    interface View {
        /**
         * This is the only failure callback in this View, and every request shares it, so the
         * RequestCode argument is what tells an implementer which request failed.
         */
        void showLoadFailMsg(RequestCode requestCode);

        void getOrderStateResult(GetOrderState orderStateResult);

        void getUserInfoResult(UserInfo request);

        void getUserPriviligeResult(UserPrivilige request);

        void getNoPayOrderListResult(GetAllOrderListResult request);

        void getExecutingOrderListResult(GetUnfinishOrderListResult request);

        void getMessageResult(GetNotifyMessageResult request);

        void getAlarmSignalResult(AlarmSignalResult request);

        void getSysCode(GetSysCodeResult request);

        void getAdvNoticeResult(GetAdvNoticeResult request);

        void getExpressBusOrderResult(GetExpressBusOrderResult request);

        /**
         * Receives a LoginInfoResult, the same type as cancelOrderResult, so the two cancellations
         * can only be told apart by which method is called.
         */
        void cancelExpressBusOrderResult(LoginInfoResult request);

        void getAreaListResult(GetAreaListResult request);

        void getApvListResult(GetApvListResult request);

        void cancelOrderResult(LoginInfoResult request);

        void getOrderInfoResult(GetOrderInfoResult request);

        void getCustomRouteOrderInfo(GetCustomRouteOrderInfoResult request);

        /**
         * Not to be confused with getOrderStateResult: this one receives GetOrderResultState for
         * the GetOrderResult query, while the other receives GetOrderState for the GetOrder query.
         */
        void getOrderResultState(GetOrderResultState orderResult);

        void getConfirmOrderListResult(GetConfirmOrderListResult request);

        /**
         * Delivered for the GetOrderResult request sent through requestGetCustomRouteOrderCharge,
         * not through requestGetOrderResultState.
         */
        void getCustomRouteOrderCharge(GetCustomRouteOrderChargeResult request);

        void cancelOrderConfirmResult(CancelOrderConfirmResult request);

        void getCancelFeeResult(GetCancelFeeResult request);

        void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult request);
    }

}
