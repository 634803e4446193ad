/*
 * Network connection codes; the generations run in reverse order, so 4G is 2 and 2G is 4.
 */
package com.cymelio.passenger.constant;

public class NetworkType {
	/**
	 * WIFI网络
	 */
	public final static int WIFI = 1;
	/**
	 * 2G网络
	 */
	public final static int TWO_G = 4;
	/**
	 * 3G网络
	 */
	public final static int THREE_G = 3;
	/**
	 * 4G网络
	 */
	public final static int FOUR_G = 2;
}
