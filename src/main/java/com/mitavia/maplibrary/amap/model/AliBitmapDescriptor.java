/*
 * Wraps an AMap BitmapDescriptor in the library's own interface, exposing the wrapped value as a
 * public final field so AMap-specific code can read it back.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * 包装高德地图的图标
 */
public class AliBitmapDescriptor implements BitmapDescriptor {
    public final com.amap.api.maps.model.BitmapDescriptor wrappedDescriptor;

    public AliBitmapDescriptor(com.amap.api.maps.model.BitmapDescriptor wrappedDescriptor) {
        this.wrappedDescriptor = wrappedDescriptor;
    }
}
