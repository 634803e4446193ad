/*
 * Shows recommended addresses in a RecyclerView as underlined text rows. onCreateViewHolder
 * inflates a row and binds its TextView. onBindViewHolder sets the address text, underline styling
 * and a click handler. Taps go to the MyItemClickListener set through setOnItemClickListener,
 * which receives the row view and position.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.PassGetRecommedPlaceResult;

import java.util.List;

public class RecommedPlaceAdapter extends RecyclerView.Adapter<RecommedPlaceAdapter.ViewHolder> {
    private Context context;
    private List<PassGetRecommedPlaceResult.AddrListBean> lstAddr;
    private MyItemClickListener mItemClickListener;

    public RecommedPlaceAdapter(Context context, List<PassGetRecommedPlaceResult.AddrListBean> lstAddr) {
        this.context = context;
        this.lstAddr = lstAddr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses parent for layout params without attaching the view, as RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommedplace, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_place.setText(lstAddr.get(position).getSrcadr());
        // setFlags replaces every paint flag with just the underline flag, which clears
        // anti-aliasing; the next line turns it back on.
        holder.tv_place.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下环线
        holder.tv_place.getPaint().setAntiAlias(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener is set.
                if (mItemClickListener != null) {
                    // Reports the position captured when this holder was last bound.
                    mItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // Reads the constructor's list directly; a null list makes this throw.
        return lstAddr.size();
    }

    /**
     * define interface of the item click listener
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_place)
        TextView tv_place;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
