/*
 * Holds a ride-passenger confirmation reply: an int CNum, an Oid string, and the ErrNo status with
 * its Msg text.
 */
package com.cymelio.passenger.bean.resultbean;

public class DrConfirmRidePassengerResult {
	private int CNum;
	private int ErrNo;
	private String Msg;
	private String Oid;

	public String getOid() {
		return Oid;
	}

	public void setOid(String oid) {
		Oid = oid;
	}

	/**
	 * CNum reads 0 until set.
	 */
	public int getCNum() {
		return CNum;
	}

	public void setCNum(int cNum) {
		CNum = cNum;
	}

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
