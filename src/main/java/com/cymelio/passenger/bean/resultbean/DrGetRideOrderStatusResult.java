/*
 * Holds a ride order's status reply: an Oid, an int Status, a Tips text, the ErrNo and Msg pair,
 * and a nested Passenger with a Pid and a Lat/Lng position. Passenger is static, so it is created
 * on its own and linked with setPassenger. Until that call, getPassenger returns null.
 */
package com.cymelio.passenger.bean.resultbean;

public class DrGetRideOrderStatusResult {
	private String Oid;
	private int Status;
	private String Tips;
	private int ErrNo;
	private String Msg;
	/**
	 * Unlike the other fields this one starts in lowercase, but its accessors still follow the
	 * getPassenger/setPassenger pattern.
	 */
	private Passenger passenger;

	public Passenger getPassenger() {
		return passenger;
	}

	public void setPassenger(Passenger passenger) {
		this.passenger = passenger;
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
	 * Lat and Lng are doubles stored as given, with no range check.
	 */
	public static class Passenger {
		private String Pid;
		private double Lat;
		private double Lng;

		public String getPid() {
			return Pid;
		}

		public void setPid(String pid) {
			Pid = pid;
		}

		public double getLat() {
			return Lat;
		}

		public void setLat(double lat) {
			Lat = lat;
		}

		public double getLng() {
			return Lng;
		}

		public void setLng(double lng) {
			Lng = lng;
		}
	}

}
