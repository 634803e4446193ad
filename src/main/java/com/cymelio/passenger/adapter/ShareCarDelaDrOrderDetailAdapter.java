/*
 * Lists a driver's unfinished carpool orders as RecyclerView rows, one per Trips.OrderBean from
 * the constructor's list. Rows inflate item_sharecardealorderdetail and bind six views through the
 * ViewHolder. onBindViewHolder writes time, start, end, a share label, the status label and the
 * head image, then attaches a click listener. Every view is written on every bind, empty cases
 * included, because holders are reused for other positions. The list is kept by reference, so the
 * caller must notify the adapter after changing it.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.DrGetUnfinishRideTripListResult;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description 车主用车-拼车下未完成订单
 */
public class ShareCarDelaDrOrderDetailAdapter extends RecyclerView.Adapter<ShareCarDelaDrOrderDetailAdapter.ViewHolder> {
    /**
     * Used for inflation and string lookups, and as the scope of the Glide requests.
     */
    private Context context;
    /**
     * Null until setOnItemClickListener is called; it is read only when a row is clicked.
     */
    private ShareCarDelaDrOrderDetailAdapter.MyItemClickListener mItemClickListener;
    private List<DrGetUnfinishRideTripListResult.Trips.OrderBean> lstDrOrders;
    /**
     * Shared by all rows and handed to Utils.UTC2Local for the displayed time.
     */
    private SimpleDateFormat format;

    public ShareCarDelaDrOrderDetailAdapter(Context context, List<DrGetUnfinishRideTripListResult.Trips.OrderBean> lstDrOrders) {
        this.context = context;
        // Must be non-null; getItemCount returns its size directly.
        this.lstDrOrders = lstDrOrders;
        format = new SimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public ShareCarDelaDrOrderDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sharecardealorderdetail, viewGroup, false);
        return new ShareCarDelaDrOrderDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShareCarDelaDrOrderDetailAdapter.ViewHolder holder, final int position) {
        // Time, start and end are written only when non-empty; an empty value clears that view.
        // UcTime is parsed with yyyy/MM/dd HH:mm:ss and shown as MM-dd HH:mm.
        if (!StringUtil.isEmptyString(lstDrOrders.get(position).getUcTime())) {
            holder.tv_time.setText(Utils.UTC2Local(lstDrOrders.get(position).getUcTime(), "yyyy/MM/dd HH:mm:ss", format));
        } else {
            // Clearing is needed because the holder may still show a previous order's time.
            holder.tv_time.setText("");
        }
        if (!StringUtil.isEmptyString(lstDrOrders.get(position).getSrcadr())) {
            holder.tv_start.setText(lstDrOrders.get(position).getSrcadr());
        } else {
            holder.tv_start.setText("");
        }
        if (!StringUtil.isEmptyString(lstDrOrders.get(position).getDestadr())) {
            holder.tv_end.setText(lstDrOrders.get(position).getDestadr());
        } else {
            holder.tv_end.setText("");
        }
        // Only share == 0 shows sharingcar_no_share; any other value, such as 1 or 2, shows
        // sharingcar_share.
        if (lstDrOrders.get(position).getShare() == 0) {
            holder.tv_passnum.setText(context.getString(R.string.sharingcar_no_share));
        } else {
            holder.tv_passnum.setText(context.getString(R.string.sharingcar_share)); //显示拼车
        }

        // This uses the same status-to-label mapping as the passenger list. Codes outside 1 to 6
        // and 100 to 102 reach default and clear the text.
        switch (lstDrOrders.get(position).getStatus()) {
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
        // The head image is requested only for a non-empty URL, otherwise any pending load is
        // cleared and the default head is shown. The launcher icon shows while loading, and ALL caches both the source and
        // the transformed bitmap on disk.
        if (!StringUtil.isEmptyString(lstDrOrders.get(position).getHeadUrl())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Calling into on the same view replaces any request a recycled holder still has in
            // flight, so a previous row's head cannot land here.
            Glide.with(context)
                    .asBitmap()
                    .load(lstDrOrders.get(position).getHeadUrl())
                    .apply(options)
                    .into(holder.iv_head);
        } else {
            // Clearing before setting the resource matters, because otherwise a load started for
            // this holder's earlier row could finish afterwards and replace the default head.
            Glide.with(context).clear(holder.iv_head);
            holder.iv_head.setImageResource(R.drawable.ic_driver_head);
        }
        // The listener is rebuilt on each bind and captures this position; because
        // mItemClickListener is read inside onClick, a listener set later still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return lstDrOrders.size();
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
        @BindView(R.id.tv_passnum)
        TextView tv_passnum;
        @BindView(R.id.iv_head)
        CircleImageView iv_head;

        public ViewHolder(View view) {
            super(view);
            // Fills all six fields through
            // ShareCarDelaDrOrderDetailAdapter$ViewHolder_ViewBinding, which is found by this
            // class's name.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the row's root view and the position captured at bind time.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ShareCarDelaDrOrderDetailAdapter.MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
