/*
 * Backs a grid of label cells. Each cell's text comes from lstRemark and its selected state from
 * the selPosition map. The map is kept by reference, so changes the caller makes to it show at the
 * next redraw.
 */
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
 * 标签网格（用车事由、评价标签）：selPosition 里为 true 的格子显示为选中。
 */
public class RemarkAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> lstRemark;
    /**
     * Keyed by position. A position with no entry counts as unselected.
     */
    private HashMap<Integer, Boolean> selPosition;

    public RemarkAdapter(Context context, List<String> lstRemark, HashMap<Integer, Boolean> selPosition) {
        this.mContext = context;
        this.lstRemark = lstRemark;
        this.selPosition = selPosition;
    }

    @Override
    public int getCount() {
        return lstRemark.size();
    }

    @Override
    public Object getItem(int position) {
        return lstRemark.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_remark, parent, false);
        }
        TextView tvRemark = (TextView) convertView;
        tvRemark.setText(lstRemark.get(position));
        // Boolean.TRUE.equals treats a missing key (null) as false, so the lookup never unboxes
        // null.
        tvRemark.setSelected(Boolean.TRUE.equals(selPosition.get(position)));
        return convertView;
    }
}
