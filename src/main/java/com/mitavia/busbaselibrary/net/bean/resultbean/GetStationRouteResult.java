/*
 * Response listing the routes at a station: State and Info, plus one ResultBean with a Type code
 * and a list of RoutesBean. Each route entry carries Rid, UpDown, Rname, FstName, LstName, Fdtime,
 * Ldtime, CurStaNo, Carnum, both ticket prices, nextName and a list of arvinfo texts. Everything
 * is plain data with getters and setters and no checks.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.util.List;

public class GetStationRouteResult {

    /**
     * Result : {"Type":0,"Routes":[{"Rid":"010508","UpDown":0,"Rname":"区间7路","FstName":"杭州东站(北广场)","LstName":"杭州东站(南广场)","Fdtime":"00:24","Ldtime":"23:04","CurStaNo":10,"Carnum":1,"MinticketPrice":1,"MaxticketPrice":0,"nextName":"","arvinfo":[]}]}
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
     * This holds the Type code and the route list, and it is null until set.
     */
    public static class ResultBean {
        /**
         * Type : 0
         * Routes : [{"Rid":"010508","UpDown":0,"Rname":"区间7路","FstName":"杭州东站(北广场)","LstName":"杭州东站(南广场)","Fdtime":"00:24","Ldtime":"23:04","CurStaNo":10,"Carnum":1,"MinticketPrice":1,"MaxticketPrice":0,"nextName":"","arvinfo":[]}]
         */

        private int Type;
        private List<RoutesBean> Routes;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public List<RoutesBean> getRoutes() {
            return Routes;
        }

        public void setRoutes(List<RoutesBean> Routes) {
            this.Routes = Routes;
        }

        /**
         * One route serving the station, for one direction.
         */
        public static class RoutesBean {
            /**
             * Rid : 010508
             * UpDown : 0
             * Rname : 区间7路
             * FstName : 杭州东站(北广场)
             * LstName : 杭州东站(南广场)
             * Fdtime : 00:24
             * Ldtime : 23:04
             * CurStaNo : 10
             * Carnum : 1
             * MinticketPrice : 1
             * MaxticketPrice : 0
             * nextName :
             * arvinfo : []
             */

            private String Rid;
            /**
             * This is the same 0/1 direction field the other responses use, and it is stored
             * unchecked.
             */
            private int UpDown;
            private String Rname;
            private String FstName;
            private String LstName;
            /**
             * Fdtime and Ldtime differ in capitalisation from FdTime and LdTime in
             * GetBusRouteStationResult. In the sample they are "00:24" and "23:04".
             */
            private String Fdtime;
            private String Ldtime;
            /**
             * This is an int, 10 in the sample.
             */
            private int CurStaNo;
            /**
             * This is an int, 1 in the sample.
             */
            private int Carnum;
            /**
             * The sample has a MinticketPrice of 1 and a MaxticketPrice of 0, so code must not
             * assume the maximum is at least the minimum.
             */
            private int MinticketPrice;
            private int MaxticketPrice;
            /**
             * The sample holds an empty string here, so callers should handle empty text as well
             * as null.
             */
            private String nextName;
            /**
             * The sample gives an empty array, so expect an empty list as well as null before
             * reading any element.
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
