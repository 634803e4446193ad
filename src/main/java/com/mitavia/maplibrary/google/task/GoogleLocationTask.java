/*
 * Requests Android location updates from the network and GPS providers and passes each fix to one
 * listener as a PositionEntity holding only latitude and longitude. One shared instance is created
 * on first use. startLocate registers it with every enabled provider. stopLocate unregisters it,
 * and onDestroy unregisters it and also drops the shared instance.
 */
package com.mitavia.maplibrary.google.task;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;

public class GoogleLocationTask extends LocationTask implements LocationListener {

    private OnLocationGetListener mOnLocationGetlisGetListener;
    private LocationManager mLocationManager;

    /**
     * Shared instance. Later getInstance calls ignore their Context until onDestroy clears this
     * field.
     */
    private static GoogleLocationTask mLocationTask;
    private Location location = null;
    private PositionEntity entity;

    public static GoogleLocationTask getInstance(Context context) {
        if (mLocationTask == null) {
            mLocationTask = new GoogleLocationTask(context);
        }
        return mLocationTask;
    }

    private GoogleLocationTask(Context context) {
        mLocationManager  = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }



    @Override
    public void setOnLocationGetListener(OnLocationGetListener listener) {
        mOnLocationGetlisGetListener = listener;
    }

    @Override
    public void startLocate() {

        boolean isGPSProviderEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWordProviderEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // If neither provider is enabled, nothing is requested and the listener is never called.
        // No error is reported.
        if (isGPSProviderEnabled || isNetWordProviderEnabled) {
            if (isNetWordProviderEnabled) {
                // Updates come at most every 6000 ms with a 0 m minimum distance, so only time
                // limits them. When both providers are enabled, fixes from each reach
                // onLocationChanged.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6000, 0, this);
            }

            if (isGPSProviderEnabled) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 6000, 0, this);
            }

        }

    }

    @Override
    public void stopLocate() {
        // A single removeUpdates call unregisters this listener from both providers.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onDestroy() {
        // Drops the manager reference and the static instance, so the next getInstance call
        // creates a new object.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            mLocationManager = null;
        }
        mLocationTask = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // A new entity is built for each fix. Fixes that arrive while no listener is set are
            // dropped.
            entity = new PositionEntity();
            entity.latitue = location.getLatitude();
            entity.longitude = location.getLongitude();
            if (mOnLocationGetlisGetListener != null) {
                mOnLocationGetlisGetListener.onLocationGet(entity);
            }
        }
    }

    /**
     * The provider callbacks are empty. Enabling a provider later does not start updates until
     * startLocate runs again.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }




}
