package com.mitavia.busbaselibrary.net.bean.ad;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取首页广告
 */
public class GetAd {

    private Gps gps;

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
