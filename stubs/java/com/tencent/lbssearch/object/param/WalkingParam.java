package com.tencent.lbssearch.object.param;

/**
 * Stand-in for Tencent WebService search's WalkingParam.
 */
public class WalkingParam extends RoutePlanningParam {
}
