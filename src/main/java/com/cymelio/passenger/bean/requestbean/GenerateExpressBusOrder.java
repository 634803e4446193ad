/*
 * Holds one start point given as a code, coordinates and address text, plus several order values
 * and a target name and phone, next to the phone-through-address group repeated in the other
 * request beans here. Every field is set and read through a plain accessor with no checks, and
 * nothing links related fields to one another.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GenerateExpressBusOrder extends BaseRequestBean implements Serializable {
    private String mapType;
    /**
     * getoTime and setoTime keep the lowercase o, which under JavaBeans rules names the property
     * oTime, matching the field.
     */
    private String oTime;
    private String sadcode;
    /**
     * slat and slng are doubles that read 0.0 until set, like the trailing lat and lng pair, which
     * is set separately.
     */
    private double slat;
    private double slng;
    private String srcAdr;
    private String ucReason;
    /**
     * ucnum is an int that reads 0 until set. Nothing here links it to the separate ucReason
     * String.
     */
    private int ucnum;
    private int rid;
    private String tgtName;
    /**
     * tgtPhone and phone are separate fields, so setting one never fills the other.
     */
    private String tgtPhone;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    /**
     * The field and its accessors are spelled addres. Anything that maps by name therefore reads
     * and writes that key, not the address key used by most of the sibling beans here.
     */
    private String addres;

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getoTime() {
        return oTime;
    }

    public void setoTime(String oTime) {
        this.oTime = oTime;
    }

    public String getSadcode() {
        return sadcode;
    }

    public void setSadcode(String sadcode) {
        this.sadcode = sadcode;
    }

    public double getSlat() {
        return slat;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public double getSlng() {
        return slng;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public String getSrcAdr() {
        return srcAdr;
    }

    public void setSrcAdr(String srcAdr) {
        this.srcAdr = srcAdr;
    }

    public String getUcReason() {
        return ucReason;
    }

    public void setUcReason(String ucReason) {
        this.ucReason = ucReason;
    }

    public int getUcnum() {
        return ucnum;
    }

    public void setUcnum(int ucnum) {
        this.ucnum = ucnum;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getTgtName() {
        return tgtName;
    }

    public void setTgtName(String tgtName) {
        this.tgtName = tgtName;
    }

    public String getTgtPhone() {
        return tgtPhone;
    }

    public void setTgtPhone(String tgtPhone) {
        this.tgtPhone = tgtPhone;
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
