/*
 * Response for a nearby-stations query in the resultbean package: a State code and Info message,
 * plus a list of stations. Each station has a number, coordinates, name, distance from the user
 * and its routes. Every route entry carries an id, name, direction, first and last station names
 * and the distance to the closest vehicle. It matches the rangestation class of the same name
 * field for field, but the two are separate types.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.util.List;

public class GetRangeStationResult {

    /**
     * Result : [{"StaNO":1193,"StaLat":30.255662,"StaLng":120.194337,"StaName":"杭州东站(南广场)","ZStaName":" 欣文路口(申花路口)","DistanceForUser":954,"Routes":[{"RouteId":169,"RouteName":"37路","UpDown":1,"FstStaName":"灵隐立交桥","LstStaName":"新技术学院","ClosestVehicleDistance":11755},{"RouteId":151,"RouteName":"37路","UpDown":0,"FstStaName":"新技术学院","LstStaName":"灵隐立交桥","ClosestVehicleDistance":-1}]}]
     * State : 100
     * Info : 成功
     */

    private int State;
    private String Info;
    /**
     * This is a List, unlike the single-object Result in most other responses here, and it is null
     * until set.
     */
    private List<ResultBean> Result;

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One station near the user, with the routes that stop there.
     */
    public static class ResultBean {
        /**
         * StaNO : 1193
         * StaLat : 30.255662
         * StaLng : 120.194337
         * StaName : 杭州东站(南广场)
         * ZStaName :  欣文路口(申花路口)
         * DistanceForUser : 954
         * Routes : [{"RouteId":169,"RouteName":"37路","UpDown":1,"FstStaName":"灵隐立交桥","LstStaName":"新技术学院","ClosestVehicleDistance":11755},{"RouteId":151,"RouteName":"37路","UpDown":0,"FstStaName":"新技术学院","LstStaName":"灵隐立交桥","ClosestVehicleDistance":-1}]
         */

        private int StaNO;
        /**
         * The sample values 30.255662 and 120.194337 lie in the latitude and longitude degree
         * ranges.
         */
        private double StaLat;
        private double StaLng;
        private String StaName;
        /**
         * This is an int, 954 in the sample, held per station.
         */
        private int DistanceForUser;
        /**
         * Each direction of a line is a separate entry. The sample shows the same route name with
         * RouteId 169 for UpDown 1 and 151 for UpDown 0.
         */
        private List<RoutesBean> Routes;

        public int getStaNO() {
            return StaNO;
        }

        public void setStaNO(int StaNO) {
            this.StaNO = StaNO;
        }

        public double getStaLat() {
            return StaLat;
        }

        public void setStaLat(double StaLat) {
            this.StaLat = StaLat;
        }

        public double getStaLng() {
            return StaLng;
        }

        public void setStaLng(double StaLng) {
            this.StaLng = StaLng;
        }

        public String getStaName() {
            return StaName;
        }

        public void setStaName(String StaName) {
            this.StaName = StaName;
        }


        public int getDistanceForUser() {
            return DistanceForUser;
        }

        public void setDistanceForUser(int DistanceForUser) {
            this.DistanceForUser = DistanceForUser;
        }

        public List<RoutesBean> getRoutes() {
            return Routes;
        }

        public void setRoutes(List<RoutesBean> Routes) {
            this.Routes = Routes;
        }

        /**
         * One route at the station, for one direction of travel.
         */
        public static class RoutesBean {
            /**
             * RouteId : 169
             * RouteName : 37路
             * UpDown : 1
             * FstStaName : 灵隐立交桥
             * LstStaName : 新技术学院
             * ClosestVehicleDistance : 11755
             */

            private int RouteId;
            private String RouteName;
            /**
             * The sample's two directions swap FstStaName and LstStaName, so this value picks
             * which end the route starts from.
             */
            private int UpDown;
            private String FstStaName;
            private String LstStaName;
            /**
             * The sample gives 11755 for one entry and -1 for the other, so check for negative
             * values before treating this as a distance.
             */
            private int ClosestVehicleDistance;

            public int getRouteId() {
                return RouteId;
            }

            public void setRouteId(int RouteId) {
                this.RouteId = RouteId;
            }

            public String getRouteName() {
                return RouteName;
            }

            public void setRouteName(String RouteName) {
                this.RouteName = RouteName;
            }

            public int getUpDown() {
                return UpDown;
            }

            public void setUpDown(int UpDown) {
                this.UpDown = UpDown;
            }

            public String getFstStaName() {
                return FstStaName;
            }

            public void setFstStaName(String FstStaName) {
                this.FstStaName = FstStaName;
            }

            public String getLstStaName() {
                return LstStaName;
            }

            public void setLstStaName(String LstStaName) {
                this.LstStaName = LstStaName;
            }

            public int getClosestVehicleDistance() {
                return ClosestVehicleDistance;
            }

            public void setClosestVehicleDistance(int ClosestVehicleDistance) {
                this.ClosestVehicleDistance = ClosestVehicleDistance;
            }
        }
    }
}
