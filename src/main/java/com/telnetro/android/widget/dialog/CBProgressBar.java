/*
 * Passes the platform horizontal style as the default style attribute, so the ProgressBar draws a
 * filling bar rather than a spinning circle.
 */
package com.telnetro.android.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal progress bar of LenzDialog (0 to 100).
 */
public class CBProgressBar extends ProgressBar {

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
