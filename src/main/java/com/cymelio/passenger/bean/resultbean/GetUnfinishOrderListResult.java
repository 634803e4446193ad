/*
 * Holds a list of orders with an error code and message. Each Orders entry carries ids, type and
 * status codes, times, start and destination coordinates with addresses, phones and names,
 * mileage, expenses, a carry count, a deposit flag and an optional nested RescueInfoBean. All
 * three classes implement Serializable, so the whole object can go through Java serialization when
 * the list assigned to Orders is itself serializable.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetUnfinishOrderListResult implements Serializable {
    private int ErrNo;
    private String Msg;
    /**
     * Null until setOrders is called; an empty list and a null list are different states, and
     * callers must handle both.
     */
    private List<Orders> Orders;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    /**
     * Returns the stored list reference, not a copy, so edits by the caller change this result's
     * orders too.
     */
    public List<GetUnfinishOrderListResult.Orders> getOrders() {
        return Orders;
    }

    public void setOrders(List<GetUnfinishOrderListResult.Orders> Orders) {
        this.Orders = Orders;
    }

    /**
     * One order entry; every setter assigns its argument unchecked, so ranges and formats depend
     * entirely on what was put in.
     */
    public static class Orders implements Serializable {
        private String OId;
        /**
         * OType, BisType, CarType and Status are raw int codes; this class defines none of their
         * values, and each reads 0 when unset.
         */
        private int OType;
        /**
         * OTime, SSTime and Octime are separate text fields, each set on its own; Octime is not
         * derived from OTime.
         */
        private String OTime;
        private int BisType;
        private int CarType;
        /**
         * Lat/Lng and DLat/DLng are start and destination coordinate pairs as doubles; unset
         * values read 0.0, which is a real position.
         */
        private double Lat;
        private double Lng;
        private String SrcAdr;
        private double DLat;
        private double DLng;
        private String DestAdr;
        private int Status;
        /**
         * PPhone, TgtPhone and DPhone are separate strings, paired with PName and TgtName where
         * names exist; no format is checked.
         */
        private String PPhone;
        private String TgtPhone;
        private String DPhone;
        private String SSTime;
        /**
         * Mileage and Expenses are doubles, so decimal amounts are held in binary floating point
         * and may not be exact; for example 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double Mileage;
        private double Expenses;
        private String AId;
        /**
         * CarryNum is an int count that reads 0 when never set.
         */
        private int CarryNum;
        private String Octime;
        private String PName;
        private String TgtName;
        /**
         * PayDeposit is an int flag read through getPayDeposit and set through setPayDeposit,
         * which sit after the nested class in the source.
         */
        private int PayDeposit;
        /**
         * Null unless setRescueInfo is called, so code reading rescue details must check it first.
         */
        private RescueInfoBean RescueInfo;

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

        public String getOctime() {
            return Octime;
        }

        public void setOctime(String octime) {
            Octime = octime;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getPPhone() {
            return PPhone;
        }

        public void setPPhone(String PPhone) {
            this.PPhone = PPhone;
        }

        public String getPName() {
            return PName;
        }

        public void setPName(String PName) {
            this.PName = PName;
        }

        public String getTgtPhone() {
            return TgtPhone;
        }

        public void setTgtPhone(String TgtPhone) {
            this.TgtPhone = TgtPhone;
        }

        public String getTgtName() {
            return TgtName;
        }

        public void setTgtName(String TgtName) {
            this.TgtName = TgtName;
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

        public void setMileage(double Mileage) {
            this.Mileage = Mileage;
        }

        public double getExpenses() {
            return Expenses;
        }

        public void setExpenses(double Expenses) {
            this.Expenses = Expenses;
        }

        public String getAId() {
            return AId;
        }

        public void setAId(String AId) {
            this.AId = AId;
        }

        public int getCarryNum() {
            return CarryNum;
        }

        public void setCarryNum(int CarryNum) {
            this.CarryNum = CarryNum;
        }

        public RescueInfoBean getRescueInfo() {
            return RescueInfo;
        }

        public void setRescueInfo(RescueInfoBean RescueInfo) {
            this.RescueInfo = RescueInfo;
        }

        /**
         * Rescue details attached to one order: a ResType code and six strings for reminder,
         * addition, details, two contacts and drivers. It implements Serializable so that
         * serializing an Orders entry can include it.
         */
        public static class RescueInfoBean implements Serializable {
            private int ResType;
            private String Reminder;
            private String Addition;
            private String ResDetails;
            private String SContact;
            private String DContact;
            /**
             * Drivers here is a single string, unlike the list of driver objects in
             * GetRangeDriverInfoResult.
             */
            private String Drivers;

            public int getResType() {
                return ResType;
            }

            public void setResType(int ResType) {
                this.ResType = ResType;
            }

            public String getReminder() {
                return Reminder;
            }

            public void setReminder(String Reminder) {
                this.Reminder = Reminder;
            }

            public String getAddition() {
                return Addition;
            }

            public void setAddition(String Addition) {
                this.Addition = Addition;
            }

            public String getResDetails() {
                return ResDetails;
            }

            public void setResDetails(String ResDetails) {
                this.ResDetails = ResDetails;
            }

            public String getSContact() {
                return SContact;
            }

            public void setSContact(String SContact) {
                this.SContact = SContact;
            }

            public String getDContact() {
                return DContact;
            }

            public void setDContact(String DContact) {
                this.DContact = DContact;
            }

            public String getDrivers() {
                return Drivers;
            }

            public void setDrivers(String Drivers) {
                this.Drivers = Drivers;
            }
        }

        public int getPayDeposit() {
            return PayDeposit;
        }

        public void setPayDeposit(int payDeposit) {
            PayDeposit = payDeposit;
        }
    }
}
