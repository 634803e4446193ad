/*
 * Serializable place record passed to the location, keyword search and reverse geocoding
 * listeners. It holds coordinates, address parts and area codes, fix details such as time,
 * accuracy and speed, and zone and site ids. longAddress, time, provider, accuracy, altitude,
 * speed and bearing have setters but no getters. areaCode has a getter but no setter, so from
 * outside the class it always reads null.
 */
package com.mitavia.maplibrary.base.task.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 一个位置：坐标、地址、城市与区域编码，以及定位时的速度、方向等
 */
public class PositionEntity implements Serializable {

    /**
     * The field name keeps the spelling latitue. Both coordinates are public and have no getters,
     * so callers read the fields directly.
     */
    public double latitue; // 纬度
    public double longitude; // 经度
    private String adCode; //区域编码
    private String city; //所在市
    private String address; //地址
    private String cityCode; //城市编码
    private String district; //区域名
    private String longAddress; // 详细地址
    private String snippet; // 周边兴趣点
    private Date time;
    private String provider;
    private float accuracy;
    private double altitude;
    private double speed;
    private float bearing;
    /**
     * The three int ids read 0 until they are set.
     */
    private int zoneId; // 片区
    private int sSiteId; // 上车站点
    private int dSiteId; // 下车站点
    private String areaCode; // 片区的区域编码

    public PositionEntity() {
    }

    /**
     * Fills only coordinates, address and city; every other field stays null or zero.
     */
    public PositionEntity(double latitue, double longitude, String address, String city) {
        this.latitue = latitue;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public void setLatitue(double latitue) {
        this.latitue = latitue;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLongAddress(String longAddress) {
        this.longAddress = longAddress;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Accessor names keep the capital S and D of the sSiteId and dSiteId fields.
     */
    public int getSSiteId() {
        return sSiteId;
    }

    public void setSSiteId(int sSiteId) {
        this.sSiteId = sSiteId;
    }

    public int getDSiteId() {
        return dSiteId;
    }

    public void setDSiteId(int dSiteId) {
        this.dSiteId = dSiteId;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
