/*
 * Holds a custom shuttle route's start station, end station and vehicle plate number as Strings;
 * it implements Serializable and needs no custom logic because every field is a String.
 */
package com.cymelio.passenger.bean;

import java.io.Serializable;

public class CustomRouteInfo implements Serializable{
    private String BStaName; // 起点站点
    private String EStaName; // 终点站点
    private String CarNo; // 班车车牌号

    public String getBStaName() {
        return BStaName;
    }

    public void setBStaName(String BStaName) {
        this.BStaName = BStaName;
    }

    public String getEStaName() {
        return EStaName;
    }

    public void setEStaName(String EStaName) {
        this.EStaName = EStaName;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }
}
