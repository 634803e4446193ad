/*
 * Runs the order screen's two server calls, which fetch a trip estimate and generate an order.
 * Both load methods pass their request bean and the presenter's single HttpRequestTask to the
 * model. Because the task reports to this presenter, every reply arrives in OnHttpResponse tagged
 * with a RequestCode. Error codes are checked first and sent to the view. Success codes then
 * choose which result bean the JSON is parsed into and which view callback receives it.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.OrderViewControllerContract;
import com.cymelio.passenger.model.OrderViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class OrderViewControllerPresenterImpl implements OrderViewControllerContract.Presenter, OnHttpResponseListener {


    private OrderViewControllerContract.View view;
    private OrderViewControllerContract.Model model;
    private HttpRequestTask mHttpRequestTask;

    public OrderViewControllerPresenterImpl(OrderViewControllerContract.View view) {
        this.view = view;
        model = new OrderViewControllerModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        // Must run after the task is created, because the null check inside does nothing
        // otherwise; without this registration no reply would reach OnHttpResponse.
        setHttpTaskListener();
    }

    public void setHttpTaskListener() {
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadGetEstimateInfo(GetEstimateInfo param) {
        model.requestGetEstimateInfo(mHttpRequestTask, param);
    }

    @Override
    public void loadGenerateOrder(GenerateOrder param) {
        model.requestGenerateOrder(mHttpRequestTask, param);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        if (code == RequestCode.UI_REQUEST_ERROR) {//请求URL失败
            view.showLoadFailMsg(code);
            return;
        }
        // Order-generation failures have their own code but take the same path as a URL failure;
        // the view receives the code itself and can tell the two apart.
        if (code == RequestCode.UI_REQUEST_GENERATE_ERROR) {//请求生成订单失败
            view.showLoadFailMsg(code);
            return;
        }
        switch (code) {//请求URL成功
            case UI_REQUEST_GETESTIMATEINFO:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getestimateinfo) + result);
                GetEstimateInfoResult getEstimateInfoResult = JsonUtil.fromJson(result, GetEstimateInfoResult.class);
                view.getEstimateInfoResult(getEstimateInfoResult);
                break;
            case UI_REQUEST_GENERATEORDER:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.generateorder) + result);
                GenerateOrderResult generateOrderResult = JsonUtil.fromJson(result, GenerateOrderResult.class);
                view.getGenerateOrderResult(generateOrderResult);
                break;
            // Codes not produced by this screen's requests fall through here and are ignored.
            default:
                break;
        }
    }

}
