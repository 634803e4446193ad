/*
 * One callback through which a PositionEntity location reaches a listener.
 */
package com.mitavia.busbaselibrary.service;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

/**
 * LocationService 的定位回调
 */
public interface LocationChangedListener {
    void onLocationChanged(PositionEntity positionEntity);
}
