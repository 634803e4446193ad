/*
 * Holds a three-level tree of plain values. The outer object keeps ErrNo, Msg, Tips and a list of
 * DriversBean, and each DriversBean pairs a Tid string with one DriverBean and one TripBean. Every
 * accessor passes its value straight through, with no checks or copies, so unset object fields
 * read as null and unset numeric fields as 0 or 0.0. None of the four classes declares
 * serialVersionUID, so Java computes one from each class's structure. Adding, removing or retyping
 * a field changes that value, and instances serialized before the change then fail to read back.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding a list of carpool driver offers plus ErrNo, Msg and Tips. It implements
 * Serializable, as do DriversBean and its nested types.
 */
public class PassGetCarpoolDriverResult implements Serializable {

    private String Tips;
    private int ErrNo;
    private String Msg;
    private List<DriversBean> drivers;

    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object. It is null until setDrivers is called.
     */
    public List<DriversBean> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<DriversBean> drivers) {
        this.drivers = drivers;
    }

    /**
     * Declared static, so instances need no enclosing PassGetCarpoolDriverResult and can be
     * created and serialized on their own. Each entry links one DriverBean and one TripBean by
     * reference, and either may be null if its setter was never called.
     */
    public static class DriversBean implements Serializable {

        private String Tid;
        private DriverBean driver;
        private TripBean trip;

        public String getTid() {
            return Tid;
        }

        public void setTid(String Tid) {
            this.Tid = Tid;
        }

        public DriverBean getDriver() {
            return driver;
        }

        public void setDriver(DriverBean driver) {
            this.driver = driver;
        }

        public TripBean getTrip() {
            return trip;
        }

        public void setTrip(TripBean trip) {
            this.trip = trip;
        }

        /**
         * All four fields are Strings, Credit included, so a caller that compares or sums Credit
         * values must parse them first.
         */
        public static class DriverBean implements Serializable {

            private String Name;
            private String HUrl;
            private String CarBrand;
            private String Credit;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getHUrl() {
                return HUrl;
            }

            public void setHUrl(String HUrl) {
                this.HUrl = HUrl;
            }

            public String getCarBrand() {
                return CarBrand;
            }

            public void setCarBrand(String CarBrand) {
                this.CarBrand = CarBrand;
            }

            public String getCredit() {
                return Credit;
            }

            public void setCredit(String Credit) {
                this.Credit = Credit;
            }
        }

        /**
         * Compared with the TripBean in PassGetRideDriverResult, this one adds LineName and CNum
         * and implements Serializable; its other fields match by name and type. The coordinates
         * SLat, SLng, DLat and DLng are doubles. SADCode and DADCode are Strings, so any leading
         * zeros in them are kept.
         */
        public static class TripBean implements Serializable {

            private String LineName;
            /**
             * CNum is an int, so an absent value reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int CNum;
            private String STime;
            private String SADCode;
            private double SLat;
            private double SLng;
            private String Srcadr;
            private String DADCode;
            private double DLat;
            private double DLng;
            private String DestAdr;
            private String Mark;

            public String getLineName() {
                return LineName;
            }

            public void setLineName(String LineName) {
                this.LineName = LineName;
            }

            public int getCNum() {
                return CNum;
            }

            public void setCNum(int CNum) {
                this.CNum = CNum;
            }

            public String getSTime() {
                return STime;
            }

            public void setSTime(String STime) {
                this.STime = STime;
            }

            public String getSADCode() {
                return SADCode;
            }

            public void setSADCode(String SADCode) {
                this.SADCode = SADCode;
            }

            public double getSLat() {
                return SLat;
            }

            public void setSLat(double SLat) {
                this.SLat = SLat;
            }

            public double getSLng() {
                return SLng;
            }

            public void setSLng(double SLng) {
                this.SLng = SLng;
            }

            public String getSrcadr() {
                return Srcadr;
            }

            public void setSrcadr(String Srcadr) {
                this.Srcadr = Srcadr;
            }

            public String getDADCode() {
                return DADCode;
            }

            public void setDADCode(String DADCode) {
                this.DADCode = DADCode;
            }

            public double getDLat() {
                return DLat;
            }

            public void setDLat(double DLat) {
                this.DLat = DLat;
            }

            public double getDLng() {
                return DLng;
            }

            public void setDLng(double DLng) {
                this.DLng = DLng;
            }

            public String getDestAdr() {
                return DestAdr;
            }

            public void setDestAdr(String DestAdr) {
                this.DestAdr = DestAdr;
            }

            public String getMark() {
                return Mark;
            }

            public void setMark(String Mark) {
                this.Mark = Mark;
            }
        }
    }
}
