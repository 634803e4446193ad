/*
 * A ListView adapter that draws one row per ChargeDetis from a list given at construction. Each
 * row shows the charge name and, in brackets, its parameter value, plus the amount formatted by
 * Utils.getFloat with the unit string.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.ChargeDetis;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

/**
 * The itemized charges of an order's fee detail: name (with its parameter, e.g. the distance)
 * and amount.
 */
public class ChargeDetisAdapter extends BaseAdapter {
    private Context context;
    private List<ChargeDetis> lst;

    /**
     * The list must be non-null, because getCount calls size on it.
     */
    public ChargeDetisAdapter(Context context, List<ChargeDetis> lst) {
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
        // Rows have no stable ids, so the position stands in as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. The two text views are looked
        // up again on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chargedetis, parent, false);
        }
        ChargeDetis charge = lst.get(position);
        String name = charge.getChrName();
        // The parameter is added in brackets only when it is non-empty. For example, a name
        // "Mileage" with value "12km" becomes "Mileage(12km)".
        if (!StringUtil.isEmptyString(charge.getChrParmaVal())) {
            name = name + "(" + charge.getChrParmaVal() + ")";
        }
        ((TextView) view.findViewById(R.id.tvChrName)).setText(name);
        ((TextView) view.findViewById(R.id.tvChrValue)).setText(Utils.getFloat(charge.getChrValue()) + context.getString(R.string.uint));
        return view;
    }
}
