/*
 * Holds a list of ride trips with an ErrNo status and a Msg text. Each Trips entry has an id, a
 * status, a start-time text, two address strings, an SNum count and an orders list with one
 * OrderBean per order. Every class in the tree implements Serializable, so a whole result,
 * together with its trips and their orders, can be written with Java serialization at once.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class DrGetUnfinishRideTripListResult implements  Serializable{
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
	 * Differs from DrGetRideTripListResult.Trips: it has no CNum or Amount, but it carries a
	 * nested orders list.
	 */
	public static class Trips implements  Serializable{
		private String Tid;
		private int Status;
		private String SsTime;
		private String Srcadr;
		private String Destadr;
		private int SNum;
		/**
		 * Null until set. When the enclosing result is serialized, this list and each OrderBean in
		 * it are written too, so the List object must be of a serializable type.
		 */
		private List<OrderBean> orders;

		public List<OrderBean> getOrders() {
			return orders;
		}

		public void setOrders(List<OrderBean> orders) {
			this.orders = orders;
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

		public void setSNum(int sNum) {
			SNum = sNum;
		}

		/**
		 * Compared with DrGetRideTripInfoResult's OrderBean, this one has no coordinates, PassNum
		 * or Expenses. It also splits Evaluate into two ints, PEvaluate and DEvaluate.
		 */
		public static class OrderBean implements  Serializable{
			private String Oid;
			private int Status;
			private String Tips;
			private String PName;
			private String PPhone;
			/**
			 * HeaDurl is reached only through getHeadUrl/setHeadUrl, whose spelling differs from
			 * the field's, so code that matches by field name sees HeaDurl while code that matches
			 * by accessor sees headUrl.
			 */
			private String HeaDurl;
			private String UcTime;
			/**
			 * The SrcAdr field is reached through accessors spelled getSrcadr/setSrcadr.
			 */
			private String SrcAdr;
			private String Destadr;
			private int Share;
			/**
			 * PEvaluate and DEvaluate are ints that read 0 when unset, which cannot be told apart
			 * from a real 0.
			 */
			private int PEvaluate;
			private int DEvaluate;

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

			public int getPEvaluate() {
				return PEvaluate;
			}

			public void setPEvaluate(int PEvaluate) {
				this.PEvaluate = PEvaluate;
			}

			public int getDEvaluate() {
				return DEvaluate;
			}

			public void setDEvaluate(int DEvaluate) {
				this.DEvaluate = DEvaluate;
			}
		}
	}
}
