/*
 * Holds an ErrNo and a list of Ices imported from the request bean package, so any change to Ices
 * also changes the shape of this reply.
 */
package com.cymelio.passenger.bean.resultbean;

import com.cymelio.passenger.bean.requestbean.Ices;

import java.util.List;

public class GetPassICEContactResult {
    private int ErrNo;
    private List<Ices> ICEs;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public List<Ices> getICEs() {
        return ICEs;
    }

    public void setICEs(List<Ices> ICEs) {
        this.ICEs = ICEs;
    }
}
