/*
 * Presenter for the express-bus screen. It sends route lookups and order creation through
 * ExpressViewControllerModelImpl on its own HttpRequestTask, with itself registered as the task's
 * listener. OnHttpResponse turns each reply into a typed result for the view, or reports a failure
 * code.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GenerateExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetExpressRoutes;
import com.cymelio.passenger.bean.resultbean.GenerateExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetExpressRoutesResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.ExpressViewControllerContract;
import com.cymelio.passenger.model.ExpressViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class ExpressViewControllerPresenterImpl implements ExpressViewControllerContract.Presenter, OnHttpResponseListener {

    private ExpressViewControllerContract.View view;
    private ExpressViewControllerContract.Model model;
    private HttpRequestTask mHttpRequestTask;

    public ExpressViewControllerPresenterImpl(ExpressViewControllerContract.View view){
        this.view = view;
        model = new ExpressViewControllerModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        setHttpTaskListener();
    }

    public void setHttpTaskListener(){
        if (mHttpRequestTask != null){
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    /**
     * Unlike the address presenter, the load methods here do not re-register the listener and rely
     * on the single registration made in the constructor.
     */
    @Override
    public void loadGetExpressRoutes(GetExpressRoutes getExpressRoutes) {
        model.requestGetExpressRoutes(mHttpRequestTask,getExpressRoutes);
    }

    @Override
    public void loadGenerateExpressBusOrder(GenerateExpressBusOrder generateExpressBusOrder) {
        model.requestGenerateExpressBusOrder(mHttpRequestTask,generateExpressBusOrder);
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String responseString) {
        // Both UI_REQUEST_ERROR and UI_REQUEST_GENERATE_ERROR go to showLoadFailMsg with the code
        // itself, so the view can tell a general failure from a failed order creation. Neither
        // reaches the JSON parsing below.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            view.showLoadFailMsg(requestCode);
            return;
        }
        if (requestCode == RequestCode.UI_REQUEST_GENERATE_ERROR){
            view.showLoadFailMsg(requestCode);
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETEXPRESSROUTES:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getexpressroutes) + responseString);
                // The raw response is logged with a resource-string prefix, then parsed by
                // JsonUtil into the result class for this request code.
                GetExpressRoutesResult getExpressRoutesResult = JsonUtil.fromJson(responseString, GetExpressRoutesResult.class);
                view.getExpressRoutes(getExpressRoutesResult);
                break;
            case UI_REQUEST_GENERATEEXPRESSBUSORDER:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.generateexpressbusorder) + responseString);
                GenerateExpressBusOrderResult generateExpressBusOrderResult = JsonUtil.fromJson(responseString, GenerateExpressBusOrderResult.class);
                view.generateExpressBusOrder(generateExpressBusOrderResult);
                break;
        }
    }
}
