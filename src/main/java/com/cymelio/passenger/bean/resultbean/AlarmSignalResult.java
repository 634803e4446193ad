/*
 * Holds an alarm-signal reply made of an ErrNo status code and a Msg text, with plain accessors.
 */
package com.cymelio.passenger.bean.resultbean;

public class AlarmSignalResult {
	private int ErrNo;
	private String Msg;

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

}
