/*
 * Builds the rows of a pay-method ListView from maps and marks one row as chosen. selectPosition
 * is the only state besides the list, and getView draws each row's check icon from it.
 * setSelectPosition does not notify the list, so a new choice shows only after the list is
 * redrawn.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;

import java.util.HashMap;
import java.util.List;

/**
 * The pay methods of a pay screen, one row per map (keys payway, image, name, paydescription);
 * the row at selectPosition is ticked.
 */
public class PayAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> lst;
    /**
     * Starts at 0, so the first pay method is ticked until another is set. A value outside
     * 0..count-1 ticks no row.
     */
    private int selectPosition = 0;

    public PayAdapter(Context context, List<HashMap<String, Object>> lst) {
        this.context = context;
        this.lst = lst;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_pay, parent, false);
        }
        HashMap<String, Object> item = lst.get(position);
        ((ImageView) view.findViewById(R.id.ivPayImage)).setImageResource((Integer) item.get("image"));
        ((TextView) view.findViewById(R.id.tvPayName)).setText((String) item.get("name"));
        TextView tvPayDesc = view.findViewById(R.id.tvPayDesc);
        String description = (String) item.get("paydescription");
        // When StringUtil.isEmptyString reports the description empty, the text view is set to
        // GONE so the row collapses. The else branch makes it visible again because a recycled row
        // may arrive hidden.
        if (StringUtil.isEmptyString(description)) {
            UiUtils.setGone(tvPayDesc);
        } else {
            UiUtils.setVisible(tvPayDesc);
            tvPayDesc.setText(description);
        }
        ((ImageView) view.findViewById(R.id.ivPaySel)).setImageResource(position == selectPosition ? R.drawable.check_sel : R.drawable.check_nor);
        return view;
    }
}
