/*
 * Holds one lease order response: an error number and an OrderInfo object that nests three further
 * objects, CarInfo, DrivInfo and CuponInfo. Data runs result → OrderInfo → nested beans, and each
 * link is a plain reference that stays null until its setter runs. Callers must therefore check
 * OrderInfo before reading anything from it, and check each nested object before using its
 * getters. OrderInfo mixes text, int, double, float and Object fields, and no field is converted
 * or validated.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetLeaseOrderInfo {

    /**
     * OrderInfo : {"OId":"null","BisType":0,"Status":0,"OcTime":"null","STime":"null","ETime":"null","CarInfo":{"PicUrl":"null","Desc":"null","Card":"null"},"DrivInfo":{"DName":"null","DPhone":"null"},"SrcType":0,"Lat":0,"Lng":0,"SrcAdr":"null","DesType":0,"DLat":0,"DLng":0,"DestAdr":"null","Expenses":"null","Payable":"null","PayExp":"null","BenExp":"null","BenText":"null","ExpText":"null","CuponInfo":{"PromotionId":"null","Balance":"null","IsCon1":0}}
     * ErrNo : 0
     */

    private OrderInfo OrderInfo;
    private int ErrNo;

    public OrderInfo getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfo OrderInfo) {
        this.OrderInfo = OrderInfo;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    /**
     * Because this class is static and nested, it can be built and filled without an outer
     * GetLeaseOrderInfo.
     */
    public static class OrderInfo {
        /**
         * OId : null
         * BisType : 0
         * Status : 0
         * OcTime : null
         * STime : null
         * ETime : null
         * CarInfo : {"PicUrl":"null","Desc":"null","Card":"null"}
         * DrivInfo : {"DName":"null","DPhone":"null"}
         * SrcType : 0
         * Lat : 0.0
         * Lng : 0.0
         * SrcAdr : null
         * DesType : 0
         * DLat : 0.0
         * DLng : 0.0
         * DestAdr : null
         * Expenses : null
         * Payable : null
         * PayExp : null
         * BenExp : null
         * BenText : null
         * ExpText : null
         * CuponInfo : {"PromotionId":"null","Balance":"null","IsCon1":0}
         */

        private String OId;
        private int BisType;
        private int Status;
        /**
         * OcTime is typed Object, so it holds whatever is assigned, and callers must check its
         * runtime type before casting.
         */
        private Object OcTime;
        /**
         * STime and ETime are text; no ordering between them is enforced.
         */
        private String STime;
        private String ETime;
        private CarInfo CarInfo;
        private DrivInfo DrivInfo;
        /**
         * SrcType and DesType are plain ints; no set of allowed values is defined here.
         */
        private int SrcType;
        /**
         * Lat/Lng and DLat/DLng are two coordinate pairs of doubles. Each reads 0.0 when unset,
         * and nothing checks their ranges.
         */
        private double Lat;
        private double Lng;
        private String SrcAdr;
        private int DesType;
        private double DLat;
        private double DLng;
        private String DestAdr;
        /**
         * Expenses and PayExp are floats, while Payable and BenExp are Strings, so amounts in this
         * object come in two forms and must be converted before they can be compared.
         */
        private float Expenses;
        private String Payable;
        private float PayExp;
        private String BenExp;
        private String BenText;
        private String ExpText;
        /**
         * CuponInfo is not nested here and has no import, so it resolves to a class in this same
         * package. The field is null until setCuponInfo runs.
         */
        private CuponInfo CuponInfo;

        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int BisType) {
            this.BisType = BisType;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public Object getOcTime() {
            return OcTime;
        }

        /**
         * Accepts any object, such as a String or a Number, and stores it without conversion.
         */
        public void setOcTime(Object OcTime) {
            this.OcTime = OcTime;
        }

        public String getSTime() {
            return STime;
        }

        public void setSTime(String STime) {
            this.STime = STime;
        }

        public String getETime() {
            return ETime;
        }

        public void setETime(String ETime) {
            this.ETime = ETime;
        }

        public CarInfo getCarInfo() {
            return CarInfo;
        }

        public void setCarInfo(CarInfo CarInfo) {
            this.CarInfo = CarInfo;
        }

        public DrivInfo getDrivInfo() {
            return DrivInfo;
        }

        public void setDrivInfo(DrivInfo DrivInfo) {
            this.DrivInfo = DrivInfo;
        }

        public int getSrcType() {
            return SrcType;
        }

        public void setSrcType(int SrcType) {
            this.SrcType = SrcType;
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

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String SrcAdr) {
            this.SrcAdr = SrcAdr;
        }

        public int getDesType() {
            return DesType;
        }

        public void setDesType(int DesType) {
            this.DesType = DesType;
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

        public void setDestAdr(String DestAdr) {
            this.DestAdr = DestAdr;
        }

        public float getExpenses() {
            return Expenses;
        }

        public void setExpenses(float Expenses) {
            this.Expenses = Expenses;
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

        public CuponInfo getCuponInfo() {
            return CuponInfo;
        }

        public void setCuponInfo(CuponInfo CuponInfo) {
            this.CuponInfo = CuponInfo;
        }

        /**
         * Car details for the order, all as text; Brand is one more field than the sample keys
         * list.
         */
        public static class CarInfo {
            /**
             * PicUrl : null
             * Desc : null
             * Card : null
             */

            private String PicUrl;
            private String Desc;
            private String Card;
            private String Brand;



            public String getBrand() {
                return Brand;
            }

            public void setBrand(String Brand) {
                this.Brand = Brand;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }

            public String getCard() {
                return Card;
            }

            public void setCard(String Card) {
                this.Card = Card;
            }
        }

        /**
         * DName and DPhone are kept as text, and both read null when unset.
         */
        public static class DrivInfo {
            /**
             * DName : null
             * DPhone : null
             */

            private String DName;
            private String DPhone;

            public String getDPhone() {
                return DPhone;
            }

            public void setDPhone(String DPhone) {
                this.DPhone = DPhone;
            }

            public String getDName() {
                return DName;
            }

            public void setDName(String DName) {
                this.DName = DName;
            }
        }
    }
}
