/*
 * Carries the reply to a cancel-order confirmation: an ErrNo status, a Msg text and a nested
 * OrderInfo record with the order's fields. OrderInfo is a static nested class, so it is built on
 * its own and linked with setOrderInfo. Until then getOrderInfo returns null. The getter hands
 * back the stored object itself, so changes made through either reference are shared.
 */
package com.cymelio.passenger.bean.resultbean;

public class CancelOrderConfirmResult {
	private String Msg;
	/**
	 * This field has the same name as its type. In expression context a simple name that could be
	 * a variable or a type means the variable, so inside this class a bare OrderInfo in an
	 * expression is this field. Static access to the nested class needs the qualified name
	 * CancelOrderConfirmResult.OrderInfo.
	 */
	private OrderInfo OrderInfo;
	private int ErrNo;

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public OrderInfo getOrderInfo() {
		return OrderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		OrderInfo = orderInfo;
	}

	public int getErrNo() {
		return ErrNo;
	}

	public void setErrNo(int errNo) {
		ErrNo = errNo;
	}

	/**
	 * Flat record of one order with 19 fields and no initial values of its own, so unset numbers
	 * read 0 and unset strings read null. Here OId and AId are Strings, while
	 * AddFavoriteAddressResult keeps its AId as an int.
	 */
	public static class OrderInfo {
		private String OId;
		private String AId;
		private int OType;
		/**
		 * OTime and EOTime are kept as raw strings with no parsing or format check, so callers
		 * must parse them.
		 */
		private String OTime;
		private String EOTime;
		private int BisType;
		private int CarType;
		/**
		 * The latitude and longitude pairs are doubles stored exactly as given, with no range
		 * check.
		 */
		private double SLat;
		private double SLng;
		private String SrcAdr;
		private double DLat;
		private double DLng;
		private String DestAdr;
		private String PPhone;
		private String PName;
		private String TgtPhone;
		private String TgtName;
		/**
		 * Status is a plain int; an unset value reads 0, which cannot be told apart from a real 0.
		 */
		private int Status;
		private String SAdCode;

		public String getSAdCode() {
			return SAdCode;
		}

		public void setSAdCode(String sAdCode) {
			SAdCode = sAdCode;
		}

		public String getOId() {
			return OId;
		}

		public void setOId(String oId) {
			OId = oId;
		}

		public String getAId() {
			return AId;
		}

		public void setAId(String aId) {
			AId = aId;
		}

		public int getOType() {
			return OType;
		}

		public void setOType(int oType) {
			OType = oType;
		}

		public String getOTime() {
			return OTime;
		}

		public void setOTime(String oTime) {
			OTime = oTime;
		}

		public String getEOTime() {
			return EOTime;
		}

		public void setEOTime(String eOTime) {
			EOTime = eOTime;
		}

		public int getBisType() {
			return BisType;
		}

		public void setBisType(int bisType) {
			BisType = bisType;
		}

		public int getCarType() {
			return CarType;
		}

		public void setCarType(int carType) {
			CarType = carType;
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

		public String getSrcAdr() {
			return SrcAdr;
		}

		public void setSrcAdr(String srcAdr) {
			SrcAdr = srcAdr;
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

		public String getPPhone() {
			return PPhone;
		}

		public void setPPhone(String pPhone) {
			PPhone = pPhone;
		}

		public String getPName() {
			return PName;
		}

		public void setPName(String pName) {
			PName = pName;
		}

		public String getTgtPhone() {
			return TgtPhone;
		}

		public void setTgtPhone(String tgtPhone) {
			TgtPhone = tgtPhone;
		}

		public String getTgtName() {
			return TgtName;
		}

		public void setTgtName(String tgtName) {
			TgtName = tgtName;
		}

		public int getStatus() {
			return Status;
		}

		public void setStatus(int status) {
			Status = status;
		}

	}
}
