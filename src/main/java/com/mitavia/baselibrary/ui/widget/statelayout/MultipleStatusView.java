/*
 * Swaps between the children it was given and two status views that it creates on first use and
 * adds on top. Every show method walks all children and sets their visibility, so a status view,
 * once added, stays in the layout and is only hidden. The no-network view passes clicks to
 * whatever retry listener is set at that moment.
 */
package com.mitavia.baselibrary.ui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

/**
 * 多状态布局: shows its content (every child added from XML or code), or in its place an empty
 * view or a no-network view, each with a message. A tap on the no-network view retries.
 */
public class MultipleStatusView extends FrameLayout {

    private TextView mEmptyView;
    private TextView mNoNetworkView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every other child is made visible, including any that was hidden on purpose before.
            child.setVisibility(child == mEmptyView || child == mNoNetworkView ? GONE : VISIBLE);
        }
    }

    public void showEmpty() {
        showEmpty(getResources().getString(R.string.ui_status_empty));
    }

    public void showEmpty(String msg) {
        if (mEmptyView == null) {
            mEmptyView = addStatusView();
        }
        showOnly(mEmptyView, msg);
    }

    /**
     * msg is the text of the retry button the view becomes.
     */
    public void showNoNetwork(String msg) {
        if (mNoNetworkView == null) {
            mNoNetworkView = addStatusView();
            // Attached once when the view is created, and the field is read on each click, so a
            // retry listener set later still applies; with none set, a tap does nothing.
            mNoNetworkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
        }
        showOnly(mNoNetworkView, msg);
    }

    private TextView addStatusView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.ui_color_text_hint));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Added last and filling the frame, the status view covers the whole area.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void showOnly(TextView statusView, String msg) {
        statusView.setText(msg);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The other status view is hidden too, so only one of them shows at a time.
            child.setVisibility(child == statusView ? VISIBLE : GONE);
        }
    }
}
