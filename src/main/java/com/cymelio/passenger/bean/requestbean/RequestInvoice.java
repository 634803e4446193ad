/*
 * Builds one request from top-level otype, amount, num and itype values, two lists of nested
 * Invoices and Order items, and a nested Recv record, next to the common phone, token, sig, time,
 * speed, direction, lat, lng and address fields. The nested objects are filled on their own and
 * attached through setInvoices, setOrders and setRecv; every accessor at each level only reads or
 * assigns one field.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class RequestInvoice extends BaseRequestBean implements Serializable {
    private int otype;
    /**
     * amount is kept as a String, so whatever text is set is stored unchanged; no parsing,
     * rounding or number check happens in this bean.
     */
    private String amount;
    /**
     * num is an independent int: the bean does not tie it to the size of invoices or orders, so
     * keeping them consistent is up to the caller.
     */
    private int num;
    private int itype;
    /**
     * invoices and orders hold the lists passed to their setters by reference, so both stay null
     * until set and later edits to those lists are seen here.
     */
    private List<Invoices> invoices;
    private List<Order> orders;
    /**
     * recv stays null until setRecv is called; since the field is not transient, Java
     * serialization writes it along with this object, which is why Recv implements Serializable.
     */
    private Recv recv;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    private int direction;
    private double lat;
    private double lng;
    private String address;

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public List<Invoices> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<Invoices> invoices) {
        this.invoices = invoices;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public Recv getRecv() {
        return recv;
    }

    public void setRecv(Recv recv) {
        this.recv = recv;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Each Invoices item holds one amount string; nothing checks that the items' amounts add up to
     * the outer amount.
     */
    public static class Invoices implements Serializable {
        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * Order wraps a single oid string, so an order list is built by creating one Order per oid and
     * setting each in turn.
     */
    public static class Order implements Serializable {
        private String oid;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }
    }

    /**
     * Recv groups thirteen string fields, all null until set and none checked for format or
     * length.
     */
    public static class Recv implements Serializable {
        private String title;
        private String content;
        private String name;
        /**
         * This phone and the address below belong to Recv and are separate from the outer
         * request's phone and address; setting one never changes the other.
         */
        private String phone;
        private String area;
        private String address;
        /**
         * email is stored as plain text; the setter enforces no address format.
         */
        private String email;
        private String taxpayer;
        private String rgrads;
        private String rgrtel;
        private String bank;
        private String account;
        private String remark;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTaxpayer() {
            return taxpayer;
        }

        public void setTaxpayer(String taxpayer) {
            this.taxpayer = taxpayer;
        }

        public String getRgrads() {
            return rgrads;
        }

        public void setRgrads(String rgrads) {
            this.rgrads = rgrads;
        }

        public String getRgrtel() {
            return rgrtel;
        }

        public void setRgrtel(String rgrtel) {
            this.rgrtel = rgrtel;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
