/*
 * Callback a PoiSearchTask is given; it receives the matching places as a list of PositionEntity.
 */
package com.mitavia.maplibrary.base.task.listener;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.List;

/**
 * 关键字搜索结果回调
 */
public interface OnPoiGetListener {
    void onPoiGet(List<PositionEntity> entities);
}
