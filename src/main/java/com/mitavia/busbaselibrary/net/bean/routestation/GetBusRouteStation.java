/*
 * Holds the query for the stations of one route direction: a Gps value, the route number and the
 * direction flag, each stored by its own setter.
 */
package com.mitavia.busbaselibrary.net.bean.routestation;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取线路一个方向的站点
 */
public class GetBusRouteStation {

    private Gps gps;
    private String rid;//线路编号
    private int upDown;//上下行（0上行，1下行）

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }
}
