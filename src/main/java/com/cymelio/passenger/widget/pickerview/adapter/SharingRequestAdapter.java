/*
 * Grid adapter for trip requests: each cell shows its text and is coloured by its entry in the
 * shared selPosition map, where a missing entry counts as unselected; a tap flips that entry and
 * redraws the grid.
 */
package com.cymelio.passenger.widget.pickerview.adapter;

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
 * 行程要求的网格：点一项即切换它在 selPosition 中的选中标记（与 SharingRequestPickerView 共用同一个 map）。
 */
public class SharingRequestAdapter extends BaseAdapter {
    private Context context;
    private List<String> lst;
    private HashMap<Integer, Boolean> selPosition;

    public SharingRequestAdapter(Context context, List<String> lst, HashMap<Integer, Boolean> selPosition) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; a new one is inflated against the parent without being
        // attached, and its root must be a TextView.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sharing_request, parent, false));
        boolean sel = Boolean.TRUE.equals(selPosition.get(position));
        tv.setText(lst.get(position));
        tv.setBackgroundResource(sel ? R.color.bg_title_bar : R.color.pickerview_item_normal);
        tv.setTextColor(context.getResources().getColor(sel ? android.R.color.white : R.color.pickerview_text));
        // A fresh listener is set each time the cell is bound, so a recycled cell always toggles
        // the position it now shows.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selPosition.put(position, !Boolean.TRUE.equals(selPosition.get(position)));
                // Redrawing recolours every visible cell from the updated map.
                notifyDataSetChanged();
            }
        });
        return tv;
    }
}
