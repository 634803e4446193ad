/*
 * Presenter for the intercity carpool screen. It covers recommended pick-up places, trip
 * estimates, order creation, order details and the list of unfinished orders. Each load method
 * sends its bean through InterCityViewControllerModeImpl on this presenter's own HttpRequestTask.
 * OnHttpResponse later receives the reply, because the constructor registered this presenter as
 * the task's listener. The request code decides which result class the JSON is parsed into and
 * which view callback receives it.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.resultbean.PassGenerateCarpoolOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRecommedPlaceResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.InterCityViewContrillerContract;
import com.cymelio.passenger.model.InterCityViewControllerModeImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class InterCityViewControllerPresenterImpl implements InterCityViewContrillerContract.Presenter,OnHttpResponseListener {
    private InterCityViewContrillerContract.View view;
    private InterCityViewContrillerContract.Model model;
    private HttpRequestTask mHttpRequestTask;

    /**
     * The model and task are built per presenter, so two screens using separate presenters do not
     * share a task or its listener.
     */
    public InterCityViewControllerPresenterImpl(InterCityViewContrillerContract.View view){
        this.view = view;
        model = new InterCityViewControllerModeImpl();
        mHttpRequestTask = new HttpRequestTask();
        setHttpTaskListener();
    }

    /**
     * Guards against a null task, although the constructor always creates one before calling this.
     */
    public void setHttpTaskListener(){
        if (mHttpRequestTask != null){
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    /**
     * The load methods only forward, never re-register the listener, and return at once; the
     * result arrives later through OnHttpResponse.
     */
    @Override
    public void loadPassGetRecommedPlace(PassGetRecommedPlace passGetRecommedPlace) {
        model.requestPassGetRecommedPlace(mHttpRequestTask,passGetRecommedPlace);
    }

    @Override
    public void loadPassGetCarpoolEstimateInfo(PassGetCarpoolEstimateInfo passGetCarpoolEstimateInfo) {
        model.requestPassGetCarpoolEstimateInfo(mHttpRequestTask,passGetCarpoolEstimateInfo);
    }

    @Override
    public void loadPassGenerateCarpoolOrder(PassGenerateCarpoolOrder passGenerateCarpoolOrder) {
        model.requestPassGenerateCarpoolOrder(mHttpRequestTask,passGenerateCarpoolOrder);
    }

    @Override
    public void loadPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo passGetCarpoolOrderInfo) {
        model.requestPassGetCarpoolOrderInfo(mHttpRequestTask,passGetCarpoolOrderInfo);
    }

    @Override
    public void loadPassGetUnfinishCarpoolOrderList(PassGetUnfinishCarpoolOrderList passGetUnfinishCarpoolOrderList) {
        model.requestPassGetUnfinishCarpoolOrderList(mHttpRequestTask,passGetUnfinishCarpoolOrderList);
    }

    /**
     * Unlike the other presenters, the error path calls showLoadFailMsg with no argument, so the
     * view cannot tell which request failed. Codes not listed in the switch are ignored.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String responseString) {
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            view.showLoadFailMsg();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_PassGetRecommedPlace:
                // Each case logs a fixed escaped-text prefix followed by the raw response before
                // parsing, so the log shows exactly what the server returned even if parsing later
                // yields an unexpected object.
                LoggerUtil.LogI("\u4e58\u5ba2\u83b7\u53d6\u63a8\u8350\u4e0a\u8f66\u5730\u70b9\uff1a" + responseString);
                PassGetRecommedPlaceResult passGetRecommedPlaceResult = JsonUtil.fromJson(responseString, PassGetRecommedPlaceResult.class);
                view.getPassGetRecommedPlaceResult(passGetRecommedPlaceResult);
                break;
            case UI_REQUEST_PassGetCarpoolEstimateInfo:
                LoggerUtil.LogI("\u4e58\u5ba2\u83b7\u53d6\u57ce\u9645\u62fc\u8f66\u884c\u7a0b\u9884\u4f30\u4fe1\u606f\uff1a" + responseString);
                PassGetCarpoolEstimateInfoResult passGetCarpoolEstimateInfoResult = JsonUtil.fromJson(responseString, PassGetCarpoolEstimateInfoResult.class);
                view.getPassGetCarpoolEstimateInfoResult(passGetCarpoolEstimateInfoResult);
                break;
            // The order-creation reply goes to its own view callback. Order details are fetched
            // separately, through the PassGetCarpoolOrderInfo case.
            case UI_REQUEST_PassGenerateCarpoolOrder:
                LoggerUtil.LogI("\u57ce\u9645\u62fc\u8f66\u8ba2\u5355\u751f\u6210\uff1a" + responseString);
                PassGenerateCarpoolOrderResult passGenerateCarpoolOrderResult = JsonUtil.fromJson(responseString, PassGenerateCarpoolOrderResult.class);
                view.getPassGenerateCarpoolOrderResult(passGenerateCarpoolOrderResult);
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo:
                LoggerUtil.LogI("\u4e58\u5ba2\u83b7\u53d6\u57ce\u9645\u62fc\u8f66\u8ba2\u5355\u8be6\u7ec6\u4fe1\u606f\uff1a" + responseString);
                PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult = JsonUtil.fromJson(responseString, PassGetCarpoolOrderInfoResult.class);
                view.getPassGetCarpoolOrderInfoResult(passGetCarpoolOrderInfoResult);
                break;
            // The unfinished-order list is parsed into PassGetUnfinishCarpoolOrderListResult;
            // empty-list handling is left to that class and the view.
            case UI_REQUEST_PassGetUnfinishCarpoolOrderList:
                LoggerUtil.LogI("\u4e58\u5ba2\u83b7\u53d6\u672a\u5b8c\u6210\u57ce\u9645\u62fc\u8f66\u884c\u7a0b\u5217\u8868\uff1a" + responseString);
                PassGetUnfinishCarpoolOrderListResult passGetUnfinishCarpoolOrderListResult = JsonUtil.fromJson(responseString, PassGetUnfinishCarpoolOrderListResult.class);
                view.getPassGetUnfinishCarpoolOrderListResult(passGetUnfinishCarpoolOrderListResult);
                break;
        }
    }
}
