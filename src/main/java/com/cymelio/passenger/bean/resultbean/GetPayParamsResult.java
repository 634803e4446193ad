/*
 * Holds a Msg, BisNo and ErrNo plus a list of PayParams, each a Name/Value string pair. Entries
 * keep the list's order, and nothing here looks them up by name or checks for repeated names.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetPayParamsResult implements Serializable {

    private String Msg;
    private int BisNo;
    private int ErrNo;
    /**
     * Stays null until setPayParams is called; the setter stores the given list reference as is.
     */
    private List<PayParams> PayParams;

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

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public List<com.cymelio.passenger.bean.resultbean.GetPayParamsResult.PayParams> getPayParams() {
        return PayParams;
    }

    public void setPayParams(List<com.cymelio.passenger.bean.resultbean.GetPayParamsResult.PayParams> payParams) {
        PayParams = payParams;
    }

    /**
     * A bare Name/Value pair with no equals or hashCode, so two pairs holding the same strings
     * still compare unequal under equals.
     */
    public static class PayParams {
        private String Name;
        private String Value;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }
}
