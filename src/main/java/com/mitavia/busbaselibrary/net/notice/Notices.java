/*
 * Holds a notice-list query: a Gps value and the page number, each stored by its own setter.
 */
package com.mitavia.busbaselibrary.net.notice;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 公告信息列表（分页，每页 10 条）
 */
public class Notices {

    private Gps gps;
    private int page;//页码，从 1 开始

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
