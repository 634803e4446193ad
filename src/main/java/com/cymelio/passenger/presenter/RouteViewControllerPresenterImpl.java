/*
 * Runs the custom-route module. It requests custom routes, the stations of a custom route and the
 * area list, then passes each parsed reply to the view. Requests go from the load methods to the
 * model along with one HttpRequestTask, which is created in the constructor and bound to this
 * presenter as its listener. In OnHttpResponse, two failure codes are filtered out first and shown
 * through the view. Each remaining code chooses the result bean the JSON string is parsed into and
 * the view callback that receives it.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.RouteViewControllerContract;
import com.cymelio.passenger.model.RouteViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

/**
 * <p>
 * 自定义路线模块p层实现类
 */

public class RouteViewControllerPresenterImpl implements RouteViewControllerContract.Presenter, OnHttpResponseListener {


    private RouteViewControllerContract.View view;
    private RouteViewControllerContract.Model model;
    private HttpRequestTask mHttpRequestTask;

    /**
     * The view is kept for callbacks, and the model and task are created here, so each presenter
     * owns its own task and listener registration.
     */
    public RouteViewControllerPresenterImpl(RouteViewControllerContract.View view) {
        this.view = view;
        model = new RouteViewControllerModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        setHttpTaskListener();
    }

    public void setHttpTaskListener() {
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadGetCustomRoutes(GetCustomRoutes param) {
        model.requestGetCustomRoutes(mHttpRequestTask, param);
    }

    @Override
    public void loadGetAreaList(GetAreaList param) {
        model.requestGetAreaList(mHttpRequestTask, param);
    }

    @Override
    public void loadGetCustomRouteStations(GetCustomRouteStations param) {
        model.requestGetCustomRouteStations(mHttpRequestTask, param);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        if (code == RequestCode.UI_REQUEST_ERROR) {//请求URL失败
            view.showLoadFailMsg(code);
            return;
        }
        // UI_REQUEST_GENERATE_ERROR is handled the same way as a URL failure, and its code is
        // passed on so the view can tell them apart.
        if (code == RequestCode.UI_REQUEST_GENERATE_ERROR) {//请求URL失败
            view.showLoadFailMsg(code);
            return;
        }
        switch (code) {//请求URL成功
            case UI_REQUEST_GETCUSTOMROUTES:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getcustomroutes) + result);
                GetCustomRoutesResult getCustomRoutesResult = JsonUtil.fromJson(result, GetCustomRoutesResult.class);
                view.getCustomRoutesResult(getCustomRoutesResult);
                break;
            case UI_REQUEST_GETCUSTOMROUTESTATIONS:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getcustomroutestations) + result);
                GetCustomRouteStationsResult getCustomRouteStationsResult = JsonUtil.fromJson(result, GetCustomRouteStationsResult.class);
                view.getCustomRouteStationsResult(getCustomRouteStationsResult);
                break;
            // Area-list replies from loadGetAreaList arrive here under their own code and are
            // parsed into GetAreaListResult.
            case UI_REQUEST_GETAREALIST:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getarealist) + result);
                GetAreaListResult getAreaListResult = JsonUtil.fromJson(result, GetAreaListResult.class);
                view.getAreaListResult(getAreaListResult);
                break;
            // Unrecognised codes are ignored, so the view is not called for them.
            default:
                break;
        }
    }

}
