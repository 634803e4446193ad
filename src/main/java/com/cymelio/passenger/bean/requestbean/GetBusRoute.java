/*
 * Gathers one request's values into a mutable bean: a bisTypes list, two parallel groups of fields
 * prefixed sSta and dSta, and the shared phone, token, sig, speed, direction, time and lat/lng
 * fields. Each accessor pair only reads or assigns its field, so the class never compares the two
 * groups or checks them against lat and lng. It extends BaseRequestBean and implements
 * Serializable.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class GetBusRoute extends BaseRequestBean implements Serializable {
    /**
     * The list is kept by reference as passed and returned the same way; it is null until
     * setBisTypes is called.
     */
    private List<Integer> bisTypes;
    /**
     * The sSta group holds a type, an id, a name and a lat/lng pair; its int and double members
     * default to 0 and 0.0, so a group left unset still reads as id 0 at 0.0, 0.0.
     */
    private int sStaType;
    private int sStaId;
    private String sStaName;
    private double sStaLat;
    private double sStaLng;
    /**
     * The dSta group mirrors the sSta group field for field, and each group is set independently
     * through its own setters.
     */
    private int dStaType;
    private int dStaId;
    private String dStaName;
    private double dStaLat;
    private double dStaLng;
    private String phone;
    private String token;
    private String sig;
    private String speed;
    private int direction;
    private String time;
    private double lat;
    private double lng;

    public List<Integer> getBisTypes() {
        return bisTypes;
    }

    public void setBisTypes(List<Integer> bisTypes) {
        this.bisTypes = bisTypes;
    }

    /**
     * Accessors keep the field's lowercase first letter, as in getsStaType and setdStaLng, and
     * callers must match these spellings exactly.
     */
    public int getsStaType() {
        return sStaType;
    }

    public void setsStaType(int sStaType) {
        this.sStaType = sStaType;
    }

    public int getsStaId() {
        return sStaId;
    }

    public void setsStaId(int sStaId) {
        this.sStaId = sStaId;
    }

    public String getsStaName() {
        return sStaName;
    }

    public void setsStaName(String sStaName) {
        this.sStaName = sStaName;
    }

    public double getsStaLat() {
        return sStaLat;
    }

    public void setsStaLat(double sStaLat) {
        this.sStaLat = sStaLat;
    }

    public double getsStaLng() {
        return sStaLng;
    }

    public void setsStaLng(double sStaLng) {
        this.sStaLng = sStaLng;
    }

    public int getdStaType() {
        return dStaType;
    }

    public void setdStaType(int dStaType) {
        this.dStaType = dStaType;
    }

    public int getdStaId() {
        return dStaId;
    }

    public void setdStaId(int dStaId) {
        this.dStaId = dStaId;
    }

    public String getdStaName() {
        return dStaName;
    }

    public void setdStaName(String dStaName) {
        this.dStaName = dStaName;
    }

    public double getdStaLat() {
        return dStaLat;
    }

    public void setdStaLat(double dStaLat) {
        this.dStaLat = dStaLat;
    }

    public double getdStaLng() {
        return dStaLng;
    }

    public void setdStaLng(double dStaLng) {
        this.dStaLng = dStaLng;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
