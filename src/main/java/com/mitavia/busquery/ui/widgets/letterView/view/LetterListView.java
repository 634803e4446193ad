/*
 * Vertical strip of centered letter TextViews that setup rebuilds and sizes equally.
 */
package com.mitavia.busquery.ui.widgets.letterView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条：每个字母一行，竖排
 */
public class LetterListView extends LinearLayout {

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 换成给定的字母
     */
    public void setup(Context context, String[] letters) {
        // Clears old letters so repeated setup calls replace rather than append.
        removeAllViews();
        for (String letter : letters) {
            TextView tv = new TextView(context);
            tv.setText(letter);
            tv.setGravity(Gravity.CENTER);
            // Height 0 with weight 1 splits the height equally, e.g. 26 letters in 520 px get 20
            // px each.
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
