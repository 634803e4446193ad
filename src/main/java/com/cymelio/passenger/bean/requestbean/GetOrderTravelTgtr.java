/*
 * Holds oId with phone, token, sig and time in private fields. It defines only setters, so the
 * shown code can fill the fields but has no getter to read them.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

/**
 * The co-riders of an order.
 */
public class GetOrderTravelTgtr extends BaseRequestBean implements Serializable {
    private String oId;
    private String phone;
    private String token;
    private String sig;
    private String time;

    public void setoId(String oId) {
        this.oId = oId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
