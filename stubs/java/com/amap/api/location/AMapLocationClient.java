package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.map.Places;

/**
 * Stand-in for AMap location SDK's AMapLocationClient (locating needs a device): it reports the
 * position of the setting standin.location (default: the place file's location, see
 * standin.map.Places) to its listener on the main thread, at once and then every interval unless
 * the option asks for one fix.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            double[] point = Places.location();
            lastLocation = new AMapLocation(point[0], point[1]);
            if (listener != null) {
                listener.onLocationChanged(lastLocation);
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }
}
