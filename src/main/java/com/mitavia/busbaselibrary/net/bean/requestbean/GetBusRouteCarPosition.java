/*
 * Request holder with a route id, direction, station number, count of nearest vehicles wanted and
 * a Gps position. It has the same fields and accessors as the class of the same name in the
 * carposition package. The two are separate types, so a change to one does not carry over to the
 * other.
 */
package com.mitavia.busbaselibrary.net.bean.requestbean;

public class GetBusRouteCarPosition {
    /**
     * rid : 123
     * upDown : 1
     * staN0 : 10
     * number : 5
     * gps : {"lat":123456.58,"lng":645123.68}
     */

    private int rid;
    private int upDown;
    private int staNo;
    private int number;
    private Gps gps;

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
     * As in the carposition copy, the accessors are spelled StaN0 with a zero but act on the staNo
     * field.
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
