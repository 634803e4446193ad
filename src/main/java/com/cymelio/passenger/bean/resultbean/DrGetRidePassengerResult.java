/*
 * Holds a list of ride passengers together with an ErrNo status and a Msg text. Each
 * PassengersBean pairs an Oid with two child records: a PassengerBean holding name, picture link,
 * phone and credit text, and a TripBean holding the trip's address codes, address texts, time,
 * counts, amounts and coordinates. Data nests three levels deep: the outer list, then each entry,
 * then its two child records. Every nested class is static, so each object is built alone and
 * linked through setters.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class DrGetRidePassengerResult {
	/**
	 * Null until set. The list is kept as given, so an empty list and a null list are different
	 * states, and callers must handle both.
	 */
	private List<PassengersBean> passengers;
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

	public List<PassengersBean> getPassengers() {
		return passengers;
	}

	public void setPassengers(List<PassengersBean> passengers) {
		this.passengers = passengers;
	}

	/**
	 * One entry per passenger in the list. Its passenger and trip fields are null until set, so
	 * calling getPassenger().getName() on a fresh entry throws NullPointerException.
	 */
	public static class PassengersBean {
		private String Oid;
		private PassengerBean passenger;
		private TripBean trip;

		public String getOid() {
			return Oid;
		}

		public void setOid(String oid) {
			Oid = oid;
		}

		public PassengerBean getPassenger() {
			return passenger;
		}

		public void setPassenger(PassengerBean passenger) {
			this.passenger = passenger;
		}

		public TripBean getTrip() {
			return trip;
		}

		public void setTrip(TripBean trip) {
			this.trip = trip;
		}

		public static class PassengerBean {
			private String Name;
			private String HUrl;
			private String Phone;
			/**
			 * Credit is kept as a String, not a number, and is never parsed here.
			 */
			private String Credit;

			public String getName() {
				return Name;
			}

			public void setName(String name) {
				Name = name;
			}

			public String getHUrl() {
				return HUrl;
			}

			public void setHUrl(String hUrl) {
				HUrl = hUrl;
			}

			public String getPhone() {
				return Phone;
			}

			public void setPhone(String phone) {
				Phone = phone;
			}

			public String getCredit() {
				return Credit;
			}

			public void setCredit(String credit) {
				Credit = credit;
			}
		}

		/**
		 * Trip data for one entry. Each accessor name copies its field's spelling exactly:
		 * getSrcadr for Srcadr, but getDestAdr for DestAdr and getSADCode for SADCode.
		 */
		public static class TripBean {
			private String SADCode;
			private String DADCode;
			private String Srcadr;
			private String DestAdr;
			/**
			 * Spercent, Extdis and Request are stored as raw Strings, with no parsing or format
			 * check.
			 */
			private String Spercent;
			private String Extdis;
			private String Request;
			/**
			 * PassNum and Share are ints, so when unset they read 0, which cannot be told apart
			 * from a real 0.
			 */
			private int PassNum;
			private String STime;
			private int Share;
			/**
			 * SAmount and Amount are doubles here, while DrGetRideTripListResult.Trips keeps its
			 * Amount as a String, so moving values between the two needs explicit parsing or
			 * formatting.
			 */
			private double SAmount;
			private double Amount;
			/**
			 * The four coordinates are doubles stored as given, with no range check.
			 */
			private double SLat;
			private double SLng;
			private double DLat;
			private double DLng;

			public int getPassNum() {
				return PassNum;
			}

			public void setPassNum(int passNum) {
				PassNum = passNum;
			}

			public String getSTime() {
				return STime;
			}

			public void setSTime(String sTime) {
				STime = sTime;
			}

			public String getSADCode() {
				return SADCode;
			}

			public void setSADCode(String sADCode) {
				SADCode = sADCode;
			}

			public double getSLat() {
				return SLat;
			}

			public void setSLat(double sLat) {
				SLat = sLat;
			}

			public double getSLng() {
				return SLng;
			}

			public void setSLng(double sLng) {
				SLng = sLng;
			}

			public String getSrcadr() {
				return Srcadr;
			}

			public void setSrcadr(String srcadr) {
				Srcadr = srcadr;
			}

			public String getDADCode() {
				return DADCode;
			}

			public void setDADCode(String dADCode) {
				DADCode = dADCode;
			}

			public double getDLat() {
				return DLat;
			}

			public void setDLat(double dLat) {
				DLat = dLat;
			}

			public double getDLng() {
				return DLng;
			}

			public void setDLng(double dLng) {
				DLng = dLng;
			}

			public String getDestAdr() {
				return DestAdr;
			}

			public void setDestAdr(String destAdr) {
				DestAdr = destAdr;
			}

			public String getSpercent() {
				return Spercent;
			}

			public void setSpercent(String spercent) {
				Spercent = spercent;
			}

			public String getExtdis() {
				return Extdis;
			}

			public void setExtdis(String extdis) {
				Extdis = extdis;
			}

			public int getShare() {
				return Share;
			}

			public void setShare(int share) {
				Share = share;
			}

			public String getRequest() {
				return Request;
			}

			public void setRequest(String request) {
				Request = request;
			}

			public double getSAmount() {
				return SAmount;
			}

			public void setSAmount(double sAmount) {
				SAmount = sAmount;
			}

			public double getAmount() {
				return Amount;
			}

			public void setAmount(double amount) {
				Amount = amount;
			}
		}
	}
}
