/*
 * Holds a data string, a remaining count and a canSell flag as a Serializable value. The fixed
 * serialVersionUID keeps serialized instances readable after compatible field changes.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class SellTicket implements Serializable {
    /**
     * 判断是否可售票
     */

    private static final long serialVersionUID = 1L;
    private String data;
    private int remainNum;
    /**
     * Stored as an int, so values other than 0 and 1 are accepted as set.
     */
    private int canSell;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    /**
     *
     *  返回0 不可售票
     *  返回1 可售票
     */
    public int getCanSell() {
        return canSell;
    }

    public void setCanSell(int canSell) {
        this.canSell = canSell;
    }
}
