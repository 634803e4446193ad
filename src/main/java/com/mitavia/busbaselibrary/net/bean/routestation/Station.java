/*
 * Plain station bean for the route station result, holding the same six fields as
 * resultbean.Station, with one getter and one setter each and no checks on the values set.
 */
package com.mitavia.busbaselibrary.net.bean.routestation;

/**
 * 站点
 */
public class Station {

    /**
     * A separate type from resultbean.Station despite the equal fields, so converting between them
     * means copying each value; the primitives read 0 until set.
     */
    private int StaNO; //站点位置
    private double StaLat; //纬度
    private double StaLng; //经度
    private String StaName; //站点名称
    private int StaDis; //该车辆距离该站点所剩余的距离 单位/米
    private int StaHrt;  //站点类型 0普通站点 1特殊站点

    public int getStaNO() {
        return StaNO;
    }

    public void setStaNO(int staNO) {
        StaNO = staNO;
    }

    public double getStaLat() {
        return StaLat;
    }

    public void setStaLat(double staLat) {
        StaLat = staLat;
    }

    public double getStaLng() {
        return StaLng;
    }

    public void setStaLng(double staLng) {
        StaLng = staLng;
    }

    public String getStaName() {
        return StaName;
    }

    public void setStaName(String staName) {
        StaName = staName;
    }

    public int getStaDis() {
        return StaDis;
    }

    public void setStaDis(int staDis) {
        StaDis = staDis;
    }

    public int getStaHrt() {
        return StaHrt;
    }

    public void setStaHrt(int staHrt) {
        StaHrt = staHrt;
    }
}
