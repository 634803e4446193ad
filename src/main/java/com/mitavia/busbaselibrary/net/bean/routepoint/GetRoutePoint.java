/*
 * Holds the query for the track of one route direction: a Gps value, the route number and the
 * direction flag, each stored by its own setter.
 */
package com.mitavia.busbaselibrary.net.bean.routepoint;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取线路一个方向的轨迹点
 */
public class GetRoutePoint {

    private Gps gps;
    private String rid;//线路编号
    private int updown;//上下行（0上行，1下行）

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUpdown(int updown) {
        this.updown = updown;
    }
}
