/*
 * Carries four strings, phone, token, sig and time, through plain getters and setters on top of
 * BaseRequestBean; every field stays null until its setter runs, and no value is checked.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetMyTicketPersonList extends BaseRequestBean implements Serializable {
    private String phone;
    private String token;
    private String sig;
    private String time;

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
}
