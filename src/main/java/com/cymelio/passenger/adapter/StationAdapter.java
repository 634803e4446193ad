/*
 * Shows a bus route in a ListView as a vertical strip of stations. Each row has an index, a name,
 * line pieces above and below, counts of buses heading to or standing at the station, and a
 * function area that only the selected row shows. getView inflates route_station_item only when no
 * view is handed in for reuse, caching the subviews in a ViewHolder stored as the view's tag.
 * Later calls reuse that holder and reset every visibility a previous row may have changed. The
 * map button opens RouteMapActivity with the current selection, but only while AppBundle holds a
 * non-empty station list.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.RouteMapActivity;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.Station;

import java.util.List;

public class StationAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The map button listener reads this at click time. The intent therefore carries the current
     * selection, not the row whose button was tapped.
     */
    int mSelectedPosition;
    /**
     * Held by reference. getCount and getItem read it directly on every call.
     */
    private List<Station> mStationList;

    public StationAdapter(List<Station> stations, Context mContext) {
        this.mContext = mContext;

        // -1: no item selected
        mSelectedPosition = -1;

        this.mStationList = stations;
    }

    /**
     * Rows are not redrawn here, so the caller must notify the adapter for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public int getCount() {
        return mStationList.size();
    }

    public Object getItem(int position) {
        return mStationList.get(position);
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Listeners are attached only when a row view is first inflated. They capture no position,
        // so they stay correct when the view is reused for another row.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.route_station_item, parent, false);
            holder = new ViewHolder();

            holder.ivStationAbove = (ImageView) convertView.findViewById(R.id.iv_above_line);
            holder.ivStationMiddle = (ImageView) convertView.findViewById(R.id.ivCircle);
            holder.ivStationBelow = (ImageView) convertView.findViewById(R.id.iv_below_line);

            holder.tvStationIndex = (TextView) convertView.findViewById(R.id.tvStationIndex);
            holder.tvStationName = (TextView) convertView.findViewById(R.id.tvStationName);

            holder.llytStationGoingto = (LinearLayout) convertView.findViewById(R.id.ll_kaiwang);
            holder.ivStationGoingto = (ImageView) convertView.findViewById(R.id.icon_kaiwang_bus);
            holder.tvStationGoingto = (TextView) convertView.findViewById(R.id.kaiwang_bus_count);

            holder.llytStationArrive = (LinearLayout) convertView.findViewById(R.id.ll_daoda);
            holder.ivStationArrive = (ImageView)convertView.findViewById(R.id.icon_daoda_bus);
            holder.tvStationArrive = (TextView) convertView.findViewById(R.id.daoda_bus_count);

            holder.ivHorizontal_line  = (ImageView)convertView.findViewById(R.id.horizontal_line);

            holder.llytFunction_area = (LinearLayout) convertView.findViewById(R.id.function_area);

            holder.ivPoi = (ImageView) convertView.findViewById(R.id.imagebtn_poi);
            holder.ivRoute = (ImageView) convertView.findViewById(R.id.imagebtn_allroutes);
            holder.ivMap = (ImageView) convertView.findViewById(R.id.imagebtn_map);
            convertView.setTag(holder);

            holder.ivPoi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.ivRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when the shared station list is null or empty, so the map
                    // screen always has stations to show.
                    if (AppBundle.getLstStation() == null || AppBundle.getLstStation().size() == 0) {
                        return;
                    }

                    Intent intent = new Intent(mContext, RouteMapActivity.class);
                    // The extra is -1 when no row is selected.
                    intent.putExtra("position", mSelectedPosition);


                    mContext.startActivity(intent);

                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Station item = (Station) this.getItem(position);

        if (item != null) {
            // The index is always written first, then blanked for the first and last rows below.
            final byte stationIndex = item.getStationIndex();
            holder.tvStationIndex.setText(String.valueOf(stationIndex));
            holder.tvStationName.setText(item.getStationName());

            // Reset to the middle-station look first, so a view recycled from the first or last
            // row does not keep its hidden line or end icon.
            holder.ivStationAbove.setVisibility(View.VISIBLE);
            holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_mid);
            holder.ivStationBelow.setVisibility(View.VISIBLE);

            // With a single station, both checks apply. The end icon wins because the last-station
            // check runs second, and both lines end up hidden.
            if (position == 0) {// first station
                holder.tvStationIndex.setText("");
                holder.ivStationAbove.setVisibility(View.INVISIBLE);
                holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_start);
            }
            if (position == getCount() - 1) {// last station
                holder.tvStationIndex.setText("");
                holder.ivStationBelow.setVisibility(View.INVISIBLE);
                holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_end);
            }

            // Both bus areas start hidden and are shown only for positive counts, which clears the
            // state left by a recycled row.
            holder.llytStationGoingto.setVisibility(View.GONE);
            holder.llytStationArrive.setVisibility(View.GONE);

            final int toCount = item.getToCount();
            final int atCount = item.getAtCount();

            if(toCount > 0) {
                holder.llytStationGoingto.setVisibility(View.VISIBLE);

                // At station index 1, the heading-to container is shown but its icon and text are
                // hidden. At other stations, toCount 3 shows 3 followed by bus_to.
                if (stationIndex == 1) {
                    holder.ivStationGoingto.setVisibility(View.GONE);
                    holder.tvStationGoingto.setVisibility(View.GONE);
                } else {
                    holder.ivStationGoingto.setVisibility(View.VISIBLE);
                    holder.tvStationGoingto.setVisibility(View.VISIBLE);
                }

                holder.tvStationGoingto.setText(toCount + mContext.getResources().getString(R.string.bus_to));

            }

            // The suffix depends on the station. For example, atCount 2 gives 2 plus bus_resident
            // at index 1, and 2 plus bus_arrived elsewhere.
            if(atCount > 0){
                if (stationIndex == 1) {
                    holder.tvStationArrive.setText(atCount +mContext.getResources().getString(R.string.bus_resident));
                } else {
                    holder.tvStationArrive.setText(atCount + mContext.getResources().getString(R.string.bus_arrived));
                }

                holder.llytStationArrive.setVisibility(View.VISIBLE);
                holder.ivStationArrive.setVisibility(View.VISIBLE);
                holder.tvStationArrive.setVisibility(View.VISIBLE);
            }

            // Only the selected row shows the divider and the function area with the POI, route
            // and map buttons. Every other row is collapsed on a white background.
            if (this.mSelectedPosition != position) { // not the selected item
                holder.ivHorizontal_line.setVisibility(View.GONE);
                holder.llytFunction_area.setVisibility(View.GONE);
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.ivHorizontal_line.setVisibility(View.VISIBLE);
                holder.llytFunction_area.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_list_item_bk_selected));
            }
        }

        return convertView;
    }

    /**
     * Caches the subviews found once per inflated row view. getView keeps it in the view's tag and
     * takes it back out on reuse.
     */
    public static class ViewHolder {
        public ImageView ivStationAbove;
        public ImageView ivStationMiddle;
        public ImageView ivStationArrive;
        public ImageView ivStationBelow;
        public ImageView ivStationGoingto;
        public TextView tvStationIndex;
        public TextView tvStationName;
        public TextView tvStationGoingto;
        public TextView tvStationArrive;

        public LinearLayout llytStationGoingto;
        public LinearLayout llytStationArrive;

        public ImageView ivHorizontal_line;
        public LinearLayout llytFunction_area;

        public ImageView ivPoi;
        public ImageView ivRoute;
        public ImageView ivMap;
    }


}
