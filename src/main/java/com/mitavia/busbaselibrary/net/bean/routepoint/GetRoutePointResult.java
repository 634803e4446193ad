/*
 * Models a track-point reply: an int state plus a ResultBean whose Points list holds
 * latitude/longitude pairs, all exposed through getters only.
 */
package com.mitavia.busbaselibrary.net.bean.routepoint;

import java.util.List;

/**
 * 线路轨迹点返回信息
 */
public class GetRoutePointResult {

    private int State;
    private ResultBean Result;

    public int getState() {
        return State;
    }

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {

        /**
         * Nothing in the class assigns it, so getPoints returns null unless the list is filled
         * from outside.
         */
        private List<PointsBean> Points;

        public List<PointsBean> getPoints() {
            return Points;
        }

        public static class PointsBean {
            private double Lat;
            private double Lng;

            public double getLat() {
                return Lat;
            }

            public double getLng() {
                return Lng;
            }
        }
    }
}
