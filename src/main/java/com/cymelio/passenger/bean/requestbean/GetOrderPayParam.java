/*
 * Holds bisType, oid, payExp, subject, body, payType, pTime and a cupons list, followed by
 * userType, userID, token, sig, time and a position block. All values live in private fields
 * behind plain getters and setters. Nothing is computed, checked or copied, so the object holds
 * exactly what callers set.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the cupons list. The list object passed to setCupons
 * must itself be Serializable, as ArrayList is, or writing fails with NotSerializableException.
 */
public class GetOrderPayParam extends BaseRequestBean implements Serializable {
    private int bisType;
    private String oid;
    /**
     * payExp and pTime are free strings, and this class enforces no format or range on them.
     */
    private String payExp;
    private String subject;
    private String body;
    private int payType;
    private String pTime;
    /**
     * setCupons stores the caller's list reference itself, and getCupons hands the same reference
     * back, so later edits to that list show through here. The field stays null until set; it is
     * not an empty list.
     */
    private List<String> cupons;
    private int userType;
    private String userID;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public int getBisType() {
        return bisType;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPayExp() {
        return payExp;
    }

    public void setPayExp(String payExp) {
        this.payExp = payExp;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * The getter getpTime matches the JavaBeans property pTime; a getPTime spelling would
     * decapitalise to PTime instead.
     */
    public String getpTime() {
        return pTime;
    }

    public void setpTime(String pTime) {
        this.pTime = pTime;
    }

    public List<String> getCupons() {
        return cupons;
    }

    public void setCupons(List<String> cupons) {
        this.cupons = cupons;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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
