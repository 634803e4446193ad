package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

/**
 * Stand-in for Tencent WebService search's RoutePlanningParam: the two end points of a route.
 */
public class RoutePlanningParam {
    public Location from;
    public Location to;

    public enum DrivingPolicy {
        LEAST_DISTANCE
    }

    public enum TransitPolicy {
        LEAST_TIME
    }

    public RoutePlanningParam from(Location from) {
        this.from = from;
        return this;
    }

    public RoutePlanningParam to(Location to) {
        this.to = to;
        return this;
    }
}
