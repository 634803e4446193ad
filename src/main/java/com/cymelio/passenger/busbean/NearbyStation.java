/*
 * Wraps the per-station bean of the nearby-stations reply. StationsBean carries one station's
 * distance, latitude, longitude and name through plain getters and setters.
 */
package com.cymelio.passenger.busbean;

/**
 * The bus stations near a point (TCP reply 0x5B).
 */
public class NearbyStation {
    /**
     * Static nested, so a bean can be created without an enclosing NearbyStation object.
     */
    public static class StationsBean {
        private int distance;
        private double staLat;
        private double staLng;
        private String staName;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public double getStaLat() {
            return staLat;
        }

        public void setStaLat(double staLat) {
            this.staLat = staLat;
        }

        public double getStaLng() {
            return staLng;
        }

        public void setStaLng(double staLng) {
            this.staLng = staLng;
        }

        public String getStaName() {
            return staName;
        }

        public void setStaName(String staName) {
            this.staName = staName;
        }
    }
}
