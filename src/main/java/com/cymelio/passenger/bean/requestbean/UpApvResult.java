/*
 * Holds request values keyed by aid: aType, the int apvResult and the apvReason text, the user
 * identity (userType, userID, token), sig and time, and a location snapshot (speed, direction,
 * lat, lng, address). Each field is private and reached only through its getter and setter, which
 * store and return values unchanged; the class adds no logic to BaseRequestBean.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class UpApvResult extends BaseRequestBean implements Serializable {
    private String aid;
    private int aType;
    private int apvResult;
    private String apvReason;
    private int userType;
    private String userID;
    private String token;
    private String sig;
    private String time;
    /**
     * speed is a String while direction is an int and lat and lng are doubles, so a numeric speed
     * has to be turned into text before setSpeed.
     */
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * These accessors keep the field's lowercase first letter (getaType, not getAType); renaming
     * them changes the property name that JavaBeans-style tools derive from the accessor.
     */
    public int getaType() {
        return aType;
    }

    public void setaType(int aType) {
        this.aType = aType;
    }

    public int getApvResult() {
        return apvResult;
    }

    public void setApvResult(int apvResult) {
        this.apvResult = apvResult;
    }

    public String getApvReason() {
        return apvReason;
    }

    public void setApvReason(String apvReason) {
        this.apvReason = apvReason;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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
}
