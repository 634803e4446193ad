/*
 * Holds the details of one invoice: title, content, type codes, amount, count, status, time and
 * email. It also holds a nested logistics record (Lgis), a receiver record (Recv) and a list of
 * Orders covered by the invoice. The outer bean only stores references to these nested objects, so
 * each of Lgis, Recv and Orders is null until its setter runs and must be checked before its
 * getters are called. All values pass through unchanged; nothing is parsed, summed or validated.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetInvoiceInfoResult {

    /**
     * Title : null
     * Content : null
     * IType : 0
     * Amount : null
     * Num : 0
     * Status : 0
     * OType : 0
     * Time : null
     * Email : null
     * Lgis : {"LgName":"null","LgNo":"null","LgExp":"null"}
     * Recv : {"Name":"null","Phone":"null","Area":"null","Address":"null"}
     * ErrNo : 0
     * Msg : null
     * Orders : [{"OTime":"null","SrcAdr":"null","DestAdr":"null","IAmount":"null"}]
     */

    private String Title;
    private String Content;
    private int IType;
    /**
     * Amount is text. Nothing here sums the IAmount values of Orders or compares that total with
     * Amount.
     */
    private String Amount;
    private int Num;
    private int Status;
    private int OType;
    /**
     * Time is kept as text and, unlike the other fields, is not listed in the sample block above.
     */
    private String Time;
    private String Email;
    /**
     * Lgis names both the field and its type, and Java keeps the two apart. getLgis returns null
     * when no logistics object was set.
     */
    private Lgis Lgis;
    /**
     * Recv works the same way as Lgis: one nested object, null until setRecv runs.
     */
    private Recv Recv;
    private int ErrNo;
    private String Msg;
    /**
     * List of Orders entries, stored and returned by reference rather than copied.
     */
    private List<Orders> Orders;

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getIType() {
        return IType;
    }

    public void setIType(int iType) {
        IType = iType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getOType() {
        return OType;
    }

    public void setOType(int oType) {
        OType = oType;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Lgis getLgis() {
        return Lgis;
    }

    public void setLgis(Lgis lgis) {
        Lgis = lgis;
    }

    public Recv getRecv() {
        return Recv;
    }

    public void setRecv(Recv recv) {
        Recv = recv;
    }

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

    public List<Orders> getOrders() {
        return Orders;
    }

    public void setOrders(List<Orders> orders) {
        Orders = orders;
    }

    /**
     * Three text fields grouped as one nested object inside the invoice; each reads null until
     * set.
     */
    public static class Lgis {
        /**
         * LgName : null
         * LgNo : null
         * LgExp : null
         */

        private String LgName;
        private String LgNo;
        private String LgExp;

        public String getLgName() {
            return LgName;
        }

        public void setLgName(String lgName) {
            LgName = lgName;
        }

        public String getLgNo() {
            return LgNo;
        }

        public void setLgNo(String lgNo) {
            LgNo = lgNo;
        }

        public String getLgExp() {
            return LgExp;
        }

        public void setLgExp(String lgExp) {
            LgExp = lgExp;
        }
    }

    /**
     * Receiver contact and address, all as text, with no format checks on phone or address.
     */
    public static class Recv {
        /**
         * Name : null
         * Phone : null
         * Area : null
         * Address : null
         */

        private String Name;
        private String Phone;
        private String Area;
        private String Address;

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
    }

    /**
     * Every field of an order entry is text, so totalling IAmount across entries means parsing
     * each value first.
     */
    public static class Orders {
        /**
         * OTime : null
         * SrcAdr : null
         * DestAdr : null
         * IAmount : null
         */
        // Order	开票的订单	Order结构
        //订单结构：
        //OTime	订单下单时间	null
        //SrcAdr	起点地址	null
        //DestAdr	目的地址	null
        //
        //IAmount	本订单开票金额	869

        private String OTime;
        private String SrcAdr;
        private String DestAdr;
        private String IAmount;

        public String getOTime() {
            return OTime;
        }

        /**
         * The setters in this nested class reuse the field names for their parameters, so they
         * must keep the this. prefix, or the fields stay unset.
         */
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

        public String getIAmount() {
            return IAmount;
        }

        public void setIAmount(String IAmount) {
            this.IAmount = IAmount;
        }
    }
}
