/*
 * Holds the reply to adding a favorite address: an int AId plus an ErrNo status code.
 */
package com.cymelio.passenger.bean.resultbean;

public class AddFavoriteAddressResult {
	private int AId;
	private int ErrNo;

	public int getAId() {
		return AId;
	}

	public void setAId(int aId) {
		AId = aId;
	}

	public int getErrNo() {
		return ErrNo;
	}

	public void setErrNo(int errNo) {
		ErrNo = errNo;
	}

}
