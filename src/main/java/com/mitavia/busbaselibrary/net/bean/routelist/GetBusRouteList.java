package com.mitavia.busbaselibrary.net.bean.routelist;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 按关键字查线路、站点和地点
 */
public class GetBusRouteList {

    private Gps gps;
    private String content;//关键字
    private int type;//0：线路、站点和地点，1：只要站点和地点

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
