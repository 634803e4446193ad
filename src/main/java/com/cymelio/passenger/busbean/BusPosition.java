/*
 * Holds one batch of bus positions with its serial, rid and ndTime, and every accessor is
 * synchronized on the instance.
 */
package com.cymelio.passenger.busbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交车坐标
 *
 */

public class BusPosition {

    public synchronized short getSerial() {
        return serial;
    }

    public synchronized void setSerial(short serial) {
        this.serial = serial;
    }

    /**
     * These fields are package-private, so code in the same package can read them without taking
     * the lock.
     */
    short serial;

    public synchronized int getRid() {
        return rid;
    }

    public synchronized void setRid(int rid) {
        this.rid = rid;
    }

    int rid;
    String ndTime;

    // 坐标点

    /**
     * 公交车坐标集合
     */
    List<Position> carPoses = new ArrayList<>();

    public synchronized String getNdTime() {
        return ndTime;
    }

    public synchronized void setNdTime(String ndTime) {
        this.ndTime = ndTime;
    }

    /**
     * Returns the live list, not a copy, so the caller's iteration or changes happen outside the
     * lock.
     */
    public synchronized List<Position> getCarPoses() {
        return carPoses;
    }

    public synchronized void setCarPoses(List<Position> carPoses) {
        this.carPoses = carPoses;
    }

}
