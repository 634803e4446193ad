/*
 * The Google icon sits in a public final field so other code can unwrap it for Google calls; the
 * wrapper adds no behaviour.
 */
package com.mitavia.maplibrary.google.model;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * 包装谷歌地图的图标
 */
public class GoogleBitmapDescriptor implements BitmapDescriptor {
    public final com.google.android.gms.maps.model.BitmapDescriptor wrappedDescriptor;

    public GoogleBitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptor wrappedDescriptor) {
        this.wrappedDescriptor = wrappedDescriptor;
    }
}
