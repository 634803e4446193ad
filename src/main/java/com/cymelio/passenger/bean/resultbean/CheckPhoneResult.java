/*
 * Holds a phone-check reply: an ErrNo status, a Msg text and two int flags, IsReg and IsSetPwd.
 */
package com.cymelio.passenger.bean.resultbean;

public class CheckPhoneResult {
	private int ErrNo;
	private String Msg;
	private int IsReg;
	private int IsSetPwd;

	public int getIsReg() {
		return IsReg;
	}

	public void setIsReg(int isReg) {
		IsReg = isReg;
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

	/**
	 * These accessors are spelled IsSetpwd while the field is IsSetPwd; both read and write that
	 * one field.
	 */
	public int getIsSetpwd() {
		return IsSetPwd;
	}

	public void setIsSetpwd(int isSetpwd) {
		this.IsSetPwd = isSetpwd;
	}
}
