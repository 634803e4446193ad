/*
 * Holds a reply made of a Msg text, an int Result and an ErrNo status code. Result is kept apart
 * from ErrNo, so each must be read on its own.
 */
package com.cymelio.passenger.bean.resultbean;

public class CheckTravelTgtrLegalResult {

	private String Msg;
	private int Result;
	private int ErrNo;

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public int getErrNo() {
		return ErrNo;
	}

	public void setErrNo(int errNo) {
		ErrNo = errNo;
	}

}
