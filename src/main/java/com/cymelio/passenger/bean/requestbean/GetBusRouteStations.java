/*
 * Holds the values for one request in a mutable bean: rid, upDown and staDesc plus the phone,
 * token, sig, time and lat/lng fields, each read and written through a plain getter and setter.
 * Unlike several sibling beans it has no speed, direction or address fields. It extends
 * BaseRequestBean and implements Serializable.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetBusRouteStations extends BaseRequestBean implements Serializable {
    /**
     * rid and upDown are ints defaulting to 0, so an unset value cannot be told apart from a
     * stored 0.
     */
    private int rid;
    private int upDown;
    private String staDesc;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private double lat;
    private double lng;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public String getStaDesc() {
        return staDesc;
    }

    public void setStaDesc(String staDesc) {
        this.staDesc = staDesc;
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
}
