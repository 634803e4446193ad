/*
 * Stateless model for custom routes. It forwards the route, route-station and area-list request
 * beans, unchanged, to the caller's HttpRequestTask. Results are delivered only through that task.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.contract.RouteViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class RouteViewControllerModelImpl implements RouteViewControllerContract.Model {

    @Override
    public void requestGetCustomRoutes(HttpRequestTask mHttpRequestTask, GetCustomRoutes getCustomRoutes) {
        mHttpRequestTask.requestGetCustomRoutes(getCustomRoutes);
    }

    @Override
    public void requestGetCustomRouteStations(HttpRequestTask mHttpRequestTask, GetCustomRouteStations getCustomRouteStations) {
         mHttpRequestTask.requestGetCustomRouteStations(getCustomRouteStations);
    }

    /**
     * MainModelImpl and SearchModelImpl call the same requestGetAreaList on HttpRequestTask, so a
     * change to that request affects all three screens.
     */
    @Override
    public void requestGetAreaList(HttpRequestTask mHttpRequestTask, GetAreaList getAreaList) {
         mHttpRequestTask.requestGetAreaList(getAreaList);
    }
}
