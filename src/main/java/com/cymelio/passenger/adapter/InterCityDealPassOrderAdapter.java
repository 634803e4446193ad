/*
 * Shows a passenger's unfinished carpool orders as RecyclerView rows with the time, the start and
 * end addresses and a status label. Holders are filled by ButterKnife when they are created.
 * onBindViewHolder sets every text on each bind, so recycled rows carry nothing over. The click
 * listener is optional and is read at click time, so setOnItemClickListener can be called before
 * or after binding.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class InterCityDealPassOrderAdapter extends RecyclerView.Adapter<InterCityDealPassOrderAdapter.ViewHolder> {

    private Context context;
    private List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstOrders;
    /**
     * A single formatter per adapter, giving times like month-day hour:minute.
     */
    private SimpleDateFormat format;

    private MyItemClickListener mItemClickListener;

    public InterCityDealPassOrderAdapter(Context context, List<PassGetUnfinishCarpoolOrderListResult.OrdersBean> lstOrders) {
        this.context = context;
        this.lstOrders = lstOrders;
        format = new SimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public InterCityDealPassOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_passunfinishorder, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each field is either set or cleared to "" on every bind, because a recycled holder may
        // still show another order's text. Empty values are those StringUtil.isEmptyString
        // reports.
        if (!StringUtil.isEmptyString(lstOrders.get(position).getSsTime())){
            holder.tv_time.setText(Utils.UTC2Local(lstOrders.get(position).getSsTime(),"yyyy/MM/dd HH:mm:ss",format));
        } else {
            holder.tv_time.setText("");
        }

        if (!StringUtil.isEmptyString(lstOrders.get(position).getSrcadr())){
            holder.tv_start.setText(lstOrders.get(position).getSrcadr());
        } else {
            holder.tv_start.setText("");
        }

        if (!StringUtil.isEmptyString(lstOrders.get(position).getDestadr())){
            holder.tv_end.setText(lstOrders.get(position).getDestadr());
        } else {
            holder.tv_end.setText("");
        }

        // The click reports the position this row was bound at, together with the row's itemView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        // Status 3 and 4 share the same trip-in-progress label, and 100 to 102 map to three
        // separate rent_state strings. Any other value falls back to unfinish; for example, status
        // 2 shows intercity_wait_driver.
        switch (lstOrders.get(position).getStatus()){
            case 1:
                holder.tv_status.setText(context.getString(R.string.sharecar_wait));
                break;
            case 2:
                holder.tv_status.setText(context.getString(R.string.intercity_wait_driver));
                break;
            case 3:
                holder.tv_status.setText(context.getString(R.string.sharecar_triping));
                break;
            case 4:
                holder.tv_status.setText(context.getString(R.string.sharecar_triping));
                break;
            case 100:
                holder.tv_status.setText(context.getString(R.string.rent_state5));
                break;
            case 101:
                holder.tv_status.setText(context.getString(R.string.rent_state6));
                break;
            case 102:
                holder.tv_status.setText(context.getString(R.string.rent_state7));
                break;
            default:
                holder.tv_status.setText(context.getString(R.string.unfinish));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return lstOrders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;
        @BindView(R.id.tv_status)
        TextView tv_status;

        /**
         * super must run before ButterKnife.bind so that itemView is set when the fields are
         * bound.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
