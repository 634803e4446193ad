/*
 * Shows the stations of a bus route in a ListView and marks one row as selected. Each getView call
 * first resets the row's lines, circle and panels to defaults, then applies the first-row,
 * last-row and selection changes, so recycled rows never carry over another station's look. The
 * selected position is set from outside. It is read both when rows are drawn and when the map icon
 * is tapped, which opens RouteMapActivity with that position.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.RouteMapActivity;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;

import java.util.List;

public class BusRouteStationAdapter extends BaseAdapter {
    private List<GetBusRouteStationResult.Stations> mStationList;
    Context mContext = null;

    /**
     * -1 means no row is selected; any other value is the list position whose function area is
     * open.
     */
    int mSelectedPosition;

    /**
     * Only stores the value; the list must be redrawn, for example by notifyDataSetChanged, before
     * rows show the new selection.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public BusRouteStationAdapter(List<GetBusRouteStationResult.Stations> stationList, Context context) {
        mStationList = stationList;
        mContext = context;
        mSelectedPosition = -1;
    }

    public static class ViewHolder {
        public ImageView ivStationAbove;
        public ImageView ivStationMiddle;
        public ImageView ivStationBelow;
        public TextView tvStationIndex;
        public TextView tvStationName;
        public LinearLayout llytStationGoingto;
        public ImageView ivStationGoingto;
        public TextView tvStationGoingto;
        public LinearLayout llytStationArrive;
        public ImageView ivStationArrive;
        public TextView tvStationArrive;

        public ImageView ivHorizontal_line;

        public LinearLayout llytFunction_area;
        public ImageView ivPoi;
        public ImageView ivRoute;
        public ImageView ivMap;
    }

    @Override
    public int getCount() {
        return mStationList.size();
    }

    @Override
    public Object getItem(int postion) {
        // Returns the list element, which getView casts back to Stations; a position outside the
        // list throws.
        return mStationList.get(postion);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflated row and kept in the tag, so later calls on a
            // recycled row skip findViewById.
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
            holder.ivStationArrive = (ImageView) convertView.findViewById(R.id.icon_daoda_bus);
            holder.tvStationArrive = (TextView) convertView.findViewById(R.id.daoda_bus_count);

            holder.ivHorizontal_line = (ImageView) convertView.findViewById(R.id.horizontal_line);

            holder.llytFunction_area = (LinearLayout) convertView.findViewById(R.id.function_area);
            holder.ivPoi = (ImageView) convertView.findViewById(R.id.imagebtn_poi);
            holder.ivRoute = (ImageView) convertView.findViewById(R.id.imagebtn_allroutes);
            holder.ivMap = (ImageView) convertView.findViewById(R.id.imagebtn_map);

            convertView.setTag(holder);

            // Added once when the row is inflated. It reads mSelectedPosition at tap time, so it
            // sends the current selection rather than this row's position.
            holder.ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, RouteMapActivity.class);
                    intent.putExtra("position", mSelectedPosition);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetBusRouteStationResult.Stations bstInfo = (GetBusRouteStationResult.Stations) getItem(position);
        // A null entry leaves the recycled row as it was.
        if (bstInfo != null) {
            int stationIdx = bstInfo.getStaId();
            // The index text is the station id, not the row position.
            holder.tvStationIndex.setText(String.valueOf(stationIdx));
            String stationName = bstInfo.getStaName();
            holder.tvStationName.setText(stationName);

            // These are the defaults for a middle station; the checks below override them for the
            // two ends.
            holder.ivStationAbove.setVisibility(View.VISIBLE);
            holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_);
            holder.ivStationBelow.setVisibility(View.VISIBLE);

            if (position == 0) {
                holder.tvStationIndex.setText("");
                holder.ivStationAbove.setVisibility(View.INVISIBLE);
                holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_start);
            }
            // With a single station both checks run and the end icon wins, since it is set last.
            // For three stations, row 0 gets the start icon, row 1 the default and row 2 the end
            // icon.
            if (position == getCount() - 1) {
                holder.tvStationIndex.setText("");
                holder.ivStationBelow.setVisibility(View.INVISIBLE);
                holder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_end);
            }

            // The going-to and arrival panels are hidden on every row; nothing here turns them on.
            holder.llytStationGoingto.setVisibility(View.GONE);
            holder.llytStationArrive.setVisibility(View.GONE);

            // Only the selected row shows the horizontal line, the function area and the selected
            // background. Every other row gets a white background, so a reused selected row is
            // reset.
            if (mSelectedPosition != position) {
                holder.ivHorizontal_line.setVisibility(View.GONE);
                holder.llytFunction_area.setVisibility(View.GONE);
                convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.ivHorizontal_line.setVisibility(View.VISIBLE);
                holder.llytFunction_area.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_list_item_bk_selected));
            }
        }
        return convertView;
    }
}
