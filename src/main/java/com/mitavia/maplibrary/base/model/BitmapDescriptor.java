package com.mitavia.maplibrary.base.model;

/**
 * 标注图标，由各地图的 BitmapDescriptorFactory 生成
 */
public interface BitmapDescriptor {
}
