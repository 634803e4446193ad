package com.mitavia.busbaselibrary.net.bean;

/**
 * 请求方的位置（总线请求 data 里的 gps）
 */
public class Gps {

    private double lat;//纬度
    private double lng;//经度
    private int direction;//方向
    private String address;//地址
    private String speed;//速度
    private String time;//时间（UTC）

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
