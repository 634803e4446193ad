/*
 * Shows a passenger's unfinished carpool orders as RecyclerView rows, one per OrdersBean in the
 * list handed to the constructor. onCreateViewHolder inflates item_passunfinishorder, and the
 * ViewHolder binds its four TextViews through ButterKnife. onBindViewHolder then fills time,
 * start, end and status from the order at that position and attaches a click handler. The list is
 * kept by reference, so the caller owns it and must notify the adapter after changing it.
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
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishRideOrderListReslut;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description 乘客用车-拼车下未完成订单
 */
public class ShareCarDealPassOrderAdapter extends RecyclerView.Adapter<ShareCarDealPassOrderAdapter.ViewHolder> {
    /**
     * Used to inflate rows and to look up the status strings.
     */
    private Context context;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private ShareCarDealPassOrderAdapter.MyItemClickListener mItemClickListener;
    private List<PassGetUnfinishRideOrderListReslut.OrdersBean> lstOrders;
    /**
     * One formatter shared by all rows, passed to Utils.UTC2Local together with the raw time's
     * pattern.
     */
    private SimpleDateFormat format;

    public ShareCarDealPassOrderAdapter(Context context, List<PassGetUnfinishRideOrderListReslut.OrdersBean> lstOrders) {
        this.context = context;
        // The list must be non-null, because getItemCount and every bind read it directly.
        this.lstOrders = lstOrders;
        format = new SimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public ShareCarDealPassOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_passunfinishorder, viewGroup, false);
        return new ShareCarDealPassOrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShareCarDealPassOrderAdapter.ViewHolder holder, final int position) {

        // Each of the three text fields is written only when its value is non-empty. With an empty
        // value the view is cleared.
        if (!StringUtil.isEmptyString(lstOrders.get(position).getSsTime())) {
            holder.tv_time.setText(Utils.UTC2Local(lstOrders.get(position).getSsTime(), "yyyy/MM/dd HH:mm:ss", format));
        } else {
            // Clearing matters because holders are recycled; without it a reused row would keep
            // the previous order's time.
            holder.tv_time.setText("");
        }
        if (!StringUtil.isEmptyString(lstOrders.get(position).getSrcadr())) {
            holder.tv_start.setText(lstOrders.get(position).getSrcadr());
        } else {
            holder.tv_start.setText("");
        }
        if (!StringUtil.isEmptyString(lstOrders.get(position).getDestadr())) {
            holder.tv_end.setText(lstOrders.get(position).getDestadr());
        } else {
            holder.tv_end.setText("");
        }

        // A new listener is set on each bind and captures this position, while mItemClickListener
        // is read only at click time, so a listener set after the rows were bound still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        // Only codes 1 to 6 and 100 to 102 have labels. Any other code clears the status text.
        switch (lstOrders.get(position).getStatus()) {
            case 1:
                holder.tv_status.setText(context.getString(R.string.sharecar_wait));
                break;
            case 2:
                holder.tv_status.setText(context.getString(R.string.sharecar_wait_driver));
                break;
            case 3:
                holder.tv_status.setText(context.getString(R.string.sharecar_already_arrive));
                break;
            case 4:
                holder.tv_status.setText(context.getString(R.string.sharecar_get_on));
                break;
            case 5:
                holder.tv_status.setText(context.getString(R.string.sharecar_payed));
                break;
            case 6:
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
                holder.tv_status.setText("");
                break;

        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return lstOrders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds ShareCarDealPassOrderAdapter$ViewHolder_ViewBinding by this
            // class's name and assigns the four fields; the returned unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the row's root view and the position captured when that row was last bound.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
