/*
 * Holds a line's station query result: State and Info wrap a ResultBean that carries the line id
 * and name, the next arrival, fare bounds, first and last departure times and the Stations list.
 * Every value is stored and returned as given, with no parsing or computation, so times and prices
 * stay Strings for callers to interpret.
 */
package com.mitavia.busbaselibrary.net.bean.routestation;

import java.util.List;

public class GetBusRouteStationResult {

    private int State;
    private String Info;
    private ResultBean Result;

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

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private String Rid; //线路id
        private String Rname; //线路名称
        private String NextTime; //下一辆车到达时间
        /**
         * Prices are Strings, so comparing MinTicketPrice with MaxTicketPrice needs numeric
         * parsing first; compared as text, "9" sorts after "10".
         */
        private String MinTicketPrice; //最小票价
        private String MaxTicketPrice; //最大票价
        private String FdTime; //今日首车时间
        private String LdTime; //今日末车时间
        /**
         * Station here resolves to routestation.Station in this package, not resultbean.Station,
         * since no import names it. Unlike the transfer beans, this class is not Serializable.
         */
        private List<Station> Stations;

        public String getNextTime() {
            return NextTime;
        }

        public void setNextTime(String nextTime) {
            NextTime = nextTime;
        }

        public String getMinTicketPrice() {
            return MinTicketPrice;
        }

        public void setMinTicketPrice(String minTicketPrice) {
            MinTicketPrice = minTicketPrice;
        }

        public String getMaxTicketPrice() {
            return MaxTicketPrice;
        }

        public void setMaxTicketPrice(String maxTicketPrice) {
            MaxTicketPrice = maxTicketPrice;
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
