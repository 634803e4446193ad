/*
 * A number picker whose text input is drawn larger: each child added is checked, and the
 * platform's internal EditText gets a text size of 30.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class CustomNumberPicker extends NumberPicker {
    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * NumberPicker adds its children during its own constructor, so hooking addView catches the
     * EditText at the moment it is attached.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * It uses no instance fields, because it runs while the superclass constructor is still
     * executing; setTextSize(float) takes scaled pixels.
     */
    public void updateView(View view) {
        if(view instanceof EditText){
           ((EditText)view).setTextSize(30);
        }
    }
}
