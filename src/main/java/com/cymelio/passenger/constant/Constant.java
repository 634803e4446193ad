/*
 * Each constant holds the fully qualified name of an activity class in the app's activity package,
 * as a plain string. Because these are strings and not class references, renaming or moving an
 * activity compiles without error but leaves the matching constant pointing at a class that no
 * longer exists.
 */
package com.cymelio.passenger.constant;

public class Constant {
	public final static String ApplyActivity = "com.cymelio.passenger.activity.ApplyActivity";

	public final static String CustomRouteDateActivity = "com.cymelio.passenger.activity.CustomRouteDateActivity";

	public final static String InvoiceTripActivity = "com.cymelio.passenger.activity.InvoiceTripActivity";

	public final static String TripManageActivity = "com.cymelio.passenger.activity.TripManageActivity";

	public final static String InvoiceInfoActivity = "com.cymelio.passenger.activity.InvoiceInfoActivity";

	public final static String InvoiceActivity = "com.cymelio.passenger.activity.InvoiceActivity";

	public final static String CustomRouteDetailActivity = "com.cymelio.passenger.activity.CustomRouteDetailActivity";

	public final static String BusRouteDetailActivity = "com.cymelio.passenger.activity.BusRouteDetailActivity";

	public final static String AllBusRouteActivity = "com.cymelio.passenger.activity.AllBusRouteActivity";

	/**
	 * The field name carries an extra x, but the string names LoginActivity, so anything resolved
	 * through this constant reaches that class.
	 */
	public final static String LoginxActivity = "com.cymelio.passenger.activity.LoginActivity";

	public final static String PayActivity = "com.cymelio.passenger.activity.PayActivity";

	public final static String SelectRentCarActivity = "com.cymelio.passenger.activity.SelectRentCarActivity";

	public final static String PayDepositActivity = "com.cymelio.passenger.activity.PayDepositActivity";

    /**
     * Values must match the class names exactly, including case; the compiler does not check them.
     */
    public final static String PasswordActivity = "com.cymelio.passenger.activity.PasswordActivity";

    public final static String PersonInfoActivity = "com.cymelio.passenger.activity.PersonInfoActivity";
}
