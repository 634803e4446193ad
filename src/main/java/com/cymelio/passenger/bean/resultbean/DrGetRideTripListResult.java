/*
 * Holds a list of ride trips with an ErrNo status and a Msg text. Each Trips entry is a flat
 * summary: an id, a status, a start-time text, two address strings, SNum and CNum counts, and an
 * Amount string. Unlike the Trips in DrGetUnfinishRideTripListResult, it has no nested orders.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class DrGetRideTripListResult {

	private int ErrNo;
	private String Msg;
	/**
	 * Null until set. The getter returns the stored list itself, so edits made through it change
	 * this result.
	 */
	private List<Trips> trips;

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

	public List<Trips> getTrips() {
		return trips;
	}

	public void setTrips(List<Trips> trips) {
		this.trips = trips;
	}

	/**
	 * Neither this class nor the outer one implements Serializable, unlike the trip classes in
	 * DrGetRideTripInfoResult and DrGetUnfinishRideTripListResult. Writing an instance with Java
	 * serialization therefore throws NotSerializableException.
	 */
	public static class Trips {
		private String Tid;
		private int Status;
		private String SsTime;
		private String Srcadr;
		private String Destadr;
		private int SNum;
		private int CNum;
		/**
		 * Amount is a String, so any arithmetic on it needs parsing first.
		 */
		private String Amount;

		public String getTid() {
			return Tid;
		}

		public void setTid(String tid) {
			Tid = tid;
		}

		public int getStatus() {
			return Status;
		}

		public void setStatus(int status) {
			Status = status;
		}

		public String getSsTime() {
			return SsTime;
		}

		public void setSsTime(String ssTime) {
			SsTime = ssTime;
		}

		public String getSrcadr() {
			return Srcadr;
		}

		public void setSrcadr(String srcadr) {
			Srcadr = srcadr;
		}

		public String getDestadr() {
			return Destadr;
		}

		public void setDestadr(String destadr) {
			Destadr = destadr;
		}

		public int getSNum() {
			return SNum;
		}

		public void setSNum(int sNum) {
			SNum = sNum;
		}

		public int getCNum() {
			return CNum;
		}

		public void setCNum(int cNum) {
			CNum = cNum;
		}

		public String getAmount() {
			return Amount;
		}

		public void setAmount(String amount) {
			Amount = amount;
		}

	}

}
