package com.mitavia.busbaselibrary.net.bean.cityserinfo;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取开通实时公交的城市列表
 */
public class GetCitySerInfo {

    private Gps gps;

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
