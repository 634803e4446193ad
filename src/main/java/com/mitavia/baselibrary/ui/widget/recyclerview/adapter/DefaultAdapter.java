/*
 * Backs a RecyclerView with a list it holds by reference and one row layout. The listener builds
 * every holder from the context, the list and the layout id. Each holder then binds itself from
 * its position and the whole list.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;

import java.util.List;

/**
 * A list of rows of one layout, over the caller's list (changes show after
 * notifyDataSetChanged); the listener makes each row's holder.
 */
public class DefaultAdapter<T> extends RecyclerView.Adapter<CustomHolder<T>> {

    private final Context mContext;
    private final List<T> mList;
    private final int mLayoutId;
    private final DefaultAdapterViewLisenter mListener;

    public DefaultAdapter(Context context, List<T> list, @LayoutRes int layoutId, DefaultAdapterViewLisenter listener) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public CustomHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets a holder from the same listener call; the raw
        // CustomHolder it returns is why the unchecked warning is suppressed.
        return mListener.getBodyHolder(mContext, mList, mLayoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomHolder<T> holder, int position) {
        holder.initView(position, mList, mContext);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return mList == null ? 0 : mList.size();
    }
}
