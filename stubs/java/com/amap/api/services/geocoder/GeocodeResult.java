package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap search SDK's GeocodeResult. Nothing here asks for forward geocoding, so this
 * type only appears in OnGeocodeSearchListener.
 */
public class GeocodeResult {
}
