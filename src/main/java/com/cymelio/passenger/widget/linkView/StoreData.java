/*
 * Holds one store row, filled in once by the constructor and read back through its getters.
 */
package com.cymelio.passenger.widget.linkView;

import com.cymelio.passenger.bean.resultbean.Store;

/**
 * 门店列表（右侧）的一行：门店名、所在片区（分组标题）和门店本身；group 是片区在左侧菜单中的下标。
 */
public class StoreData {
    private int group;
    private String name;
    private String title;
    private Store store;

    public StoreData(int group, String name, String title, Store store) {
        this.group = group;
        this.name = name;
        this.title = title;
        this.store = store;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Store getStore() {
        return store;
    }
}
