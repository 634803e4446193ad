package com.mitavia.baselibrary.util.net;

import android.content.Context;
import android.location.LocationManager;

import com.mitavia.baselibrary.LenzUI;

/**
 * 网络与定位开关
 */
public final class NetworkUtils {

    /**
     * 网络状态
     */
    public enum NetState {
        NET_NO
    }

    private NetworkUtils() {
    }

    /**
     * Whether the GPS provider is switched on.
     */
    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) LenzUI.getContext().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
