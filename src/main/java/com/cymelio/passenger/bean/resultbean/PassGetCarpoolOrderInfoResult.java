/*
 * Wraps one OrderinfoBean alongside ErrNo and Msg. OrderinfoBean is a large flat set of Strings,
 * ints and doubles, with its fields declared in several groups between the accessors. Both classes
 * implement Serializable without a serialVersionUID, so Java derives one from the class structure,
 * and any field change breaks reading back earlier serialized data. Serializing an OrderinfoBean
 * succeeds only if the CuponInfo object it holds is itself Serializable or is null.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class PassGetCarpoolOrderInfoResult implements Serializable{

    /**
     * Null until setOrderinfo is called, so callers must check it before reading any nested value.
     */
    private OrderinfoBean orderinfo;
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

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Static nested, so it can be created and serialized without an outer
     * PassGetCarpoolOrderInfoResult instance.
     */
    public static class OrderinfoBean implements Serializable {
        private String OId;
        private String ExpText;
        private String BenExp;
        private String BenText;
        private String PayExp;
        private String Expenses;
        private int CarType;
        private String OTime;
        private String OcTime;
        private int Status;
        private String SsTime;
        private String SeTime;

        /**
         * BisType and CarType are ints, so an unset value reads as 0 and cannot be told apart from
         * an explicit 0.
         */
        private int BisType;

        private int PayStatus;

        public String getSADCode() {
            return SADCode;
        }

        public void setSADCode(String SADCode) {
            this.SADCode = SADCode;
        }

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

        public String getSrcAdr() {
            return SrcAdr;
        }

        /**
         * The parameter differs from the field only by case, so the bare name SrcAdr refers to the
         * field. If the parameter were renamed to SrcAdr, this line would assign the parameter to
         * itself and leave the field unchanged. The same holds for every setter in this class that
         * assigns without this.
         */
        public void setSrcAdr(String srcAdr) {
            SrcAdr = srcAdr;
        }

        /**
         * The field and its accessors are spelled DadCode, while the start code is SADCode here
         * and the destination code is DADCode in the driver result beans. Code that copies between
         * these classes must follow each spelling exactly.
         */
        public String getDadCode() {
            return DadCode;
        }

        public void setDadCode(String dadCode) {
            DadCode = dadCode;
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

        public void setDestadr(String destadr) {
            Destadr = destadr;
        }

        /**
         * These eight trip fields are declared after the accessors that read and write them, which
         * Java allows for fields.
         */
        private String SADCode;
        private double SLat;
        private double SLng;
        private String SrcAdr;
        private String DadCode;
        private double DLat;
        private double DLng;
        private String Destadr;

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


        private String Time;



        private int Reason;
        private String Desc;
        private int Evaluate;
        private String Tips;

        private int Speed;
        private int Direction;
        /**
         * Lat, Lng, Speed and Direction belong to the order itself and are separate from SLat/SLng
         * and DLat/DLng, so reading a position means picking the right pair.
         */
        private double Lat;
        private double Lng;
        private String Address;

        public int getPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(int payStatus) {
            PayStatus = payStatus;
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

        public String getExpenses() {
            return Expenses;
        }

        public void setExpenses(String expenses) {
            Expenses = expenses;
        }

        /**
         * PayAble is a String while PayStatus is an int, so the two carry payment state in
         * different forms; a check on PayAble compares text.
         */
        private String PayAble;
        public String getPayAble() {
            return PayAble;
        }

        public void setPayAble(String payAble) {
            PayAble = payAble;
        }

        public String getPayExp() {
            return PayExp;
        }

        public void setPayExp(String payExp) {
            PayExp = payExp;
        }

        public String getBenExp() {
            return BenExp;
        }

        public void setBenExp(String benExp) {
            BenExp = benExp;
        }

        public String getBenText() {
            return BenText;
        }

        public void setBenText(String benText) {
            BenText = benText;
        }

        public String getExpText() {
            return ExpText;
        }

        public void setExpText(String expText) {
            ExpText = expText;
        }

        /**
         * Driver and vehicle fields follow. All are Strings except Sex, an int that reads 0 when
         * unset.
         */
        private String DriverName;
        private String DPhone;
        private int Sex;
        private String HeaDurl;
        private String Card;

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String driverName) {
            DriverName = driverName;
        }

        public String getDPhone() {
            return DPhone;
        }

        public void setDPhone(String DPhone) {
            this.DPhone = DPhone;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public String getHeaDurl() {
            return HeaDurl;
        }

        /**
         * The getter and setter use the HeaDurl spelling to match the field, while the parameter
         * is headUrl. Any code that looks this property up by name must use HeaDurl.
         */
        public void setHeaDurl(String headUrl) {
            HeaDurl = headUrl;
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

        public String getCbcType() {
            return CbcType;
        }

        public void setCbcType(String cbcType) {
            CbcType = cbcType;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            Color = color;
        }

        private String CbcType;
        private String Color;
        private String CarBrand;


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

        /**
         * CFlag is an int, so unset it reads as 0.
         */
        private  int CFlag;

        /**
         * The field has the same name as its type. Java reads CuponInfo as the type in
         * declarations and as this field in expressions, so the setter's CuponInfo = cuponInfo
         * assigns the field. A local variable or parameter named CuponInfo would hide the field
         * inside that method.
         */
        private CuponInfo CuponInfo;


        public int getCFlag() {
            return CFlag;
        }

        public void setCFlag(int CFlag) {
            this.CFlag = CFlag;
        }

        public CuponInfo getCuponInfo() {
            return CuponInfo;
        }

        public void setCuponInfo(CuponInfo cuponInfo) {
            CuponInfo = cuponInfo;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String tips) {
            Tips = tips;
        }

        public int getSpeed() {
            return Speed;
        }

        public void setSpeed(int speed) {
            Speed = speed;
        }

        public int getDirection() {
            return Direction;
        }

        public void setDirection(int direction) {
            Direction = direction;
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

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }
    }
}
