/*
 * Holds a result made of integer BisNo and ErrNo, a Msg string and an optional ExpInfo block of
 * six strings. Both the outer class and ExpInfo are Serializable, so a whole result, nested block
 * included, can go through Java serialization.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class OrderUseCuponsResult implements Serializable {

    private int BisNo;
    private int ErrNo;
    private String Msg;
    /**
     * Starts null and stays so until setExpInfo is called, so readers must check for null before
     * using its strings.
     */
    private ExpInfo ExpInfo = null;

    public int getBisNo() {
        return BisNo;
    }

    public void setBisNo(int BisNo) {
        this.BisNo = BisNo;
    }

    public OrderUseCuponsResult.ExpInfo getExpInfo() {
        return ExpInfo;
    }

    public void setExpInfo(OrderUseCuponsResult.ExpInfo ExpInfo) {
        this.ExpInfo = ExpInfo;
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

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }



    public static class ExpInfo implements Serializable{
        private String BenExp;
        private String BenText;
        private String CuponExp;
        private String PayExp;
        private String ExpText;
        /**
         * Payable, like the other five fields, is kept as a String and is never parsed or checked
         * here.
         */
        private String Payable;

        public String getPayable() {
            return Payable;
        }

        public void setPayable(String payable) {
            Payable = payable;
        }

        public String getPayExp() {
            return PayExp;
        }

        public void setPayExp(String payExp) {
            PayExp = payExp;
        }

        public String getBenExp() {
            return BenExp;
        }

        public void setBenExp(String BenExp) {
            this.BenExp = BenExp;
        }

        public String getBenText() {
            return BenText;
        }

        public void setBenText(String BenText) {
            this.BenText = BenText;
        }

        public String getExpText() {
            return ExpText;
        }

        public void setExpText(String ExpText) {
            this.ExpText = ExpText;
        }


        public String getCuponExp() {
            return CuponExp;
        }

        public void setCuponExp(String CuponExp) {
            this.CuponExp = CuponExp;
        }
    }

    @Override
    public String toString() {
        // Prints BisNo, ErrNo and Msg but leaves out ExpInfo. For example, BisNo 3, ErrNo 0 and
        // Msg ok print as OrderUseCuponsResult{BisNo=3, ErrNo=0, Msg=ok}, and a null Msg prints as
        // Msg=null.
        return "OrderUseCuponsResult{" +
                "BisNo=" + BisNo +
                ", ErrNo=" + ErrNo +
                ", Msg=" + Msg +
                '}';
    }
}
