/*
 * View holder that makes the whole item view clickable and reports each click on it to an optional
 * listener, passing the holder itself.
 */
package com.telnetro.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View rootView;

    public OnViewHolderClickListener mListener;

    public ClickableViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        rootView.setClickable(true);
        rootView.setOnClickListener(this);
    }

    public ClickableViewHolder(View itemView, OnViewHolderClickListener listener) {
        this(itemView);
        mListener = listener;
    }

    public void setOnViewHolderClickListener(OnViewHolderClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while no listener is set, so the listener can be attached after
        // construction through setOnViewHolderClickListener.
        if (mListener != null && view == rootView) {
            mListener.OnViewHolderClick(this);
        }
    }
}
