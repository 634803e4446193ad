/*
 * Shows BusHistory records as rows with an icon and a line of text. For record type 1, the route's
 * own type (0, 1 or 2) chooses the icon and whether the direction is added. For record type 2, the
 * row shows the start and end station names. Clicks and long clicks go to an OnItemClickListener
 * with the adapter position. setListener has to be called before rows are bound, because the
 * listeners are attached only when mListener is set at bind time.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busquery.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {


    /**
     * Stored by reference from the constructor. getItemCount reads its size directly, so a caller
     * that changes the list must also notify the adapter.
     */
    private List<BusHistory> historyList;
    private Context mContext;
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 历史搜索对外提供的点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public HistoryAdapter(List<BusHistory> historyList, Context context) {
        this.historyList = historyList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.busquery_item_historyrecord, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BusHistory history = historyList.get(position);
        // Record types other than 1 and 2 set neither icon nor text. Type 2 formats as "start -->
        // end", for example "A --> B". Within type 1, route types other than 0, 1 and 2 are also
        // left unset.
        if (history.getType() == 1) {
            if (history.getRoute().getType() == 0) {
                //说明是线路
                holder.ivHistoryRecord.setImageResource(R.drawable.busquery_ico_xianlu);
                // Example: route name "12", the direction string and lstName "X" give "12
                // <direction> X".
                holder.tvHistoryRecord.setText(String.format("%s %s %s", history.getRoute().getName(), mContext.getString(R.string.busquery_direction), history.getRoute().getLstName()));
            } else if (history.getRoute().getType() == 1) {
                //说明是站点
                holder.ivHistoryRecord.setImageResource(R.drawable.busquery_ico_zhandian);
                holder.tvHistoryRecord.setText(history.getRoute().getName());
            } else if (history.getRoute().getType() == 2) {
                //说明是父站点
                holder.ivHistoryRecord.setImageResource(R.drawable.busquery_location_distance);
                holder.tvHistoryRecord.setText(history.getRoute().getName());
            }

        } else if (history.getType() == 2) {
            //说明是起止点
            holder.ivHistoryRecord.setImageResource(R.drawable.busquery_ico_qishiluxian);

            //格式化起点站和终点站
            holder.tvHistoryRecord.setText(String.format("%s --> %s", history.getStartStation().getName(), history.getEndStation().getName()));

        }

        // Only rows bound after setListener get handlers. A row bound while mListener was null
        // stays without a handler until it is bound again.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    mListener.onItemClick(view, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mListener.onItemLongClick(view, position);
                    // Returning true consumes the long press, so lifting the finger does not also
                    // deliver the click listener.
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return historyList.size();
    }


    /**
     * 历史搜索ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Package-private, so onBindViewHolder sets them directly without getters.
         */
        TextView tvHistoryRecord;
        ImageView ivHistoryRecord;

        public ViewHolder(View itemView) {
            super(itemView);

            //历史搜索记录
            tvHistoryRecord = itemView.findViewById(R.id.busquery_history_txt);
            ivHistoryRecord = itemView.findViewById(R.id.busquery_history_icon);
        }
    }
}
