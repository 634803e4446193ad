package com.cymelio.passenger.bean;

import java.io.Serializable;

/***
 * 定位实体类
 */
public class PositionEntity implements Serializable {

    /**
     * Public fields with no accessors. The doubles default to 0.0 when never assigned.
     */
    public double latitue; // 纬度
    public double longitude; // 经度
    public String adCode; //区域编码
    public String city; //所在市
    public String address; //地址
    public String cityCode; //城市编码
    public String district; //区域名
    public String longAddress; // 详细地址
    public String snippet; // 周边兴趣点

    public PositionEntity() {
    }

    /**
     * Fills latitude, longitude, address and city code only. Every other field stays null until assigned
     * directly.
     */
    public PositionEntity(double latitue, double longitude, String address, String cityCode) {
        this.latitue = latitue;
        this.longitude = longitude;
        this.address = address;
        this.cityCode = cityCode;
    }
}
