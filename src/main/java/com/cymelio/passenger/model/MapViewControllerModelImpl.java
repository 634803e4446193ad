/*
 * Stateless model for the map view. It forwards requests for nearby-driver info, rent end time and
 * trip travel data to the caller's HttpRequestTask, with the beans unchanged. It returns nothing,
 * so results come back only through that task.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.contract.MapViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class MapViewControllerModelImpl implements MapViewControllerContract.Model {
    @Override
    public void requestRangeDriverInfo(HttpRequestTask httpRequestTask, GetRangeDriverInfo getRangeDriverInfo) {
        httpRequestTask.requestRangeDriverInfo(getRangeDriverInfo);
    }

    @Override
    public void requestGetRentEndTime(HttpRequestTask httpRequestTask, GetRentEndTime getRentEndTime) {
        httpRequestTask.requestGetRentEndTime(getRentEndTime);
    }

    /**
     * The method name and the HttpRequestTask call both spell it "Orader", while the bean type is
     * GetOrderTravelTgtr. Keep that spelling if you rename either one.
     */
    @Override
    public void requestGetOraderTravelTgtr(HttpRequestTask httpRequestTask, GetOrderTravelTgtr getOrderTravelTgtr) {
        httpRequestTask.requestGetOraderTravelTgtr(getOrderTravelTgtr);
    }
}
