/*
 * Letter index bar that takes its letters from android:entries and passes them to the parent's
 * setup, then turns each touch's height into a child index and reports that child's text once per
 * change of letter.
 */
package com.cymelio.passenger.widget.letterView.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条：公交模块的 LetterListView，字母取自布局的 android:entries；
 * 按下或滑过某个字母时告诉监听器。
 */
public class LetterListView extends com.mitavia.busquery.ui.widgets.letterView.view.LetterListView {
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index last reported, or -1 between touches, so dragging within one letter reports it only
     * once.
     */
    private int choose = -1;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            String[] letters = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                letters[i] = entries[i].toString();
            }
            setup(context, letters);
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting or cancelling clears the choice, so touching the same letter again reports it
        // anew.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            return true;
        }
        // The touch's share of the bar height picks a child: 26 children on a 520 px bar and y =
        // 130 give 130 / 520 * 26 = 6.5, which is truncated to 6.
        int c = (int) (event.getY() / getHeight() * getChildCount());
        if (c != choose && c >= 0 && c < getChildCount()) {
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(((TextView) getChildAt(c)).getText().toString());
            }
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
