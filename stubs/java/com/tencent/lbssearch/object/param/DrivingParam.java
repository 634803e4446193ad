package com.tencent.lbssearch.object.param;

/**
 * Stand-in for Tencent WebService search's DrivingParam; the stand-in's one route is the shortest.
 */
public class DrivingParam extends RoutePlanningParam {
    public DrivingParam policy(DrivingPolicy policy) {
        return this;
    }
}
