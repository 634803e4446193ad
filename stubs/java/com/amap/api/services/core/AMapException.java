package com.amap.api.services.core;

/**
 * Stand-in for AMap search SDK's AMapException (the search services are remote servers; see
 * standin.map.Places). Only its type is used.
 */
public class AMapException extends Exception {
}
