/*
 * Binds route search results into rows whose icon and text depend on each Route's type. Type 0
 * shows the name, a direction label and the last stop name; type 1 shows the name alone; type 2
 * shows the name plus an address line when an address is present. Clicks reach the
 * AdapterClickListener captured when each ViewHolder is created, and report the adapter position
 * at click time.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busquery.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    /**
     * Kept by reference; getItemCount reads its size on each call.
     */
    private List<Route> lst;
    private Context context;

    public SearchResultAdapter(Context context,List<Route> lst) {
        this.context = context;
        this.lst = lst;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.busquery_item_searchresult, parent, false);
        // The listener is captured at holder creation, so setOnItemClickListener has to run before
        // rows are created for them to report clicks.
        ViewHolder vh = new ViewHolder(view,mItemClickListener);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mSearchType;
        private TextView mSearchTitle;
        private TextView mSearchAddress;
        private AdapterClickListener mListener;

        public ViewHolder(View itemView,AdapterClickListener listener) {
            super(itemView);
            findViewById(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        private void findViewById(View itemView) {
            mSearchType = itemView.findViewById(R.id.busquery_item_search_type);
            mSearchTitle = itemView.findViewById(R.id.busquery_item_search_title);
            mSearchAddress = itemView.findViewById(R.id.busquery_item_search_address);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    private AdapterClickListener mItemClickListener;
    public void setOnItemClickListener(AdapterClickListener listener){
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Route route = lst.get(position);
        // The address line is hidden for every row first, because only type 2 with a non-empty
        // address turns it back on and a recycled holder could otherwise keep it visible.
        VisibilityUtils.setGone(holder.mSearchAddress);
        switch(route.getType()){
            // 线路
            case 0:
                holder.mSearchType.setBackgroundResource(R.drawable.busquery_ico_xianlu);
                // Example: a route named 5 whose last stop is Central reads "5 <direction>
                // Central", where the middle word comes from busquery_direction.
                holder.mSearchTitle.setText(route.getName() + " " +context.getString(R.string.busquery_direction) + " "
                        + route.getLstName());
                break;
            // 站点
            case 1:
                holder.mSearchType.setBackgroundResource(R.drawable.busquery_ico_zhandian);
                holder.mSearchTitle.setText(route.getName());
                break;
            // 附近地点，带地址
            case 2:
                if(!StringUtils.isEmptyString(route.getAddr())){
                    VisibilityUtils.setVisible(holder.mSearchAddress);
                    holder.mSearchAddress.setText(route.getAddr());
                }
                holder.mSearchType.setBackgroundResource(R.drawable.busquery_location_distance);
                holder.mSearchTitle.setText(route.getName());
                break;
        }
    }



}
