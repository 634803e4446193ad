/*
 * Connects the ride-sharing screen's view to its model for seven order and trip requests, and
 * turns the raw responses into typed results for the view. Each load method hands the presenter's
 * single HttpRequestTask and the caller's request bean to the model. The constructor registers the
 * presenter as that task's response listener, so results arrive in OnHttpResponse. There the error
 * code is checked first; otherwise the RequestCode picks a result class, JsonUtil parses the
 * string into it, and the matching view method is called. One task serves every request, so the
 * request code is the only thing that tells the responses apart.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripList;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.PassGenerateRideOrder;
import com.cymelio.passenger.bean.requestbean.PassGetRideEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideTripList;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.DrGetUnfinishRideTripListResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.PassGenerateRideOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishRideOrderListReslut;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.SharingCarViewContrillerContract;
import com.cymelio.passenger.model.SharingCarViewControllerModeImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

/**
 * Implements the contract's Presenter for the outgoing calls and OnHttpResponseListener for the
 * incoming results.
 */
public class SharingCarViewControllerPresenterImpl implements SharingCarViewContrillerContract.Presenter,OnHttpResponseListener  {
    /**
     * A single task is shared by all seven load methods, and the response listener is set on this
     * instance.
     */
    private HttpRequestTask mHttpRequestTask;
    /**
     * Built here rather than injected, so every presenter instance has its own model.
     */
    private SharingCarViewContrillerContract.Model model;
    /**
     * Supplied by the caller and used only to deliver parsed results or the failure message.
     */
    private SharingCarViewContrillerContract.View view;

    public SharingCarViewControllerPresenterImpl(SharingCarViewContrillerContract.View view){
        this.view=view;
        this.model=new SharingCarViewControllerModeImpl();
        this.mHttpRequestTask = new HttpRequestTask();
        // This must run after the task is assigned on the line above, because setHttpTaskListener
        // skips registration while mHttpRequestTask is null.
        setHttpTaskListener();
    }
    /**
     * 设置http请求结果回调监听
     */
    public void setHttpTaskListener() {
        // The guard means a call made before the task exists registers nothing and fails silently.
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadGetOrderState(GetOrder getOrder) {
        // The method is void, like every load method here, and the result reaches the view only
        // through OnHttpResponse.
        model.requestGetOrderState(mHttpRequestTask,getOrder);
    }

    @Override
    public void loadPassGetRideEstimateInfo(PassGetRideEstimateInfo passGetRideEstimateInfo) {
        model.requestPassGetRideEstimateInfo(mHttpRequestTask, passGetRideEstimateInfo);
    }

    @Override
    public void loadPassGenerateRideOrderResult(PassGenerateRideOrder passGenerateRideOrder) {
        model.requestPassGenerateRideOrderResult(mHttpRequestTask, passGenerateRideOrder);
    }

    @Override
    public void loadPassGetUnfinishRideOrderList(PassGetRideTripList passGetRideTripList) {
        model.requestPassGetUnfinishRideOrderList(mHttpRequestTask, passGetRideTripList);
    }

    @Override
    public void loadDrGetUnfinishRideTripList(DrGetRideTripList drGetRideTripList) {
        model.requestDrGetUnfinishRideTripList(mHttpRequestTask, drGetRideTripList);
    }

    @Override
    public void loadDrGetRideTripInfo(DrGetRideTripInfo getRideTripInfo) {
        model.requestDrGetRideTripInfo(mHttpRequestTask, getRideTripInfo);
    }

    @Override
    public void loadPassGetRideOrderInfo(PassGetRideOrderInfo getRideOrderInfo) {
        model.requestPassGetRideOrderInfo(mHttpRequestTask, getRideOrderInfo);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String resultStr) {
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            // An error code skips parsing entirely, and resultStr is ignored in this case.
            view.showLoadFailMsg();
        }else {
            // There is no default branch, so a code with no case below is neither logged nor
            // passed to the view.
            switch (requestCode) {
                case UI_REQUEST_PassGetRideEstimateInfo://顺风车预估信息
                    // Each case follows the same three steps: log a fixed label plus the raw
                    // response, parse it, then hand the typed object to one view method.
                    LoggerUtil.LogI("\u987a\u98ce\u8f66\u9884\u4f30\u4fe1\u606f\uff1a" + resultStr);
                    // The class passed to fromJson must match what this request code returns, or
                    // the view receives a wrongly shaped object.
                    PassGetRideEstimateInfoResult getRideEstimateInfoResult = JsonUtil.fromJson(resultStr, PassGetRideEstimateInfoResult.class);
                    view.getPassGetRideEstimateInfoResult(getRideEstimateInfoResult);
                    break;
                case UI_REQUEST_PassGenerateRideOrder://顺风车订单生成
                    LoggerUtil.LogI("\u987a\u98ce\u8f66\u8ba2\u5355\u751f\u6210\uff1a" + resultStr);
                    PassGenerateRideOrderResult passGenerateRideOrderResult = JsonUtil.fromJson(resultStr, PassGenerateRideOrderResult.class);
                    view.getPassGenerateRideOrderResult(passGenerateRideOrderResult);
                    break;
                case UI_REQUEST_PassGetRideOrderStatus://顺风车获取订单状态
                    LoggerUtil.LogI("\u987a\u98ce\u8f66\u8ba2\u5355\u72b6\u6001\uff1a" + resultStr);
                    GetOrderState getOrderState = JsonUtil.fromJson(resultStr, GetOrderState.class);
                    // The order-state result is routed to getOrderStateResult, which is the only
                    // view call here whose name does not follow the request name.
                    view.getOrderStateResult(getOrderState);
                    break;
                case UI_REQUEST_DrGetUnfinishRideTripList://车主顺风车未完成行程列表
                    LoggerUtil.LogI("\u8f66\u4e3b\u83b7\u53d6\u987a\u98ce\u8f66\u672a\u5b8c\u6210\u884c\u7a0b\u5217\u8868\uff1a" + resultStr);
                    DrGetUnfinishRideTripListResult drGetUnfinishRideTripListResult = JsonUtil.fromJson(resultStr, DrGetUnfinishRideTripListResult.class);
                    view.getDrGetUnfinishRideTripList(drGetUnfinishRideTripListResult);
                    break;
                case UI_REQUEST_PassGetUnfinishRideOrderList://乘客顺风车未完成行程列表
                    LoggerUtil.LogI("\u4e58\u5ba2\u987a\u98ce\u8f66\u672a\u5b8c\u6210\u884c\u7a0b\u5217\u8868\uff1a" + resultStr);
                    // The result class name is spelled "Reslut" here and must stay that way to
                    // match the bean type.
                    PassGetUnfinishRideOrderListReslut getUnfinishRideOrderListReslut = JsonUtil.fromJson(resultStr, PassGetUnfinishRideOrderListReslut.class);
                    view.getPassGetUnfinishRideOrderList(getUnfinishRideOrderListReslut);
                    break;
                case UI_REQUEST_DrGetRideTripInfo://车主顺风车行程详细信息
                    LoggerUtil.LogI("\u8f66\u4e3b\u987a\u98ce\u8f66\u884c\u7a0b\u8be6\u7ec6\u4fe1\u606f\uff1a" + resultStr);
                    DrGetRideTripInfoResult drGetRideTripInfoResult = JsonUtil.fromJson(resultStr, DrGetRideTripInfoResult.class);
                    view.getDrGetRideTripInfoResult(drGetRideTripInfoResult);
                    break;
                case UI_REQUEST_PassGetRideOrderInfo://乘客顺风车行程详细信息
                    LoggerUtil.LogI("\u4e58\u5ba2\u987a\u98ce\u8f66\u884c\u7a0b\u8be6\u7ec6\u4fe1\u606f\uff1a" + resultStr);
                    PassGetRideOrderInfoResult passGetRideOrderInfoResult = JsonUtil.fromJson(resultStr, PassGetRideOrderInfoResult.class);
                    view.getPassGetRideOrderInfoResult(passGetRideOrderInfoResult);
                    break;
            }
        }
    }
}
