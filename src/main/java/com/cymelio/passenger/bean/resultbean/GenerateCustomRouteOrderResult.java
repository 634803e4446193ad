/*
 * Holds the reply to a custom route order request: a message, creation time, order id and numeric
 * error code. Each value is read and written only through its plain getter and setter, and nothing
 * is checked.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 给后台生成订单
 */
public class GenerateCustomRouteOrderResult {

    /***
     * Msg : 创建成功
     * OId : 2
     */

    private String Msg;
    private String CreateTime;
    private String OId;
    /*ErrNo	0成功 1无可用车辆 2系统错误*/
    private int ErrNo;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOId() {
        return OId;
    }

    public void setOId(String oId) {
        OId = oId;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }
}
