/*
 * Two centered text lines, a state title above a last-update time, which SmartRefreshLayout sets
 * and shows or hides while the user pulls. It starts hidden, showing the pull text and an empty
 * time line. The time is formatted with a DateFormat that can be swapped, and the stored time is
 * redrawn in the new format.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.util.DynamicTimeFormat;

import java.text.DateFormat;
import java.util.Date;

/**
 * Header of a SmartRefreshLayout: what pulling does now, and when the list was last refreshed.
 */
public class ClassicsHeader extends LinearLayout {

    private final TextView mTitleText;
    private final TextView mLastUpdateText;
    private DateFormat mTimeFormat;
    private Date mLastUpdateTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // The call order sets the line order: the title is added first, so it sits above the time.
        mTitleText = addText(15, R.color.ui_color_text);
        mLastUpdateText = addText(12, R.color.ui_color_text_hint);
        // The ui_refresh_last_time text is the template whose %s receives the formatted time.
        mTimeFormat = new DynamicTimeFormat(getResources().getString(R.string.ui_refresh_last_time));
        setTitle(R.string.ui_refresh_pull);
        setVisibility(GONE);
    }

    private TextView addText(int sp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(getResources().getColor(color));
        addView(text);
        return text;
    }

    public void setLastUpdateTime(Date time) {
        mLastUpdateTime = time;
        mLastUpdateText.setText(mTimeFormat.format(time));
    }

    public void setTimeFormat(DateFormat format) {
        mTimeFormat = format;
        if (mLastUpdateTime != null) {
            // Reformats the stored time so the new format shows at once; before any time is set,
            // the format is only stored.
            setLastUpdateTime(mLastUpdateTime);
        }
    }

    /**
     * The state line: pull, release or refreshing.
     */
    public void setTitle(int resId) {
        mTitleText.setText(resId);
    }
}
