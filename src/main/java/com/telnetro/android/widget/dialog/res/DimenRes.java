/*
 * Default title and content text sizes, and centred title gravity, for dialogs.
 */
package com.telnetro.android.widget.dialog.res;

import android.view.Gravity;

public class DimenRes {
    public static final int titleTextSize = 20;
    public static final int titleGravity = Gravity.CENTER;

    public static final int contentTextSize = 16;
}
