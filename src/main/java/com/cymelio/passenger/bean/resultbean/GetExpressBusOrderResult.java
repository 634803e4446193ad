/*
 * Holds one express-bus order response as a mutable bean: top-level order fields, an error number
 * and message, and a list of nested DriverInfo entries. Field names copy the keys in the sample
 * block below, capitalisation included, and each field is reached only through its getter and
 * setter pair. Nothing is validated or copied: setters store what they are given, and getters hand
 * back the same values or references.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetExpressBusOrderResult {


    /**
     * RName : null
     * LinkPhone : null
     * Rid : 0
     * UCNum : 0
     * UseCarDate : null
     * OId : null
     * Status : 0
     * Tips : null
     * ErrNo : 0
     * Msg : null
     */

    private String RName;
    private String LinkPhone;
    /**
     * Rid, UCNum, Status and ErrNo are primitive ints, so they read 0 until set, and a real zero
     * cannot be told apart from a value that was never filled in.
     */
    private int Rid;
    private int UCNum;
    /**
     * UseCarDate is kept as text; no date parsing or format check happens here.
     */
    private String UseCarDate;
    private String OId;
    private int Status;
    private String Tips;
    private int ErrNo;
    private String Msg;
    /**
     * The field shares its name with the nested DriverInfo type, which Java allows because
     * variable names and type names are resolved separately. The list is null until setDriverInfo
     * runs, so callers must check it before iterating.
     */
    private List<DriverInfo> DriverInfo;

    public String getLinkPhone() {
        return LinkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        LinkPhone = linkPhone;
    }

    public int getRid() {
        return Rid;
    }

    public void setRid(int rid) {
        Rid = rid;
    }

    public String getRName() {
        return RName;
    }

    public void setRName(String rName) {
        RName = rName;
    }

    public int getUCNum() {
        return UCNum;
    }

    public void setUCNum(int uCNum) {
        UCNum = uCNum;
    }

    public String getUseCarDate() {
        return UseCarDate;
    }

    public void setUseCarDate(String useCarDate) {
        UseCarDate = useCarDate;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String oId) {
        OId = oId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean.
     */
    public List<DriverInfo> getDriverInfo() {
        return DriverInfo;
    }

    /**
     * Keeps the caller's list by reference without copying; passing null clears it.
     */
    public void setDriverInfo(List<DriverInfo> driverInfo) {
        DriverInfo = driverInfo;
    }

    /**
     * One entry of the driver list; because it is static, it can be created without an outer
     * result instance.
     */
    public static class DriverInfo {
        /**
         * Pid : null
         * Name : null
         * Phone : null
         * WorkUnit : null
         * Card : null
         * CarType : null
         * CarBrand : null
         * Lat : 0.0
         * Lng : 0.0
         * DHUrl : null
         */

        private String Pid;
        private String Name;
        private String Phone;
        private String WorkUnit;
        private String Card;
        private String CarType;
        private String CarBrand;
        /**
         * Lat and Lng are doubles that default to 0.0, which is also a valid coordinate, so an
         * unset position reads as 0.0, 0.0.
         */
        private double Lat;
        private double Lng;
        /**
         * DHUrl is stored as plain text; nothing here checks that it is well formed.
         */
        private String DHUrl;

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
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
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

        public String getDHUrl() {
            return DHUrl;
        }

        public void setDHUrl(String dHUrl) {
            DHUrl = dHUrl;
        }
    }
}
