/*
 * Holds the values of one ride request as private fields behind plain getters and setters, added
 * to whatever BaseRequestBean supplies. Nothing here checks or derives a value, so each field
 * reads back exactly what was last set, or the Java default if it was never set.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class RideInfo extends BaseRequestBean implements Serializable {
    private int type;
    /**
     * adult, child and baby are plain ints that default to 0; no method rejects negatives or a
     * zero total, so any such limit is left to the caller or the receiver.
     */
    private int adult;
    private int child;
    private int baby;
    /**
     * amount and samount, like distance, are doubles, so sums over them can carry binary rounding:
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private double samount;
    private double distance;
    private String earTime;
    private String lateTime;
    private int share;
    private String request;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public int getBaby() {
        return baby;
    }

    public void setBaby(int baby) {
        this.baby = baby;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getSamount() {
        return samount;
    }

    public void setSamount(double samount) {
        this.samount = samount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getEarTime() {
        return earTime;
    }

    public void setEarTime(String earTime) {
        this.earTime = earTime;
    }

    public String getLateTime() {
        return lateTime;
    }

    public void setLateTime(String lateTime) {
        this.lateTime = lateTime;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
