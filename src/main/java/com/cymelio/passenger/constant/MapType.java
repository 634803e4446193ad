/*
 * Integer codes for the map kinds: Soso 1, Amap 2, WGS 3.
 */
package com.cymelio.passenger.constant;

public class MapType {

	public static final int Soso = 1;// 搜搜地图
	public static final int Amap = 2;// 高德地图
	public static final int wgs = 3;//wgs地图
}
