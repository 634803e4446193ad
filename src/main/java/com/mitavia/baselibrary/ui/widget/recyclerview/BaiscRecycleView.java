/*
 * Adds nothing to RecyclerView: both constructors pass straight to it, so code and XML get a plain
 * RecyclerView under this name.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The library's plain RecyclerView, for layouts.
 */
public class BaiscRecycleView extends RecyclerView {

    public BaiscRecycleView(Context context) {
        super(context);
    }

    public BaiscRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
