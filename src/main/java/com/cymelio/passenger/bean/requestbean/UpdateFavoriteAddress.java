/*
 * Holds one entry keyed by the int aid, with its own aLat, aLng, aName, aDesc and adcode,
 * alongside the caller's phone, token, sig and time and a location snapshot (speed, direction,
 * lat, lng, address). The two coordinate pairs are independent fields, so setting lat and lng
 * leaves aLat and aLng untouched, and the reverse. All accessors store and return values unchanged
 * on top of BaseRequestBean.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class UpdateFavoriteAddress extends BaseRequestBean implements Serializable {
    /**
     * aid is an int that defaults to 0, so an unset aid cannot be told apart from an id of 0.
     */
    private int aid;
    private double aLat;
    private double aLng;
    private String aName;
    private String aDesc;
    /**
     * adcode is a String, so leading zeros in a code survive, which an int would drop.
     */
    private String adcode;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    /**
     * Accessors such as getaLat and setaName keep the lowercase a of the field names.
     */
    public double getaLat() {
        return aLat;
    }

    public void setaLat(double aLat) {
        this.aLat = aLat;
    }

    public double getaLng() {
        return aLng;
    }

    public void setaLng(double aLng) {
        this.aLng = aLng;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String getaDesc() {
        return aDesc;
    }

    public void setaDesc(String aDesc) {
        this.aDesc = aDesc;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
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
}
