/*
 * Response for a route's stations: State and Info, plus one ResultBean describing the route. It
 * holds id, name, first and last departure times, minimum and maximum fare, a NextTime value and
 * the Station list. Every scalar in ResultBean is a String, so times and prices must be parsed
 * before comparison or arithmetic.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.util.List;

public class GetBusRouteStationResult {

    /**
     * Result : {"NextTime":"2018-4-4","Rid":"123","Rname":"夜50路","FdTime":"00:25","LdTime":"22:25","MinTicketPrice":"2","MaxTicketPrice":"4","Stations":[{"StaNO":12,"StaName":"东站","StaLat":12345.56,"StaLng":65432.78,"UpDown":1,"Arvinfo":"2-12 12:25"}]}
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
     * This holds the route details and its stations, and it stays null until set.
     */
    public static class ResultBean {
        /**
         * NextTime : 2018-4-4
         * Rid : 123
         * Rname : 夜50路
         * FdTime : 00:25
         * LdTime : 22:25
         * MinTicketPrice : 2
         * MaxTicketPrice : 4
         * Stations : [{"StaNO":12,"StaName":"东站","StaLat":12345.56,"StaLng":65432.78,"UpDown":1,"Arvinfo":"2-12 12:25"}]
         */

        private String NextTime;
        private String Rid;
        private String Rname;
        /**
         * In the sample, FdTime and LdTime are "00:25" and "22:25". As text they sort correctly
         * only while both use two-digit hours and minutes.
         */
        private String FdTime;
        private String LdTime;
        /**
         * This is a String here, while GetStationRouteResult keeps its prices as int, so moving
         * values between the two needs conversion. The sample gives "2" and "4".
         */
        private String MinTicketPrice;
        private String MaxTicketPrice;
        /**
         * This is the list of stops for the route, null until set. Station is a separate type
         * holding number, name, coordinates, direction and arrival text in the sample.
         */
        private List<Station> Stations;

        public String getNextTime() {
            return NextTime;
        }

        public void setNextTime(String NextTime) {
            this.NextTime = NextTime;
        }

        public String getMinTicketPrice() {
            return MinTicketPrice;
        }

        public void setMinTicketPrice(String MinTicketPrice) {
            this.MinTicketPrice = MinTicketPrice;
        }

        public String getMaxTicketPrice() {
            return MaxTicketPrice;
        }

        public void setMaxTicketPrice(String MaxTicketPrice) {
            this.MaxTicketPrice = MaxTicketPrice;
        }

        public String getRid() {
            return Rid;
        }

        public void setRid(String Rid) {
            this.Rid = Rid;
        }

        public String getRname() {
            return Rname;
        }

        public void setRname(String Rname) {
            this.Rname = Rname;
        }

        public String getFdTime() {
            return FdTime;
        }

        public void setFdTime(String FdTime) {
            this.FdTime = FdTime;
        }

        public String getLdTime() {
            return LdTime;
        }

        public void setLdTime(String LdTime) {
            this.LdTime = LdTime;
        }


        public List<Station> getStations() {
            return Stations;
        }

        public void setStations(List<Station> Stations) {
            this.Stations = Stations;
        }


    }
}
