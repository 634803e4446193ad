/*
 * Carries the reply to an express bus order request: an int ErrNo with String OId, Msg and
 * CreateTime. It only stores what its setters are given.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 生成订单
 */

public class GenerateExpressBusOrderResult {

    /**
     * ErrNo : 0
     * OId : 30
     */

    private int ErrNo;

    /**
     * OId is a String even though the sample shows a number, so it is kept as text and nothing
     * here parses it.
     */
    private String OId;
    private String Msg;
    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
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

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
