/*
 * Binds a route's ordered station list into rows that draw a vertical line with a circle per stop,
 * number the stops from 1, highlight one selected stop and mark vehicles at each stop. Vehicle
 * positions come from a second list and are matched to stations by station number. Each bind scans
 * the whole vehicle list, so binding work grows with the number of vehicles. The selected index is
 * set from outside through setSelPosition and only shows after the caller notifies the affected
 * rows. Row clicks go to the AdapterClickListener captured when each ViewHolder is created.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.net.bean.carposition.CarPoses;
import com.mitavia.busbaselibrary.net.bean.routestation.Station;
import com.mitavia.busquery.R;

import java.util.List;

/**
 *
 * 线路停靠站点列表适配器
 */

public class RouteStationAdapter extends RecyclerView.Adapter<RouteStationAdapter.ViewHolder> {

    private List<Station> lst;
    private List<CarPoses> lstCar;
    private Context context;
    /**
     * -1 means nothing is selected, because no bound position ever equals it.
     */
    private int selPosition = -1;
    /**
     * These counters are reset to zero in every bind before counting, so between binds they hold
     * only the last bound row's totals.
     */
    private int arriveNum;
    private int leaveNum;

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public RouteStationAdapter(Context context,List<Station> lst,List<CarPoses> lstCar) {
        this.context = context;
        this.lst = lst;
        this.lstCar = lstCar;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.busquery_item_routestation, parent, false);
        // The listener is handed over here, so a holder keeps whatever listener, possibly null,
        // existed when it was created.
        ViewHolder vh = new ViewHolder(view, mItemClickListener);
        return vh;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mIvUpLine;
        private ImageView mIvCircle;
        private View mIvDownLine;
        private TextView mTvStationIndex;
        private TextView mTvStationName;
        private LinearLayout mLlCarArrive;
        private TextView mTvCarArriveNum;
        private LinearLayout mLlCarLeave;
        private TextView mTvCarLeaveNum;
        private AdapterClickListener mListener;

        public ViewHolder(View itemView, AdapterClickListener listener) {
            super(itemView);
            findViewById(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        private void findViewById(View itemView) {
            mIvUpLine = itemView.findViewById(R.id.busquery_iv_above_line);
            mIvCircle = itemView.findViewById(R.id.busquery_iv_circle);
            mTvStationIndex = itemView.findViewById(R.id.busquery_tv_stationindex);
            mIvDownLine = itemView.findViewById(R.id.busquery_iv_below_line);
            mTvStationName = itemView.findViewById(R.id.busquery_tv_stationname);
            mLlCarArrive = itemView.findViewById(R.id.busquery_ll_cararrive);
            mTvCarArriveNum = itemView.findViewById(R.id.busquery_tv_cararrivenum);
            mLlCarLeave = itemView.findViewById(R.id.busquery_ll_carleave);
            mTvCarLeaveNum = itemView.findViewById(R.id.busquery_tv_carleavenum);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){
                // getAdapterPosition gives the row's position at click time rather than the
                // position it was bound with.
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }
    private AdapterClickListener mItemClickListener;
    public void setOnItemClickListener(AdapterClickListener listener){
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Station station = lst.get(position);
        holder.mTvStationName.setText(station.getStaName());
        // Shows 1-based numbers: position 0 displays 1.
        holder.mTvStationIndex.setText(position+1+"");
        // The first and last stops take priority over selection for the icon. They get the start
        // or end icon, hide the index text, and make the outer line half invisible rather than
        // gone so the row keeps its layout. In a one-station list, position 0 matches only this
        // first branch.
        if(position == 0){
            VisibilityUtils.setInvisible(holder.mIvUpLine,holder.mTvStationIndex);
            VisibilityUtils.setVisible(holder.mIvDownLine);
            holder.mIvCircle.setImageResource(R.drawable.busquery_ico_station_start);
        } else if(position == lst.size() - 1){
            VisibilityUtils.setInvisible(holder.mIvDownLine,holder.mTvStationIndex);
            VisibilityUtils.setVisible(holder.mIvUpLine);
            holder.mIvCircle.setImageResource(R.drawable.busquery_ico_station_end);
        } else if(position == selPosition){
            VisibilityUtils.setVisible(holder.mIvUpLine,holder.mIvDownLine,holder.mTvStationIndex);
            holder.mIvCircle.setImageResource(R.drawable.busquery_ico_numbgselct);
        } else {
            VisibilityUtils.setVisible(holder.mIvUpLine,holder.mIvDownLine,holder.mTvStationIndex);
            holder.mIvCircle.setImageResource(R.drawable.busquery_ico_numbg);
        }
        // Colour is applied separately from the icon, so a selected first or last stop still gets
        // the theme colour on its name and index.
        if(position == selPosition){
            holder.mTvStationIndex.setTextColor(ResUtils.getColor(R.color.ui_bus_color_main_theme));
            holder.mTvStationName.setTextColor(ResUtils.getColor(R.color.ui_bus_color_main_theme));
        } else {
            holder.mTvStationIndex.setTextColor(ResUtils.getColor(R.color.ui_bus_color_text_dominant));
            holder.mTvStationName.setTextColor(ResUtils.getColor(R.color.ui_bus_color_text_dominant));
        }
        // All vehicle markers are hidden first, because a recycled holder may still show another
        // station's state.
        VisibilityUtils.setGone(holder.mLlCarArrive,holder.mLlCarLeave,holder.mTvCarArriveNum,holder.mTvCarLeaveNum);
        arriveNum = 0;
        leaveNum = 0;
        if(lstCar != null && lstCar.size() != 0){
            for(int i =0;i < lstCar.size();i++){
                // A vehicle counts toward this station when its station number equals the
                // station's. An inOut of 0 adds to arriveNum and any other value adds to leaveNum.
                // Example: three matching vehicles with inOut 0, 0, 1 give arriveNum 2 and
                // leaveNum 1.
                if(lstCar.get(i).getStaNO() == station.getStaNO()){
                    if(lstCar.get(i).getInOut() == 0){
                        arriveNum++;
                    } else {
                        leaveNum++;
                    }
                }
            }
        }
        if(arriveNum > 0){
            VisibilityUtils.setVisible(holder.mLlCarArrive);
            // One vehicle shows only the marker layout; the count text appears from 2 upward,
            // formatted through busquery_car_num.
            if(arriveNum > 1){
                VisibilityUtils.setVisible(holder.mTvCarArriveNum);
                holder.mTvCarArriveNum.setText(String.format(context.getResources().getString(R.string.busquery_car_num),String.valueOf(arriveNum)));
            } else {
                VisibilityUtils.setGone(holder.mTvCarArriveNum);
            }
        }
        if(leaveNum > 0){
            VisibilityUtils.setVisible(holder.mLlCarLeave);
            if(leaveNum > 1){
                VisibilityUtils.setVisible(holder.mTvCarLeaveNum);
                holder.mTvCarLeaveNum.setText(String.format(context.getResources().getString(R.string.busquery_car_num),String.valueOf(leaveNum)));
            } else {
                VisibilityUtils.setGone(holder.mTvCarLeaveNum);
            }
        }

        // When exactly one count text is visible, the other is switched from gone to invisible so
        // it still takes its space in the layout. When both or neither are visible, nothing
        // changes. Example: arriveNum 1 and leaveNum 3 leave the arrive text gone and the leave
        // text visible, so the arrive text becomes invisible.
        if(holder.mTvCarArriveNum.getVisibility() == View.GONE){
            if(holder.mTvCarLeaveNum.getVisibility() != View.GONE){
                VisibilityUtils.setInvisible(holder.mTvCarArriveNum);
            }
        } else {
            if(holder.mTvCarLeaveNum.getVisibility() == View.GONE){
                VisibilityUtils.setInvisible(holder.mTvCarLeaveNum);
            }
        }



    }






}
