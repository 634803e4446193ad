/*
 * Shows orders that can be picked for an invoice in a RecyclerView, one row per order with
 * amounts, time, addresses, contact and a selection mark. The order list and the selection map
 * both come from the caller and are held by reference, so the caller changes them and then
 * refreshes the adapter. onBindViewHolder reads both on every bind. Row clicks go to an optional
 * listener along with the bound position.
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

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetAdmitInvoiceInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class AdmitInvoiceInfoAdapter extends RecyclerView.Adapter<AdmitInvoiceInfoAdapter.ViewHolder> {
    private Context context;

    private List<GetAdmitInvoiceInfoResult.Orders> lstOrders;
    /**
     * The constructor and setSelPosition overwrite this reference. Its entries map a row position
     * to whether that order is selected.
     */
    private HashMap<Integer, Boolean> selPosition =  new HashMap<>();
    private CouponsAdapter.MyItemClickListener mItemClickListener;

    public AdmitInvoiceInfoAdapter(Context context, List<GetAdmitInvoiceInfoResult.Orders> lstData, HashMap<Integer, Boolean> selPosition) {
        this.context = context;
        this.lstOrders = lstData;
        this.selPosition = selPosition;
    }

    @Override
    public int getItemCount() {
        return lstOrders.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_admitinvoiceinfo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Both amounts are shown as the yen sign followed by whatever the getter returns, so
        // "12.50" shows as ¥12.50.
        viewHolder.tvOamount.setText("¥" + lstOrders.get(position).getOAmount());
        viewHolder.tvIamount.setText("¥" + lstOrders.get(position).getIAmount());
        viewHolder.tvOTime.setText(Utils.UTC2Local(lstOrders.get(position).getOTime(), "yyyy/MM/dd HH:mm:ss"));
        viewHolder.tvSrcadr.setText(lstOrders.get(position).getSrcAdr());
        viewHolder.tvDestadr.setText(lstOrders.get(position).getDestAdr());
        // Name and phone are joined by one space; a null in either shows as the text null.
        viewHolder.tvTgtInfo.setText(lstOrders.get(position).getTgtName() + " " + lstOrders.get(position).getTgtPhone());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Reports the position captured at bind time rather than looking it up again
                    // at click time.
                    mItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            }
        });

        // Every position needs an entry in selPosition: a missing key returns null, and unboxing
        // that null throws a NullPointerException.
        if(selPosition.get(position)){
            viewHolder.ivInvoiceSelect.setImageResource(R.drawable.coupons_sel);
        }else {
            viewHolder.ivInvoiceSelect.setImageResource(R.drawable.coupons_unsel);
        }

    }

    /**
     * Only swaps the map reference; rows use it the next time they are bound.
     */
    public void setSelPosition(HashMap<Integer, Boolean> selPosition) {
        this.selPosition =  selPosition;
    }

    public HashMap<Integer, Boolean> getSelPosition() {
        return this.selPosition;
    }

    public void setOnItemClickListener(CouponsAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOamount)
        TextView tvOamount;
        @BindView(R.id.tvIamount)
        TextView tvIamount;
        @BindView(R.id.tvOTime)
        TextView tvOTime;
        @BindView(R.id.tvSrcadr)
        TextView tvSrcadr;
        @BindView(R.id.tvDestadr)
        TextView tvDestadr;
        @BindView(R.id.tvTgtInfo)
        TextView tvTgtInfo;
        @BindView(R.id.ivInvoiceSelect)
        ImageView ivInvoiceSelect;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
