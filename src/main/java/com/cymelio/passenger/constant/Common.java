/*
 * Holds one mutable static map-type setting, shared process-wide and initially 1.
 */
package com.cymelio.passenger.constant;

public class Common {

	public static int mapType = 1;

}
