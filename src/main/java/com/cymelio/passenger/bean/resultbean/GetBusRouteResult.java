/*
 * Holds a route-query response: ErrNo plus a list of Routes, where each route carries four station
 * groups, a TicPrices double and its own list of Shifts. All three levels only store values
 * through getters and setters; no method derives or checks anything. Routes and Shifts are inner,
 * not static, classes, so a Shifts belongs to a Routes, which belongs to a GetBusRouteResult, and
 * each level must exist before the next can be created. Lists stay null until set, so callers must
 * check getRoutes and getShifts for null before iterating.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetBusRouteResult implements Serializable {

    private int ErrNo;

    private List<Routes> Routes;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    /**
     * Returns the live list, not a copy, so edits through this reference change the result itself.
     */
    public List<Routes> getRoutes() {
        return Routes;
    }

    public void setRoutes(List<Routes> Routes) {
        this.Routes = Routes;
    }

    /**
     * Because Routes is not static, each instance holds a hidden reference to its enclosing
     * GetBusRouteResult and is built as result.new Routes(); serializing a Routes also serializes
     * that enclosing result, which works because the outer class is Serializable as well.
     */
    public class Routes implements Serializable{
        private int RId;
        private String RName;
        private int BisType;
        private int UpDown;
        /**
         * Same four station groups as in GetBusOrderListResult.Orders, Bsta, Esta, Ssta and Dsta,
         * each an int id, a String name and a Lat/Lng pair, all reading 0 or null when unset.
         */
        private int BstaId;
        private String BstaName;
        private double BstaLat;
        private double BstaLng;
        private int EstaId;
        private String EstaName;
        private double EstaLat;
        private double EstaLng;
        private int SstaId;
        private String SstaName;
        private double SstaLat;
        private double SstaLng;
        private int DstaId;
        private String DstaName;
        private double DstaLat;
        private double DstaLng;
        /**
         * TicPrices is one double per route, shared by every entry of Shifts; by the note on
         * ResSeat, a value of -1 here makes each shift's seat count invalid, so TicPrices -1 with
         * ResSeat 5 does not mean five seats remain.
         */
        private double TicPrices;

        private List<Shifts> Shifts;

        public int getRId() {
            return RId;
        }

        public void setRId(int RId) {
            this.RId = RId;
        }

        public String getRName() {
            return RName;
        }

        public void setRName(String RName) {
            this.RName = RName;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int BisType) {
            this.BisType = BisType;
        }

        public int getUpDown() {
            return UpDown;
        }

        public void setUpDown(int UpDown) {
            this.UpDown = UpDown;
        }

        public int getBstaId() {
            return BstaId;
        }

        public void setBstaId(int BstaId) {
            this.BstaId = BstaId;
        }

        public String getBstaName() {
            return BstaName;
        }

        public void setBstaName(String BstaName) {
            this.BstaName = BstaName;
        }

        public double getBstaLat() {
            return BstaLat;
        }

        public void setBstaLat(double BstaLat) {
            this.BstaLat = BstaLat;
        }

        public double getBstaLng() {
            return BstaLng;
        }

        public void setBstaLng(double BstaLng) {
            this.BstaLng = BstaLng;
        }

        public int getEstaId() {
            return EstaId;
        }

        public void setEstaId(int EstaId) {
            this.EstaId = EstaId;
        }

        public String getEstaName() {
            return EstaName;
        }

        public void setEstaName(String EstaName) {
            this.EstaName = EstaName;
        }

        public double getEstaLat() {
            return EstaLat;
        }

        public void setEstaLat(double EstaLat) {
            this.EstaLat = EstaLat;
        }

        public double getEstaLng() {
            return EstaLng;
        }

        public void setEstaLng(double EstaLng) {
            this.EstaLng = EstaLng;
        }

        public int getSstaId() {
            return SstaId;
        }

        public void setSstaId(int SstaId) {
            this.SstaId = SstaId;
        }

        public String getSstaName() {
            return SstaName;
        }

        public void setSstaName(String SstaName) {
            this.SstaName = SstaName;
        }

        public double getSstaLat() {
            return SstaLat;
        }

        public void setSstaLat(double SstaLat) {
            this.SstaLat = SstaLat;
        }

        public double getSstaLng() {
            return SstaLng;
        }

        public void setSstaLng(double SstaLng) {
            this.SstaLng = SstaLng;
        }

        public int getDstaId() {
            return DstaId;
        }

        public void setDstaId(int DstaId) {
            this.DstaId = DstaId;
        }

        public String getDstaName() {
            return DstaName;
        }

        public void setDstaName(String DstaName) {
            this.DstaName = DstaName;
        }

        public double getDstaLat() {
            return DstaLat;
        }

        public void setDstaLat(double DstaLat) {
            this.DstaLat = DstaLat;
        }

        public double getDstaLng() {
            return DstaLng;
        }

        public void setDstaLng(double DstaLng) {
            this.DstaLng = DstaLng;
        }

        public double getTicPrices() {
            return TicPrices;
        }

        public void setTicPrices(double TicPrices) {
            this.TicPrices = TicPrices;
        }

        public List<Shifts> getShifts() {
            return Shifts;
        }

        public void setShifts(List<Shifts> Shifts) {
            this.Shifts = Shifts;
        }

        /**
         * Shifts is an inner class of Routes, so it is created as route.new Shifts() and keeps a
         * reference to that route and, through it, to the whole result.
         */
        public class Shifts implements Serializable {
            private int SId;
            private String RsTime;
            private String SsTime;
            private int ResSeat; //剩余座位数（当票价为-1时，该项无效）

            public int getSId() {
                return SId;
            }

            public void setSId(int SId) {
                this.SId = SId;
            }

            public String getRsTime() {
                return RsTime;
            }

            public void setRsTime(String RsTime) {
                this.RsTime = RsTime;
            }

            public String getSsTime() {
                return SsTime;
            }

            public void setSsTime(String SsTime) {
                this.SsTime = SsTime;
            }

            public int getResSeat() {
                return ResSeat;
            }

            public void setResSeat(int ResSeat) {
                this.ResSeat = ResSeat;
            }
        }
    }
}
