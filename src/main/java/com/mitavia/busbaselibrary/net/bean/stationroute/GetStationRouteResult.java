/*
 * Holds a response listing the routes at a station: top-level State and Info sit beside a
 * ResultBean, which carries a Type number and a list of RoutesBean entries with fields such as
 * Rid, Rname, UpDown, CurStaNo, Carnum, the min and max ticket prices, nextName and arvinfo. Every
 * accessor just stores or returns its field, with no checks or copies, so unset int fields read 0
 * and unset strings and lists read null.
 */
package com.mitavia.busbaselibrary.net.bean.stationroute;

import java.util.List;

/**
 * 获取站点经过线路
 */
public class GetStationRouteResult {
    /**
     * Unlike the transfer and notice results, this class does not implement Serializable, so it
     * cannot be passed where Java serialization of the object is required.
     */
    private int State;
    private String Info;
    /**
     * Null until set, so callers reading the routes have to check both Result and its Routes list
     * before use.
     */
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

    /**
     * Static nested, so it can be built without an outer instance and holds no reference back to
     * one.
     */
    public static class ResultBean {
        private int Type;
        private List<RoutesBean> Routes;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        /**
         * Returns the stored list itself, so edits made through it change this object's state.
         */
        public List<RoutesBean> getRoutes() {
            return Routes;
        }

        public void setRoutes(List<RoutesBean> Routes) {
            this.Routes = Routes;
        }

        /**
         * Each entry stands alone; its names and time fields are plain strings that nothing here
         * parses or checks.
         */
        public static class RoutesBean {
            private String Rid;
            private int UpDown;
            private String Rname;
            private String FstName;
            private String LstName;
            private String Fdtime;
            private String Ldtime;
            private int CurStaNo;
            private int Carnum;
            /**
             * The two price bounds are independent ints, and no code keeps MinticketPrice at or
             * below MaxticketPrice.
             */
            private int MinticketPrice;
            private int MaxticketPrice;
            private String nextName;
            /**
             * Stored by reference as given; it may be null or empty when never set.
             */
            private List<String> arvinfo;

            public String getRid() {
                return Rid;
            }

            public void setRid(String Rid) {
                this.Rid = Rid;
            }

            public int getUpDown() {
                return UpDown;
            }

            public void setUpDown(int UpDown) {
                this.UpDown = UpDown;
            }

            public String getRname() {
                return Rname;
            }

            public void setRname(String Rname) {
                this.Rname = Rname;
            }

            public String getFstName() {
                return FstName;
            }

            public void setFstName(String FstName) {
                this.FstName = FstName;
            }

            public String getLstName() {
                return LstName;
            }

            public void setLstName(String LstName) {
                this.LstName = LstName;
            }

            public String getFdtime() {
                return Fdtime;
            }

            public void setFdtime(String Fdtime) {
                this.Fdtime = Fdtime;
            }

            public String getLdtime() {
                return Ldtime;
            }

            public void setLdtime(String Ldtime) {
                this.Ldtime = Ldtime;
            }

            public int getCurStaNo() {
                return CurStaNo;
            }

            public void setCurStaNo(int CurStaNo) {
                this.CurStaNo = CurStaNo;
            }

            public int getCarnum() {
                return Carnum;
            }

            public void setCarnum(int Carnum) {
                this.Carnum = Carnum;
            }

            public int getMinticketPrice() {
                return MinticketPrice;
            }

            public void setMinticketPrice(int MinticketPrice) {
                this.MinticketPrice = MinticketPrice;
            }

            public int getMaxticketPrice() {
                return MaxticketPrice;
            }

            public void setMaxticketPrice(int MaxticketPrice) {
                this.MaxticketPrice = MaxticketPrice;
            }

            public String getNextName() {
                return nextName;
            }

            public void setNextName(String nextName) {
                this.nextName = nextName;
            }

            public List<String> getArvinfo() {
                return arvinfo;
            }

            public void setArvinfo(List<String> arvinfo) {
                this.arvinfo = arvinfo;
            }
        }
    }
}
