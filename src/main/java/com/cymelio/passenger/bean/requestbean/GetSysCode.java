/*
 * Gathers the strings deviceToken, os, assyName, appVersion, paramType, ccType, lang and optCode,
 * a user given by userType and userID, then token, sig, time and a position block. Each of the
 * eighteen fields is private with a matching getter and setter. The bean stores values without
 * checking or converting them.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * any of these fields changes it, and data serialized from the old shape then fails to load.
 */
public class GetSysCode extends BaseRequestBean implements Serializable {
    private String deviceToken;
    private String os;
    private String assyName;
    private String appVersion;
    /**
     * paramType, ccType, lang and optCode are free strings with no list of accepted values in this
     * class, so any text, null or empty, is stored as given.
     */
    private String paramType;
    private String ccType;
    private String lang;
    private String optCode;
    /**
     * userType is the only int among the user fields. It defaults to 0, so a request built without
     * setUserType reads 0 rather than null.
     */
    private int userType;
    private String userID;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getAssyName() {
        return assyName;
    }

    public void setAssyName(String assyName) {
        this.assyName = assyName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getCcType() {
        return ccType;
    }

    public void setCcType(String ccType) {
        this.ccType = ccType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getOptCode() {
        return optCode;
    }

    public void setOptCode(String optCode) {
        this.optCode = optCode;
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
