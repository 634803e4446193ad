/*
 * Adapts a list of SpinnerItem to rows that show each item's name. Rows are inflated from
 * item_select_dialog, whose root is cast to TextView.
 */
package com.cymelio.passenger.widget.SelectDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.SpinnerItem;

import java.util.List;

/**
 * SelectDialog 的列表：每行显示一项的名称（联系人的一个号码）。
 */
public class ListviewAdapter extends BaseAdapter {
    private Context context;
    private List<SpinnerItem> list;

    public ListviewAdapter(Context context, List<SpinnerItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null. It is read live, so later changes show only after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // convertView is reused when given. The layout's root must be a TextView for the cast
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_dialog, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
