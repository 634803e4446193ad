/*
 * Holds one trip as plain fields with getters and setters. The class is Serializable, so each
 * non-transient field must be serializable as well. That includes the two PositionEntity fields,
 * and writing the object fails if they are not.
 */
package com.cymelio.passenger.bean;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.io.Serializable;

public class TripBean implements Serializable {
    private String oid;
    private String name;
    private String phone;
    private String headurl;
    private String time;
    /**
     * Primitive fields default to 0 until they are set, so passNum, amount and state read 0 on a
     * bean that was never filled.
     */
    private int passNum;
    /**
     * amount is a double, so sums of amounts carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double amount;
    private String request;
    private int state;
    /**
     * The start and end positions are null until they are set. They are serialized together with
     * the bean.
     */
    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPassNum() {
        return passNum;
    }

    public void setPassNum(int passNum) {
        this.passNum = passNum;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public PositionEntity getStartPositionEntity() {
        return startPositionEntity;
    }

    public void setStartPositionEntity(PositionEntity startPositionEntity) {
        this.startPositionEntity = startPositionEntity;
    }

    public PositionEntity getEndPositionEntity() {
        return endPositionEntity;
    }

    public void setEndPositionEntity(PositionEntity endPositionEntity) {
        this.endPositionEntity = endPositionEntity;
    }
}
