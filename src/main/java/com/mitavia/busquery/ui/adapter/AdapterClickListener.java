/*
 * One callback receiving the clicked view and its adapter position.
 */
package com.mitavia.busquery.ui.adapter;

import android.view.View;

/**
 * 列表条目点击
 */
public interface AdapterClickListener {
    void onItemClick(View view, int position);
}
