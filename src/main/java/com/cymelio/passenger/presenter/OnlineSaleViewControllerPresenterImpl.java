/*
 * Fetches order payment parameters for the online-sale screen. The presenter creates its own model
 * and HttpRequestTask and registers itself as the task's response listener. loadGetPayParams
 * passes the request to the model together with that task. Replies come back through
 * OnHttpResponse: a failure code goes to the view, and a payment-parameter reply is logged and
 * passed on as the raw response string without parsing.
 */
package com.cymelio.passenger.presenter;

import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetOrderPayParam;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.OnlineSaleViewControllerContract;
import com.cymelio.passenger.model.OnlineSaleViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class OnlineSaleViewControllerPresenterImpl implements OnlineSaleViewControllerContract.Presenter, OnHttpResponseListener {


    private OnlineSaleViewControllerContract.View view;
    private OnlineSaleViewControllerContract.Model model;
    private HttpRequestTask mHttpRequestTask;

    public OnlineSaleViewControllerPresenterImpl(OnlineSaleViewControllerContract.View view) {
        this.view = view;
        model = new OnlineSaleViewControllerModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        setHttpTaskListener();
    }

    public void setHttpTaskListener() {
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadGetPayParams(GetOrderPayParam param) {
        // Registers this presenter on the task again before each request, so the reply to this
        // call is routed to OnHttpResponse.
        setHttpTaskListener();
            model.requestGetPayParams(mHttpRequestTask, param);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        if (code == RequestCode.UI_REQUEST_ERROR) {//请求URL失败
            view.showLoadFailMsg(code);
            return;
        }
        switch (code) {//请求URL成功
            case UI_REQUEST_GETORDERPAYPARAMS:
                LoggerUtil.LogI("支付参数:" + result);
                // Unlike the other presenters, this one hands the unparsed JSON string to the
                // view, which must do its own parsing.
                view.getPayParamsResult(result);
                break;
            default:
                break;
        }
    }

}
