/*
 * Carries one request's values in a mutable bean: a staDesc, a bisTypes list, and the shared
 * phone, token, sig, time, direction, speed and lat/lng fields, with a getter and setter per field
 * that only returns or assigns it. It extends BaseRequestBean and implements Serializable, and
 * checks nothing itself.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class GetBusStation extends BaseRequestBean implements Serializable {
    /**
     * staDesc is a String stored as given, so null or an empty string passes through unchanged.
     */
    private String staDesc;
    /**
     * The list is held by reference rather than copied, so later changes the caller makes to it
     * are seen here.
     */
    private List<Integer> bisTypes;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private int direction;
    private String speed;
    private double lat;
    private double lng;

    public String getStaDesc() {
        return staDesc;
    }

    public void setStaDesc(String staDesc) {
        this.staDesc = staDesc;
    }

    public List<Integer> getBisTypes() {
        return bisTypes;
    }

    public void setBisTypes(List<Integer> bisTypes) {
        this.bisTypes = bisTypes;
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

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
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
