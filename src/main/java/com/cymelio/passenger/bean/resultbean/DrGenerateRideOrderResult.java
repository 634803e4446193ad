/*
 * Holds the reply to generating a ride order: a Tid string, a CreateTime kept as raw text, and the
 * ErrNo status with its Msg.
 */
package com.cymelio.passenger.bean.resultbean;

public class DrGenerateRideOrderResult {
	private int ErrNo;
	private String Tid;
	private String Msg;
	private String CreateTime;

	/**
	 * CreateTime stays a String, with no parsing or format check.
	 */
	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getTid() {
		return Tid;
	}

	public void setTid(String tid) {
		Tid = tid;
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
