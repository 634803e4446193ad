/*
 * Zone menu built from an array, which Arrays.asList wraps as a fixed-size list for the parent
 * adapter.
 */
package com.cymelio.passenger.widget.linkView;

import android.content.Context;

import java.util.Arrays;

/**
 * 门店的片区菜单（左侧）：与村村通的片区菜单同为一列可选中的名称，只是名称给成数组。
 */
public class LeftMenuAdapter extends LeftMenuZoneAdapter {

    public LeftMenuAdapter(Context context, String[] menu) {
        super(context, Arrays.asList(menu));
    }
}
