package com.cymelio.passenger.wxapi;

/**
 * App ids of the share SDKs.
 */
public class Constants {
    /** QQ Connect app id */
    public static final String QQ_APP_ID = "1106000001";
}
