/*
 * Holds one reply made of an error number and a list of OrderInfo records. Each OrderInfo is a
 * flat set of order, place, time, driver, payment and coupon values, plus a list of Tgtrs and a
 * CuponInfo object. Every value is reached through a paired getter and setter that stores and
 * returns it as given. Nothing is computed, validated or kept in step between fields, so any
 * agreement between, say, Status and PayState rests with whatever fills the object.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also walks the list and every nested record, so each
 * non-transient field type reachable from here must be serializable for a write to succeed.
 */
public class GetOrderInfoResult implements Serializable {
    /**
     * Stays null until setOrderInfo is called, so getOrderInfo may return either null or an empty
     * list, and callers must handle both.
     */
    private List<OrderInfo> OrderInfo;
    /**
     * An int that was never set reads 0, so a zero here cannot be told apart from a value that was
     * never supplied.
     */
    private int ErrNo;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    /**
     * The fully qualified name shows that the list holds the nested OrderInfo type, whose simple
     * name this field also uses; in expressions the bare name OrderInfo resolves to the field.
     */
    public List<com.cymelio.passenger.bean.resultbean.GetOrderInfoResult.OrderInfo> getOrderInfo() {
        return OrderInfo;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getOrderInfo.
     */
    public void setOrderInfo(List<com.cymelio.passenger.bean.resultbean.GetOrderInfoResult.OrderInfo> orderInfo) {
        OrderInfo = orderInfo;
    }

    /**
     * Static nested, so a record needs no enclosing GetOrderInfoResult and can be built or
     * serialized on its own.
     */
    public static class OrderInfo implements Serializable {
        private String OId;
        private int BisType;
        private int CarType;
        /**
         * Lat and Lng go with SrcAdr, and DLat and DLng go with DestAdr; the pairs are stored
         * independently, and nothing here checks them against the address strings.
         */
        private double Lat;
        private double Lng;
        private String SrcAdr;
        private double DLat;
        private double DLng;
        private String DestAdr;
        /**
         * The time-named values OTime, CreateTime, SSTime, SETime, StriveTime and OCTime are raw
         * Strings with no parsing or format check, so code that orders or formats them must parse
         * them itself.
         */
        private String OTime;
        private String PPhone;
        private int Status;
        /**
         * ChAmount, DepositAmount, Expenses, PayExp, BenExp and Level are float, while
         * GetOrderListResult.Orderinfo keeps Mileage and Expenses as double, so copying from there
         * into this record needs a narrowing cast.
         */
        private float ChAmount;
        private int Wait;
        private float Mileage;
        private String CreateTime;
        private String SSTime;
        private String SETime;
        private String StriveTime;
        private String DriverName;
        private String WorkUnit;
        private String Card;
        private String CarBrand;
        private String DPhone;
        /**
         * Reason, Evaluate, PayDeposit, ChType and PayState are bare ints with no named constants
         * here; any that is not set reads 0.
         */
        private int Reason;
        private String Desc;
        private int Evaluate;
        private int PayDeposit;
        private String PayStateName;
        private float DepositAmount;
        private float Expenses;
        private int ChType;
        private int PayState;
        private String TgtName;
        private String TgtPhone;
        private float Level;
        private float PayExp;
        private float BenExp;
        private String Exptext;
        private String BenText;
        private String Payable;
        /**
         * The field and its type share one name; in setCuponInfo the bare CuponInfo on the left of
         * the assignment resolves to this field, not to the type.
         */
        private CuponInfo CuponInfo;
        private int OType;
        private String OCTime;
        /**
         * The simple name Tgtrs names the top-level type in this package, the same type that the
         * accessors spell out in full.
         */
        private List<Tgtrs> Tgtrs;

        public List<com.cymelio.passenger.bean.resultbean.Tgtrs> getTgtrs() {
            return Tgtrs;
        }

        public void setTgtrs(List<com.cymelio.passenger.bean.resultbean.Tgtrs> tgtrs) {
            Tgtrs = tgtrs;
        }

        /**
         * Java allows fields after methods, so DHUrl, Tip and the Fact groups below belong to the
         * record just like the fields declared above.
         */
        private String DHUrl;


        public String getDHUrl() {
            return DHUrl;
        }

        public void setDHUrl(String DHUrl) {
            this.DHUrl = DHUrl;
        }

        private String Tip;

        public String getTip() {
            return Tip;
        }

        public void setTip(String tip) {
            Tip = tip;
        }

        /**
         * FactSLat, FactSLng and FactSAddr form one group and FactELat, FactELng and FactEAddr
         * another, kept apart from Lat/Lng/SrcAdr and DLat/DLng/DestAdr; nothing here copies one
         * group into another.
         */
        private double FactSLat;
        private double FactSLng;
        private String FactSAddr;
        private double FactELat;
        private double FactELng;
        private String FactEAddr;

        public double getFactSLat() {
            return FactSLat;
        }

        public void setFactSLat(double factSLat) {
            FactSLat = factSLat;
        }

        public double getFactSLng() {
            return FactSLng;
        }

        public void setFactSLng(double factSLng) {
            FactSLng = factSLng;
        }

        public String getFactSAddr() {
            return FactSAddr;
        }

        public void setFactSAddr(String factSAddr) {
            FactSAddr = factSAddr;
        }

        public double getFactELat() {
            return FactELat;
        }

        public void setFactELat(double factELat) {
            FactELat = factELat;
        }

        public double getFactELng() {
            return FactELng;
        }

        public void setFactELng(double factELng) {
            FactELng = factELng;
        }

        public String getFactEAddr() {
            return FactEAddr;
        }

        public void setFactEAddr(String factEAddr) {
            FactEAddr = factEAddr;
        }


        /**
         * No range is enforced, so the setter stores any float it is given.
         */
        public float getLevel() {
            return Level;
        }

        public void setLevel(float level) {
            Level = level;
        }

        /**
         * Payable is text, unlike the float PayExp and BenExp, so it cannot enter arithmetic
         * without being parsed.
         */
        public String getPayable() {
            return Payable;
        }

        public void setPayable(String payable) {
            Payable = payable;
        }

        public String getOId() {
            return OId;
        }

        /**
         * The parameter is spelled like the field, so the assignment must go through this.; a bare
         * OId = OId would write the parameter to itself and leave the field null. The other
         * same-name setters follow the same rule.
         */
        public void setOId(String OId) {
            this.OId = OId;
        }

        public int getOType() {
            return OType;
        }

        public void setOType(int OType) {
            this.OType = OType;
        }

        public String getOCTime() {
            return OCTime;
        }

        public void setOCTime(String OCTime) {
            this.OCTime = OCTime;
        }

        public String getOTime() {
            return OTime;
        }

        public void setOTime(String OTime) {
            this.OTime = OTime;
        }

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

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String srcAdr) {
            SrcAdr = srcAdr;
        }

        public double getDLat() {
            return DLat;
        }

        public void setDLat(double DLat) {
            this.DLat = DLat;
        }

        public double getDLng() {
            return DLng;
        }

        public void setDLng(double DLng) {
            this.DLng = DLng;
        }

        public String getDestAdr() {
            return DestAdr;
        }

        public void setDestAdr(String destAdr) {
            DestAdr = destAdr;
        }

        public String getPPhone() {
            return PPhone;
        }

        public void setPPhone(String PPhone) {
            this.PPhone = PPhone;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getSSTime() {
            return SSTime;
        }

        public void setSSTime(String SSTime) {
            this.SSTime = SSTime;
        }

        public String getSETime() {
            return SETime;
        }

        public void setSETime(String SETime) {
            this.SETime = SETime;
        }

        public String getStriveTime() {
            return StriveTime;
        }

        public void setStriveTime(String striveTime) {
            StriveTime = striveTime;
        }

        public int getWait() {
            return Wait;
        }

        public void setWait(int wait) {
            Wait = wait;
        }

        public float getMileage() {
            return Mileage;
        }

        public void setMileage(float mileage) {
            Mileage = mileage;
        }

        public int getChType() {
            return ChType;
        }

        public void setChType(int ChType) {
            this.ChType = ChType;
        }

        public int getPayDeposit() {
            return PayDeposit;
        }

        public void setPayDeposit(int payDeposit) {
            PayDeposit = payDeposit;
        }

        public float getChAmount() {
            return ChAmount;
        }

        public void setChAmount(float ChAmount) {
            this.ChAmount = ChAmount;
        }

        public float getDepositAmount() {
            return DepositAmount;
        }

        public void setDepositAmount(float depositAmount) {
            DepositAmount = depositAmount;
        }

        public float getExpenses() {
            return Expenses;
        }

        public void setExpenses(float expenses) {
            Expenses = expenses;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String driverName) {
            DriverName = driverName;
        }

        public String getWorkUnit() {
            return WorkUnit;
        }

        public void setWorkUnit(String workUnit) {
            WorkUnit = workUnit;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String card) {
            Card = card;
        }

        public String getCarBrand() {
            return CarBrand;
        }

        public void setCarBrand(String carBrand) {
            CarBrand = carBrand;
        }

        public String getDPhone() {
            return DPhone;
        }

        public void setDPhone(String DPhone) {
            this.DPhone = DPhone;
        }

        public int getReason() {
            return Reason;
        }

        public void setReason(int reason) {
            Reason = reason;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public int getEvaluate() {
            return Evaluate;
        }

        public void setEvaluate(int evaluate) {
            Evaluate = evaluate;
        }

        public int getPayState() {
            return PayState;
        }

        public void setPayState(int payState) {
            PayState = payState;
        }

        public String getPayStateName() {
            return PayStateName;
        }

        public void setPayStateName(String payStateName) {
            PayStateName = payStateName;
        }

        public String getTgtName() {
            return TgtName;
        }

        public void setTgtName(String tgtName) {
            TgtName = tgtName;
        }

        public String getTgtPhone() {
            return TgtPhone;
        }

        public void setTgtPhone(String tgtPhone) {
            TgtPhone = tgtPhone;
        }

        public float getPayExp() {
            return PayExp;
        }

        public void setPayExp(float payExp) {
            PayExp = payExp;
        }

        public float getBenExp() {
            return BenExp;
        }

        public void setBenExp(float benExp) {
            BenExp = benExp;
        }

        public String getExptext() {
            return Exptext;
        }

        public void setExptext(String exptext) {
            Exptext = exptext;
        }

        public String getBenText() {
            return BenText;
        }

        public void setBenText(String benText) {
            BenText = benText;
        }

        /**
         * Returns null when no CuponInfo was set, so callers must check before reading from it.
         */
        public CuponInfo getCuponInfo() {
            return CuponInfo;
        }

        public void setCuponInfo(CuponInfo cuponInfo) {
            CuponInfo = cuponInfo;
        }
    }
}
