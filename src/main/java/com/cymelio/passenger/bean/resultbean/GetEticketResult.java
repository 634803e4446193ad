/*
 * Holds an e-ticket result: an error number and a list of ETickInfo entries. ETickInfo is a nested
 * class here, and the list field carries the same name as its element type; Java tells them apart
 * by context, and the accessors spell the type as GetEticketResult.ETickInfo, which is the same
 * type. The list getter returns the stored list itself, which is null until set.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetEticketResult implements Serializable {
    private int ErrNo;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }


    /**
     * Each entry holds strings for names, times and EStatus, an int UpDown and an int SId, and a
     * double TicPrices. EStatus is a String rather than an int like the state fields in the other
     * results, so a caller compares it as text.
     */
    public static class ETickInfo implements Serializable{

        private String EId;
        private String RName;
        private String EStatus;
        private int UpDown;
        private String BstaName;
        private String EstaName;
        /**
         * The four name fields BstaName, EstaName, SstaName and DstaName are set independently,
         * and nothing requires all four to be filled.
         */
        private String SstaName;
        private String DstaName;
        /**
         * SId is an int, while the Id fields of the shift and station classes are Strings, so
         * moving a value between them needs conversion; for example, Integer.parseInt("12") gives
         * 12.
         */
        private int SId;
        private String RsTime;
        private String SsTime;
        private double TicPrices;

        public String getEId() {
            return EId;
        }

        public void setEId(String EId) {
            this.EId = EId;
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

        public String getBstaName() {
            return BstaName;
        }

        public void setBstaName(String BstaName) {
            this.BstaName = BstaName;
        }

        public String getEstaName() {
            return EstaName;
        }

        public void setEstaName(String EstaName) {
            this.EstaName = EstaName;
        }

        public String getSstaName() {
            return SstaName;
        }

        public void setSstaName(String SstaName) {
            this.SstaName = SstaName;
        }

        public String getDstaName() {
            return DstaName;
        }

        public void setDstaName(String dstaName) {
            DstaName = dstaName;
        }

        public int getSId() {
            return SId;
        }

        public void setSId(int sId) {
            SId = sId;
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

        public double getTicPrices() {
            return TicPrices;
        }

        public void setTicPrices(double ticPrices) {
            TicPrices = ticPrices;
        }


        public String getEStatus() {
            return EStatus;
        }

        public void setEStatus(String EStatus) {
            this.EStatus = EStatus;
        }

    }

    /**
     * Declared after the nested class, which has no effect on its initialization; with no
     * initializer, it is null until setETickInfo is called.
     */
    private List<ETickInfo> ETickInfo;

    public List<GetEticketResult.ETickInfo> getETickInfo() {
        return ETickInfo;
    }

    public void setETickInfo(List<GetEticketResult.ETickInfo> ETickInfo) {
        this.ETickInfo = ETickInfo;
    }
}
