/*
 * Holds an order-charge response: order and ticket details, amounts and their texts, a PayType, a
 * Msg and a list of ChargeDetis entries. Amounts come in mixed types: StriveTotal and PayExp are
 * floats, while Payable, BenExp and CuponExp are Strings, so callers must parse the Strings before
 * doing arithmetic. Every field is set and read on its own, and no method computes a total from
 * the others.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetCustomRouteOrderChargeResult {

    private int ErrNo;
    private String OId;
    private String BStaName;
    private String EStaName;
    private String TkTime;
    private String TkNumber;
    /**
     * As a float this amount keeps about seven significant digits in binary, so a value such as
     * 12.3 is stored only approximately; round it when formatting for display.
     */
    private float StriveTotal;
    private String Payable;
    private float PayExp;
    private String BenExp;
    private String BenText;
    private String ExpText;
    private String CuponExp;
    /**
     * TrajUrl is kept as a plain String, and nothing here checks that it is a well-formed URL.
     */
    private String TrajUrl;
    private int PayType;
    private String Msg;

    /**
     * ChargeDetis has no import and no nested declaration here, so the name resolves to a type in
     * this same package; the list stays null until setChargeDetis is called.
     */
    private List<ChargeDetis> ChargeDetis;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    public String getBStaName() {
        return BStaName;
    }

    public void setBStaName(String BStaName) {
        this.BStaName = BStaName;
    }

    public String getEStaName() {
        return EStaName;
    }

    public void setEStaName(String EStaName) {
        this.EStaName = EStaName;
    }

    public String getTkTime() {
        return TkTime;
    }

    public void setTkTime(String TkTime) {
        this.TkTime = TkTime;
    }

    public String getTkNumber() {
        return TkNumber;
    }

    public void setTkNumber(String TkNumber) {
        this.TkNumber = TkNumber;
    }

    public float getStriveTotal() {
        return StriveTotal;
    }

    public void setStriveTotal(float StriveTotal) {
        this.StriveTotal = StriveTotal;
    }

    public String getPayable() {
        return Payable;
    }

    public void setPayable(String Payable) {
        this.Payable = Payable;
    }

    public float getPayExp() {
        return PayExp;
    }

    public void setPayExp(float PayExp) {
        this.PayExp = PayExp;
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

    public List<ChargeDetis> getChargeDetis() {
        return ChargeDetis;
    }

    public void setChargeDetis(List<ChargeDetis> ChargeDetis) {
        this.ChargeDetis = ChargeDetis;
    }

    public String getCuponExp() {
        return CuponExp;
    }

    public void setCuponExp(String CuponExp) {
        this.CuponExp = CuponExp;
    }

    public String getTrajUrl() {
        return TrajUrl;
    }

    public void setTrajUrl(String TrajUrl) {
        this.TrajUrl = TrajUrl;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
