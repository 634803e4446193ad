/*
 * A callback with no arguments; the receiver reads the chosen values elsewhere.
 */
package com.cymelio.passenger.widget.filter.base;

/**
 * 筛选弹窗点了“确定”：所选条件已写进弹窗的 Filter。
 */
public interface PopClickListener {
    void onPopClickListener();
}
