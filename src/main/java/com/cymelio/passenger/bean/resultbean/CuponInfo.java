/*
 * Holds a Serializable coupon summary: three int fields, an AmoText string and a Cupons array of
 * strings.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class CuponInfo implements Serializable {
	private int Flag;
	private int Sum;
	private int Total;
	private String AmoText;
	private String[] Cupons;

	public int getFlag() {
		return Flag;
	}

	public void setFlag(int flag) {
		Flag = flag;
	}

	public int getSum() {
		return Sum;
	}

	public void setSum(int sum) {
		Sum = sum;
	}

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		Total = total;
	}

	public String getAmotext() {
		return AmoText;
	}

	public void setAmotext(String amotext) {
		AmoText = amotext;
	}

	/**
	 * Returns the stored array itself, not a copy, so edits made through it change this object; it
	 * is null until set.
	 */
	public String[] getCupons() {
		return Cupons;
	}

	public void setCupons(String[] cupons) {
		Cupons = cupons;
	}

}
