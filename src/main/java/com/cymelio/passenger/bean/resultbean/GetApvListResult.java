/*
 * Serializable reply listing ApvInfo entries alongside an error code. Each entry carries an AId,
 * an AType, a creation time, a status code, an applicant and a department, all set and read
 * through plain accessors.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetApvListResult implements Serializable {

    // Serializable序列化
    private static final long serialVersionUID = 1L;

    /**
     * 0成功 1账号不存在 2密码错误
     */
    private int ErrNo;

    /**
     * Public as well as exposed by getApvInfo and setApvInfo, so code may read or replace the list
     * either way; it is null until assigned.
     */
    public List<ApvInfo> ApvInfo;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public List<ApvInfo> getApvInfo() {
        return ApvInfo;
    }

    public void setApvInfo(List<ApvInfo> apvInfo) {
        ApvInfo = apvInfo;
    }

    /**
     * Static nested entry type whose name matches the list field; Status reads 0 when unset, which
     * equals the first code in its field comment.
     */
    public static class ApvInfo {

        /**
         * AId : 1
         * AType : 1
         * Status : 0
         */

        private String AId; // 审批流水号ID
        private int AType; // 审批事件类型

        /**
         * These accessors appear before the fields they read, which Java allows; Applicant and
         * Department return null when never set.
         */
        public String getApplicant() {
            return Applicant;
        }

        public void setApplicant(String applicant) {
            Applicant = applicant;
        }

        public String getDepartment() {
            return Department;
        }

        public void setDepartment(String department) {
            Department = department;
        }

        private String CTime;    // 审批创建时间
        private int Status;  //审批事件处理状态(0待审批 4已撤销 1审批通过 2审批不通过)
        private String Applicant; //申请人
        private String Department; //部门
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
    }
}
