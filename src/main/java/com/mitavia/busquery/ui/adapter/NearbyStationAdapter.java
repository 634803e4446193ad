/*
 * Lists nearby stations. Each row shows the station name, the route names that pass through it
 * joined by commas without duplicates, and a rough distance label. onBindViewHolder fills the row,
 * getStrRoutes builds the route text, and getTip turns the distance number into a label with meter
 * or kilometer units. A click handler is attached only if setListener was called before the row
 * was bound.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStationResult;
import com.mitavia.busquery.R;
import com.mitavia.busquery.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NearbyStationAdapter extends RecyclerView.Adapter<NearbyStationAdapter.ViewHolder> {

    private Context context;
    private List<GetRangeStationResult.ResultBean> mListStations;
    private AdapterClickListener mListener;


    public NearbyStationAdapter(Context context, List<GetRangeStationResult.ResultBean> mListStations) {
        this.context = context;
        this.mListStations = mListStations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.busquery_item_rangestations, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvBusStation.setText(mListStations.get(position).getStaName());
        // A null or empty route list hides the routes line. The else branch makes it visible again
        // explicitly, because a recycled row may have been hidden before.
        if (mListStations.get(position).getRoutes() == null || mListStations.get(position).getRoutes().size() == 0) {
            VisibilityUtils.setGone(holder.tvStations);
        } else {
            VisibilityUtils.setVisible(holder.tvStations);
            holder.tvStations.setText(getStrRoutes(mListStations.get(position).getRoutes()));
        }
        // getDistanceForUser is an int that getTip counts in meters up to 1000 and divides by 1000
        // above that.
        holder.tvDistances.setText(getTip(mListStations.get(position).getDistanceForUser()));
        // The click reports the position captured at bind time and is attached only while a
        // listener is set.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(view, position);
                }
            });
        }
    }

    public void setListener(AdapterClickListener l) {
        mListener = l;
    }


    @Override
    public int getItemCount() {
        return mListStations.size();
    }


    /**
     * 附近站点ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBusStation, tvStations, tvDistances;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBusStation = itemView.findViewById(R.id.busquery_station);
            tvStations = itemView.findViewById(R.id.busquery_stations);
            tvDistances = itemView.findViewById(R.id.busquery_distances);

        }
    }

    /**
     * 获取站点途径线路
     */
    private String getStrRoutes(List<GetRangeStationResult.ResultBean.RoutesBean> routes) {
        // Works in two passes. The first collects every route name. The second keeps each name at
        // its first occurrence, in order, using List.contains. For example, names "1", "5", "1"
        // give "1,5". An empty list gives "".
        List<String> temps = new ArrayList<>();
        List<String> lstTemps = new ArrayList<>();
        for (GetRangeStationResult.ResultBean.RoutesBean e : routes) {
            temps.add(e.getRouteName());
        }

        for (String str : temps) {
            if (!lstTemps.contains(str)) {
                lstTemps.add(str);
            }
        }

        String result = "";
        for (int i = 0; i < lstTemps.size(); i++) {

            // Only the last name has no comma after it, so the text never ends in a separator.
            if (i == lstTemps.size() - 1) {
                result += lstTemps.get(i);
            } else {
                result += lstTemps.get(i) + ",";
            }

        }

        return result;
    }


    /**
     * 匹配距离
     */
    private String getTip(int distance) {
        String result;
        // Includes zero and negative values, which all show the "most nearby" string.
        if (distance <= 30) {
            result = context.getString(R.string.busquery_most_nearby_station);
        } else if (distance > 30 && distance <= 100) {
            // Each bucket up to 900 rounds up to the next hundred, so 150 shows "<200" followed by
            // the meter string. Values from 901 to 1000 show "<1" with the kilometer string.
            result = "<" + "100" + context.getString(R.string.busquery_meter);
        } else if (distance > 100 && distance <= 200) {
            result = "<" + "200" + context.getString(R.string.busquery_meter);
        } else if (distance > 200 && distance <= 300) {
            result = "<" + "300" + context.getString(R.string.busquery_meter);
        } else if (distance > 300 && distance <= 400) {
            result = "<" + "400" + context.getString(R.string.busquery_meter);
        } else if (distance > 400 && distance <= 500) {
            result = "<" + "500" + context.getString(R.string.busquery_meter);
        } else if (distance > 500 && distance <= 600) {
            result = "<" + "600" + context.getString(R.string.busquery_meter);
        } else if (distance > 600 && distance <= 700) {
            result = "<" + "700" + context.getString(R.string.busquery_meter);
        } else if (distance > 700 && distance <= 800) {
            result = "<" + "800" + context.getString(R.string.busquery_meter);
        } else if (distance > 800 && distance <= 900) {
            result = "<" + "900" + context.getString(R.string.busquery_meter);
        } else if (distance > 900 && distance <= 1000) {
            result = "<" + "1" + context.getString(R.string.busquery_kilometer);
        } else {
            // Above 1000 the value is divided by 1000 as a float before formatting, so 1500 passes
            // 1.5 to Utils.double2Keep1Decimals and the kilometer string is appended.
            result = Utils.double2Keep1Decimals(((float) distance / 1000)) + context.getString(R.string.busquery_kilometer);
        }


        return result;

    }


}
