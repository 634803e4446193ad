/*
 * Base row holder that DefaultAdapter binds by calling initView with the position and the whole
 * list; subclasses pick their item and fill the views.
 */
package com.mitavia.baselibrary.ui.widget.recyclerview.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;

import java.util.List;

/**
 * Row holder of a DefaultAdapter: subclasses bind the row in initView.
 */
public abstract class CustomHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Stored for subclasses to call from their row views; this class never invokes it.
     */
    protected OnToolsItemClickListener<T> listener;

    public CustomHolder(View itemView) {
        super(itemView);
    }

    /**
     * data is not kept; subclasses receive the list again in initView.
     */
    public CustomHolder(List<T> data, View itemView) {
        super(itemView);
    }

    /**
     * Inflates the row layout; the row is as wide as the list.
     */
    public CustomHolder(Context context, List<T> data, @LayoutRes int layoutId) {
        // Inflating with no parent drops the root's layout_ attributes from the XML, which is why
        // explicit list-width params are set next.
        super(LayoutInflater.from(context).inflate(layoutId, null));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public void setOnTOnToolsItemClickListener(OnToolsItemClickListener<T> listener) {
        this.listener = listener;
    }

    public abstract void initView(int position, List<T> data, Context context);
}
