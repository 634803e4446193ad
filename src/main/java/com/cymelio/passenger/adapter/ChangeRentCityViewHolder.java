/*
 * Shows one city name per row and reports each tap to the listener given at creation, passing the
 * row view and its current adapter position.
 */
package com.cymelio.passenger.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;

/**
 * ViewHolder   Rent City View Holder
 */
public class ChangeRentCityViewHolder extends BaseViewHolder<GetCityListResult.City>
    implements View.OnClickListener {
  private ChangeRentCityAdapter.MyItemClickListener mListener;
  private TextView mTvName;

  public ChangeRentCityViewHolder(ViewGroup parent, ChangeRentCityAdapter.MyItemClickListener mListener) {
    super(parent, R.layout.list_item);
    this.mListener = mListener;
    mTvName = $(R.id.name);
    itemView.setOnClickListener(this);
  }

  @Override
  public void setData(GetCityListResult.City data) {
    mTvName.setText(data.getCiytName());
  }


  @Override
  public void onClick(View v) {
    if (mListener != null) {
      // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder is no longer
      // bound, and that value is passed on unchanged.
      mListener.onItemClick(v, getAdapterPosition());
    }
  }
}
