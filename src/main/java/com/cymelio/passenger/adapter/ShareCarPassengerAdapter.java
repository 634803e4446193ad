/*
 * Lists the orders of a shared trip as avatar plus label, with at most one selected row
 * highlighted. The caller picks the row with setSelPositon, where -1 means no row.
 * onBindViewHolder compares each position with it to choose orange or plain styling. For the
 * selected row it also loads the avatar into the external ImageView passed to the constructor. Row
 * clicks go to the listener captured when each holder is created, so set the listener before the
 * list is shown. The setter does not redraw rows, so the caller must notify the adapter after
 * changing the selection.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.widget.CircleImageView;

import java.util.List;

public class ShareCarPassengerAdapter extends RecyclerView.Adapter<ShareCarPassengerAdapter.ViewHolder> {
    private static final String TAG = "ShareCarPassengerAdapter";
    private Context context;
    private List<DrGetRideTripInfoResult.TripBean.OrderBean> lst;
    private MyItemClickListener mItemClickListener;
    /**
     * -1 never matches a position, because positions start at 0.
     */
    private int selPositon=-1;
    /**
     * A view outside the list that mirrors the selected order's avatar.
     */
    private ImageView imageView;

    public int getSelPositon() {
        return selPositon;
    }

    public void setSelPositon(int selPositon) {
        this.selPositon = selPositon;
    }

    public ShareCarPassengerAdapter(Context context, ImageView imageView, List<DrGetRideTripInfoResult.TripBean.OrderBean> lst) {
        this.context = context;
        this.lst = lst;
        this.imageView=imageView;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sharecar_passenger, parent, false);
        ViewHolder vh = new ViewHolder(view,mItemClickListener);
        return vh;
    }
    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set the background and text color, because a recycled holder keeps the
        // colors of the row it showed before.
        if(position==selPositon){
            holder.iv_head.setBackgroundResource(R.drawable.orange_shape);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.orange));
        }else {
            holder.iv_head.setBackgroundResource(R.color.white);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black1));
        }
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL);
        if (!StringUtil.isEmptyString(lst.get(position).getHeadUrl())) {
            Glide.with(context).asBitmap().load(lst.get(position).getHeadUrl()).apply(options).into(holder.iv_head);
            // Only the selected row with a non-empty URL writes to imageView. Otherwise imageView
            // keeps whatever it last showed.
            if(position==selPositon){
                Glide.with(context).asBitmap().load(lst.get(position).getHeadUrl()).apply(options).into(imageView);
            }
        } else {
            Glide.with(context).clear(holder.iv_head);
            holder.iv_head.setImageResource(R.drawable.ic_driver_head);
        }
        // The label is sharingcar_passenger plus a numeral for positions 0 to 3. For example,
        // position 2 gets the suffix 三. Positions 4 and above get no new text here.
        if(position==0){
            holder.tv_name.setText(context.getString(R.string.sharingcar_passenger)+"一");
        }else if(position==1){
            holder.tv_name.setText(context.getString(R.string.sharingcar_passenger)+"二");
        }else if(position==2){
            holder.tv_name.setText(context.getString(R.string.sharingcar_passenger)+"三");
        }else if(position==3){
            holder.tv_name.setText(context.getString(R.string.sharingcar_passenger)+"四");
        }
    }

    /**
     * Views are bound by ButterKnife in the constructor. The listener is fixed at creation, so a
     * later setOnItemClickListener call does not reach this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView tv_name;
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
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
