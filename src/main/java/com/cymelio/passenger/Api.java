package com.cymelio.passenger;

/**
 * Server addresses and build settings. The host of every server comes from one setting, the
 * system property "passenger.server" (default: this machine); sys codes may later replace the
 * page addresses.
 */
public class Api {

    private static final String SERVER = System.getProperty("passenger.server", "http://127.0.0.1:18080");

    /** passenger API: every request is POST {@code BASE_URL + path} */
    public static String BASE_URL = SERVER;
    /** help and terms pages (sys code HYDZMOBILEBASEURL); ends with "/" */
    public static String BASE_URL_HTTP = SERVER + "/";
    /** H5 ticketing and complaint pages (sys code HYDZ_APPTOPTH5_URL) */
    public static String H5_BASEURL = SERVER;
    /** web taxi page (sys code HYDZTAXIURL) */
    public static String WebTaxi_URL = SERVER + "/WebTaxi.aspx";
    /** customer service phone (sys code CUSTOMSERVICETEL) */
    public static String CustomerPhone = "";

    public static final String APK_SHARE_URL = SERVER + "/share.aspx";
    public static final String APK_DOWNLOAD_URL = SERVER + "/download/passenger.apk";
    /** followed by the new version name and ".apk" */
    public static final String APK_DOWNLOAD_URL_L = SERVER + "/download/passenger_";

    /** operator code sent in request bodies */
    public static final String OptCode = "hydz";
    /** operator code of the request header */
    public static final String HeadOptCode = "hydz";
    /** build variant (the special variants are 2, 3, 4, 6, 18 and 19) */
    public static final int VERSION = 1;
    /** WeChat app id of the pay and share SDK */
    public static final String APP_ID = "wx0a1b2c3d4e5f6a7b";
}
