/*
 * Holds a result made of an integer error number and a list of FAddress entries. Each entry pairs
 * a latitude/longitude with a name, a description, two code strings and two int values. Everything
 * is plain state read and written through getters and setters; nothing is validated or computed.
 */
package com.cymelio.passenger.bean.requestbean;

import java.util.List;

public class FAddressResult {

    /**
     * Defaults to 0 when never set.
     */
    private int ErrNo;
    /**
     * Null until setFAddress is called. The getter hands back the stored list reference itself, so
     * changes a caller makes to that list are seen by this object.
     */
    private List<FAddress> FAddress;


    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public List<FAddress> getFAddress() {
        return FAddress;
    }

    public void setFAddress(List<FAddress> FAddress) {
        this.FAddress = FAddress;
    }

    public static class FAddress {
        private int AId;
        private int AType;
        private double ALat;
        private double ALng;
        private String AName;
        private String ADesc;
        private String ACode;
        /**
         * AdCode and ACode are separate fields with separate accessors, so setting one leaves the
         * other unchanged.
         */
        private String AdCode;

        public String getAdCode() {
            return AdCode;
        }

        public void setAdCode(String adCode) {
            AdCode = adCode;
        }

        public int getAId() {
            return AId;
        }

        public void setAId(int AId) {
            this.AId = AId;
        }

        public int getAType() {
            return AType;
        }

        public void setAType(int AType) {
            this.AType = AType;
        }

        public double getALat() {
            return ALat;
        }

        public void setALat(double ALat) {
            this.ALat = ALat;
        }

        public double getALng() {
            return ALng;
        }

        public void setALng(double ALng) {
            this.ALng = ALng;
        }

        public String getAName() {
            return AName;
        }

        public void setAName(String AName) {
            this.AName = AName;
        }

        public String getADesc() {
            return ADesc;
        }

        public void setADesc(String ADesc) {
            this.ADesc = ADesc;
        }

        public String getACode() {
            return ACode;
        }

        public void setACode(String ACode) {
            this.ACode = ACode;
        }
    }
}
