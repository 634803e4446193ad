/*
 * Holds an approval record for an order. It carries ids, applicant and department, status and type
 * codes, a creation time, amount and range strings, tips, and a list of Tgtrs. It also holds one
 * nested UcOrderInfo with the order's places, coordinates and times, and an ArrayList of ApvDetail
 * steps. Nothing here computes or validates, so each value is exactly what was last assigned.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.ArrayList;
import java.util.List;

public class GetUCOrderApvInfoResult {
    /**
     * CaFlag is an int flag that reads 0 when never set.
     */
    private int CaFlag;
    /**
     * UseAmount is held as text, not a number, so arithmetic on it needs parsing first.
     */
    private String UseAmount;
    private List<Tgtrs> Tgtrs;
    private String AId;
    private int AType;
    private String CTime;
    /**
     * Status, AType and Research are raw int codes whose meanings this class does not define.
     */
    private int Status;
    private String Applicant;
    private String Department;
    private UcOrderInfo UcOrderInfo;
    private int Research;
    private String OId;
    private int ErrNo;
    /**
     * Declared as ArrayList rather than List, so setApvDetail accepts only ArrayList instances and
     * getApvDetail hands back the same ArrayList reference.
     */
    private ArrayList<ApvDetail> ApvDetail;
    private String ExpRange;
    private String Tips;

    /**
     * The field UseAmount is read and written through the names getUseamout and setUseamout, so
     * renaming either side means updating the other.
     */
    public String getUseamout() {
        return UseAmount;
    }

    public void setUseamout(String useamout) {
        this.UseAmount = useamout;
    }

    /**
     * ExpRange is reached through getExprange and setExprange; the field and accessor spellings
     * differ in case only.
     */
    public String getExprange() {
        return ExpRange;
    }

    public void setExprange(String exprange) {
        this.ExpRange = exprange;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        this.Tips = tips;
    }

    public int getCaFlag() {
        return CaFlag;
    }

    public void setCaFlag(int CaFlag) {
        this.CaFlag = CaFlag;
    }

    /**
     * Returns the stored list reference itself, so changes to it are visible to every holder of
     * this result.
     */
    public List<Tgtrs> getTgtrs() {
        return Tgtrs;
    }

    public void setTgtrs(List<Tgtrs> Tgtrs) {
        this.Tgtrs = Tgtrs;
    }

    public String getAId() {
        return AId;
    }

    public void setAId(String AId) {
        this.AId = AId;
    }

    public int getAType() {
        return AType;
    }

    public void setAType(int AType) {
        this.AType = AType;
    }

    public String getCTime() {
        return CTime;
    }

    public void setCTime(String CTime) {
        this.CTime = CTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getApplicant() {
        return Applicant;
    }

    public void setApplicant(String Applicant) {
        this.Applicant = Applicant;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String Department) {
        this.Department = Department;
    }

    /**
     * Null until setUcOrderInfo is called; callers must check it before reading any order detail.
     */
    public GetUCOrderApvInfoResult.UcOrderInfo getUcOrderInfo() {
        return UcOrderInfo;
    }

    public void setUcOrderInfo(GetUCOrderApvInfoResult.UcOrderInfo UcOrderInfo) {
        this.UcOrderInfo = UcOrderInfo;
    }

    public int getResearch() {
        return Research;
    }

    public void setResearch(int Research) {
        this.Research = Research;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public ArrayList<ApvDetail> getApvDetail() {
        return ApvDetail;
    }

    public void setApvDetail(ArrayList<ApvDetail> apvDetail) {
        ApvDetail = apvDetail;
    }

    /**
     * Order details held inside the approval record. They cover a brand, the GetId/GetAddress and
     * ReturnId/ReturnAddress pairs, UCTime and UCReason, business and car type codes, two
     * coordinate pairs with addresses, PName, PPone and ETime.
     */
    public static class UcOrderInfo {
        private String BrandName;
        /**
         * GetId and ReturnId are ints, while their matching addresses are strings; each pair is
         * set separately and nothing keeps them consistent.
         */
        private int GetId;
        private String GetAddress;
        private int ReturnId;
        private String ReturnAddress;
        /**
         * UCTime and ETime are text with no enforced format.
         */
        private String UCTime;
        private String UCReason;
        private int BisType;
        private int CarType;
        /**
         * Lat/Lng and DLat/DLng are two coordinate pairs held as doubles; unset ones read 0.0,
         * which is a real position, so zero cannot mark a missing point.
         */
        private double Lat;
        private double Lng;
        private String SrcAdr;
        private double DLat;
        private double DLng;
        private String DestAdr;
        private String PName;

        private String PPone;
        private String ETime;

        public String getETime() {
            return ETime;
        }

        public void setETime(String ETime) {
            this.ETime = ETime;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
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

        public String getUCTime() {
            return UCTime;
        }

        public void setUCTime(String UCTime) {
            this.UCTime = UCTime;
        }

        public String getUCReason() {
            return UCReason;
        }

        public void setUCReason(String uCReason) {
            UCReason = uCReason;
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

        public String getPName() {
            return PName;
        }

        public void setPName(String PName) {
            this.PName = PName;
        }

        public String getPPone() {
            return PPone;
        }

        public void setPPone(String PPone) {
            this.PPone = PPone;
        }
    }

    /**
     * One approval step with a time, an approver name, a state, a state description and a reason.
     * Every value, ApvState included, is a string, so state checks must compare strings rather
     * than numbers.
     */
    public static class ApvDetail {
        private String ApvTime;
        /*
        * 审批人名字
        * */
        private String ApvPerName;
        private String ApvState;
        private String ApvStateDes;

        private String ApvReason;

        public String getApvPerName() {
            return ApvPerName;
        }

        public void setApvPerName(String apvPerName) {
            ApvPerName = apvPerName;
        }

        public String getApvState() {
            return ApvState;
        }

        public void setApvState(String apvState) {
            ApvState = apvState;
        }

        public String getApvStateDes() {
            return ApvStateDes;
        }

        public void setApvStateDes(String apvStateDes) {
            ApvStateDes = apvStateDes;
        }

        public String getApvReason() {
            return ApvReason;
        }

        public void setApvReason(String apvReason) {
            ApvReason = apvReason;
        }

        public String getApvTime() {
            return ApvTime;
        }

        public void setApvTime(String ApvTime) {
            this.ApvTime = ApvTime;
        }
    }
}
