package com.cymelio.passenger.bean.resultbean;

/**
 * GetOrderPayParam's reply for Alipay (payType 2): PayParam is the order string the Alipay SDK
 * takes. BisNo tells whether to go on paying (2 = already paid).
 */
public class GetOrderAliPayParamResult {
    private int ErrNo;
    private String Msg;
    private int BisNo;
    private String PayParam;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getBisNo() {
        return BisNo;
    }

    public void setBisNo(int bisNo) {
        BisNo = bisNo;
    }

    public String getPayParam() {
        return PayParam;
    }

    public void setPayParam(String payParam) {
        PayParam = payParam;
    }
}
