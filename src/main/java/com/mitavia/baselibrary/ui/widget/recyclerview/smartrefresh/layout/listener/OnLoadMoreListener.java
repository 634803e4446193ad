package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshLayout;

/**
 * Pulled up at the end: load the next page, then call finishLoadMore.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
