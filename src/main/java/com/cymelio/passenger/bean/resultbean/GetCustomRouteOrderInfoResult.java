/*
 * Holds the result of an order lookup: an error number and one OrderInfo, which in turn carries
 * lists of Tickets, Psgers and TkInfo entries. Every type here is a plain holder with no logic:
 * each getter returns the stored value or reference and each setter overwrites it, so the only
 * ordering rule is to set a value before reading it. Int fields start at 0, and object fields,
 * including every list, start as null until set. Every class here implements Serializable, so for
 * Java serialization to succeed, the list instances and elements stored at run time must be
 * serializable as well.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * ErrNo is a plain int, so a caller cannot tell a value that was never set from a received 0.
 */
public class GetCustomRouteOrderInfoResult implements Serializable {

    private OrderInfo OrderInfo;
    private int ErrNo;

    /**
     * Returns null until setOrderInfo has been called, so a caller must check it before reading
     * any nested list or field.
     */
    public GetCustomRouteOrderInfoResult.OrderInfo getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(GetCustomRouteOrderInfoResult.OrderInfo OrderInfo) {
        this.OrderInfo = OrderInfo;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    /**
     * The tickets, Psgers entries and TkInfo entries of one order are kept as three separate
     * lists; the class keeps no index between them and does not check that their sizes match.
     */
    public static class OrderInfo implements Serializable{

        private String OId;
        private String RId;
        private String ShName;
        private int Status;
        private int ResPaySec;
        private String Amount;
        private int DLng;
        private int DLat;
        /**
         * The element type is the nested OrderInfo.Tickets class, which has the same simple name
         * as this field; Java resolves the name by context, so both uses compile side by side.
         */
        private List<Tickets> Tickets;
        private int PayType;
        private String CarNo;
        private String FTime;
        private String BStaName;
        private String EStaName;
        private String PsgerDesc;
        /**
         * Unlike the other lists, its element type is the package-level TkInfo class rather than a
         * nested type, which is why the accessors spell it out with its full package name.
         */
        private List<TkInfo> tkInfos;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * returned list changes this order's data; the same holds for the other list getters in
         * this file.
         */
        public List<com.cymelio.passenger.bean.resultbean.TkInfo> getTkInfos() {
            return tkInfos;
        }

        public void setTkInfos(List<com.cymelio.passenger.bean.resultbean.TkInfo> tkInfos) {
            this.tkInfos = tkInfos;
        }

        public String getPsgerDesc() {
            return PsgerDesc;
        }

        public void setPsgerDesc(String psgerDesc) {
            PsgerDesc = psgerDesc;
        }

        public String getRId() {
            return RId;
        }

        public void setRId(String rId) {
            RId = rId;
        }

        public int getResPaySec() {
            return ResPaySec;
        }

        public void setResPaySec(int resPaySec) {
            ResPaySec = resPaySec;
        }

        public String getCarNo() {
            return CarNo;
        }

        public void setCarNo(String carNo) {
            CarNo = carNo;
        }

        public String getFTime() {
            return FTime;
        }

        public void setFTime(String FTime) {
            this.FTime = FTime;
        }

        public int getPayType() {
            return PayType;
        }

        public void setPayType(int payType) {
            PayType = payType;
        }

        public String getOId() {
            return OId;
        }

        public void setOId(String OId) {
            this.OId = OId;
        }

        public String getShName() {
            return ShName;
        }

        public void setShName(String ShName) {
            this.ShName = ShName;
        }

        public String getBStaName() {
            return BStaName;
        }

        public void setBStaName(String bStaName) {
            BStaName = bStaName;
        }

        public String getEStaName() {
            return EStaName;
        }

        public void setEStaName(String EStaName) {
            this.EStaName = EStaName;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public int getDLng() {
            return DLng;
        }

        public void setDLng(int DLng) {
            this.DLng = DLng;
        }

        public int getDLat() {
            return DLat;
        }

        public void setDLat(int DLat) {
            this.DLat = DLat;
        }

        /**
         * Reads the Status field; the accessor pair is named for order state while the field keeps
         * the name Status, so code that looks for a getStatus method will not find one.
         */
        public int getOrderState() {
            return Status;
        }

        public void setOrderState(int orderState) {
            this.Status = orderState;
        }

        public List<Psgers> getPsgers() {
            return Psgers;
        }

        public void setPsgers(List<Psgers> psgers) {
            Psgers = psgers;
        }

        /**
         * Declared after its accessors, which Java allows because a method may use a field
         * declared later in the class; with no initializer it is null until setPsgers is called.
         */
        private List<Psgers> Psgers;

        public List<Tickets> getTickets() {
            return Tickets;
        }

        public void setTickets(List<Tickets> Tickets) {
            this.Tickets = Tickets;
        }

        /**
         * Element of OrderInfo's Psgers list; besides PType, Phone, Name, IdType and Identity,
         * each entry holds its own list of Insureds, so that data sits under each Psgers entry
         * rather than directly under the order.
         */
        public static class Psgers implements Serializable{
            private int PType;
            /**
             * Uses the sibling nested class OrderInfo.Insureds, not Insured, as the fully
             * qualified types on its accessors show.
             */
            private List<Insureds> Insureds;
            private String Phone;

            public int getPType() {
                return PType;
            }

            public void setPType(int PType) {
                this.PType = PType;
            }

            public List<GetCustomRouteOrderInfoResult.OrderInfo.Insureds> getInsureds() {
                return Insureds;
            }

            public void setInsureds(List<GetCustomRouteOrderInfoResult.OrderInfo.Insureds> insureds) {
                Insureds = insureds;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String phone) {
                Phone = phone;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            /**
             * Name, IdType and Identity are declared after the accessors above them; the order has
             * no effect because none of them has an initializer.
             */
            private String Name;
            private int IdType;

            public int getIdType() {
                return IdType;
            }

            public void setIdType(int idType) {
                IdType = idType;
            }

            public String getIdentity() {
                return Identity;
            }

            public void setIdentity(String identity) {
                Identity = identity;
            }

            private String Identity;
        }

        /**
         * Element of OrderInfo's Tickets list. FTime and CarNo share names with fields of
         * OrderInfo but are stored separately, so setting one never changes the other.
         */
        public static class Tickets implements Serializable{

            private String TkId;
            private int SFlag;
            private int TkState;
            /**
             * QrShow, QrElcTicket and QrIDcard are ints, not booleans, and the class puts no range
             * on them; each reads 0 until set.
             */
            private int QrShow;
            private int QrElcTicket;
            private String QrCode;
            private String FTime;
            private String Date;
            /**
             * TicPrice is a String, while the shift classes in this package hold prices as double;
             * this holder does no parsing, so a caller converts it before doing arithmetic.
             */
            private String TicPrice;
            private String TkCode;
            private int QrIDcard;
            private String CarNo;
            private int TkCount;
            private String SeatNo;


            public String getFTime() {
                return FTime;
            }

            public void setFTime(String FTime) {
                this.FTime = FTime;
            }

            public String getCarNo() {
                return CarNo;
            }

            public void setCarNo(String carNo) {
                CarNo = carNo;
            }

            public int getQrIDcard() {
                return QrIDcard;
            }

            public void setQrIDcard(int qrIDcard) {
                QrIDcard = qrIDcard;
            }

            public int getQrElcTicket() {
                return QrElcTicket;
            }

            public void setQrElcTicket(int qrElcTicket) {
                QrElcTicket = qrElcTicket;
            }

            public String getSeatNo() {
                return SeatNo;
            }

            public void setSeatNo(String seatNo) {
                SeatNo = seatNo;
            }

            public int getTkCount() {
                return TkCount;
            }

            public void setTkCount(int tkCount) {
                TkCount = tkCount;
            }

            public int getSFlag() {
                return SFlag;
            }

            public void setSFlag(int SFlag) {
                this.SFlag = SFlag;
            }

            public String getTkCode() {
                return TkCode;
            }

            public void setTkCode(String tkCode) {
                TkCode = tkCode;
            }

            public int getQrShow() {
                return QrShow;
            }

            public void setQrShow(int qrShow) {
                QrShow = qrShow;
            }

            public String getQrCode() {
                return QrCode;
            }

            public void setQrCode(String QrCode) {
                this.QrCode = QrCode;
            }

            public String getDate() {
                return Date;
            }

            public void setDate(String date) {
                Date = date;
            }

            public String getTicPrice() {
                return TicPrice;
            }

            public void setTicPrice(String ticPrice) {
                TicPrice = ticPrice;
            }

            public String getTkId() {
                return TkId;
            }

            public void setTkId(String TkId) {
                this.TkId = TkId;
            }

            public int getTkState() {
                return TkState;
            }

            public void setTkState(int TkState) {
                this.TkState = TkState;
            }

        }

        /**
         * Element type of a Psgers entry's Insureds list; it pairs a TkId with a PcyNo as two
         * Strings, and nothing checks that the TkId matches any entry in the Tickets list.
         */
        public static class Insureds implements Serializable{
            /**
             * TkId : TkId
             * PcyNo : PcyNo
             */
            private String TkId;
            private String PcyNo;

            public String getTkId() {
                return TkId;
            }

            public void setTkId(String tKid) {
                this.TkId = tKid;
            }

            public String getPcyNo() {
                return PcyNo;
            }

            public void setPcyNo(String pcyNo) {
                this.PcyNo = pcyNo;
            }
        }

        /**
         * Holds the same TkId and PcyNo pair as Insureds, but the two are distinct types, so a
         * value of one cannot be stored in a list declared for the other.
         */
        public static class Insured  implements Serializable {
            /**
             * TkId : TkId
             * PcyNo : PcyNo
             */

            private String TkId;
            private String PcyNo;

            public String getTkId() {
                return TkId;
            }

            public void setTkId(String TkId) {
                this.TkId = TkId;
            }

            public String getPcyNo() {
                return PcyNo;
            }

            public void setPcyNo(String PcyNo) {
                this.PcyNo = PcyNo;
            }
        }
    }
}
