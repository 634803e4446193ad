/*
 * Holds a list reply: an error number, a Msg typed as Object, and a list of OrdersBean entries,
 * each with an Oid, an int Status, an int PayStatus, an SsTime string and Srcadr and Destadr
 * strings. Accessors only store and return values.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization of orders succeeds only when the List instance passed to setOrders is itself
 * Serializable, because the field is declared as the List interface.
 */
public class PassGetUnfinishCarpoolOrderListResult implements Serializable {

    private int ErrNo;
    /**
     * Typed as Object, so it accepts any value; callers must check its runtime type before
     * casting, for example to String.
     */
    private Object Msg;
    /**
     * Null until setOrders runs; the list is kept by reference, so later changes the caller makes
     * to that same list show through getOrders.
     */
    private List<OrdersBean> orders;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object Msg) {
        this.Msg = Msg;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class OrdersBean implements Serializable {

        /**
         * Declared apart from the other fields and defaults to 0 when never set; it is the one
         * value this entry has beyond the OrdersBean in PassGetUnfinishRideOrderListReslut.
         */
        private int PayStatus;

        public int getPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(int payStatus) {
            PayStatus = payStatus;
        }

        private int Status;
        private String Oid;
        private String SsTime;
        private String Destadr;
        private String Srcadr;

        public String getOid() {
            return Oid;
        }

        public void setOid(String Oid) {
            this.Oid = Oid;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }


        public String getSsTime() {
            return SsTime;
        }

        public void setSsTime(String SsTime) {
            this.SsTime = SsTime;
        }

        public String getSrcadr() {
            return Srcadr;
        }

        public void setSrcadr(String Srcadr) {
            this.Srcadr = Srcadr;
        }

        public String getDestadr() {
            return Destadr;
        }

        public void setDestadr(String Destadr) {
            this.Destadr = Destadr;
        }
    }
}
