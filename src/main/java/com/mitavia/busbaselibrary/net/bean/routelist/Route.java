package com.mitavia.busbaselibrary.net.bean.routelist;

import java.io.Serializable;

/**
 * 搜索结果的一条：线路（type 0，rid 与上下行）、站点（type 1）或地点（type 2，带地址），站点和地点带坐标。
 * 界面之间以 Serializable 传递，历史记录里以 JSON 存放。
 */
public class Route implements Serializable {

    private int type;//0：线路，1：站点，2：地点
    private String name;//名称
    private String rid;//线路编号
    private int upDown;//上下行（0上行，1下行）
    private String fstName;//首站
    private String lstName;//末站
    private String addr;//地址
    private double lat;//纬度
    private double lng;//经度

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public String getFstName() {
        return fstName;
    }

    public void setFstName(String fstName) {
        this.fstName = fstName;
    }

    public String getLstName() {
        return lstName;
    }

    public void setLstName(String lstName) {
        this.lstName = lstName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
