/*
 * Models an order list reply: an error code plus a list of Orders entries. Each entry holds origin
 * and destination coordinates, ids, type codes, addresses, a phone, a status, a cost, flags,
 * pick-up and return points, a deposit flag, a Tid and a check number. Every getter and setter
 * moves a single value. The CFlag field is reached through two accessor pairs that differ only in
 * case, so a write through one pair shows up in the other.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetAllOrderListResult {

    /**
     * ErrNo : 0
     */

    private int ErrNo;
    /**
     * Lat : 24.5580435387
     * Lng : 118.13557892
     * DLat : 24.5550412
     * DLng : 118.1334194
     * OId : 1
     * OType : 0
     * BisType : 0
     * CarType : 2
     * SrcAdr : 南京南路
     * DestAdr : 厦门大学
     * Status : 0
     * Expenses : 20.00
     * IsApv : 1
     * CFlag:0是正常订单，1是去电订单
     */

    private List<Orders> Orders;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public List<Orders> getOrders() {
        return Orders;
    }

    public void setOrders(List<Orders> Orders) {
        this.Orders = Orders;
    }

    /**
     * Static nested entry type; each int member reads 0 until set, so 0 cannot tell a real zero
     * from a missing value.
     */
    public static class Orders {
        /**
         * Boxed Double, so coordinates stay null when absent; assigning getLat() to a double
         * unboxes it and throws NullPointerException in that case.
         */
        private Double Lat;
        private Double Lng;
        private Double DLat;
        private Double DLng;
        private String OId;
        /**
         * OType, BisType and CarType are int codes with no meaning fixed here; the sample shows 0,
         * 0 and 2, stored as is.
         */
        private int OType;
        private String OTime;
        private int BisType;
        private int CarType;

        private String SrcAdr;
        private String DestAdr;
        private String PPhone;
        private int Status;
        /**
         * Expenses is a String such as the sample's 20.00, so trailing zeros are kept and any
         * arithmetic needs an explicit parse.
         */
        private String Expenses;
        private int IsApv;
        /**
         * One field backs both getCFlag/setCFlag and getCflag/setCflag.
         */
        private int CFlag;

        /**
         * GetId/GetAddress and ReturnId/ReturnAddress each pair an int id with its text address; a
         * missing id reads 0.
         */
        private int GetId;
        private String GetAddress;

        private int ReturnId;
        private String ReturnAddress;
        /**
         * PayDeposit is read and written only through getPaydeposit and setPaydeposit, whose
         * lower-case d callers must match.
         */
        private int PayDeposit;
        private String Tid;//速约订单，点击获取到的接口

        private int UCheckNum;//生成的车辆校验码

        public int getPaydeposit() {
            return PayDeposit;
        }

        public void setPaydeposit(int payDeposit) {
            PayDeposit = payDeposit;
        }

        public int getUCheckNum() {
            return UCheckNum;
        }

        public void setUCheckNum(int UCheckNum) {
            this.UCheckNum = UCheckNum;
        }

        public String getTid() {
            return Tid;
        }

        public void setTid(String tid) {
            Tid = tid;
        }

        /**
         * First of two accessor pairs for CFlag; see getCflag below.
         */
        public int getCFlag() {
            return CFlag;
        }

        public void setCFlag(int CFlag) {
            this.CFlag = CFlag;
        }

        public int getGetId() {
            return GetId;
        }

        public void setGetId(int getId) {
            GetId = getId;
        }

        public String getGetAddress() {
            return GetAddress;
        }

        public void setGetAddress(String getAddress) {
            GetAddress = getAddress;
        }

        public int getReturnId() {
            return ReturnId;
        }

        public void setReturnId(int returnId) {
            ReturnId = returnId;
        }

        public String getReturnAddress() {
            return ReturnAddress;
        }

        public void setReturnAddress(String returnAddress) {
            ReturnAddress = returnAddress;
        }

        /**
         * Returns the boxed value, which may be null; see the note on the field.
         */
        public Double getLat() {
            return Lat;
        }

        public void setLat(Double Lat) {
            this.Lat = Lat;
        }

        public Double getLng() {
            return Lng;
        }

        public void setLng(Double Lng) {
            this.Lng = Lng;
        }

        public Double getDLat() {
            return DLat;
        }

        public void setDLat(Double DLat) {
            this.DLat = DLat;
        }

        public Double getDLng() {
            return DLng;
        }

        public void setDLng(Double DLng) {
            this.DLng = DLng;
        }

        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public int getOType() {
            return OType;
        }

        public void setOType(int OType) {
            this.OType = OType;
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

        public String getSrcAdr() {
            return SrcAdr;
        }

        public void setSrcAdr(String SrcAdr) {
            this.SrcAdr = SrcAdr;
        }

        public String getDestAdr() {
            return DestAdr;
        }

        public void setDestAdr(String DestAdr) {
            this.DestAdr = DestAdr;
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

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getExpenses() {
            return Expenses;
        }

        public void setExpenses(String Expenses) {
            this.Expenses = Expenses;
        }

        public int getIsApv() {
            return IsApv;
        }

        public void setIsApv(int IsApv) {
            this.IsApv = IsApv;
        }

        /**
         * Same field as getCFlag: after setCFlag(1), getCflag also returns 1.
         */
        public int getCflag() {
            return CFlag;
        }

        /**
         * Writes the same CFlag field that setCFlag writes, so the last call to either one wins.
         */
        public void setCflag(int cflag) {
            CFlag = cflag;
        }


    }
}
