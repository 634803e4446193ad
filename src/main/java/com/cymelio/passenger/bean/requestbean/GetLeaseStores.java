/*
 * Holds the values of one request as private fields behind public getters and setters, on top of
 * BaseRequestBean, and can be written by Java serialization. No method checks or converts a value;
 * each setter stores exactly what it is given.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetLeaseStores extends BaseRequestBean implements Serializable {
    private String areacode;
    private int snum;
    /**
     * A field named Enum compiles because Java keeps field names and type names apart; setEnum
     * needs this.Enum because its parameter hides the field.
     */
    private int Enum;
    private String phone;
    private String token;
    private String sig;
    private String time;

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public int getSnum() {
        return snum;
    }

    public void setSnum(int snum) {
        this.snum = snum;
    }

    public int getEnum() {
        return Enum;
    }

    public void setEnum(int Enum) {
        this.Enum = Enum;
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
}
