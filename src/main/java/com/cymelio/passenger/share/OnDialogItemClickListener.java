/*
 * Callback reporting which dialog item was clicked, passed as an int.
 */
package com.cymelio.passenger.share;

public interface OnDialogItemClickListener {
    /**
     * Item 点击事件
     */
    public void onItemClickListener(int which);
}
