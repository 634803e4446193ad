/*
 * Shows one placeholder row per string in the list. The strings are never read; only the count
 * matters. Every row is inflated from item_trip_detail_fake, and onBindViewHolder leaves it
 * unchanged.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymelio.passenger.R;

import java.util.List;

public class EmptyAdapter extends RecyclerView.Adapter<EmptyAdapter.MyHolder> {


    private Context mContext;
    private List<String> mList;


    public EmptyAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_trip_detail_fake, null);
        MyHolder viewHolder = new MyHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //把item和view组加到一起
    public static class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
