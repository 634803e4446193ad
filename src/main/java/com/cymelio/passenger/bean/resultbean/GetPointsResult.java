/*
 * Holds an ErrNo, a Msg and a Points count behind plain accessors, with no range check on Points.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetPointsResult {

    private int ErrNo;
    private String Msg;
    private int Points;

    public int getErrNo() {
        return ErrNo;
    }

    /**
     * The parameter shares the field's name, so this.ErrNo is what writes the field; the same
     * holds for the other two setters.
     */
    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int Points) {
        this.Points = Points;
    }
}
