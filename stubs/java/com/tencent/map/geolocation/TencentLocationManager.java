/*
 * Serves fixes made from the place file rather than from a device, for one listener at a time. A
 * new request, or any removeUpdates call, stops the previous chain whatever listener is passed.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.map.Places;

/**
 * Stand-in for Tencent location SDK's TencentLocationManager (native code and a device): it reports
 * the position of the setting standin.location (default: the place file's location, see
 * standin.map.Places) to the listener on the main thread, at once and then every interval.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updates;

    public static TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        updates = new Runnable() {
            @Override
            public void run() {
                double[] point = Places.location();
                listener.onLocationChanged(new Fix(point[0], point[1]), TencentLocation.ERROR_OK, "");
                handler.postDelayed(this, request.interval);
            }
        };
        handler.post(updates);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (updates != null) {
            handler.removeCallbacks(updates);
            updates = null;
        }
    }

    private static class Fix implements TencentLocation {
        private final double lat;
        private final double lng;
        private final long time = System.currentTimeMillis();
        private final Places.Place place;

        Fix(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
            place = Places.nearest(lat, lng);
        }

        public double getLatitude() {
            return lat;
        }

        public double getLongitude() {
            return lng;
        }

        public String getCity() {
            return place == null ? "" : place.city;
        }

        public String getCityCode() {
            return place == null ? "" : place.cityAdcode;
        }

        public String getDistrict() {
            return place == null ? "" : place.district;
        }

        public String getStreet() {
            return place == null ? "" : place.street;
        }

        public String getAddress() {
            return place == null ? "" : place.formatAddress();
        }

        public long getTime() {
            return time;
        }

        public String getProvider() {
            return "network";
        }

        /**
         * Fixed accuracy, provider, altitude, speed and bearing take the place of the measured
         * values the real SDK reports.
         */
        public float getAccuracy() {
            return 30;
        }

        public double getAltitude() {
            return 0;
        }

        public float getSpeed() {
            return 0;
        }

        public float getBearing() {
            return 0;
        }
    }
}
