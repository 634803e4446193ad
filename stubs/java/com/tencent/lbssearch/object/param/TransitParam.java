package com.tencent.lbssearch.object.param;

/**
 * Stand-in for Tencent WebService search's TransitParam; the stand-in's one route is the fastest.
 */
public class TransitParam extends RoutePlanningParam {
    public TransitParam policy(TransitPolicy policy) {
        return this;
    }
}
