package com.mitavia.busbaselibrary.net.constant;

public class BusCommonParams {
    /**
     * The bus-query server's host comes from the app's server setting, the system property
     * "passenger.server" (default: this machine). These fields are not final, so they can be
     * reassigned at runtime. The two URLs are independent fields, and changing one leaves the
     * other as it was.
     */
    private static final String SERVER = System.getProperty("passenger.server", "http://127.0.0.1:18080");
    public static String BUS_URL_PUBLIC = SERVER + "/api";
    public static String BUS_URL = SERVER + "/api";
    //file
    public static String FILE_URL = SERVER;

    /**
     * BUS_CITY starts empty until assigned.
     */
    public static String BUS_CITY = "";
}
