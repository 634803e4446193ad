/*
 * Adapts a list of City results to a list view, one row per city, showing the name of the city at
 * that position; the adapter keeps the list reference it was given and reads it on every call.
 */
package com.cymelio.passenger.widget.letterView.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.mitavia.maplibrary.base.task.bean.City;

import java.util.List;

/**
 * 城市搜索结果：每行一个城市名。
 */
public class ResultListAdapter extends BaseAdapter {
    private Context context;
    private List<City> results;

    public ResultListAdapter(Context context, List<City> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and only a missing one is inflated from
            // item_search_city, whose root must be a TextView for the cast below.
            convertView = View.inflate(context, R.layout.item_search_city, null);
        }
        ((TextView) convertView).setText(results.get(position).getName());
        return convertView;
    }
}
