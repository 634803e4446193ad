/*
 * Holds a list reply shaped like PassGetUnfinishCarpoolOrderListResult: an error number, an Object
 * Msg and a list of OrdersBean entries with Oid, Status, SsTime, Srcadr and Destadr. It has no
 * PayStatus field and does not implement Serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class PassGetUnfinishRideOrderListReslut {

    private int ErrNo;
    /**
     * Object-typed like the carpool reply's Msg, while Result and RefundCustomTicketResult use
     * String; code shared across these replies cannot assume a String here.
     */
    private Object Msg;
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

    /**
     * A distinct class from the OrdersBean nested in the carpool reply; an instance of one cannot
     * be placed in the other's list.
     */
    public static class OrdersBean {

        private String Oid;
        private int Status;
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
