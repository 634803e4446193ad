/*
 * Serializable holder extending BaseRequestBean with seven fields and matching accessors. Unlike
 * several holders beside it in this package, it has no token, sig, time, speed or direction field.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class LeaseCarInfo extends BaseRequestBean implements Serializable {
    /**
     * type, at and id are primitive ints and read 0 when unset, while areacode and address read
     * null.
     */
    private int type;
    private int at;
    private String areacode;
    private int id;
    private String address;
    private double lat;
    private double lng;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
