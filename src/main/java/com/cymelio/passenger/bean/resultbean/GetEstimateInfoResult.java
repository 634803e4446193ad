/*
 * Holds an estimate result: an error number and message; int BisType and CarType; double Mileage,
 * StriveTotal, BenExp, PayExp and MinPrice; several strings; and a list of ChargeDetis entries.
 * Each ChargeDetis entry pairs a ChrName and an int ChrType with a String ChrParmaVal and a float
 * ChrValue. Fields and accessors are interleaved rather than grouped, which Java allows in any
 * order. All types here are plain holders with no logic, and nothing links the charge list to the
 * totals.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetEstimateInfoResult {
    private int ErrNo;
    private String Msg;
    private int BisType;
    private int CarType;
    /**
     * Mileage and StriveTotal are doubles that default to 0.0, so an unset value reads as 0.0.
     */
    private double Mileage;
    private double StriveTotal;

    public int getBisType() {
        return BisType;
    }

    public void setBisType(int bisType) {
        BisType = bisType;
    }

    public int getCarType() {
        return CarType;
    }

    public void setCarType(int carType) {
        CarType = carType;
    }

    public double getMileage() {
        return Mileage;
    }

    public void setMileage(double mileage) {
        Mileage = mileage;
    }

    public double getStriveTotal() {
        return StriveTotal;
    }

    public void setStriveTotal(double striveTotal) {
        StriveTotal = striveTotal;
    }

    /**
     * Duration is a String, unlike the double Mileage, so no arithmetic or unit conversion happens
     * on it here.
     */
    private String Duration;

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }
    private String Exprange;
    private String OptCode;
    private String Tips;
    private String DetailUrl;

    public String getExprange() {
        return Exprange;
    }

    public void setExprange(String exprange) {
        Exprange = exprange;
    }

    public Object getOptCode() {
        return OptCode;
    }

    public void setOptCode(String optCode) {
        OptCode = optCode;
    }

    public double getBenExp() {
        return BenExp;
    }

    public void setBenExp(int benExp) {
        BenExp = benExp;
    }

    public double getPayExp() {
        return PayExp;
    }

    public void setPayExp(double payExp) {
        PayExp = payExp;
    }

    private double BenExp;
    private double PayExp;
    private double MinPrice;

    public double getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(int minPrice) {
        MinPrice = minPrice;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    /**
     * The ChargeDetis list is null until set, and the getter returns the stored list itself, not a
     * copy.
     */
    private List<ChargeDetis> ChargeDetis;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<ChargeDetis> getChargeDetis() {
        return ChargeDetis;
    }

    public void setChargeDetis(List<ChargeDetis> chargeDetis) {
        ChargeDetis = chargeDetis;
    }

    /**
     * Like its enclosing class, this class does not implement Serializable.
     */
    public static class ChargeDetis {

        private String ChrParmaVal;
        private int ChrType;

        public int getChrType() {
            return ChrType;
        }

        public void setChrType(int chrType) {
            ChrType = chrType;
        }

        public String getChrName() {
            return ChrName;
        }

        public void setChrName(String chrName) {
            ChrName = chrName;
        }

        private String ChrName;

        public String getChrParmaVal() {
            return ChrParmaVal;
        }

        public void setChrParmaVal(String chrParmaVal) {
            ChrParmaVal = chrParmaVal;
        }

        public float getChrValue() {
            return ChrValue;
        }

        public void setChrValue(float chrValue) {
            ChrValue = chrValue;
        }

        /**
         * ChrValue is a float, narrower than the double totals above; for example, 0.1f widens to
         * 0.10000000149011612 when it is combined with a double.
         */
        private float ChrValue;
    }
}
