/*
 * Holds an order result reply: an order id, timing and mileage values, several amounts kept as
 * text, route and date fields, a pay type, an error number and a list of ChargeDetis entries.
 * Every value sits behind a plain accessor, with nothing derived or checked.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, the ChargeDetis element type must be serializable too before
 * a populated list can be written.
 */
public class GetOrderResultState implements Serializable {
    private String OId;
    private String StriveTime;
    private int Wait;
    private float Mileage;
    private String StriveTotal;
    /**
     * PayExp and CuponExp are Strings here, whereas GetOrderInfoResult.OrderInfo holds PayExp as a
     * float, so moving a value between them needs parsing or formatting.
     */
    private String PayExp;
    private String CuponExp;
    private String BenText;
    /**
     * Rid, UCNum and PayType are ints with no named constants in this class; any that is not set
     * reads 0.
     */
    private int Rid;
    private String RName;
    private int UCNum;
    private String UseCarDate;
    private int PayType;

    private int ErrNo;
    /**
     * Stays null until setChargeDetis is called; the setter keeps the caller's list reference
     * without copying it.
     */
    private List<ChargeDetis> ChargeDetis;

    public int getRid() {
        return Rid;
    }

    public void setRid(int rid) {
        Rid = rid;
    }

    public String getRName() {
        return RName;
    }

    /**
     * The parameter is spelled like the field, hence this.RName; a bare RName = RName would leave
     * the field unchanged.
     */
    public void setRName(String RName) {
        this.RName = RName;
    }

    public int getUCNum() {
        return UCNum;
    }

    public void setUCNum(int UCNum) {
        this.UCNum = UCNum;
    }

    public String getUseCarDate() {
        return UseCarDate;
    }

    public void setUseCarDate(String useCarDate) {
        UseCarDate = useCarDate;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    public float getMileage() {
        return Mileage;
    }

    public void setMileage(float mileage) {
        Mileage = mileage;
    }

    public int getWait() {
        return Wait;
    }

    public void setWait(int wait) {
        Wait = wait;
    }

    public String getStriveTime() {
        return StriveTime;
    }

    public void setStriveTime(String striveTime) {
        StriveTime = striveTime;
    }

    public String getPayExp() {
        return PayExp;
    }

    public void setPayExp(String payExp) {
        PayExp = payExp;
    }

    public String getCuponExp() {
        return CuponExp;
    }

    public void setCuponExp(String cuponExp) {
        CuponExp = cuponExp;
    }

    public String getBenText() {
        return BenText;
    }

    public void setBenText(String benText) {
        BenText = benText;
    }

    public String getStriveTotal() {
        return StriveTotal;
    }

    public void setStriveTotal(String striveTotal) {
        StriveTotal = striveTotal;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public List<com.cymelio.passenger.bean.resultbean.ChargeDetis> getChargeDetis() {
        return ChargeDetis;
    }

    public void setChargeDetis(List<com.cymelio.passenger.bean.resultbean.ChargeDetis> chargeDetis) {
        ChargeDetis = chargeDetis;
    }
}
