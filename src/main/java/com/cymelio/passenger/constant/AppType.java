/*
 * Three int constants tagging app variants; the values 1, 2 and 5 equal Bistype's Taxi, ZhuanChe
 * and GWZhuanche codes.
 */
package com.cymelio.passenger.constant;

public class AppType {
    /**
     * 网约车APP
     */
    public static final int Taxi_APP = 1;
    /**
     * 租车APP
     */
    public static final int ZhuanChe_APP = 2;

    /**
     * 国网专车APP
     */
    public static final int GWZhuanche_APP = 5;
}
