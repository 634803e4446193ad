/*
 * Pairs a day string with an int num behind getters and setters; num defaults to 0 and day to null
 * until they are set.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class Ticket extends BaseRequestBean implements Serializable {
    private String day;
    private int num;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
