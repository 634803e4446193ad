/*
 * Stores the reply to a lease order request, adding IsApv and AId to the usual message, creation
 * time, order id and error code. Every member is a plain field with a getter and setter, and
 * nothing is validated.
 */
package com.cymelio.passenger.bean.resultbean;

public class GenerateLeaseOrderResult {


    /**
     * Msg : 生成成功
     * OId : 15
     * IsApv : 0
     * AId : 0
     */

    private String Msg;
    private String CreateTime;
    private String OId;
    /**
     * Int, so it reads 0 both when the reply sends 0 and when the value is absent.
     */
    private int IsApv;
    /**
     * String although the sample shows 0, so an absent AId reads null rather than 0.
     */
    private String AId;
    private int ErrNo;

    public int getIsApv() {
        return IsApv;
    }

    public void setIsApv(int isApv) {
        IsApv = isApv;
    }

    public String getAId() {
        return AId;
    }

    public void setAId(String aId) {
        AId = aId;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
