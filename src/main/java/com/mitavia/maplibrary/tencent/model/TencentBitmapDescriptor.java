/*
 * Holds the Tencent icon in a public final field for code that passes the native icon to Tencent
 * calls; the wrapper adds no behaviour.
 */
package com.mitavia.maplibrary.tencent.model;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * 包装腾讯地图的图标
 */
public class TencentBitmapDescriptor implements BitmapDescriptor {
    public final com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor wrappedDescriptor;

    public TencentBitmapDescriptor(com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor wrappedDescriptor) {
        this.wrappedDescriptor = wrappedDescriptor;
    }
}
