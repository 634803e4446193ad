/*
 * Holds the query for the routes passing a station: a Gps value and the station name, each stored
 * by its own setter.
 */
package com.mitavia.busbaselibrary.net.bean.stationroute;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取途经站点的线路
 */
public class GetStationRoute {

    private Gps gps;
    private String staName;//站点名称

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public void setStaName(String staName) {
        this.staName = staName;
    }
}
