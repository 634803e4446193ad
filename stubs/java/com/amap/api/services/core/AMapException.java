package com.amap.api.services.core;

/**
 * Stand-in for AMap search SDK's AMapException (the search services are remote servers; see
 * standin.map.Places). Its type and the success code the search callbacks report are used.
 */
public class AMapException extends Exception {
    /** the result code of a search that succeeded */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
