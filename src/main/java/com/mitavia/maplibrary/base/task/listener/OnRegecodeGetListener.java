/*
 * Callback a RegeocodeTask is given to receive the place found for a coordinate.
 */
package com.mitavia.maplibrary.base.task.listener;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

/**
 * 逆地理编码结果回调
 */
public interface OnRegecodeGetListener {
    void onRegecodeGet(PositionEntity entity);
}
