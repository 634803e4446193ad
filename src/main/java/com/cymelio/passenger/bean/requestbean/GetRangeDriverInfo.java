/*
 * Holds phone, token, sig, bisType, slat, slng and time in private fields with setters only, so
 * the shown code fills a request but never reads a value back.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * Nearby free cars around the start (slat, slng) for a business type.
 */
public class GetRangeDriverInfo extends BaseRequestBean implements Serializable {
    private String phone;
    private String token;
    private String sig;
    private int bisType;
    /**
     * slat and slng are doubles that default to 0.0 when their setters are skipped.
     */
    private double slat;
    private double slng;
    private String time;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setBisType(int bisType) {
        this.bisType = bisType;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
