/*
 * Shows drivers available for a ride as card rows, one per DriversBean. Each bean supplies a
 * driver part (name, car brand, head URL) and a trip part (start time, start and end address).
 * onCreateViewHolder inflates item_sharecardriver and hands the current MyItemClickListener to the
 * new holder, which then handles its own clicks. onBindViewHolder fills or hides each text view
 * and loads the head image. The listener is fixed when a holder is created, so
 * setOnItemClickListener must be called before the RecyclerView creates rows.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.PassGetRideDriverResult;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShareCarDriverAdapter extends RecyclerView.Adapter<ShareCarDriverAdapter.ViewHolder> {
    /**
     * Used for inflation and as the scope of the Glide requests.
     */
    private Context context;
    private MyItemClickListener mItemClickListener;
    /**
     * Held by reference and must be non-null; every bean needs non-null getDriver() and getTrip(),
     * since bind calls through both.
     */
    private List<PassGetRideDriverResult.DriversBean> lst;
    /**
     * Shared format passed to Utils.UTC2Local when showing the trip start time.
     */
    private SimpleDateFormat format;

    public ShareCarDriverAdapter(Context context, List<PassGetRideDriverResult.DriversBean> lst) {
        this.context = context;
        this.lst = lst;
        format = new SimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sharecardriver, viewGroup, false);
        // The listener is copied into the holder here, so later setOnItemClickListener calls reach
        // only holders created afterwards.
        ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
        return viewHolder;
    }

    /**
     * 注意，在Adapter中声明的是一个自定义的回调接口
     * @param mItemClickListener
     */
    public void setOnItemClickListener(ShareCarDriverAdapter.MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(ShareCarDriverAdapter.ViewHolder holder, final int position) {
        // CardView.setRadius takes pixels, so the corner is 20 px at any screen density.
        holder.card_view.setRadius(20.0f);
        // The line-name row is hidden for every driver.
        holder.ll_linename.setVisibility(View.GONE);
        // Each text field pairs UiUtils.setVisible in one branch with UiUtils.setGone in the
        // other, so a recycled row never keeps a field's visibility from its previous driver.
        if (!StringUtil.isEmptyString(lst.get(position).getDriver().getName())) {
            UiUtils.setVisible(holder.tv_name);
            holder.tv_name.setText(lst.get(position).getDriver().getName());
        } else {
            UiUtils.setGone(holder.tv_name);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getDriver().getCarBrand())) {
            UiUtils.setVisible(holder.tv_brand);
            holder.tv_brand.setText(lst.get(position).getDriver().getCarBrand());
        } else {
            UiUtils.setGone(holder.tv_brand);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSTime())) {
            UiUtils.setVisible(holder.tv_time);
            // The raw STime, its pattern yyyy/MM/dd HH:mm:ss and the shared MM-dd HH:mm format go
            // to Utils.UTC2Local.
            holder.tv_time.setText(Utils.UTC2Local(lst.get(position).getTrip().getSTime(), "yyyy/MM/dd HH:mm:ss", format));
        } else {
            UiUtils.setGone(holder.tv_time);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSrcadr())) {
            UiUtils.setVisible(holder.tv_start);
            holder.tv_start.setText(lst.get(position).getTrip().getSrcadr());
        } else {
            UiUtils.setGone(holder.tv_start);
        }
        if (!StringUtil.isEmptyString(lst.get(position).getTrip().getDestAdr())) {
            UiUtils.setVisible(holder.tv_end);
            holder.tv_end.setText(lst.get(position).getTrip().getDestAdr());
        } else {
            UiUtils.setGone(holder.tv_end);
        }

        // For an empty URL any pending request is cleared and the default head is shown. Otherwise the
        // launcher icon shows until the bitmap arrives, and both the source and the result are
        // cached on disk.
        if (!StringUtil.isEmptyString(lst.get(position).getDriver().getHUrl())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .asBitmap()
                    .load(lst.get(position).getDriver().getHUrl())
                    .apply(options)
                    .into(holder.iv_head);
        } else {
            // The pending request is cleared first, so that a head load begun for this holder's
            // earlier driver cannot finish later and cover the default image.
            Glide.with(context).clear(holder.iv_head);
            holder.iv_head.setImageResource(R.drawable.ic_driver_head);
        }

    }


    /**
     * Holds the ten bound views and acts as the click listener of its own root view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_seat)
        TextView tv_seat;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_brand)
        TextView tv_brand;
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
        @BindView(R.id.iv_head)
        CircleImageView iv_head;
        @BindView(R.id.ll_linename)
        LinearLayout ll_linename;

        /**
         * Copied from the adapter at creation and may be null, in which case clicks do nothing.
         */
        private MyItemClickListener mListener;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            //绑定item视图的点击事件监听
            this.mListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Passes the holder's current adapter position rather than one captured at bind,
                // so the position follows moves; RecyclerView returns NO_POSITION (-1) when the
                // item is gone or the data changed before the next layout.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Receives the clicked row's root view and its adapter position.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

}
