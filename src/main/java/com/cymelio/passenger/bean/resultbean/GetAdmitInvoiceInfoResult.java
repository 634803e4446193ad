/*
 * Models an invoice info reply: an error code, a message, a total Amount and a list of per-order
 * entries. Each entry gives an order id, time, source and destination addresses, a target name and
 * phone, and two amounts. The outer object only holds the list it is given, and callers reach the
 * nested Orders entries through getOrders.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetAdmitInvoiceInfoResult {


    /**
     * ErrNo : 0
     * Amount : 0
     */

    private int ErrNo;
    private String Msg;
    /**
     * Amount is a String, so the total arrives as text and nothing here parses or sums it.
     */
    private String Amount;
    /**
     * Null until setOrders is called, so callers should expect null as well as an empty list.
     */
    private List<Orders> Orders;


    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<Orders> getOrders() {
        return Orders;
    }

    public void setOrders(List<Orders> orders) {
        Orders = orders;
    }

    /**
     * Static nested class, so an entry can be built without an outer instance; its name matches
     * the list field above.
     */
    public static class Orders {
        /**
         * OId : 5
         * SrcAdr : 厦门观音山
         * DestAdr : 厦门国际会展中心
         * TgtName : AA
         * OAmount : 1元
         * IAmount : 1元
         */

        private String OId;
        private String OTime;
        private String SrcAdr;
        private String DestAdr;
        private String TgtPhone;
        private String TgtName;
        /**
         * OAmount and IAmount are Strings that may hold more than digits, as the sample 1元 shows,
         * so Double.parseDouble on them would throw NumberFormatException.
         */
        private String OAmount;
        private String IAmount;

        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public String getOTime() {
            return OTime;
        }

        public void setOTime(String OTime) {
            this.OTime = OTime;
        }

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String SrcAdr) {
            this.SrcAdr = SrcAdr;
        }

        public String getDestAdr() {
            return DestAdr;
        }

        public void setDestAdr(String DestAdr) {
            this.DestAdr = DestAdr;
        }

        public String getTgtPhone() {
            return TgtPhone;
        }

        public void setTgtPhone(String TgtPhone) {
            this.TgtPhone = TgtPhone;
        }

        public String getTgtName() {
            return TgtName;
        }

        public void setTgtName(String TgtName) {
            this.TgtName = TgtName;
        }

        public String getOAmount() {
            return OAmount;
        }

        public void setOAmount(String OAmount) {
            this.OAmount = OAmount;
        }

        public String getIAmount() {
            return IAmount;
        }

        public void setIAmount(String IAmount) {
            this.IAmount = IAmount;
        }
    }
}
