/*
 * Lists the routes that serve one station, with each route's name and direction, its next stop,
 * upcoming arrival texts and a favourite toggle stored in the local database. Each bind builds a
 * Route from the result bean and asks DBHelper whether it is saved as type 1. Tapping the toggle
 * either deletes the route or inserts a BusHistory entry, then rebinds the row so the icon and
 * label show the new state. Arrival strings are deduplicated: the first fills the main time view
 * and the rest are joined with commas into the next-time view. Row clicks go to the
 * AdapterClickListener captured when each holder is created.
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

import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRouteResult;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 站点详情列表适配器
 */

public class StationDetailAdapter extends RecyclerView.Adapter<StationDetailAdapter.ViewHolder> {

    private List<GetStationRouteResult.ResultBean.RoutesBean> lst;
    private Context context;
    /**
     * Obtained once in the constructor and used on every bind and every favourite tap.
     */
    private DBHelper mDBHelper;
    /**
     * Working buffers rebuilt during each bind; between binds they hold only the last bound row's
     * values.
     */
    private List<String> lstArrInfo;
    private String mNextTime;

    public StationDetailAdapter(Context context,List<GetStationRouteResult.ResultBean.RoutesBean> lst) {
        this.context = context;
        this.lst = lst;
        mDBHelper = DBHelper.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.busquery_item_stationdetail, parent, false);
        ViewHolder vh = new ViewHolder(view, mItemClickListener);
        return vh;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvRouteName;
        private TextView mTvNextStation;
        private TextView mTvArriveTime;
        private TextView mTvArriveNexTime;
        private TextView mTvArriveTip;
        private ImageView mIvFavorite;
        private TextView mTvFavorite;
        private LinearLayout mLlFavorite;
        private AdapterClickListener mListener;

        public ViewHolder(View itemView, AdapterClickListener listener) {
            super(itemView);
            findViewById(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        private void findViewById(View itemView) {
            mTvRouteName = itemView.findViewById(R.id.busquery_tv_routename);
            mTvNextStation = itemView.findViewById(R.id.busquery_tv_nextstation);
            mTvArriveTime = itemView.findViewById(R.id.busquery_tv_arrivetime);
            mTvArriveNexTime = itemView.findViewById(R.id.busquery_tv_nextarrivetime);
            mTvArriveTip = itemView.findViewById(R.id.busquery_tv_arrive_tip);
            mIvFavorite = itemView.findViewById(R.id.busquery_iv_favorite);
            mTvFavorite = itemView.findViewById(R.id.busquery_tv_favorite);
            mLlFavorite = itemView.findViewById(R.id.busquery_ll_favorite);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    private AdapterClickListener mItemClickListener;
    public void setOnItemClickListener(AdapterClickListener listener){
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetStationRouteResult.ResultBean.RoutesBean routesBean = lst.get(position);
        // A fresh Route with type 0 is built on every bind, and the same object serves the
        // favourite lookup, delete and insert.
        final Route route = new Route();
        route.setType( 0 );
        route.setName( routesBean.getRname() );
        route.setRid( routesBean.getRid() );
        route.setUpDown( routesBean.getUpDown() );
        route.setFstName( routesBean.getFstName() );
        route.setLstName( routesBean.getLstName() );
        // 类型 1：收藏
        final boolean isExist = mDBHelper.isExitRoute( 1,route );
        if(isExist){
            holder.mIvFavorite.setImageResource(R.drawable.busquery_favorite_sel);
            holder.mTvFavorite.setText(ResUtils.getString(R.string.busquery_cancel));
        } else {
            holder.mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
            holder.mTvFavorite.setText(ResUtils.getString(R.string.busquery_favorite));
        }
        holder.mLlFavorite.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isExist){
                    mDBHelper.deleteRoute(route,1);
                }else {
                    BusHistory busHistory = new BusHistory();
                    // The entry records the UTC creation time, data type 1, type 1, the route, and
                    // the current BusCommonParams url and city.
                    busHistory.setCreateTime( DateUtils.getUTCTimeStr());
                    busHistory.setDataType( 1 );
                    busHistory.setRoute( route );
                    busHistory.setType( 1 );
                    busHistory.setUrl(BusCommonParams.BUS_URL);
                    busHistory.setCity(BusCommonParams.BUS_CITY);
                    mDBHelper.insertHistory( busHistory );
                }
                // Rebinding this row queries the database again, so the icon, the label and the
                // captured isExist all flip before the next tap.
                notifyItemChanged( position );
            }
        } );
        // A missing route name shows "---"; a name without a last stop leaves out the direction
        // suffix.
        if(StringUtils.isEmptyString(routesBean.getRname())){
            holder.mTvRouteName.setText("---");
        } else {
            if(StringUtils.isEmptyString(routesBean.getLstName())){
                holder.mTvRouteName.setText(routesBean.getRname());
            } else {
                holder.mTvRouteName.setText(routesBean.getRname() + " " + context.getString( R.string.busquery_direction )
                        + " " + routesBean.getLstName());
            }
        }
        if(StringUtils.isEmptyString(routesBean.getNextName())){
            holder.mTvNextStation.setText("---");
        } else {
            holder.mTvNextStation.setText(routesBean.getNextName());
        }
        // Both optional views start hidden so a recycled holder does not keep another route's tip
        // or next times.
        VisibilityUtils.setGone(holder.mTvArriveTip, holder.mTvArriveNexTime);
        // With no arrival info, the busquery_wait_go text is shown instead.
        if(routesBean.getArvinfo() == null || routesBean.getArvinfo().size() == 0 ){
            holder.mTvArriveTime.setText(ResUtils.getString(R.string.busquery_wait_go));
        } else {
            lstArrInfo = new ArrayList<>();
            for(String arrInfo : routesBean.getArvinfo()){
                // contains keeps the first occurrence of each string in order; e.g. [3 min, 3 min,
                // 8 min] becomes [3 min, 8 min].
                if(!lstArrInfo.contains(arrInfo)){
                    lstArrInfo.add(arrInfo);
                }
            }
            holder.mTvArriveTime.setText(lstArrInfo.get(0));
            if(lstArrInfo.size() == 1){
                // The tip is shown unless the first arrival text equals the busquery_arrived
                // string; with a single entry, no next-time line appears.
                if(!StringUtils.isEqualsString(lstArrInfo.get(0), ResUtils.getString(R.string.busquery_arrived))){
                    VisibilityUtils.setVisible(holder.mTvArriveTip);
                }
            } else {
                if(!StringUtils.isEqualsString(lstArrInfo.get(0), ResUtils.getString(R.string.busquery_arrived))){
                    VisibilityUtils.setVisible(holder.mTvArriveTip);
                }
                VisibilityUtils.setVisible(holder.mTvArriveNexTime);
                mNextTime = "";
                // Entries from index 1 onward are joined with commas and no trailing comma: [3
                // min, 8 min, 15 min] yields "8 min,15 min".
                for(int i = 1;i<lstArrInfo.size();i++){
                    if(i == (lstArrInfo.size() - 1)){
                        mNextTime = mNextTime + lstArrInfo.get(i);
                    } else {
                        mNextTime = mNextTime + lstArrInfo.get(i) + ",";
                    }
                }
                holder.mTvArriveNexTime.setText(mNextTime);
            }
        }
    }






}
