/*
 * Builds a row of equal-width tabs from setItems and keeps the selected index in mSelection, which
 * also indexes mValues. Every selection change goes through select, which recolors every tab. A
 * tap on an unselected tab reports the new and previous values, while setDefaultSelection changes
 * the selection silently.
 */
package com.mitavia.baselibrary.ui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

/**
 * 分段选择: a row of tabs, one selected (filled) at a time. The listener gets the value of the
 * new and the old tab.
 */
public class TabControlView extends LinearLayout {

    public interface OnTabSelectionChangedListener {
        void newSelection(String newSelection, String oldSelection);
    }

    /**
     * Indexed by tab position, so a values array needs at least as many entries as items.
     */
    private String[] mValues = new String[0];
    private int mSelection = -1;
    private OnTabSelectionChangedListener mListener;

    public TabControlView(Context context) {
        this(context, null);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One tab per item; values are what the listener reports, the items themselves when null.
     */
    public void setItems(String[] items, String[] values) {
        mValues = values == null ? items : values;
        mSelection = -1;
        removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(items[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already selected does nothing.
                    if (index != mSelection) {
                        // old is null when no tab was selected before, as right after setItems.
                        String old = mSelection < 0 ? null : mValues[mSelection];
                        // The selection changes before the listener runs, so the listener sees the
                        // new tab already filled.
                        select(index);
                        if (mListener != null) {
                            mListener.newSelection(mValues[index], old);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly: three tabs in 900px get 300px each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // No tab is selected after a rebuild: all show white backgrounds with blue text.
        select(-1);
    }

    /**
     * Selects without telling the listener.
     */
    public void setDefaultSelection(int index) {
        // An index matching no tab leaves every tab unfilled.
        select(index);
    }

    public void setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        mListener = listener;
    }

    private void select(int index) {
        mSelection = index;
        int blue = getResources().getColor(R.color.ui_config_color_deep_blue);
        int white = getResources().getColor(R.color.ui_color_white);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == index ? blue : white);
            tab.setTextColor(i == index ? white : blue);
        }
    }
}
