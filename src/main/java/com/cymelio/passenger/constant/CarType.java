/*
 * Integer car-class codes; taxi (255) and economy (21) fall outside the contiguous 1 to 4 range.
 */
package com.cymelio.passenger.constant;

/**
 * 车型
 *
 */
public class CarType {

	public static final int Comfort = 1;

	public static final int Business = 2;

	public static final int Luxury = 3;

	public static final int SheHua = 4;
	/**
	 * 出租车
	 */
	public static final int Taix = 255;

	public static final int Economy = 21;
}
