/*
 * Default map zoom level of 15, held in a mutable, non-final static field.
 */
package com.cymelio.passenger.constant;

public class MapConstant {

	/**
	 * 地图缩放级别
	 */
	public static int MAP_ZOOM_LEVEL = 15;

}
