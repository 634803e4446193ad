/*
 * Models a bus order detail reply: an error code and one Orderinfo object. Orderinfo holds the
 * order's ids, type codes, payment status, phone, dates, route, direction, four stop groups, a
 * schedule id, two times, a ticket price and a list of Tickets. Each stop group repeats the same
 * Id, Name, Lat and Lng shape, and each Tickets entry pairs a Day string with an int Num. Callers
 * read orderinfo first and then its nested values; nothing here checks or derives anything.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetBusOrderInfoResult implements Serializable {


    /**
     * ErrNo : 0
     */

    private Orderinfo orderinfo;
    /**
     * ErrNo reads 0 when unset, the same value the sample reply sends.
     */
    private int ErrNo;

    /**
     * Returns null when no orderinfo was set, so callers must check it before reading nested
     * fields.
     */
    public Orderinfo getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(Orderinfo orderinfo) {
        this.orderinfo = orderinfo;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    /**
     * Serializable nested type; the lower-case orderinfo field above holds one instance of it.
     */
    public static class Orderinfo implements Serializable {


        /**
         * OId : 9
         * OType : 1
         * BisType : 2
         * PayStatus : 2
         * OsDate : 0
         * RId : 1
         * RName : SDSD
         * UpDown : 2
         * BstaId : 1
         * BstaName : SDSD
         * BstaLat : 0.00000
         * BstaLng : 0.00000
         * EstaId : 2
         * EstaName : 西站
         * EstaLat : 0.00000
         * EstaLng : 0.00000
         * SstaId : 1
         * SstaName : SDSD
         * SstaLat : 0.00000
         * SstaLng : 0.00000
         * DstaId : 1
         * DstaName : SDSD
         * DstaLat : 0.00000
         * DstaLng : 0.00000
         * SId : 1
         * RsTime : 07:33
         * SsTime : 07:22
         * TicPrices : 0.00000
         */

        private String OId;
        /**
         * OType, BisType, PayStatus, RId, UpDown and the stop ids are ints, so any that are
         * missing read 0.
         */
        private int OType;
        private String OcTime;
        private int BisType;
        private int PayStatus;
        private String Pphone;
        /**
         * Declared as Object while OeDate is a String; the sample sends 0, so callers must check
         * the runtime type before casting or get a ClassCastException.
         */
        private Object OsDate;
        private String OeDate;
        private int RId;
        private String RName;
        private int UpDown;
        /**
         * Bsta group: an id, a name and a double coordinate pair; the sample's 0.00000 values are
         * the same 0.0 an unset double reads.
         */
        private int BstaId;
        private String BstaName;
        private double BstaLat;
        private double BstaLng;
        /**
         * Esta group, same four-part shape as Bsta; the sample gives it id 2 while the other
         * groups use 1.
         */
        private int EstaId;
        private String EstaName;
        private double EstaLat;
        private double EstaLng;
        /**
         * Ssta group, same shape again.
         */
        private int SstaId;
        private String SstaName;
        private double SstaLat;
        private double SstaLng;
        /**
         * Dsta group, same shape again; the four groups are separate fields, so setting one never
         * changes another.
         */
        private int DstaId;
        private String DstaName;
        private double DstaLat;
        private double DstaLng;
        /**
         * SId is an int; RsTime and SsTime hold text times like the sample's 07:33 and 07:22 and
         * are not parsed here.
         */
        private int SId;
        private String RsTime;
        private String SsTime;
        /**
         * Double, so a price such as 0.1 is held in binary floating point and may not be exact.
         */
        private double TicPrices;
        /**
         * Lower-case tickets, null until setTickets runs.
         */
        private List<Tickets> tickets;

        /**
         * OId is a String while RId and SId are ints, so these ids differ in type and cannot be
         * compared directly.
         */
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

        /**
         * OcTime is plain text with no enforced format.
         */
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

        public String getPphone() {
            return Pphone;
        }

        public void setPphone(String Pphone) {
            this.Pphone = Pphone;
        }

        /**
         * Returns the stored Object as is, with no conversion to a date.
         */
        public Object getOsDate() {
            return OsDate;
        }

        public void setOsDate(Object OsDate) {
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

        /**
         * UpDown is an int code; the sample's 2 is stored with no range check.
         */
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

        /**
         * Returns 0.0 both for a real zero and for a never-set value.
         */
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
        /**
         * Returns the raw double; any rounding for display is left to the caller.
         */
        public double getTicPrices() {
            return TicPrices;
        }
        public void setTicPrices(double TicPrices) {
            this.TicPrices = TicPrices;
        }
        /**
         * Returns the stored list reference itself, so changes a caller makes to it show in this
         * object.
         */
        public List<Tickets> getTickets() {
            return tickets;
        }
        public void setTickets(List<Tickets> tickets) {
            this.tickets = tickets;
        }

        /**
         * Static nested entry inside Orderinfo; Day is kept as text and Num as an int that reads 0
         * when unset.
         */
        public static class Tickets implements Serializable {
            /**
             * Num : 1
             */

            private String Day;
            private int Num;

            public String getDay() {
                return Day;
            }

            public void setDay(String Day) {
                this.Day = Day;
            }

            public int getNum() {
                return Num;
            }

            public void setNum(int Num) {
                this.Num = Num;
            }
        }
    }
}
