/*
 * Holds one charge entry: an int type, a name, a parameter text and a float value. It implements
 * Serializable, and all of its fields are primitives or Strings, so an instance can be written
 * with Java object serialization.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class ChargeDetis implements Serializable{
	private int ChrType;
	private String ChrName;
	private String ChrParmaVal;
	private float ChrValue;

	public int getChrType() {
		return ChrType;
	}

	public void setChrType(int chrType) {
		ChrType = chrType;
	}

	public String getChrName() {
		return ChrName;
	}

	public void setChrName(String chrName) {
		ChrName = chrName;
	}


	public String getChrParmaVal() {
		return ChrParmaVal;
	}

	public void setChrParmaVal(String chrParmaVal) {
		ChrParmaVal = chrParmaVal;
	}

	public float getChrValue() {
		return ChrValue;
	}

	public void setChrValue(float chrValue) {
		ChrValue = chrValue;
	}


}
