/*
 * Serializable city record holding a name, district, adcode, code and centre coordinate, with
 * pinyin kept for sorting and letter indexes. Most fields are public and also have getters and
 * setters. pinyi is private, has no setter and is filled only by the two-argument constructor.
 */
package com.mitavia.maplibrary.base.task.bean;

import java.io.Serializable;

/**
 * 城市：名称、区县、adcode、城市编码和中心点
 */
public class City implements Serializable {
    public String name;
    public String district;
    public String adcode;
    public String code;
    public double lat;
    public double lng;
    private String pinyi; // 拼音，排序和字母索引用

    public City() {
    }

    /**
     * Fills only name and pinyin: the other strings stay null, and lat and lng stay 0.0.
     */
    public City(String name, String pinyi) {
        this.name = name;
        this.pinyi = pinyi;
    }

    public String getPinyi() {
        return pinyi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
