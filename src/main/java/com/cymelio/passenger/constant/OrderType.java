/*
 * Order type codes, plus a lookup that turns a code into a localized display name read from string
 * resources.
 */
package com.cymelio.passenger.constant;

import android.content.Context;

import com.cymelio.passenger.R;

public class OrderType {

	/**
	 * 即时单
	 */
	public static final int Immediately = 1;
	/**
	 * 预约单
	 */
	public static final int Reservation = 2;
	/**
	 * 长约单
	 */
	public static final int LongTime = 3;

	/**
	 * 当日租
	 */
	public static final int DayRent = 4;
	/**
	 * 半日租
	 */
	public static final int HalfDayRent = 5;

	/**
	 * 跨日租
	 */
	public static final int MutiDayRent = 12;

	/**
	 * Counterparts has no case in getOrderTypeName, so it maps to an empty name.
	 */
	public static final int Counterparts = 11;

	/**
	 * 跨夜单
	 */
	public static final int NightReservation = 99;

	/**
	 * Returns the resource string for the six codes it handles. Counterparts, NightReservation and
	 * any other code fall to default and yield "". c must be non-null when the code matches a
	 * case, because its resources are read then; for unmatched codes c is never used.
	 */
	public static String getOrderTypeName(Context c,int type) {
		String name = "";
		switch (type) {
			case Immediately://即时
				name = c.getResources().getString(R.string.immediately_order);
				break;
			case Reservation://预约单
				name = c.getResources().getString(R.string.yy_order);
				break;
			case LongTime://长约单
				name = c.getResources().getString(R.string.cq_order);
				break;
			case DayRent://当日租
				name = c.getResources().getString(R.string.dayrent);
				break;
			case HalfDayRent://半日租
				name = c.getResources().getString(R.string.halfDayRent);
				break;
			case MutiDayRent://跨日租
				name = c.getResources().getString(R.string.mutirent);
				break;
			default:
				break;
		}
		return name;
	}
}
