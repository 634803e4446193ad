package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;

import java.util.HashMap;
import java.util.List;

/**
 * Remark chips (use-car reasons, rating remarks) in a grid; a position mapped to true in
 * selPosition is drawn selected. The caller keeps the map and notifies after changing it.
 */
public class RemarkAdapter extends BaseAdapter {
    private Context context;
    private List<String> lst;
    private HashMap<Integer, Boolean> selPosition;

    public RemarkAdapter(Context context, List<String> lst, HashMap<Integer, Boolean> selPosition) {
        this.context = context;
        this.lst = lst;
        this.selPosition = selPosition;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_remark, parent, false);
        }
        TextView tvRemark = view.findViewById(R.id.tvRemark);
        tvRemark.setText(lst.get(position));
        boolean selected = Boolean.TRUE.equals(selPosition.get(position));
        tvRemark.setSelected(selected);
        tvRemark.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black));
        return view;
    }
}
