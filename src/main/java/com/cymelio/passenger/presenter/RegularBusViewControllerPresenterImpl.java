/*
 * Serves the regular-bus screens. It handles route lookup, the full route list, a route's
 * stations, the user's bus orders and a single order's detail. Each load method hands its request
 * bean to the model along with one shared HttpRequestTask that reports back to this presenter.
 * OnHttpResponse is therefore the single entry point for all five replies and tells them apart
 * only by RequestCode. A URL failure goes straight to the view. Otherwise the JSON string is
 * logged, parsed into the bean for that code and passed to the matching view method.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetAllBusRoute;
import com.cymelio.passenger.bean.requestbean.GetBusOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetBusOrderList;
import com.cymelio.passenger.bean.requestbean.GetBusRoute;
import com.cymelio.passenger.bean.requestbean.GetBusRouteStations;
import com.cymelio.passenger.bean.resultbean.GetBusOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetBusOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.RegularBusViewControllerContract;
import com.cymelio.passenger.model.RegularBusViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;

public class RegularBusViewControllerPresenterImpl implements RegularBusViewControllerContract.Presenter, OnHttpResponseListener {


    private RegularBusViewControllerContract.View view;
    private RegularBusViewControllerContract.Model model;
    /**
     * This one task carries every request the presenter makes, so the reply's RequestCode is the
     * only thing that identifies which load it answers.
     */
    private HttpRequestTask mHttpRequestTask;

    public RegularBusViewControllerPresenterImpl(RegularBusViewControllerContract.View view) {
        this.view = view;
        model = new RegularBusViewControllerModelImpl();
        mHttpRequestTask = new HttpRequestTask();
        setHttpTaskListener();
    }

    public void setHttpTaskListener() {
        if (mHttpRequestTask != null) {
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadGetBusRoute(GetBusRoute param) {
        model.requestGetBusRoute(mHttpRequestTask, param);
    }

    @Override
    public void loadGetAllBusRoute(GetAllBusRoute param) {
        model.requestGetAllBusRoute(mHttpRequestTask, param);
    }

    @Override
    public void loadGetBusOrderList(GetBusOrderList param) {
        model.requestGetBusOrderList(mHttpRequestTask, param);
    }

    @Override
    public void loadGetAllStations(GetBusRouteStations param) {
        model.requestGetAllStations(mHttpRequestTask, param);
    }

    /**
     * Sends the order-detail request; its reply comes back as BUS_REQUEST_GETBUSORDERINFO.
     */
    @Override
    public void loadGetBusOrderDeatil(GetBusOrderInfo param) {
        model.requestGetBusOrderDeatil(mHttpRequestTask, param);
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        // Checked before the switch, so a failed request never reaches the parsing branches below,
        // whatever request it came from.
        if (code == RequestCode.UI_REQUEST_ERROR) {//请求URL失败
            view.showLoadFailMsg(code);
            return;
        }
        switch (code) {//请求URL成功
            case BUS_REQUEST_GETBUSROUTE:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getbusroute) + result);
                GetBusRouteResult getBusRoutesResult = JsonUtil.fromJson(result, GetBusRouteResult.class);
                view.getBusRouteResult(getBusRoutesResult);
                break;
            case BUS_REQUEST_GETBUSORDERLIST:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getbusroutelist) + result);
                GetBusOrderListResult getBusRouteListResult = JsonUtil.fromJson(result, GetBusOrderListResult.class);
                view.getBusOrderListResult(getBusRouteListResult);
                break;
            // Parses into the same GetBusRouteResult type as BUS_REQUEST_GETBUSROUTE but goes to
            // getAllBusRouteResult, so the two replies differ only by their code and view
            // callback.
            case BUS_REQUEST_GETALLBUSROUTE:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getallbusroute) + result);
                GetBusRouteResult getAllBusRoutesResult = JsonUtil.fromJson(result, GetBusRouteResult.class);
                view.getAllBusRouteResult(getAllBusRoutesResult);
                break;
            // Station replies come from loadGetAllStations and are delivered through
            // getAllStationsResult.
            case BUS_REQUEST_GETBUSROUTESTATION:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getbusroutestation) + result);
                GetBusRouteStationResult getBusRouteStationsResult = JsonUtil.fromJson(result, GetBusRouteStationResult.class);
                view.getAllStationsResult(getBusRouteStationsResult);
                break;
            case BUS_REQUEST_GETBUSORDERINFO:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getbusrouteorderinfo) + result);
                GetBusOrderInfoResult getBusOrderInfoResult = JsonUtil.fromJson(result, GetBusOrderInfoResult.class);
                view.getBusOrderDeatilResult(getBusOrderInfoResult);
                break;
            // Any other code, including codes that belong to other screens, is dropped without
            // notifying the view.
            default:
                break;
        }
    }
}
