/*
 * Holds a reply made of a top-level error number, a message and one OrderinfoBean that carries the
 * order's values as plain strings, ints and doubles. Nothing is computed: every getter returns its
 * field as last set and every setter overwrites it with no check. Both the outer class and the
 * nested bean implement Serializable, so a whole reply, nested bean included, can go through Java
 * object serialization. getOrderinfo returns null until setOrderinfo has been called, so a caller
 * must check it before reading any order value.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

/**
 * Field names keep their leading capitals, so any reflection-based mapper that matches by field
 * name sees ErrNo and Msg, not errNo and msg; renaming a field changes what it binds to.
 */
public class PassGetRideOrderInfoResult implements Serializable{

    /**
     * Null until setOrderinfo runs; no default bean is created.
     */
    private OrderinfoBean orderinfo;
    /**
     * Starts at 0 when never set, so an unset value reads the same as an explicit error number of
     * 0.
     */
    private int ErrNo;
    private String Msg;

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public  String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Static nested class, so it can be created without an outer reply and keeps no reference back
     * to one.
     */
    public static class OrderinfoBean implements Serializable{

        /**
         * Int fields such as Status, CFlag, Reason, Evaluate and BisType default to 0 and String
         * fields default to null when never set; a reader cannot tell an absent int from an
         * explicit 0.
         */
        private int Status;
        private int CFlag;
        private String OcTime;
        private String SsTime;
        private String SeTime;
        /**
         * Double fields Lat, Lng, DLat, DLng, SLat and SLng default to 0.0, so an unset pair reads
         * as (0.0, 0.0) rather than as missing.
         */
        private double Lat;
        private double Lng;
        private String DadCode;
        /**
         * Time values such as OcTime, SsTime, SeTime, Time and OTime are kept as raw strings; no
         * parsing or format check happens in this class.
         */
        private String Time;
        private double DLat;
        private int Speed;
        private int Direction;
        private String OId;
        private String Card;
        private String HeaDurl;
        private String Address;
        private double DLng;
        private int Reason;
        private String Desc;
        private int Evaluate;
        private String CbcType;
        private String DPhone;
        private String Color;
        private int CarType;
        private String SrcAdr;
        private int Sex;
        private String BenText;
        private String SADCode;
        private int BisType;
        private String DriverName;
        private String CarBrand;
        private String Destadr;
        private String Tips;

        /**
         * PayAble, PayExp and Expenses are strings, not numbers; no arithmetic, rounding or
         * validation is applied to them here.
         */
        private String PayAble;

        private String OTime;

        private double SLat;

        private double SLng;

        public double getSLat() {
            return SLat;
        }

        public void setSLat(double SLat) {
            this.SLat = SLat;
        }

        public double getSLng() {
            return SLng;
        }

        public void setSLng(double SLng) {
            this.SLng = SLng;
        }

        public String getCbcType() {
            return CbcType;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the
         * unqualified assignment targets the field; naming the parameter CbcType would shadow the
         * field and turn the line into a self-assignment. setColor, setSex, setPayAble and similar
         * setters rely on the same difference.
         */
        public void setCbcType(String cbcType) {
            CbcType = cbcType;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            Color = color;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        /**
         * Backs two accessor pairs, getPayExp/setPayExp and getPayexp/setPayexp, which differ only
         * in letter case.
         */
        private String PayExp;


        public String getPayExp() {
            return PayExp;
        }

        public void setPayExp(String payExp) {
            PayExp = payExp;
        }

        public String getPayAble() {
            return PayAble;
        }

        public void setPayAble(String payAble) {
            PayAble = payAble;
        }

        public String getBenText() {
            return BenText;
        }

        public void setBenText(String benText) {
            BenText = benText;
        }

        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public String getOcTime() {
            return OcTime;
        }

        public void setOcTime(String OcTime) {
            this.OcTime = OcTime;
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

        public void setBisType(int BisType) {
            this.BisType = BisType;
        }

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int CarType) {
            this.CarType = CarType;
        }

        public String getSADCode() {
            return SADCode;
        }

        public void setSADCode(String SADCode) {
            this.SADCode = SADCode;
        }

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String SrcAdr) {
            this.SrcAdr = SrcAdr;
        }

        public String getDadCode() {
            return DadCode;
        }

        public void setDadCode(String DadCode) {
            this.DadCode = DadCode;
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

        public String getDestadr() {
            return Destadr;
        }

        public void setDestadr(String Destadr) {
            this.Destadr = Destadr;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getSsTime() {
            return SsTime;
        }

        public void setSsTime(String SsTime) {
            this.SsTime = SsTime;
        }

        public String getSeTime() {
            return SeTime;
        }

        public void setSeTime(String SeTime) {
            this.SeTime = SeTime;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public int getSpeed() {
            return Speed;
        }

        public void setSpeed(int Speed) {
            this.Speed = Speed;
        }

        public int getDirection() {
            return Direction;
        }

        public void setDirection(int Direction) {
            this.Direction = Direction;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        /**
         * Separate from PayExp and PayAble; setting one of these three leaves the other two
         * unchanged.
         */
        private String Expenses;


        public String getExpenses() {
            return Expenses;
        }

        public void setExpenses(String expenses) {
            Expenses = expenses;
        }


        /**
         * Reads the same PayExp field as getPayExp; for example setPayExp("a") followed by
         * getPayexp() returns "a". A mapper that derives property names from getters sees both
         * spellings.
         */
        public String getPayexp() {
            return PayExp;
        }

        /**
         * Writes PayExp as setPayExp does, so the last call through either setter wins.
         */
        public void setPayexp(String payexp) {
            this.PayExp = payexp;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public String getDPhone() {
            return DPhone;
        }

        public void setDPhone(String DPhone) {
            this.DPhone = DPhone;
        }

        public String getHeaDurl() {
            return HeaDurl;
        }

        /**
         * Stores into HeaDurl although the parameter is spelled headUrl; the getter keeps the
         * HeaDurl spelling.
         */
        public void setHeaDurl(String headUrl) {
            HeaDurl = headUrl;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String Card) {
            this.Card = Card;
        }

        public String getCarBrand() {
            return CarBrand;
        }

        public void setCarBrand(String CarBrand) {
            this.CarBrand = CarBrand;
        }

        public int getReason() {
            return Reason;
        }

        public void setReason(int Reason) {
            this.Reason = Reason;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public int getEvaluate() {
            return Evaluate;
        }

        public void setEvaluate(int Evaluate) {
            this.Evaluate = Evaluate;
        }

        public int getCFlag() {
            return CFlag;
        }

        public void setCFlag(int CFlag) {
            this.CFlag = CFlag;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }


    }
}
