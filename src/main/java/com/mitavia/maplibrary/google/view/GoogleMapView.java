/*
 * Hosts a Google MapView inside the library's MapContainerView, forwards each lifecycle call to it
 * and hands out one shared GoogleMap wrapper. The constructor creates the child view and attaches
 * it. The caller forwards onCreate and the other lifecycle calls, then asks for the map through
 * getMapAsync. The first completion of getMapAsync creates the wrapper that getAnyMap returns
 * afterwards, and both factories come from Google-specific singletons.
 */
package com.mitavia.maplibrary.google.view;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.MapView;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;

public class GoogleMapView extends MapContainerView {
    private MapView mapView ;
    /**
     * Null until the first getMapAsync callback completes, so getAnyMap returns null before then.
     */
    private GoogleMap anyMap ;

    public GoogleMapView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onLowMemory() {

    }

    private void initView(Context context){
        mapView = new MapView(context);
        addView(mapView);
        setClipToPadding(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Once a wrapper exists, the callback runs synchronously without another request to the
        // SDK.
        if (anyMap != null) {
            callback.onMapReady(anyMap);
            return;
        }

        mapView.getMapAsync(new com.google.android.gms.maps.OnMapReadyCallback() {
            @Override
            public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
                // Several getMapAsync calls may be pending before the first one completes; this
                // check makes them all receive the same wrapper.
                if (anyMap == null) {
                    anyMap = new GoogleMap(mapView,googleMap);
                }
                callback.onMapReady(anyMap);
            }

        });
    }

    @Override
    public AnyMap getAnyMap() {
        return anyMap;
    }

    @Override
    public CameraUpdateFactory getCameraUpdateFactory() {
        return com.mitavia.maplibrary.google.factory.CameraUpdateFactory.getInstance();
    }

    @Override
    public BitmapDescriptorFactory getBitmapDescriptorFactory() {
        return com.mitavia.maplibrary.google.factory.BitmapDescriptorFactory.getInstance();
    }
}
