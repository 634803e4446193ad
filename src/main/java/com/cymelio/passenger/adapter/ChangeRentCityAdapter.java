/*
 * Supplies city rows for an EasyRecyclerView list. The base RecyclerArrayAdapter holds and binds
 * the City items, while this class creates the ChangeRentCityViewHolder rows.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;

/**
 * Change RentCity Adapter
 */
public class ChangeRentCityAdapter extends RecyclerArrayAdapter<GetCityListResult.City> {

  private MyItemClickListener mItemClickListener;

  public ChangeRentCityAdapter(Context context) {
    super(context);
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // The listener is handed over when a holder is created, so set it before rows are created; a
    // later setOnItemClickListener call does not reach existing holders.
    return new ChangeRentCityViewHolder(parent, mItemClickListener);
  }

  public interface MyItemClickListener {
    void onItemClick(View view, int position);
  }

  public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
    this.mItemClickListener = mItemClickListener;
  }
}
