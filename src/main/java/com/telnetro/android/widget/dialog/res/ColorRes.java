/*
 * Default ARGB colours for dialog parts. The negative button colour is read from the application's
 * red colour resource when this class is first loaded, so the application instance must exist by
 * then.
 */
package com.telnetro.android.widget.dialog.res;

import com.telnetro.android.R;
import com.telnetro.android.application.LenzApplication;

public class ColorRes {
    public static final int divider     = 0xffd7d7db;
    public static final int title       = 0xff000000;
    public static final int content       = 0xff8f8f8f;
    public static final int positiveButton       = 0xff007aff;
    public static final int negativeButton = LenzApplication.getInstance().getResources().getColor(R.color.red);
}
