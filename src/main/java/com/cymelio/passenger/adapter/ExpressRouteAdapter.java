/*
 * Lists express routes for a selection dialog, one TextView row per route. Items are the route
 * objects and ids are their positions.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetExpressRoutesResult;

import java.util.List;

/**
 * 快线线路选择列表：每行线路名和发车时段。
 */
public class ExpressRouteAdapter extends BaseAdapter {
    private Context context;
    private List<GetExpressRoutesResult.Routes> routes;

    public ExpressRouteAdapter(Context context, List<GetExpressRoutesResult.Routes> routes) {
        this.context = context;
        this.routes = routes;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_dialog, parent, false);
        }
        // The row layout's root is itself the TextView, so convertView is cast directly. The text
        // is the name, two spaces, then getSSTime and getESTime joined by a hyphen; for example
        // "A", "07:00" and "09:00" give "A  07:00-09:00".
        GetExpressRoutesResult.Routes route = routes.get(position);
        ((TextView) convertView).setText(route.getRName() + "  " + route.getSSTime() + "-" + route.getESTime());
        return convertView;
    }
}
