package com.mitavia.busbaselibrary.net.constant;

public class BusCommonParams {
    /**
     * These fields are not final, so they can be reassigned at runtime. The two URLs are
     * independent fields, and changing one leaves the other as it was.
     */
    public static String BUS_URL_PUBLIC = "http://203.0.113.10:10823/api";
    public static String BUS_URL = "http://203.0.113.10:10823/api";
    //file
    public static String FILE_URL = "http://203.0.113.10:10821";

    /**
     * BUS_CITY starts empty until assigned.
     */
    public static String BUS_CITY = "";
}
