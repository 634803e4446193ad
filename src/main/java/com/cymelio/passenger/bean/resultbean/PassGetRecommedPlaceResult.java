/*
 * Holds ErrNo and Msg plus a list of AddrListBean entries. Each entry is a flat set of six values
 * with direct getters and setters and no checks.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class PassGetRecommedPlaceResult {

    private int ErrNo;
    private String Msg;
    /**
     * getAddrList returns this same list object, so changes made through it show up here. It is
     * null until setAddrList is called.
     */
    private List<AddrListBean> addrList;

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

    public List<AddrListBean> getAddrList() {
        return addrList;
    }

    public void setAddrList(List<AddrListBean> addrList) {
        this.addrList = addrList;
    }

    public static class AddrListBean {

        /**
         * Spelled SadCode here, SADCode in the trip beans and SADCode/DadCode in the order info
         * bean, and each class's accessors follow its own spelling. Code moving data between these
         * classes must match the names case by case. CityCode is a String, so any leading zeros
         * are kept.
         */
        private String SadCode;
        private double SLat;
        private double SLng;
        private String Srcadr;
        private String CityCode;
        private String CityName;

        public String getSadCode() {
            return SadCode;
        }

        public void setSadCode(String SadCode) {
            this.SadCode = SadCode;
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

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }
    }
}
