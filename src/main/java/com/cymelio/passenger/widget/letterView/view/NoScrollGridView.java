/*
 * GridView that measures tall enough to show every row, so it can sit inside a scrolling list
 * without scrolling itself.
 */
package com.cymelio.passenger.widget.letterView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in 30 bits, so shifting by two gives the largest size it can
        // hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 使用该种方式展开，不仅GridView的边线完全显示，而且长度也是完全填充其父布局的。
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
