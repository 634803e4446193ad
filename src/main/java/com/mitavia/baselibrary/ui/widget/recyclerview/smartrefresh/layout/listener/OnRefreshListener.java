package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshLayout;

/**
 * Pulled down: load the first page again, then call finishRefresh.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
