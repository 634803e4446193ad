/*
 * Feeds a ListView from a list of maps, drawing one icon-and-text row per map. It inflates a new
 * row only when no recycled row is passed in. Items are the maps themselves and ids are their
 * positions.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelio.passenger.R;

import java.util.HashMap;
import java.util.List;

/**
 * 侧滑菜单的列表：每行一个 map，"image" 为图标资源，"content" 为名称。
 */
public class DrawerAdapter extends BaseAdapter {
    private final Context context;
    private final List<HashMap<String, Object>> lst;

    public DrawerAdapter(Context context, List<HashMap<String, Object>> lst) {
        this.context = context;
        this.lst = lst;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_icon_text, parent, false);
        }
        // The casts need "image" to hold an Integer drawable resource id and "content" a String. A
        // value of another type throws ClassCastException.
        HashMap<String, Object> item = lst.get(position);
        ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource((Integer) item.get("image"));
        ((TextView) view.findViewById(R.id.tvText)).setText((String) item.get("content"));
        return view;
    }
}
