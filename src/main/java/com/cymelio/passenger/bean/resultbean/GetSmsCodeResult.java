/*
 * Holds the outcome of a code request: an integer error code, a token string and an error message.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetSmsCodeResult {
    /**
     * These fields have package access, so other classes in this package can read or write them
     * without going through the accessors.
     */
    int ErrNo;
    String Token;
    String ErrMsg;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }
}
