/*
 * Passed to MapContainerView.getMapAsync to receive its AnyMap.
 */
package com.mitavia.maplibrary.base.view;

/**
 * 地图就绪回调
 */
public interface OnMapReadyCallback {
    void onMapReady(AnyMap map);
}
