/*
 * Holds a list-style request: a nested Sort object, an int page and the phone-through-address
 * group repeated in the other request beans here. All of it is set and read through plain
 * accessors with no checks.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class DrGetRideTripList extends BaseRequestBean implements Serializable {
    /**
     * sort is null until setSort is called, so code that reads getSort().getMode() must check for
     * null first.
     */
    private Sort sort;
    /**
     * page starts at 0 and has no bounds, so negative values are stored as given.
     */
    private int page;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public Sort getSort() {
        return sort;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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

    /**
     * Sort is static, so it can be built on its own as new DrGetRideTripList.Sort() and then
     * attached with setSort. Both of its ints default to 0. It implements Serializable, so
     * serializing the outer bean does not fail on the non-transient sort field.
     */
    public static class Sort implements Serializable {
        private int mode;
        private int type;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
