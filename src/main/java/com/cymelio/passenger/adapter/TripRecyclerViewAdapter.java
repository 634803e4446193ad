/*
 * Backs the trip list with RecyclerArrayAdapter, which holds and binds the orders. This class only
 * supplies an OrderViewHolder for each new row.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;

/**
 * 我的行程列表：每行一个订单（OrderViewHolder）。MyItemClickListener is the type OrderViewHolder
 * takes for row taps.
 */
public class TripRecyclerViewAdapter extends RecyclerArrayAdapter<GetAllOrderListResult.Orders> {
    public TripRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Every view type gets the same holder, built with a null listener.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Taps reach the screen through RecyclerArrayAdapter's OnItemClickListener.
        return new OrderViewHolder(parent, null);
    }

    public interface MyItemClickListener {
        /**
         * Receives the tapped row's view and its position.
         */
        void onItemClick(View view, int position);
    }
}
