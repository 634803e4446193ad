/*
 * Holds a result with an error number, a message and a list of Cupons entries, laid out like the
 * keys in the comment below. Cupons is Serializable while the outer class is not, so only the
 * entries, not the whole result, can go through Java serialization.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class GetCuponListResult {
    /**
     * ErrNo : 0
     * Msg : string
     * Cupons : [{"No":"string","Title":"string","BisType":0,"Amount":"string","ExpDate":"string","Desc":"string"}]
     */

    private int ErrNo;
    private String Msg;
    /**
     * Stays null until setCupons is called, and the getter returns the same list reference that
     * was set.
     */
    private List<Cupons> Cupons;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<Cupons> getCupons() {
        return Cupons;
    }

    public void setCupons(List<Cupons> cupons) {
        Cupons = cupons;
    }

    /**
     * Has no serialVersionUID, so the JVM computes one from the class shape. Any change to its
     * fields can then make entries serialized before the change unreadable.
     */
    public static class Cupons implements Serializable{
        /**
         * No : string
         * Title : string
         * BisType : 0
         * Amount : string
         * ExpDate : string
         * Desc : string
         */



        private String No;
        private String Title;
        private int BisType;
        private String Amount;
        private String ExpDate;
        private String Desc;



        public String getNo() {
            return No;
        }

        public void setNo(String no) {
            No = no;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int bisType) {
            BisType = bisType;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        /**
         * The accessors spell the property Expdate while the field is ExpDate, and both read and
         * write that one field.
         */
        public String getExpdate() {
            return ExpDate;
        }

        public void setExpdate(String expdate) {
            ExpDate = expdate;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }
    }
}
