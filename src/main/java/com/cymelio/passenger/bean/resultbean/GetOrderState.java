/*
 * Holds an order state reply: status and search codes, tips, timing, driver counts, a
 * client-facing state code, a deposit value, NTgtrs and a list of DriverInfo records. Each
 * DriverInfo carries car, contact, rank and Lat/Lng values. Every member is a field with a plain
 * getter and setter. Nothing is computed, and no count here is checked against the size of the
 * DriverInfo list.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * Does not implement Serializable, unlike GetOrderInfoResult and GetOrderResultState.
 */
public class GetOrderState {
    private int Status;
    private String OId;
    private int OrType;
    private int SearchStatus;
    private String Tips;
    private String StriveTime;
    private int Wait;
    /**
     * Driver_num and Driver_num_pk are stored as given and never compared with the size of the
     * DriverInfo list; a caller that needs the list length should read the list itself.
     */
    private int Driver_num;
    private int Driver_num_pk;
    private int ErrNo;
    /**
     * Kept apart from Status and SearchStatus; setting one of them never updates the others.
     */
    private int OrderStateForClient;
    private int PayDeposit;

    public int getPayDeposit() {
        return PayDeposit;
    }

    public void setPayDeposit(int payDeposit) {
        PayDeposit = payDeposit;
    }

    public int getNTgtrs() {
        return NTgtrs;
    }

    public void setNTgtrs(int NTgtrs) {
        this.NTgtrs = NTgtrs;
    }

    /**
     * Declared after its accessors, which Java allows; like the other ints, it reads 0 until it is
     * set.
     */
    private int NTgtrs;
    /**
     * Stays null until setDriverInfo is called. The fully qualified name in the accessors names
     * the nested DriverInfo type, whose simple name this field shares.
     */
    private List<DriverInfo> DriverInfo;

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getOrType() {
        return OrType;
    }

    public void setOrType(int orType) {
        OrType = orType;
    }

    public int getSearchStatus() {
        return SearchStatus;
    }

    public void setSearchStatus(int searchStatus) {
        SearchStatus = searchStatus;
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

    public int getDriver_num() {
        return Driver_num;
    }

    public void setDriver_num(int driver_num) {
        Driver_num = driver_num;
    }

    public int getDriver_num_pk() {
        return Driver_num_pk;
    }

    public void setDriver_num_pk(int driver_num_pk) {
        Driver_num_pk = driver_num_pk;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public int getOrderStateForClient() {
        return OrderStateForClient;
    }

    public void setOrderStateForClient(int orderStateForClient) {
        OrderStateForClient = orderStateForClient;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public List<com.cymelio.passenger.bean.resultbean.GetOrderState.DriverInfo> getDriverInfo() {
        return DriverInfo;
    }

    public void setDriverInfo(List<com.cymelio.passenger.bean.resultbean.GetOrderState.DriverInfo> driverInfo) {
        DriverInfo = driverInfo;
    }

    /**
     * Static nested, so records can be created on their own, for example while building the list
     * passed to setDriverInfo.
     */
    public static class DriverInfo {
        private String Pid;
        private String Name;
        /**
         * phone and workUnit start lowercase while the other fields are capitalized, so code that
         * maps fields by exact name sees them spelled this way.
         */
        private String phone;
        private String workUnit;
        private String Card;
        /**
         * CarType is a String here, while GetOrderInfoResult.OrderInfo and
         * GetOrderListResult.Orderinfo hold CarType as an int.
         */
        private String CarType;
        private String CarBrand;
        private String CarColor;

        public String getCarColor() {
            return CarColor;
        }

        public void setCarColor(String carColor) {
            CarColor = carColor;
        }

        private double Lat;
        private double Lng;


        /**
         * No range is enforced on Rank; unset, it reads 0.0.
         */
        private float Rank;
        private String DHUrl;

        public float getRank() {
            return Rank;
        }

        public void setRank(float rank) {
            Rank = rank;
        }

        public String getDHUrl() {
            return DHUrl;
        }

        public void setDHUrl(String DHUrl) {
            this.DHUrl = DHUrl;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            Pid = pid;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * this. is needed because the parameter is named like the field; without it the field
         * would stay null.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }

        public String getCard() {
            return Card;
        }

        public void setCard(String card) {
            Card = card;
        }

        public String getCarType() {
            return CarType;
        }

        public void setCarType(String carType) {
            CarType = carType;
        }

        public String getCarBrand() {
            return CarBrand;
        }

        public void setCarBrand(String carBrand) {
            CarBrand = carBrand;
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
    }
}
