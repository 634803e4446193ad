/*
 * Holds one shift entry with two Strings, an int count and a date string. GenerateCustomRouteOrder
 * keeps a list of these in its shifts field.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GenerateCustomRouteShifts extends BaseRequestBean implements Serializable {
    private String shname;
    private String shid;
    private int tnum;
    /**
     * date is free text that is neither parsed nor checked here.
     */
    private String date;

    public String getShname() {
        return shname;
    }

    public void setShname(String shname) {
        this.shname = shname;
    }

    public String getShid() {
        return shid;
    }

    public void setShid(String shid) {
        this.shid = shid;
    }

    public int getTnum() {
        return tnum;
    }

    public void setTnum(int tnum) {
        this.tnum = tnum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
