package com.tencent.map.geolocation;

/**
 * Stand-in for Tencent location SDK's TencentLocation (the served SDK is native code): one fix.
 */
public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getCity();

    String getCityCode();

    String getDistrict();

    String getStreet();

    String getAddress();

    long getTime();

    String getProvider();

    float getAccuracy();

    double getAltitude();

    float getSpeed();

    float getBearing();
}
