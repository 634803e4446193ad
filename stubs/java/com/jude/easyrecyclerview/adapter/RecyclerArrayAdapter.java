package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for EasyRecyclerView 4.4.2's {@code RecyclerArrayAdapter} (not served): a list of
 * items shown by the rows of {@link #OnCreateViewHolder}, with item clicks and a load-more footer.
 * The footer shows the view of its state: "more" (set by {@link #setMore}; when it comes into
 * sight the listener is asked once to load the next page), "no more" (after a load-more that
 * added nothing, or {@link #stopMore}) and "error" ({@link #pauseMore}; {@link #resumeMore}
 * loads again). It shows only under rows, or while loading or failed.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_FOOTER = -0x4f4f;
    private static final int NONE = 0, MORE = 1, NO_MORE = 2, ERROR = 3;

    private final Context mContext;
    private final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private View mMoreView, mNoMoreView, mErrorView;
    private int mFooterState = NONE;
    private boolean mLoading;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        if (mLoadMoreListener == null) {
            mFooterState = NONE;
        } else {
            mFooterState = collection == null || collection.isEmpty() ? NO_MORE : MORE;
        }
        mLoading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        mFooterState = NONE;
        mLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the whole list, unlike RecyclerArrayAdapter, which reports only the removed row with
     * notifyItemRemoved.
     */
    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    /** A copy: later changes of the adapter do not reach it. */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        mMoreView = inflate(layoutRes);
        mLoadMoreListener = listener;
    }

    public void setNoMore(int layoutRes) {
        mNoMoreView = inflate(layoutRes);
    }

    public View setError(int layoutRes) {
        mErrorView = inflate(layoutRes);
        return mErrorView;
    }

    public void pauseMore() {
        setFooterState(ERROR);
    }

    public void stopMore() {
        setFooterState(NO_MORE);
    }

    public void resumeMore() {
        setFooterState(MORE);
        if (mLoadMoreListener != null) {
            mLoading = true;
            notifyDataSetChanged();
            mLoadMoreListener.onLoadMore();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private void setFooterState(int state) {
        mFooterState = state;
        mLoading = false;
        notifyDataSetChanged();
    }

    private View inflate(int layoutRes) {
        return LayoutInflater.from(mContext).inflate(layoutRes, new FrameLayout(mContext), false);
    }

    private View footerView() {
        switch (mFooterState) {
            case MORE:
                return mMoreView;
            case NO_MORE:
                return mNoMoreView;
            case ERROR:
                return mErrorView;
            default:
                return null;
        }
    }

    private boolean hasFooter() {
        return footerView() != null && (!mObjects.isEmpty() || mFooterState == ERROR || mLoading);
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (position == mObjects.size()) {
            FrameLayout footer = (FrameLayout) holder.itemView;
            View view = footerView();
            footer.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            footer.addView(view);
            if (mFooterState == MORE && !mLoading && mLoadMoreListener != null) {
                mLoading = true;
                // after this layout pass, so that the listener may change the list at once
                footer.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMoreListener.onLoadMore();
                    }
                });
            }
            return;
        }
        holder.setData(mObjects.get(position));
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }
}
