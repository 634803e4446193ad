package com.tencent.map.geolocation;

/**
 * Stand-in for Tencent location SDK's TencentLocationRequest: the stand-in manager uses the
 * interval; cache and request level have nothing to act on here.
 */
public class TencentLocationRequest {
    long interval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }
}
