/*
 * Holds a schedule id, the chosen date and the remaining ticket count for one run.
 */
package com.cymelio.passenger.bean;

import java.io.Serializable;
import java.util.Calendar;

public class CustomRouteSeats implements Serializable{
    private String Shid;
    private String Date;
    private Calendar date;// 所选日期
    private int Total; // 班次余票数量

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    /**
     * This overload stores the String in the separate Date field, while getDate returns only the
     * Calendar set by setDate(Calendar).
     */
    public void setDate(String date) {
        Date = date;
    }

    public String getShid() {
        return Shid;
    }

    public void setShid(String shid) {
        Shid = shid;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
