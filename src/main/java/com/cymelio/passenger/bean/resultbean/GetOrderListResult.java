/*
 * Holds an error number and a single Orderinfo record with order, place, phone, time and amount
 * fields, each set and read through plain accessors with no checks. Unlike GetOrderInfoResult,
 * neither class here implements Serializable, and Mileage and Expenses are double rather than
 * float.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetOrderListResult {
    /**
     * Holds one record, not a list, and stays null until setOrderinfo is called. Its lowercase
     * name differs from the capitalized fields around it.
     */
    private Orderinfo orderinfo;
    private int ErrNo;

    public Orderinfo getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(Orderinfo orderinfo) {
        this.orderinfo = orderinfo;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    /**
     * Static nested, so a record can be built without an outer GetOrderListResult. Its time field
     * is spelled OcTime here, against OCTime in GetOrderInfoResult.OrderInfo, which matters to any
     * code that maps fields by their exact name.
     */
    public static class Orderinfo {
        private String OId;
        private int OType;
        private String OcTime;
        private String OTime;
        private int BisType;
        private int CarType;

        /**
         * Lat/Lng with SrcAdr and DLat/DLng with DestAdr are independent pairs. Unset doubles read
         * 0.0, so a zero cannot be told apart from a value that was never supplied.
         */
        private double Lat;
        private double Lng;
        private String SrcAdr;

        private double DLat;
        private double DLng;
        private String DestAdr;
        private int Status;
        private String PPhone;
        private String DPhone;
        private String SSTime;
        /**
         * These are double here, so assigning them to the float fields of
         * GetOrderInfoResult.OrderInfo needs an explicit narrowing cast.
         */
        private double Mileage;
        private double Expenses;

        private String TgtName;
        private String TgtPhone;
        /**
         * Kept as a String, like OId; nothing here checks any link between the two.
         */
        private String AId;


        public String getOId() {
            return OId;
        }

        /**
         * The parameter shares the field's spelling, so this. is needed; without it the assignment
         * would write the parameter to itself.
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

        public String getOcTime() {
            return OcTime;
        }

        public void setOcTime(String ocTime) {
            OcTime = ocTime;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getPPhone() {
            return PPhone;
        }

        public void setPPhone(String PPhone) {
            this.PPhone = PPhone;
        }

        public String getDPhone() {
            return DPhone;
        }

        public void setDPhone(String DPhone) {
            this.DPhone = DPhone;
        }

        public String getSSTime() {
            return SSTime;
        }

        public void setSSTime(String SSTime) {
            this.SSTime = SSTime;
        }

        public double getMileage() {
            return Mileage;
        }

        public void setMileage(double mileage) {
            Mileage = mileage;
        }

        public double getExpenses() {
            return Expenses;
        }

        public void setExpenses(double expenses) {
            Expenses = expenses;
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

        public String getAId() {
            return AId;
        }

        public void setAId(String AId) {
            this.AId = AId;
        }
    }
}
