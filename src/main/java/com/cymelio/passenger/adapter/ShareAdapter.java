/*
 * Shows share-platform icons in a RecyclerView, one plain ImageView per drawable id in lstResId.
 * Each holder is the click listener of its own view, and a tap passes the holder's adapter
 * position to the single listener set on the adapter.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 分享平台的图标，每格一个；点击时把格子的位置交给监听器。
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private Context context;
    private List<Integer> lstResId;
    private MyItemClickListener mItemClickListener;

    public ShareAdapter(Context context, List<Integer> lstResId) {
        this.context = context;
        this.lstResId = lstResId;
    }

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return lstResId.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ImageView is created in code without layout parameters, so the RecyclerView's layout
        // manager supplies default ones.
        return new ViewHolder(new ImageView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(lstResId.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) when the holder has no current
                // position, and that value is passed on unchanged.
                mItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
