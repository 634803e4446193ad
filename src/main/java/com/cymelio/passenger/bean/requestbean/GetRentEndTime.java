/*
 * Holds plain request fields: otime, phone, optcode, serialNo and the otype, bistype and cartype
 * codes, alongside the inherited Header. Its optcode is a separate field from the Header's
 * optcode, so setting one does not set the other.
 */
package com.cymelio.passenger.bean.requestbean;

public class GetRentEndTime extends BaseRequestBean {

    private String otime;
    private String phone;
    private String optcode;
    /**
     * The three int codes default to 0 when never set, and the String fields default to null.
     */
    private int otype;
    private int bistype;
    private int cartype;
    private String serialNo;

    public String getOtime() {
        return otime;
    }

    public void setOtime(String otime) {
        this.otime = otime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOptcode() {
        return optcode;
    }

    public void setOptcode(String optcode) {
        this.optcode = optcode;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    public int getBistype() {
        return bistype;
    }

    public void setBistype(int bistype) {
        this.bistype = bistype;
    }

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
