/*
 * Declares the contract for bus features: listing bus orders, loading route stations, loading all
 * routes or one route, and loading one order's details. Each Model request takes an
 * HttpRequestTask plus a request bean, each Presenter load takes the same bean, and the View
 * receives the matching result or a RequestCode on failure.
 */
package com.cymelio.passenger.contract;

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
import com.cymelio.passenger.task.HttpRequestTask;

public class RegularBusViewControllerContract {
    public interface Model {

        void requestGetBusOrderList(HttpRequestTask requestTask, GetBusOrderList request);

        /**
         * The request bean is GetBusRouteStations and the View answers with
         * GetBusRouteStationResult, even though the method name speaks of all stations.
         */
        void requestGetAllStations(HttpRequestTask requestTask, GetBusRouteStations request);

        void requestGetAllBusRoute(HttpRequestTask requestTask, GetAllBusRoute request);

        void requestGetBusRoute(HttpRequestTask requestTask, GetBusRoute request);

        void requestGetBusOrderDeatil(HttpRequestTask requestTask, GetBusOrderInfo request);
    }

    public interface Presenter {

        void loadGetBusOrderList(GetBusOrderList request);

        void loadGetAllStations(GetBusRouteStations request);

        void loadGetAllBusRoute(GetAllBusRoute request);

        void loadGetBusRoute(GetBusRoute request);

        void loadGetBusOrderDeatil(GetBusOrderInfo request);
    }

    public interface View {
        /**
         * This failure callback is shared by all five requests; the RequestCode is the only way to
         * tell which one failed.
         */
        void showLoadFailMsg(RequestCode requestCode);

        void getBusOrderListResult(GetBusOrderListResult request);

        void getAllStationsResult(GetBusRouteStationResult request);

        /**
         * Receives GetBusRouteResult, the same type as getBusRouteResult, so the full route list
         * and a single-route query come back in one type and are told apart only by which callback
         * fires.
         */
        void getAllBusRouteResult(GetBusRouteResult request);

        void getBusRouteResult(GetBusRouteResult request);

        void getBusOrderDeatilResult(GetBusOrderInfoResult request);
    }
}
