/*
 * Shows a driver's unfinished ride trips as list rows, each with start time, start and end
 * address, remaining seats and a nested list of the trip's orders. onBindViewHolder reads the trip
 * at the bound position from the list given to the constructor, which the adapter keeps by
 * reference, and builds a fresh child adapter for the orders. Clicks on a row and on an order
 * inside it both go to one MyItemClickListener, set through setOnItemClickListener. With none set,
 * clicks do nothing.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.DrGetUnfinishRideTripListResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShareCarDealDrOrderAdapter extends RecyclerView.Adapter<ShareCarDealDrOrderAdapter.ViewHolder> {


    private List<DrGetUnfinishRideTripListResult.Trips> lstDrTrips;
    private Context context;
    private MyItemClickListener mItemClickListener;
    private SimpleDateFormat format;

    public ShareCarDealDrOrderAdapter(Context context, List<DrGetUnfinishRideTripListResult.Trips> lstDrOrder) {
        this.context = context;
        lstDrTrips = lstDrOrder;
        // Output pattern for the trip time: month-day hours:minutes, with no year.
        format = new SimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public int getItemCount() {
        return lstDrTrips.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drunfinishorder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // SsTime is read with pattern yyyy/MM/dd HH:mm:ss and shown with format. An empty value
        // clears the text.
        if (!StringUtil.isEmptyString(lstDrTrips.get(position).getSsTime())) {
            holder.tv_time.setText(Utils.UTC2Local(lstDrTrips.get(position).getSsTime(), "yyyy/MM/dd HH:mm:ss", format));
        } else {
            holder.tv_time.setText("");
        }

        // Empty addresses also clear the view's text.
        if (!StringUtil.isEmptyString(lstDrTrips.get(position).getSrcadr()))
            holder.tv_start.setText(lstDrTrips.get(position).getSrcadr());
        else
            holder.tv_start.setText("");
        if (!StringUtil.isEmptyString(lstDrTrips.get(position).getDestadr()))
            holder.tv_end.setText(lstDrTrips.get(position).getDestadr());
        else
            holder.tv_end.setText("");

        // A seat count of 0 marks the trip as full, and ll_state goes through setInvisible rather
        // than setGone. Otherwise the count is substituted into the remaining-seat string; for
        // example, 3 fills the template with the text 3.
        if (lstDrTrips.get(position).getSNum() == 0) {
            UiUtils.setInvisible(holder.ll_state);
            holder.tv_passnum.setText(context.getString(R.string.sharecar_full));
        } else {
            UiUtils.setVisible(holder.ll_state);
            holder.tv_passnum.setText(String.format(context.getString(R.string.sharecar_remain_seat), "" + lstDrTrips.get(position).getSNum()));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position passed is the one captured when this row was bound.
                    mItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });


        //有订单在进行中
        if (lstDrTrips.get(position).getOrders() != null && lstDrTrips.get(position).getOrders().size() != 0) {
            UiUtils.setVisible(holder.rl_order);
            // A new child adapter is created on every bind. Its clicks become onOrderClick, with
            // this row's position as groupPos and the child's position as childPos.
            ShareCarDelaDrOrderDetailAdapter adapter = new ShareCarDelaDrOrderDetailAdapter(context, lstDrTrips.get(position).getOrders());
            adapter.setOnItemClickListener(new ShareCarDelaDrOrderDetailAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View v, int childPos) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onOrderClick(v, position, childPos);
                    }
                }
            });
            holder.rl_order.setAdapter(adapter);
            holder.rl_order.setLayoutManager(new LinearLayoutManager(context));
        } else {
            // Rows without orders, whether the list is null or empty, send the nested list to
            // setGone.
            UiUtils.setGone(holder.rl_order);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;
        @BindView(R.id.tv_passnum)
        TextView tv_passnum;
        @BindView(R.id.ll_state)
        LinearLayout ll_state;
        @BindView(R.id.rl_order)
        RecyclerView rl_order;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the two click targets. onItemClick gets the row view and its position;
     * onOrderClick gets the clicked order view plus the row and order positions.
     */
    public interface MyItemClickListener {
        public void onItemClick(View v, int position);

        public void onOrderClick(View v, int groupPos, int childPos);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
