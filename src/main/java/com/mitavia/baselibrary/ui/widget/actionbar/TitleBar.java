/*
 * Title bar built in code: a FrameLayout that holds a back text view anchored at the start and a
 * single-line title centred across the whole bar, both white. The setters change those two views
 * in place, and the caller supplies the back action through setLeftClickListener.
 */
package com.mitavia.baselibrary.ui.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

/**
 * 标题栏: a back button on the left (the word 返回 until an icon is set) and the title in the
 * middle.
 */
public class TitleBar extends FrameLayout {

    private final TextView mLeftText;
    private final TextView mTitleText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels and truncated; at density 3 this is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int white = getResources().getColor(R.color.ui_color_white);

        mLeftText = new TextView(context);
        mLeftText.setText(R.string.ui_back);
        mLeftText.setTextColor(white);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(padding, 0, padding, 0);
        // Giving the back view the full bar height makes the whole left strip tappable.
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        mTitleText = new TextView(context);
        mTitleText.setTextColor(white);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setSingleLine(true);
        // The title is centred in the bar itself, not in the space beside the back button, so a
        // long title can run under it.
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setLeftVisible(boolean visible) {
        mLeftText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The icon takes the place of the word.
     */
    public void setLeftImageResource(int resId) {
        mLeftText.setText(null);
        // The icon is drawn at its own size on the left side; a resId of 0 removes the drawable
        // and leaves the button blank.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }
}
