/*
 * Plain station bean holding a position, coordinates, a name, a remaining distance and a type,
 * each reached only through its getter and setter.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

/**
 * 站点
 */
public class Station {
    /**
     * It shares its simple name and fields with routestation.Station but is a different type and
     * does not implement Serializable; all its numeric fields read 0 until set.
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
