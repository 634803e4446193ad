/*
 * Stateless model for regular bus routes. Each method hands its request bean, unchanged, to one
 * HttpRequestTask request method and returns nothing. The five calls cover a single route, all
 * routes, the order list, route stations and order details. Responses arrive only through the task
 * the caller supplies.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetAllBusRoute;
import com.cymelio.passenger.bean.requestbean.GetBusOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetBusOrderList;
import com.cymelio.passenger.bean.requestbean.GetBusRoute;
import com.cymelio.passenger.bean.requestbean.GetBusRouteStations;
import com.cymelio.passenger.contract.RegularBusViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class RegularBusViewControllerModelImpl implements RegularBusViewControllerContract.Model{
    @Override
    public void requestGetBusRoute(HttpRequestTask mHttpRequestTask, GetBusRoute getBusRoute) {
        mHttpRequestTask.requestGetBusRoute(getBusRoute);
    }

    @Override
    public void requestGetAllBusRoute(HttpRequestTask mHttpRequestTask, GetAllBusRoute getAllBusRoute) {
        mHttpRequestTask.requestGetAllBusRoute(getAllBusRoute);
    }

    @Override
    public void requestGetBusOrderList(HttpRequestTask mHttpRequestTask, GetBusOrderList getBusOrderList) {
        mHttpRequestTask.requestGetBusOrderList(getBusOrderList);
    }

    /**
     * This forwards to requestGetBusRouteStations, not to a method named for "all stations". The
     * GetBusRouteStations bean decides which route's stations are requested.
     */
    @Override
    public void requestGetAllStations(HttpRequestTask mHttpRequestTask, GetBusRouteStations getBusRouteStations) {
        mHttpRequestTask.requestGetBusRouteStations(getBusRouteStations);
    }

    /**
     * This forwards to requestGetBusOrderInfo. "Deatil" in the method name is spelled that way in
     * the contract interface too.
     */
    @Override
    public void requestGetBusOrderDeatil(HttpRequestTask mHttpRequestTask, GetBusOrderInfo getBusOrderInfo) {
        mHttpRequestTask.requestGetBusOrderInfo(getBusOrderInfo);
    }
}
