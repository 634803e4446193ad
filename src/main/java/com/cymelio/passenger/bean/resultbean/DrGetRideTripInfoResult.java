/*
 * Holds one ride trip in detail: an ErrNo status and a Msg text around a single TripBean. The
 * TripBean carries the trip's id, status, time text, addresses, address codes, coordinates and an
 * Evaluate int, plus an orders list with one OrderBean per order. All three classes implement
 * Serializable, so the whole tree of result, trip and every order can be written with Java
 * serialization in one pass. A field of a non-serializable type added anywhere in that tree would
 * make writing fail with NotSerializableException.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class DrGetRideTripInfoResult implements  Serializable{
	private TripBean trip;
	private int ErrNo;
	private String Msg;

	public TripBean getTrip() {
		return trip;
	}

	public void setTrip(TripBean trip) {
		this.trip = trip;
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
	 * Static nested, so it can be built and serialized without an outer instance. Its Status, SNum
	 * and Evaluate ints read 0 when unset.
	 */
	public static class TripBean implements Serializable{
		private String Tid;
		private int Status;
		private String SsTime;
		private String Srcadr;
		private String Destadr;
		private int SNum;
		/**
		 * Amount is a String at trip level, while each OrderBean holds its Expenses as a double,
		 * so comparing the two needs parsing.
		 */
		private String Amount;
		private String SAdcode;
		private String DAdcode;
		private double SLat;
		private double SLng;
		private double DLat;
		private double DLng;
		private int Evaluate;
		/**
		 * Null until set. Serializing a trip also serializes this list and every OrderBean in it,
		 * so the List object itself must be of a serializable type.
		 */
		private List<OrderBean> orders;

		public double getSLat() {
			return SLat;
		}

		public void setSLat(double SLat) {
			this.SLat = SLat;
		}

		public double getSLng() {
			return SLng;
		}

		public void setSLng(double SLng) {
			this.SLng = SLng;
		}

		public double getDLat() {
			return DLat;
		}

		public void setDLat(double DLat) {
			this.DLat = DLat;
		}

		public double getDLng() {
			return DLng;
		}

		public void setDLng(double DLng) {
			this.DLng = DLng;
		}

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

		public void setSNum(int SNum) {
			this.SNum = SNum;
		}

		public String getAmount() {
			return Amount;
		}

		public void setAmount(String amount) {
			Amount = amount;
		}

		public int getEvaluate() {
			return Evaluate;
		}

		public void setEvaluate(int evaluate) {
			Evaluate = evaluate;
		}

		public List<OrderBean> getOrders() {
			return orders;
		}

		public void setOrders(List<OrderBean> orders) {
			this.orders = orders;
		}

		public String getSAdcode() {
			return SAdcode;
		}

		public void setSAdcode(String SAdcode) {
			this.SAdcode = SAdcode;
		}

		public String getDAdcode() {
			return DAdcode;
		}

		public void setDAdcode(String DAdcode) {
			this.DAdcode = DAdcode;
		}

		/**
		 * One order on the trip. It repeats TripBean's location fields and adds person details,
		 * Tips, Share, Evaluate, a PassNum count and an Expenses double.
		 */
		public static class OrderBean implements Serializable{
			private String Oid;
			private int Status;
			private String Tips;
			private String PName;
			private String PPhone;
			/**
			 * HeaDurl has two accessor pairs, getHeaDurl/setHeaDurl and getHeadUrl/setHeadUrl.
			 * Both read and write this one field, so a write through either pair is seen by both
			 * getters.
			 */
			private String HeaDurl;
			private String UcTime;
			/**
			 * SrcAdr likewise has getSrcAdr/setSrcAdr and getSrcadr/setSrcadr, both bound to this
			 * field.
			 */
			private String SrcAdr;
			private String Destadr;
			private int Share;
			private int Evaluate;
			private double SLat;
			private double SLng;
			private double DLat;
			private double DLng;
			private int PassNum;
			/**
			 * Expenses is a double, stored as given, and it reads 0.0 when unset.
			 */
			private double Expenses;

			public double getExpenses() {
				return Expenses;
			}

			public void setExpenses(double expenses) {
				Expenses = expenses;
			}

			public String getHeaDurl() {
				return HeaDurl;
			}

			public void setHeaDurl(String HeaDurl) {
				this.HeaDurl = HeaDurl;
			}

			public String getSrcAdr() {
				return SrcAdr;
			}

			public void setSrcAdr(String SrcAdr) {
				this.SrcAdr = SrcAdr;
			}

			public int getPassNum() {
				return PassNum;
			}

			public void setPassNum(int PassNum) {
				this.PassNum = PassNum;
			}

			public double getSLat() {
				return SLat;
			}

			public void setSLat(double SLat) {
				this.SLat = SLat;
			}

			public double getSLng() {
				return SLng;
			}

			public void setSLng(double SLng) {
				this.SLng = SLng;
			}

			public double getDLat() {
				return DLat;
			}

			public void setDLat(double DLat) {
				this.DLat = DLat;
			}

			public double getDLng() {
				return DLng;
			}

			public void setDLng(double DLng) {
				this.DLng = DLng;
			}

			public String getOid() {
				return Oid;
			}

			public void setOid(String oid) {
				Oid = oid;
			}

			public int getStatus() {
				return Status;
			}

			public void setStatus(int status) {
				Status = status;
			}

			public String getTips() {
				return Tips;
			}

			public void setTips(String tips) {
				Tips = tips;
			}

			public String getPName() {
				return PName;
			}

			public void setPName(String PName) {
				this.PName = PName;
			}

			public String getPPhone() {
				return PPhone;
			}

			public void setPPhone(String PPhone) {
				this.PPhone = PPhone;
			}

			/**
			 * This is a second accessor pair for HeaDurl, under the spelling HeadUrl. Tools that
			 * find bean properties by accessor name see two properties here, headUrl and heaDurl,
			 * both backed by one value.
			 */
			public String getHeadUrl() {
				return HeaDurl;
			}

			public void setHeadUrl(String HeadUrl) {
				this.HeaDurl = HeadUrl;
			}

			public String getUcTime() {
				return UcTime;
			}

			public void setUcTime(String UcTime) {
				this.UcTime = UcTime;
			}

			/**
			 * Same field as getSrcAdr above, so a value set through setSrcAdr is returned here as
			 * well.
			 */
			public String getSrcadr() {
				return SrcAdr;
			}

			public void setSrcadr(String srcadr) {
				SrcAdr = srcadr;
			}

			public String getDestadr() {
				return Destadr;
			}

			public void setDestadr(String destadr) {
				Destadr = destadr;
			}

			public int getShare() {
				return Share;
			}

			public void setShare(int share) {
				Share = share;
			}

			public int getEvaluate() {
				return Evaluate;
			}

			public void setEvaluate(int evaluate) {
				Evaluate = evaluate;
			}
		}
	}
}
