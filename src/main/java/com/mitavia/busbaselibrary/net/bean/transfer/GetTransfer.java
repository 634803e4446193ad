/*
 * Holds a transfer-plan query: a Gps value plus a start and an end, each given as a name and a
 * latitude/longitude pair set through separate setters. The s-prefixed fields describe the start
 * and the e-prefixed fields the end.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 换乘方案查询：起点和终点（站点带名称，其它只有坐标）
 */
public class GetTransfer {

    private Gps gps;
    private String sname;//起点名称
    /**
     * Coordinates are plain doubles, so any left unset stay 0.0.
     */
    private double slat;
    private double slng;
    private String ename;//终点名称
    private double elat;
    private double elng;

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setElat(double elat) {
        this.elat = elat;
    }

    public void setElng(double elng) {
        this.elng = elng;
    }
}
