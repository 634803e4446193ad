package com.telnetro.android.adapter;

/**
 * Told when the root view of a ClickableViewHolder is clicked.
 */
public interface OnViewHolderClickListener {
    void OnViewHolderClick(ClickableViewHolder holder);
}
