/*
 * Request holder for the vehicles nearest a station on one route. It carries the route id,
 * direction, station number, how many of the closest vehicles to return, and a Gps position. It is
 * a plain mutable object filled through its setters.
 */
package com.mitavia.busbaselibrary.net.bean.carposition;

import com.mitavia.busbaselibrary.net.bean.Gps;

public class GetBusRouteCarPosition {
    /**
     * rid : 123
     * upDown : 1
     * staN0 : 10
     * number : 5
     * gps : {"lat":123456.58,"lng":645123.68}
     */

    private int rid;//线路编号
    private int upDown;//上下行（0上行，1下行）（int）
    private int staNo;//站点编号（int）
    private int number;//取最近的车的个数(int)
    private Gps gps;//发出请求周围车辆的站点(gps类)

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    /**
     * The getter and setter pair is spelled StaN0 with a zero while the field is staNo; both read
     * and write the same field.
     */
    public int getStaN0() {
        return staNo;
    }

    public void setStaN0(int staN0) {
        this.staNo = staN0;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
