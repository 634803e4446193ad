/*
 * Holds the values for a request with an int otype and a String id: title, name, phoneInvoice,
 * area, getAddress, email, taxpayer, rgrads, rgrtel, bank, account and remark, plus the caller's
 * phone, token, sig and time and a location snapshot of speed, lat, lng and address. Each field is
 * private behind a getter and setter that store values unchanged; the class adds no logic to
 * BaseRequestBean.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class UpdateInvoiceSet extends BaseRequestBean implements Serializable {
    /**
     * otype is an int that defaults to 0; the class does not restrict which values it takes.
     */
    private int otype;
    private String id;
    private String title;
    private String name;
    /**
     * phoneInvoice is a separate field from phone, so setting one never changes the other.
     */
    private String phoneInvoice;
    private String area;
    /**
     * getAddress is a field distinct from address; its accessors are getGetAddress and
     * setGetAddress, while getAddress() returns the address field, not this one.
     */
    private String getAddress;
    private String email;
    /**
     * taxpayer, account and the other text fields are Strings, so values made of digits keep
     * leading zeros and every digit exactly.
     */
    private String taxpayer;
    private String rgrads;
    private String rgrtel;
    private String bank;
    private String account;
    private String remark;
    private String phone;
    private String token;
    private String sig;
    private String time;
    private String speed;
    /**
     * lat and lng default to 0.0, so an unset position cannot be told apart from the coordinates
     * 0, 0.
     */
    private double lat;
    private double lng;
    private String address;

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    /**
     * id is a String and otype an int; they hold null and 0 until set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneInvoice() {
        return phoneInvoice;
    }

    public void setPhoneInvoice(String phoneInvoice) {
        this.phoneInvoice = phoneInvoice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGetAddress() {
        return getAddress;
    }

    public void setGetAddress(String getAddress) {
        this.getAddress = getAddress;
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
}
