/*
 * Callback a LocationTask is given to receive located positions as PositionEntity.
 */
package com.mitavia.maplibrary.base.task.listener;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

/**
 * 定位结果回调
 */
public interface OnLocationGetListener {
    void onLocationGet(PositionEntity entity);
}
