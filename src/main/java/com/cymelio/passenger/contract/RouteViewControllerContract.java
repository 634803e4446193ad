/*
 * Declares the contract for custom routes: loading the area list, custom route stations and the
 * custom routes themselves. Model requests take an HttpRequestTask plus a bean, Presenter loads
 * take the bean, and the View receives typed results or a RequestCode on failure.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class RouteViewControllerContract {
    public interface Model {
        /**
         * GetAreaList and GetAreaListResult also appear in MainContract and SearchContract, so
         * changing those beans affects all three contracts.
         */
        void requestGetAreaList(HttpRequestTask requestTask, GetAreaList request);

        void requestGetCustomRouteStations(HttpRequestTask requestTask, GetCustomRouteStations request);

        void requestGetCustomRoutes(HttpRequestTask requestTask, GetCustomRoutes request);
    }

    public interface Presenter {

        void loadGetAreaList(GetAreaList request);

        void loadGetCustomRouteStations(GetCustomRouteStations request);

        void loadGetCustomRoutes(GetCustomRoutes request);
    }

    public interface View {
        /**
         * Shared by all three requests; the RequestCode identifies which one failed.
         */
        void showLoadFailMsg(RequestCode requestCode);

        void getAreaListResult(GetAreaListResult request);

        void getCustomRouteStationsResult(GetCustomRouteStationsResult request);

        void getCustomRoutesResult(GetCustomRoutesResult request);
    }
}
