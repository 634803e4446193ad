package com.mitavia.baselibrary.ui.widget.recyclerview.listener;

/**
 * A tap on a list row: its position and its item.
 */
public interface OnToolsItemClickListener<T> {
    void onItemClick(int position, T item);
}
