/*
 * Holds an invoice history response: an error number, a message and a list of Invoices entries.
 * Each entry is a flat bean of ids, type codes, amount, count, status and creation time.
 * Everything is plain storage, with getters and setters that match the sample keys.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetInvoiceHistoryListResult {

    /**
     * Invoices : [{"Id":"null","OType":0,"IType":0,"Amount":"null","Num":0,"Status":0,"CreateTime":"null"}]
     * ErrNo : 0
     * Msg : null
     */

    private int ErrNo;
    private String Msg;
    /**
     * Null until setInvoices runs; the getter hands back the stored list itself.
     */
    private List<Invoices> Invoices;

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

    public List<Invoices> getInvoices() {
        return Invoices;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it, the assignment
     * would only overwrite the parameter.
     */
    public void setInvoices(List<Invoices> Invoices) {
        this.Invoices = Invoices;
    }

    public static class Invoices {
        /**
         * Id : null
         * OType : 0
         * IType : 0
         * Amount : null
         * Num : 0
         * Status : 0
         * CreateTime : null
         */

        private String Id;
        private int OType;
        private int IType;
        /**
         * Amount is text, so no arithmetic or rounding happens on it here. OType, IType, Num and
         * Status are ints that read 0 when unset.
         */
        private String Amount;
        private int Num;
        private int Status;
        private String CreateTime;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getOType() {
            return OType;
        }

        public void setOType(int OType) {
            this.OType = OType;
        }

        public int getIType() {
            return IType;
        }

        public void setIType(int IType) {
            this.IType = IType;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
