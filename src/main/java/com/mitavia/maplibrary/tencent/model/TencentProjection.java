/*
 * Puts the Tencent projection behind the library's Projection interface, converting coordinates
 * each way with ModelToTencentConverter and TencentToModelConverter so callers never touch SDK
 * types.
 */
package com.mitavia.maplibrary.tencent.model;

import android.graphics.Point;

import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Projection;

/**
 * 显示与投影转移的类
 *
 */
public class TencentProjection implements Projection {

    private final com.tencent.tencentmap.mapsdk.maps.Projection projection;

    public TencentProjection(com.tencent.tencentmap.mapsdk.maps.Projection projection) {
        this.projection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        return projection.toScreenLocation(ModelToTencentConverter.convert(latLng));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return TencentToModelConverter.convert(projection.fromScreenLocation(point));
    }
}
