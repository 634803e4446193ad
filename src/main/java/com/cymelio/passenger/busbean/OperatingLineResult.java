/*
 * Carries the operating-lines reply: a short serial on the outer object and, in the static
 * RoutesBean, one route's rid, carnum and upDown as plain ints with getters and setters.
 */
package com.cymelio.passenger.busbean;

/**
 * The routes in operation and their cars (TCP reply 0x59).
 */
public class OperatingLineResult {
    /**
     * Stored as a short, so a caller narrowing an int keeps only its low 16 bits.
     */
    private short serial;

    public short getSerial() {
        return serial;
    }

    public void setSerial(short serial) {
        this.serial = serial;
    }

    public static class RoutesBean {
        private int rid;
        private int carnum;
        private int upDown;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public int getCarnum() {
            return carnum;
        }

        public void setCarnum(int carnum) {
            this.carnum = carnum;
        }

        public int getUpDown() {
            return upDown;
        }

        public void setUpDown(int upDown) {
            this.upDown = upDown;
        }
    }
}
