/*
 * Shows each passenger of a shared ride as a card with name, start time, share percentage, fare,
 * start and destination addresses and an avatar. onCreateViewHolder inflates item_sharecarpass and
 * gives the holder the listener set at that moment. onBindViewHolder fills the card from the list
 * entry at the given position. Row clicks go through the holder's own listener, while
 * confirm-button clicks read the adapter's listener at click time; both report getAdapterPosition.
 * Call setOnItemClickListener before the first holders are created, or row clicks in those holders
 * will not reach it.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.DrGetRidePassengerResult;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShareCarPassAdapter extends RecyclerView.Adapter<ShareCarPassAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to the list appear after the next
     * notify call.
     */
    private List<DrGetRidePassengerResult.PassengersBean> lst;
    private MyItemClickListener mItemClickListener;
    /**
     * Output pattern for the trip start time. It is created once and reused on every bind, with
     * the default locale.
     */
    private SimpleDateFormat format;

    public ShareCarPassAdapter(Context context, List<DrGetRidePassengerResult.PassengersBean> lst) {
        this.context = context;
        this.lst = lst;
        format = new SimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sharecarpass, parent, false);
        ViewHolder vh = new ViewHolder(view,mItemClickListener);
        return vh;
    }
    /**
     * Holders that already exist keep their old listener for row clicks. The confirm button reads
     * this field when clicked, so it picks up the new listener at once.
     */
    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.card_view.setRadius(20);
        // Every text field follows one pattern: shown and filled when the source string is
        // non-empty, otherwise GONE. Both branches set visibility because a recycled holder keeps
        // the state of the row it showed before.
        if (!StringUtil.isEmptyString(lst.get(position).getPassenger().getName())){
            UiUtils.setVisible(holder.tv_name);
            holder.tv_name.setText(lst.get(position).getPassenger().getName());
        }else {
            UiUtils.setGone(holder.tv_name);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSTime())){
            //时间转换
            UiUtils.setVisible(holder.tv_time);
            // Passes the raw start time, its input pattern yyyy/MM/dd HH:mm:ss and the MM-dd HH:mm
            // formatter to Utils.UTC2Local.
            holder.tv_time.setText(Utils.UTC2Local(lst.get(position).getTrip().getSTime(),"yyyy/MM/dd HH:mm:ss",format));
        }else {
            UiUtils.setGone(holder.tv_time);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSpercent())){
            UiUtils.setVisible(holder.tv_percent);
            // The sharecar_percent template is formatted with the percent string, and
            // sharecar_percent_symbol is appended after it.
            holder.tv_percent.setText(String.format(context.getString(R.string.sharecar_percent),lst.get(position).getTrip().getSpercent())+ context.getString(R.string.sharecar_percent_symbol));
        }else {
            UiUtils.setGone(holder.tv_percent);
        }
        // A share value of 0 shows getAmount and any other value shows getSAmount, each followed
        // by the unit string. tv_amount is never hidden.
        if(lst.get(position).getTrip().getShare()==0){
            holder.tv_amount.setText(lst.get(position).getTrip().getAmount()+ context.getString(R.string.uint));
        }else {
            holder.tv_amount.setText(lst.get(position).getTrip().getSAmount()+ context.getString(R.string.uint));
        }

        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSrcadr())){
            UiUtils.setVisible(holder.tv_start);
            holder.tv_start.setText(lst.get(position).getTrip().getSrcadr());
        }else {
            UiUtils.setGone(holder.tv_start);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getDestAdr())){
            UiUtils.setVisible(holder.tv_end);
            holder.tv_end.setText(lst.get(position).getTrip().getDestAdr());
        }else {
            UiUtils.setGone(holder.tv_end);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getPassenger().getHUrl())){
            // The placeholder shows while the avatar loads, and DiskCacheStrategy.ALL keeps both
            // the source and the resized image on disk.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).asBitmap().load(lst.get(position).getPassenger().getHUrl()).apply(options).into(holder.iv_head);
        }else {
            // Clearing cancels any load still pending for this recycled view, so an earlier row's
            // avatar cannot overwrite the default image set next.
            Glide.with(context).clear(holder.iv_head);
            holder.iv_head.setImageResource(R.drawable.ic_driver_head);
        }


        // A new listener is attached on every bind. It reads getAdapterPosition at click time
        // instead of the bound position, so it reports the row's current place after inserts or
        // removals.
        holder.bt_confrim_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(view,holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The bound fields are filled by ButterKnife.bind in the constructor. A click anywhere on the
     * row goes to the listener captured when the holder was created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_percent)
        TextView tv_percent;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;
        @BindView(R.id.bt_confrim_order)
        Button bt_confrim_order;
        @BindView(R.id.tv_amount)
        TextView tv_amount;
        @BindView(R.id.iv_head)
        CircleImageView iv_head;

        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mListener !=null){
                // getAdapterPosition returns NO_POSITION (-1) while an update is pending; the
                // listener skips that value.
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    /**
     * The host implements this. Row clicks pass the row view, and confirm-button clicks pass the
     * button.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
