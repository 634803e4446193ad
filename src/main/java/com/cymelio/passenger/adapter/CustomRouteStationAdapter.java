/*
 * Fills a vertical list of route stations, one row per station, with a line-and-dot marker, a
 * start/end selection mark and a small grid of the cars waiting at that station. The owner passes
 * the station list and context to the constructor, then sets the start and end positions and the
 * car list through the setters. getView reads all of these on every call, so a change only shows
 * once the list redraws its rows. Rows are inflated once and reused through a ViewHolder kept in
 * the view tag, so getView sets the lines, dot, selection mark and car area again on every bind.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteCarsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CustomRouteStationAdapter extends BaseAdapter {


    private Context mContext;

    private List<GetCustomRouteStationsResult.Stations> mStationList;

    /**
     * -1 means no station is chosen. Positions are never negative, so -1 matches no row, and every
     * row then shows the check_nor mark unless the other position matches it.
     */
    private int mStartPosition = -1;
    private int mEndPosition = -1;

    /**
     * Cars for the whole route, matched to stations by getIndex and not by list position. When
     * this is null or empty, no row shows a car area.
     */
    private List<GetCustomRouteCarsResult.Cars> lstCars;

    public List<GetCustomRouteCarsResult.Cars> getLstCars() {
        return lstCars;
    }

    public void setLstCars(List<GetCustomRouteCarsResult.Cars> lstCars) {
        this.lstCars = lstCars;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public void setStartPosition(int mStartPosition) {
        this.mStartPosition = mStartPosition;
    }

    public int getEndPosition() {
        return mEndPosition;
    }

    public void setEndPosition(int mEndPosition) {
        this.mEndPosition = mEndPosition;
    }

    /**
     * The list is kept as given. getCount, getItem and getView all read it on each call, so it
     * must not be null.
     */
    public CustomRouteStationAdapter(List<GetCustomRouteStationsResult.Stations> mStationList, Context mContext) {
        this.mStationList = mStationList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mStationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row; the ListView attaches it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customroute_station, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivStationAbove = (ImageView) convertView.findViewById(R.id.iv_above_line);
            viewHolder.ivStationMiddle = (ImageView) convertView.findViewById(R.id.ivCircle);
            viewHolder.ivStationBelow = (ImageView) convertView.findViewById(R.id.iv_below_line);
            viewHolder.ivSel = (ImageView) convertView.findViewById(R.id.ivSel);

            viewHolder.tvStationIndex = (TextView) convertView.findViewById(R.id.tvStationIndex);
            viewHolder.tvStationName = (TextView) convertView.findViewById(R.id.tvStationName);

            viewHolder.gv_car = (GridView) convertView.findViewById(R.id.gv_car);
            viewHolder.ll_carstate = (LinearLayout) convertView.findViewById(R.id.ll_carstate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvStationName.setText(mStationList.get(position).getName());
        // These are reset first because a recycled row may have been the first or last station,
        // where one line was hidden and the dot was replaced.
        viewHolder.ivStationAbove.setVisibility(View.VISIBLE);
        viewHolder.ivStationMiddle.setImageResource(R.drawable.station_middle);
        viewHolder.ivStationBelow.setVisibility(View.VISIBLE);

        // The first and last rows take the start and end icons whatever their upDown value. Middle
        // rows map upDown 0, 1 and 2 to their own icons, and any other value gets
        // ic_forbid_updown. With a single station only the first branch runs, so its below line
        // stays visible.
        if (position == 0) {
            viewHolder.tvStationIndex.setText("");
            viewHolder.ivStationAbove.setVisibility(View.INVISIBLE);
            viewHolder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_start);
        } else if (position == getCount() - 1) {
            viewHolder.tvStationIndex.setText("");
            viewHolder.ivStationBelow.setVisibility(View.INVISIBLE);
            viewHolder.ivStationMiddle.setImageResource(R.drawable.direction_bus_list_end);
        } else if (mStationList.get(position).getUpDown() == 0) {
            viewHolder.ivStationMiddle.setImageResource(R.drawable.ic_station_allow);
        } else if (mStationList.get(position).getUpDown() == 1) {
            viewHolder.ivStationMiddle.setImageResource(R.drawable.ic_forbid_down);
        } else if (mStationList.get(position).getUpDown() == 2) {
            viewHolder.ivStationMiddle.setImageResource(R.drawable.ic_forbid_up);
        } else {
            viewHolder.ivStationMiddle.setImageResource(R.drawable.ic_forbid_updown);
        }


        // Start is tested before end, so if both positions are the same row, that row shows
        // route_up.
        if (mStartPosition == position) {
            viewHolder.ivSel.setImageResource(R.drawable.route_up);
        } else if (mEndPosition == position) {
            viewHolder.ivSel.setImageResource(R.drawable.route_down);
        } else {
            viewHolder.ivSel.setImageResource(R.drawable.check_nor);
        }

        // The car area is hidden up front so that a recycled row which showed cars does not keep
        // them when the early returns below are taken.
        UiUtils.setGone(viewHolder.ll_carstate);

        if (lstCars == null || lstCars.size() == 0) {
            return convertView;
        }

        // Collects this station's cars in their original order. For example, with cars of index 3,
        // 5 and 3 and a station of index 3, two cars are collected.
        List<GetCustomRouteCarsResult.Cars> lstStationCars = new ArrayList<>();
        for (int i = 0; i < lstCars.size(); i++) {
            if (lstCars.get(i).getIndex() == mStationList.get(position).getIndex()) {
                lstStationCars.add(lstCars.get(i));
            }
        }

        if (lstStationCars.size() == 0) {
            return convertView;
        }

        UiUtils.setVisible(viewHolder.ll_carstate);

        //判断是否为最后一站
        if (position != mStationList.size() - 1) {
            // Any station but the last shows at most two cars. One or two cars give that many
            // columns at 100dp each, so two cars give 200dp. Three or more are cut to the first
            // two at 70dp each, which gives 140dp.
            if (lstStationCars.size() <= 2) {
                CustomRouteCarAdapter carAdapter = new CustomRouteCarAdapter(mContext, lstStationCars);
                viewHolder.gv_car.setNumColumns(lstStationCars.size());
                viewHolder.gv_car.setLayoutParams(new LinearLayout.LayoutParams(Utils.Dp2Px(mContext, lstStationCars.size() * 100), ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder.gv_car.setAdapter(carAdapter);
            } else {
                List<GetCustomRouteCarsResult.Cars> temp = new ArrayList<>();

                for (int i = 0; i < 2; i++) {
                    temp.add(lstStationCars.get(i));
                }

                CustomRouteCarAdapter carAdapter = new CustomRouteCarAdapter(mContext, temp);
                viewHolder.gv_car.setNumColumns(temp.size());
                viewHolder.gv_car.setLayoutParams(new LinearLayout.LayoutParams(Utils.Dp2Px(mContext, temp.size() * 70), ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder.gv_car.setAdapter(carAdapter);
            }
        } else {
            // At the last station only cars with a nonzero getInOutFlag are kept, and all of them
            // are shown at 70dp per column; three such cars give 3 columns and 210dp. If none
            // pass, the grid gets an empty adapter, zero columns and width 0 while ll_carstate
            // stays visible.
            List<GetCustomRouteCarsResult.Cars> temp = new ArrayList<>();

            for (int i = 0; i < lstStationCars.size(); i++) {
                if (lstStationCars.get(i).getInOutFlag() != 0) {
                    temp.add(lstStationCars.get(i));
                }
            }

            if (temp.size() <= 2) {
                CustomRouteCarAdapter carAdapter = new CustomRouteCarAdapter(mContext, temp);
                viewHolder.gv_car.setNumColumns(temp.size());
                viewHolder.gv_car.setLayoutParams(new LinearLayout.LayoutParams(Utils.Dp2Px(mContext, temp.size() * 70), ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder.gv_car.setAdapter(carAdapter);
            } else {
                List<GetCustomRouteCarsResult.Cars> temp1 = new ArrayList<>();
                for (int i = 0; i < temp.size(); i++) {
                    temp1.add(temp.get(i));
                }

                CustomRouteCarAdapter carAdapter = new CustomRouteCarAdapter(mContext, temp1);
                viewHolder.gv_car.setNumColumns(temp1.size());
                viewHolder.gv_car.setLayoutParams(new LinearLayout.LayoutParams(Utils.Dp2Px(mContext, temp1.size() * 70), ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder.gv_car.setAdapter(carAdapter);
            }
        }


        // After every bind that shows cars, the grid is left unpressed and disabled, so it does
        // not respond to touches like an enabled list would.
        viewHolder.gv_car.setPressed(false);
        viewHolder.gv_car.setEnabled(false);

        return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        public TextView tvStationIndex;
        public TextView tvStationName;
        public ImageView ivStationAbove;
        public ImageView ivStationMiddle;
        public ImageView ivStationBelow;
        public ImageView ivSel;

        public GridView gv_car;
        public LinearLayout ll_carstate;
    }
}
