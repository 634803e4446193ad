/*
 * Describes one end of a transfer query with a name, an int type and latitude/longitude, all read
 * and written through plain getters and setters with no checks. Implementing Serializable lets
 * instances pass through Java serialization, for example as a Bundle extra.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import java.io.Serializable;

/**
 * 换乘查询的起点或终点：站点（type 1）、地点或我的位置（type 2）
 */
public class Station implements Serializable {

    private String name;//名称
    private int type;//类型
    private double lat;//纬度
    private double lng;//经度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
