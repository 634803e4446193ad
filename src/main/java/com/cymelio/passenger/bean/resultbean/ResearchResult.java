/*
 * Holds a reply with an int error number, an Object-typed Msg, an OId string and a CreateTime
 * string kept as raw text.
 */
package com.cymelio.passenger.bean.resultbean;

public class ResearchResult {

    private String CreateTime;
    private String OId;
    /**
     * Accepts any object; check its runtime type before casting it.
     */
    private Object Msg;
    private int ErrNo;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String OId) {
        this.OId = OId;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object Msg) {
        this.Msg = Msg;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }
}
