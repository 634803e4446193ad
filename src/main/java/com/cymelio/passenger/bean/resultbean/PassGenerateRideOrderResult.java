/*
 * Holds the reply to an order creation: the new order id OId, its creation time as text, an error
 * code and a message, laid out exactly like PassGenerateCarpoolOrderResult.
 */
package com.cymelio.passenger.bean.resultbean;

public class PassGenerateRideOrderResult {
    private String OId;
    private String CreateTime;
    /**
     * A primitive int, so an instance whose ErrNo was never set reads 0.
     */
    private int ErrNo;
    private String Msg;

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

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
