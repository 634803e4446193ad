/*
 * A list view with no behaviour of its own; everything comes from AllListView.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 常用地址页的收藏列表，放在滚动视图里整高展开；即 AllListView。
 */
public class FavoriteListView extends AllListView {
    public FavoriteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
