package com.flyco.dialog.entity;

/**
 * Stand-in for FlycoDialog 1.3.2's {@code DialogMenuItem} (not served): one row of a
 * {@link com.flyco.dialog.widget.NormalListDialog}, its text and an optional icon (0 = none).
 */
public class DialogMenuItem {
    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
