/*
 * Creates marker icons either from a resource id or from a Bitmap, returning the library's
 * BitmapDescriptor.
 */
package com.mitavia.maplibrary.base.factory;

import android.graphics.Bitmap;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * 生成标注图标，各地图各有实现
 */
public interface BitmapDescriptorFactory {
    BitmapDescriptor fromResource(int resId);

    BitmapDescriptor fromBitmap(Bitmap bitmap);
}
