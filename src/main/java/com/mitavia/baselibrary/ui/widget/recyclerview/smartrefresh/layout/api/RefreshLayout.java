package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api;

/**
 * A list that refreshes when pulled down and loads more when pulled up.
 */
public interface RefreshLayout {

    /**
     * Starts a refresh as if the user had pulled, once the layout is running.
     */
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    /**
     * Ends loading and says there is nothing more; pulling up does nothing until resetNoMoreData.
     */
    void finishLoadMoreWithNoMoreData();

    void resetNoMoreData();

    void setEnableLoadMore(boolean enabled);
}
