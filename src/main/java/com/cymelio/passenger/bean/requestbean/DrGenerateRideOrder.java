/*
 * Holds a flat set of fields and one nested RideInfo object. Type codes are ints, location codes
 * and addresses are Strings, and coordinates are doubles, next to the phone-through-address group
 * repeated in the other request beans. Every value moves through a plain getter and setter with no
 * validation, so the bean carries exactly what callers set.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * rideInfo stays null until setRideInfo is given an object. The setter keeps that reference itself
 * rather than a copy, so later changes made through the caller's reference show up in this bean.
 */
public class DrGenerateRideOrder extends BaseRequestBean implements Serializable {
    private String optcode;
    private String maptype;
    /**
     * otype and bistype are ints with no range check. An unset one reads as 0, so 0 is what a
     * reader sees whenever a caller skips the setter.
     */
    private int otype;
    private int bistype;
    private String sadcode;
    /**
     * The bean holds three coordinate pairs: slat/slng, dlat/dlng and the trailing lat/lng. All
     * are doubles that start at 0.0 and are set independently, so nothing here keeps them
     * consistent with sadcode, dadcode, srcadr or destadr.
     */
    private double slat;
    private double slng;
    private String srcadr;
    private String dadcode;
    private double dlat;
    private double dlng;
    private String destadr;
    private RideInfo rideInfo;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public String getOptcode() {
        return optcode;
    }

    public void setOptcode(String optcode) {
        this.optcode = optcode;
    }

    public String getMaptype() {
        return maptype;
    }

    public void setMaptype(String maptype) {
        this.maptype = maptype;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getBistype() {
        return bistype;
    }

    public void setBistype(int bistype) {
        this.bistype = bistype;
    }

    public String getSadcode() {
        return sadcode;
    }

    public void setSadcode(String sadcode) {
        this.sadcode = sadcode;
    }

    public double getSlat() {
        return slat;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public double getSlng() {
        return slng;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public String getSrcadr() {
        return srcadr;
    }

    public void setSrcadr(String srcadr) {
        this.srcadr = srcadr;
    }

    public String getDadcode() {
        return dadcode;
    }

    public void setDadcode(String dadcode) {
        this.dadcode = dadcode;
    }

    public double getDlat() {
        return dlat;
    }

    public void setDlat(double dlat) {
        this.dlat = dlat;
    }

    public double getDlng() {
        return dlng;
    }

    public void setDlng(double dlng) {
        this.dlng = dlng;
    }

    public String getDestadr() {
        return destadr;
    }

    public void setDestadr(String destadr) {
        this.destadr = destadr;
    }

    public RideInfo getRideInfo() {
        return rideInfo;
    }

    public void setRideInfo(RideInfo rideInfo) {
        this.rideInfo = rideInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * RideInfo implements Serializable itself. The rideInfo field is not transient, so without
     * that, Java serialization of a DrGenerateRideOrder with a non-null rideInfo would throw
     * NotSerializableException.
     */
    public static class RideInfo implements Serializable {
        private int type;
        private int cnum;
        /**
         * sstime is a String, so its date or time format is left to the caller. type and cnum are
         * ints that default to 0.
         */
        private String sstime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCnum() {
            return cnum;
        }

        public void setCnum(int cnum) {
            this.cnum = cnum;
        }

        public String getSstime() {
            return sstime;
        }

        public void setSstime(String sstime) {
            this.sstime = sstime;
        }
    }
}
