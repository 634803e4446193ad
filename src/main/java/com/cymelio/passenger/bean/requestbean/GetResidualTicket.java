/*
 * Combines rid, upDown, sid, a month string and a bisTypes list with phone, token, sig, time and a
 * position block. Each is a private field with plain accessors on BaseRequestBean. Values pass
 * through unchanged: month is not parsed, and the list is neither copied nor checked for null or
 * duplicates.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class GetResidualTicket extends BaseRequestBean implements Serializable {
    /**
     * rid, upDown and sid are ints that default to 0 when unset.
     */
    private int rid;
    private int upDown;
    private int sid;
    private String month;
    /**
     * setBisTypes keeps the caller's list reference, so later changes to that list appear here.
     * The elements are boxed Integers, so a null element is stored as it is.
     */
    private List<Integer> bisTypes;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    /**
     * The field is named addres, so its accessors are getAddres and setAddres and its JavaBeans
     * property is addres.
     */
    private String addres;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<Integer> getBisTypes() {
        return bisTypes;
    }

    public void setBisTypes(List<Integer> bisTypes) {
        this.bisTypes = bisTypes;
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

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }
}
