/*
 * Defines request-code strings, each equal to its own constant name, so every code is distinct and
 * can be matched by plain string equality.
 */
package com.mitavia.busbaselibrary.net.constant;

public class BusRequestCode {
    /**
     * These are compile-time String constants that javac inlines into callers, so changing a value
     * needs those callers recompiled.
     */
    public static final String BUS_CITYSERINFO = "BUS_CITYSERINFO";
    public static final String BUS_CITYSERINFO_ERR = "BUS_CITYSERINFO_ERR";
    public static final String BUS_BANNER = "BUS_BANNER";
    public static final String BUS_NOTICES = "BUS_NOTICES";
    public static final String BUS_TRANSFER = "BUS_TRANSFER";
    public static final String BUS_ROUTEPOINT = "BUS_ROUTEPOINT";
    public static final String BUS_RANGESTATION = "BUS_RANGESTATION";
    public static final String BUS_ROUTESTATION = "BUS_ROUTESTATION";
    public static final String BUS_ROUTECARLOCATION = "BUS_ROUTECARLOCATION";
    public static final String BUS_ROUTEWORK = "BUS_ROUTEWORK";
    public static final String BUS_STATIONLIST = "BUS_STATIONLIST";
    public static final String BUS_STATIONROUTE = "BUS_STATIONROUTE";
}
