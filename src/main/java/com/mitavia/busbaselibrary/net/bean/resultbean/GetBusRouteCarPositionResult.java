/*
 * Response wrapper for a route vehicle-position query in the resultbean package: State and Info,
 * plus a ResultBean with the route id, the generation time and the CarPoses list from this
 * package. The sample shows State 100 with "success". No field is checked, so a failed response
 * simply leaves Result null or partly filled.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.util.List;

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
     * This holds the per-route payload, and its list elements are this package's CarPoses, not the
     * carposition one.
     */
    public static class ResultBean {
        /**
         * Rid : 123
         * NdTime : 2018-01-07 11:59
         * CarPoses : [{"CarID":"浙DFG5423","InOut":0,"StaNO":2,"Distance":"5","Lat":123456.58,"Lng":645123.68,"PasFlow":"12","CongLeve":4,"StaSpace":250,"ArvInfo":"正在进站"}]
         */

        private String Rid;
        /**
         * This is kept as text in the sample's "yyyy-MM-dd HH:mm" form and is not converted to a
         * date.
         */
        private String NdTime;
        private List<CarPoses> CarPoses;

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
         * This returns the held list directly, so changes a caller makes to it are visible to
         * later readers of this object.
         */
        public List<CarPoses> getCarPoses() {
            return CarPoses;
        }

        public void setCarPoses(List<CarPoses> CarPoses) {
            this.CarPoses = CarPoses;
        }
    }
}
