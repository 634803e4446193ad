/*
 * Shows each CityBean in results as one padded TextView with its name, built by
 * CityListAdapter.row. Rows are reused through convertView, so each call only resets the text.
 */
package com.mitavia.busquery.ui.widgets.letterView.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;

import java.util.ArrayList;

/**
 * 城市搜索结果列表：每行一个城市名
 */
public class ResultListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; change it, then call notifyDataSetChanged to refresh.
     */
    private ArrayList<CityBean> results;

    public ResultListAdapter(Context context, ArrayList<CityBean> results) {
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
        // The cast holds because this adapter only ever returns TextViews, which is what comes
        // back as convertView.
        TextView tv = convertView == null ? CityListAdapter.row(context) : (TextView) convertView;
        tv.setText(results.get(position).getName());
        return tv;
    }
}
