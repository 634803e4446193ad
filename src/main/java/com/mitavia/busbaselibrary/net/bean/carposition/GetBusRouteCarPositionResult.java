/*
 * Response wrapper for a route vehicle-position query: a State code and an Info message, plus a
 * ResultBean holding the route id, the generation time and the list of CarPoses. In the sample,
 * State is 100 with Info "success". Nothing here checks State, so callers decide whether Result is
 * usable.
 */
package com.mitavia.busbaselibrary.net.bean.carposition;

import java.util.List;

/**
 * 公交线路上的车辆信息类
 *
 */
public class GetBusRouteCarPositionResult {
    /**
     * Result : {"Rid":"123","NdTime":"2018-01-07 11:59","CarPoses":[{"CarID":"浙DFG5423","InOut":0,"StaNO":2,"Distance":"5","Lat":123456.58,"Lng":645123.68,"PasFlow":"12","CongLeve":4,"StaSpace":250,"ArvInfo":"正在进站"}]}
     * State : 100
     * Info : success
     */

    private ResultBean Result;
    private int State;
    private String Info;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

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

    /**
     * This is static nested, so it can be created without an outer instance. Rid is a String here,
     * while the request side holds rid as an int.
     */
    public static class ResultBean {
        /**
         * Rid : 123
         * NdTime : 2018-01-07 11:59
         * CarPoses : [{"CarID":"浙DFG5423","InOut":0,"StaNO":2,"Distance":"5","Lat":123456.58,"Lng":645123.68,"PasFlow":"12","CongLeve":4,"StaSpace":250,"ArvInfo":"正在进站"}]
         */

        private String Rid;//线路编号
        /**
         * The time is kept as text, in the "yyyy-MM-dd HH:mm" shape of the sample, and is not
         * parsed into a date.
         */
        private String NdTime;//数据生成时间
        private List<CarPoses> CarPoses;//返回车辆数组

        public String getRid() {
            return Rid;
        }

        public void setRid(String Rid) {
            this.Rid = Rid;
        }

        public String getNdTime() {
            return NdTime;
        }

        public void setNdTime(String NdTime) {
            this.NdTime = NdTime;
        }

        /**
         * This returns the held list itself, not a copy, and it is null until set.
         */
        public List<CarPoses> getCarPoses() {
            return CarPoses;
        }

        public void setCarPoses(List<CarPoses> CarPoses) {
            this.CarPoses = CarPoses;
        }
    }
}
