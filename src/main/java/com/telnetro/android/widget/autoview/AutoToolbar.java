/*
 * A Toolbar subclass that adds nothing and only passes the inflated XML attributes on to Toolbar.
 */
package com.telnetro.android.widget.autoview;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The title bar of BaseActivity (app_bar_main).
 */
public class AutoToolbar extends Toolbar {

    public AutoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
