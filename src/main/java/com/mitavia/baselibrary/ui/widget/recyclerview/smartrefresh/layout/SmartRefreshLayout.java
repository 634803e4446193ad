/*
 * Turns vertical drags on a wrapped content view into refresh and load-more requests.
 * onFinishInflate picks the header and the first other child as content, adds a header at the top
 * if none was given, and adds a hidden footer line at the bottom. onInterceptTouchEvent records
 * where a touch starts and takes over a drag that passes the touch slop toward an edge the content
 * cannot scroll past. onTouchEvent then updates the header text and, on release beyond the trigger
 * distance, calls startRefresh or startLoadMore. The mRefreshing and mLoading flags keep the two
 * from running together, and each stays set until the caller's finishRefresh or finishLoadMore.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header.ClassicsHeader;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnLoadMoreListener;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;

/**
 * 下拉刷新、上拉加载: wraps one content view (a list). Pulling down where the content is at its top
 * refreshes; pulling up where it is at its end loads more. A ClassicsHeader child is used as the
 * header, or one is added; a footer line tells that more is loading or that there is no more.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private ClassicsHeader mHeader;
    private TextView mFooter;
    private View mContent;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; onTouchEvent measures its drags
     * from it too.
     */
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels: at a density of 2.75 a pull must travel 165px to refresh or load.
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                mHeader = (ClassicsHeader) child;
            } else if (mContent == null) {
                mContent = child;
                // Height 0 with weight 1 lets the content take whatever space the header and
                // footer leave.
                child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            // Index 0 puts a created header above the content.
            addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mFooter = new TextView(getContext());
        mFooter.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, padding, 0, padding);
        mFooter.setTextColor(getResources().getColor(R.color.ui_color_text_hint));
        mFooter.setVisibility(GONE);
        // Added after every inflated child, so the footer sits below the content.
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsHeader getRefreshHeader() {
        return mHeader;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Posted, so a listener set right after this call still gets the refresh.
     */
    @Override
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    private void startRefresh() {
        // A refresh never starts while loading more, and a second start while refreshing is
        // ignored.
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        mHeader.setTitle(R.string.ui_refresh_refreshing);
        mHeader.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        // The last-update time is stamped on every call, even when no refresh was running.
        mHeader.setLastUpdateTime(new Date());
        mHeader.setVisibility(GONE);
    }

    private void startLoadMore() {
        // Loading more is blocked when disabled, after no-more-data, or while a load or refresh is
        // running.
        if (!mEnableLoadMore || mNoMoreData || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        showFooter(R.string.ui_load_loading);
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
        if (!mNoMoreData) {
            mFooter.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        // From here on onInterceptTouchEvent ignores upward drags until resetNoMoreData.
        showFooter(R.string.ui_load_no_more);
    }

    @Override
    public void resetNoMoreData() {
        mNoMoreData = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        // Only gates new loads; a load already running or a footer already shown is left as it is.
        mEnableLoadMore = enabled;
    }

    private void showFooter(int resId) {
        mFooter.setText(resId);
        mFooter.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mContent != null && !mRefreshing && !mLoading) {
            float dy = ev.getY() - mDownY;
            // canScrollVertically(-1) being false means the content is at its top. Example with a
            // 24px slop: dy 30 with the list at its top takes the drag; dy -30 takes it only at
            // the list's end with loading more allowed.
            return dy > mTouchSlop && !mContent.canScrollVertically(-1)
                    || dy < -mTouchSlop && !mContent.canScrollVertically(1) && mEnableLoadMore && !mNoMoreData;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only downward pulls update the header; an upward drag shows nothing until
                // released. With a 165px trigger, dy 100 shows the pull text and dy 170 the
                // release text.
                if (dy > 0 && !mRefreshing) {
                    mHeader.setTitle(dy >= mTriggerDistance ? R.string.ui_refresh_release : R.string.ui_refresh_pull);
                    mHeader.setVisibility(VISIBLE);
                }
                // Every action returns true so the layout keeps receiving the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing) {
                    // Hidden first; startRefresh below shows it again with the refreshing text
                    // when the pull was long enough.
                    mHeader.setVisibility(GONE);
                }
                // A cancelled gesture only hides the header and never starts anything.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy >= mTriggerDistance) {
                        startRefresh();
                    } else if (dy <= -mTriggerDistance) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
