/*
 * Supplies the cells of the recent-city grid that CityListAdapter embeds in its second row, one
 * TextView per city in hotCities. It reports each tap by position, so the owner can look the city
 * up in the same list.
 */
package com.cymelio.passenger.widget.letterView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.maplibrary.base.task.bean.City;

import java.util.List;

public class RecentCityAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;
    private List<City> hotCities;
    private ItemClickListener mItemClickListener;

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public RecentCityAdapter(Context context, List<City> hotCities) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.hotCities = hotCities;
    }

    @Override
    public int getCount() {
        return hotCities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the City.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new cell for every position without using convertView, so each cell gets its
        // own click listener bound to its final position.
        View view = inflater.inflate(R.layout.item_city_cell, null);
        TextView city = (TextView) view.findViewById(R.id.city);
        city.setText(hotCities.get(position).getName());
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position indexes hotCities, which CityListAdapter passes on unchanged to
                    // its history listener.
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return view;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
