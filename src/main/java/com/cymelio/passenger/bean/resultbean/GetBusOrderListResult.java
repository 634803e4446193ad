/*
 * Holds one order-list response: an int ErrNo and a list of Orders, each a flat record of one
 * order. Every field is private with a plain getter and setter, so nothing is checked or computed,
 * and an instance holds whatever values were set on it. Unset int and double fields read as 0 and
 * 0.0, and the Orders list stays null until setOrders is called, so callers must check it before
 * iterating. Both the outer class and Orders implement Serializable, so a whole result can go
 * through Java serialization as long as the list implementation and the value in Dphone are
 * serializable too.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetBusOrderListResult implements Serializable {

    /**
     * ErrNo reads 0 when never set, and the class gives no value a meaning of its own, so callers
     * decide which numbers count as success.
     */
    private int ErrNo;

    /**
     * The field shares the name Orders with the nested type; fields and types live in separate
     * namespaces, so in a type position Orders means the nested class and in an expression it
     * means this field.
     */
    private List<Orders> Orders;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to the list
     * are seen by this result and by every other holder of the same list.
     */
    public List<Orders> getOrders() {
        return Orders;
    }

    public void setOrders(List<Orders> Orders) {
        this.Orders = Orders;
    }

    /**
     * Orders is a static nested class, so an instance can be created without an enclosing result,
     * as new GetBusOrderListResult.Orders().
     */
    public static class Orders implements Serializable {
        private String OId;
        private int OType;
        private String OcTime;
        private int BisType;
        private int PayStatus;
        /**
         * Dphone is typed Object while Pphone is a String, so any value can be stored here and
         * callers must check its runtime type before treating it as text.
         */
        private Object Dphone;
        private String Pphone;
        private String OsDate;
        private String OeDate;
        /**
         * RId, RName and UpDown have the same names and types as the route fields of
         * GetBusRouteResult.Routes, and SId, RsTime and SsTime match the fields of its Shifts.
         */
        private int RId;
        private String RName;
        private int UpDown;
        /**
         * Four station groups follow, Bsta, Esta, Ssta and Dsta, each an int id, a String name and
         * a Lat/Lng pair of doubles; an unset group reads id 0, name null and coordinates 0.0,
         * 0.0, so a real 0 cannot be told apart from a missing value.
         */
        private int BstaId;
        private String BstaName;
        private double BstaLat;
        private double BstaLng;
        private int EstaId;
        private String EstaName;
        private double EstaLat;
        private double EstaLng;
        private int SstaId;
        private String SstaName;
        private double SstaLat;
        private double SstaLng;
        private int DstaId;
        private String DstaName;
        private double DstaLat;
        private double DstaLng;
        private int SId;
        private String RsTime;
        private String SsTime;
        /**
         * Check is a plain int, so a new Orders reads 0 until setCheck is called, the same as the
         * first listed value, and nothing here rejects numbers outside 0 to 2.
         */
        private int Check;	//司机服务评价 (0:无冲突, 1:已评价, 2:待评价)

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

        public String getOcTime() {
            return OcTime;
        }

        public void setOcTime(String OcTime) {
            this.OcTime = OcTime;
        }

        public int getBisType() {
            return BisType;
        }

        public void setBisType(int BisType) {
            this.BisType = BisType;
        }

        public int getPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(int PayStatus) {
            this.PayStatus = PayStatus;
        }

        public Object getDphone() {
            return Dphone;
        }

        public void setDphone(Object Dphone) {
            this.Dphone = Dphone;
        }

        public String getPphone() {
            return Pphone;
        }

        public void setPphone(String Pphone) {
            this.Pphone = Pphone;
        }

        public String getOsDate() {
            return OsDate;
        }

        public void setOsDate(String OsDate) {
            this.OsDate = OsDate;
        }

        public String getOeDate() {
            return OeDate;
        }

        public void setOeDate(String OeDate) {
            this.OeDate = OeDate;
        }

        public int getRId() {
            return RId;
        }

        public void setRId(int RId) {
            this.RId = RId;
        }

        public String getRName() {
            return RName;
        }

        public void setRName(String RName) {
            this.RName = RName;
        }

        public int getUpDown() {
            return UpDown;
        }

        public void setUpDown(int UpDown) {
            this.UpDown = UpDown;
        }

        public int getBstaId() {
            return BstaId;
        }

        public void setBstaId(int BstaId) {
            this.BstaId = BstaId;
        }

        public String getBstaName() {
            return BstaName;
        }

        public void setBstaName(String BstaName) {
            this.BstaName = BstaName;
        }

        public double getBstaLat() {
            return BstaLat;
        }

        public void setBstaLat(double BstaLat) {
            this.BstaLat = BstaLat;
        }

        public double getBstaLng() {
            return BstaLng;
        }

        public void setBstaLng(double BstaLng) {
            this.BstaLng = BstaLng;
        }

        public int getEstaId() {
            return EstaId;
        }

        public void setEstaId(int EstaId) {
            this.EstaId = EstaId;
        }

        public String getEstaName() {
            return EstaName;
        }

        public void setEstaName(String EstaName) {
            this.EstaName = EstaName;
        }

        public double getEstaLat() {
            return EstaLat;
        }

        public void setEstaLat(double EstaLat) {
            this.EstaLat = EstaLat;
        }

        public double getEstaLng() {
            return EstaLng;
        }

        public void setEstaLng(double EstaLng) {
            this.EstaLng = EstaLng;
        }

        public int getSstaId() {
            return SstaId;
        }

        public void setSstaId(int SstaId) {
            this.SstaId = SstaId;
        }

        public String getSstaName() {
            return SstaName;
        }

        public void setSstaName(String SstaName) {
            this.SstaName = SstaName;
        }

        public double getSstaLat() {
            return SstaLat;
        }

        public void setSstaLat(double SstaLat) {
            this.SstaLat = SstaLat;
        }

        public double getSstaLng() {
            return SstaLng;
        }

        public void setSstaLng(double SstaLng) {
            this.SstaLng = SstaLng;
        }

        public int getDstaId() {
            return DstaId;
        }

        public void setDstaId(int DstaId) {
            this.DstaId = DstaId;
        }

        public String getDstaName() {
            return DstaName;
        }

        public void setDstaName(String DstaName) {
            this.DstaName = DstaName;
        }

        public double getDstaLat() {
            return DstaLat;
        }

        public void setDstaLat(double DstaLat) {
            this.DstaLat = DstaLat;
        }

        public double getDstaLng() {
            return DstaLng;
        }

        public void setDstaLng(double DstaLng) {
            this.DstaLng = DstaLng;
        }

        public int getSId() {
            return SId;
        }

        public void setSId(int SId) {
            this.SId = SId;
        }

        public String getRsTime() {
            return RsTime;
        }

        public void setRsTime(String RsTime) {
            this.RsTime = RsTime;
        }

        public String getSsTime() {
            return SsTime;
        }

        public void setSsTime(String SsTime) {
            this.SsTime = SsTime;
        }

        public int getCheck() {
            return Check;
        }

        public void setCheck(int Check) {
            this.Check = Check;
        }
    }
}
