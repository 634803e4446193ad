/*
 * Supplies notification messages to an easyrecyclerview list, creating a MessageViewHolder for
 * each row. The click listener is handed to each holder when the holder is created, so a listener
 * set later reaches only holders made after that call.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;

public class MessageAdapter extends RecyclerArrayAdapter<GetNotifyMessageResult.Messages> {
    private MyItemClickListener mItemClickListener;

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the listener that was current at this moment. Holders built while the
        // field is still null ignore clicks.
        MessageViewHolder holder = new MessageViewHolder(parent,mItemClickListener);
        return holder;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
