package com.mitavia.baselibrary.ui.widget.statelayout;

/**
 * 页面状态 a screen keeps for its MultipleStatusView.
 */
public enum Status {
    NO_NET,
    EMPTY
}
