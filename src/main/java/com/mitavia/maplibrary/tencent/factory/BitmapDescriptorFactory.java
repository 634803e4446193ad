/*
 * Eager singleton that builds icons with the Tencent map factory and wraps each in
 * TencentBitmapDescriptor, so callers only handle the shared BitmapDescriptor type. The private
 * constructor leaves getInstance as the only entry point.
 */
package com.mitavia.maplibrary.tencent.factory;

import android.graphics.Bitmap;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.tencent.model.TencentBitmapDescriptor;

/**
 * 腾讯地图 图标
 */
public class BitmapDescriptorFactory implements com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final BitmapDescriptorFactory instance = new BitmapDescriptorFactory();

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptorFactory getInstance() {
        return instance;
    }

    @Override
    public BitmapDescriptor fromResource(int resId) {
        return new TencentBitmapDescriptor(com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.fromResource(resId));
    }

    @Override
    public BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new TencentBitmapDescriptor(com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
    }
}
