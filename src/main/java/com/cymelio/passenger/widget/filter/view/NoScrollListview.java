package com.cymelio.passenger.widget.filter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cymelio.passenger.widget.AllListView;

/**
 * The ticket and passenger lists inside the scrolling custom-route screens: an AllListView, which
 * shows every row at full height.
 */
public class NoScrollListview extends AllListView {
    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
