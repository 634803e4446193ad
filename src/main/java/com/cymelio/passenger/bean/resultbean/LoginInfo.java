/*
 * Holds login values: phone, password and checkCode, the device description (appVersion, os,
 * brand, model, uuid, imei, imsi, mac, networkType, mapType), optCode, a location (lat, lng,
 * address) and the token. It extends BaseRequestBean from the request package even though it sits
 * in the result package, and its accessors store and return each value unchanged.
 */
package com.cymelio.passenger.bean.resultbean;

import com.cymelio.passenger.bean.requestbean.BaseRequestBean;

import java.io.Serializable;

/**
 * The login request, and after a successful login the saved login (prefs "LOGINFO") whose phone
 * and token every later request carries.
 */
public class LoginInfo extends BaseRequestBean implements Serializable {

    private String phone;
    /**
     * token defaults to null and is assigned only through setToken.
     */
    private String token;
    /**
     * password and checkCode are separate fields, so a request can carry either or both; this
     * class does not enforce that exactly one is set.
     */
    private String password;
    private String checkCode;
    private String appVersion;
    private String os;
    private String brand;
    private String uuid;
    /**
     * imei, imsi and mac are Strings with no format check, so an empty or null value is stored as
     * is.
     */
    private String imei;
    private String imsi;
    private String mac;
    /**
     * networkType is an int that defaults to 0, while mapType is a String; neither is limited to a
     * fixed set of values here.
     */
    private int networkType;
    private String mapType;
    private String model;
    private String optCode;
    /**
     * lat and lng default to 0.0, so an unset location reads as 0.0, 0.0 rather than as absent.
     */
    private double lat;
    private double lng;
    private String address;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOptCode() {
        return optCode;
    }

    public void setOptCode(String optCode) {
        this.optCode = optCode;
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
