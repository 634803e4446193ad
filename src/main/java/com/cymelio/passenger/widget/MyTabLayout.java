/*
 * A TabLayout subclass that adds nothing beyond the constructor used when inflating from XML.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 定制线路的线路类型标签栏：即设计库的 TabLayout。
 */
public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
