/*
 * A grid with no behaviour of its own; measuring and scrolling are whatever NoScrollGridView does.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cymelio.passenger.widget.letterView.view.NoScrollGridView;

/**
 * 放在滚动视图里的网格，整高展开；即 NoScrollGridView。
 */
public class GridViewForScrollView extends NoScrollGridView {
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
