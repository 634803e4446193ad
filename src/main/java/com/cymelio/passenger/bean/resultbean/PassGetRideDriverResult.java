/*
 * Holds ErrNo and Msg plus a list of DriversBean, each linking a Tid string to one DriverBean and
 * one TripBean. The layout mirrors PassGetCarpoolDriverResult, but this version has no Tips field
 * and its TripBean lacks LineName and CNum. None of its classes implements Serializable, so
 * instances cannot go through Java object streams. Its nested types are separate classes from the
 * carpool ones even where the names match, so values must be copied field by field to move between
 * them.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class PassGetRideDriverResult {

    private int ErrNo;
    private String Msg;
    private List<DriversBean> drivers;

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
     * Returns the list reference itself, so edits through it change this object. It is null before
     * setDrivers is called.
     */
    public List<DriversBean> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<DriversBean> drivers) {
        this.drivers = drivers;
    }

    /**
     * Static nested, so entries are created without an outer instance. driver and trip stay null
     * until their setters run.
     */
    public static class DriversBean {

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
         * All four fields are Strings, Credit included, so any numeric use of Credit needs parsing
         * by the caller.
         */
        public static class DriverBean {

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
         * Ten fields: STime, the two String codes, the Srcadr and DestAdr Strings, four double
         * coordinates and Mark. The doubles default to 0.0 when unset, so an unset coordinate
         * looks the same as a real 0.0 value.
         */
        public static class TripBean {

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
