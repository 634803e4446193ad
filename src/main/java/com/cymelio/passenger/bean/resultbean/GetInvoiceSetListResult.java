/*
 * Holds a list of saved invoice settings together with an error number and message. Each setting
 * is an Ioes entry of thirteen String fields, with names such as Title, TaxPayer, Bank and
 * Account. Both the outer class and Ioes implement Serializable, so the result and its entries can
 * go through Java serialization provided the list held in Ioes is itself serializable. Every field
 * is reached through a getter and setter pair that stores and returns values unchanged.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * members changes that value, and copies serialized before the change can then no longer be read.
 */
public class GetInvoiceSetListResult implements Serializable{


    /**
     * ErrNo : 0
     * Msg : null
     * Ioes : [{"RgrTel":"null","Bank":"null","Account":"null","Remark":"null","Id":"null","Title":"null","Name":"null","Phone":"null","Area":"null","Address":"null","Email":"null","TaxPayer":"null","RgrAds":"null"}]
     */

    private int ErrNo;
    private String Msg;
    /**
     * Null until setIoes runs; getIoes returns this same list, so changes made through it change
     * the result.
     */
    private List<Ioes> Ioes;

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

    public List<Ioes> getIoes() {
        return Ioes;
    }

    public void setIoes(List<Ioes> ioes) {
        Ioes = ioes;
    }

    /**
     * Static, nested and Serializable in its own right, so an entry can be serialized on its own
     * without the outer result.
     */
    public static class Ioes implements Serializable{
        /**
         * RgrTel : null
         * Bank : null
         * Account : null
         * Remark : null
         * Id : null
         * Title : null
         * Name : null
         * Phone : null
         * Area : null
         * Address : null
         * Email : null
         * TaxPayer : null
         * RgrAds : null
         */

        private String RgrTel;
        private String Bank;
        private String Account;
        private String Remark;
        /**
         * Every field here is a String, so an unset value reads null rather than an empty string.
         */
        private String Id;
        private String Title;
        private String Name;
        private String Phone;
        private String Area;
        private String Address;
        private String Email;
        private String TaxPayer;
        private String RgrAds;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String area) {
            Area = area;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getTaxPayer() {
            return TaxPayer;
        }

        public void setTaxPayer(String taxPayer) {
            TaxPayer = taxPayer;
        }

        public String getRgrAds() {
            return RgrAds;
        }

        public void setRgrAds(String rgrAds) {
            RgrAds = rgrAds;
        }

        public String getRgrTel() {
            return RgrTel;
        }

        public void setRgrTel(String rgrTel) {
            RgrTel = rgrTel;
        }

        public String getBank() {
            return Bank;
        }

        public void setBank(String bank) {
            Bank = bank;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }
}
