/*
 * Client platform codes; Android's value 2 is appended to H5URL paths as model.
 */
package com.cymelio.passenger.constant;

public class Model {
	/**
	 * Iphone
	 */
	public final static int Iphone = 1;

	/**
	 * 安卓
	 */
	public final static int Android = 2;

	/**
	 * WebAPP
	 */
	public final static int WebAPP = 3;

	/**
	 * 微信
	 */
	public final static int WeiXin = 4;
}
