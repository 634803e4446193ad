package com.mitavia.busbaselibrary.net.bean.rangestation;

/**
 * 获取一点周围范围内的站点
 */
public class GetRangeStation {

    private double lat;//纬度
    private double lng;//经度
    private int range;//范围（米）

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
