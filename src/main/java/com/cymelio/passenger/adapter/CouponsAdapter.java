/*
 * Lists coupons in a RecyclerView, each with an amount, title, expiry line, description and
 * business type icon. In select mode every row also shows a check image chosen from the
 * selPosition map, which is keyed by row position and shared with the caller. Taps go to the
 * registered listener with the row position; the adapter neither toggles the map nor rebinds.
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

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;

import java.util.HashMap;
import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder> {
    private Context context;
    private List<GetCuponListResult.Cupons> lstCupons;
    private MyItemClickListener mItemClickListener;
    private boolean isSelectCoupons;
    /**
     * Maps each row position to whether that coupon is selected; the constructor replaces this
     * empty map with the caller's map.
     */
    private HashMap<Integer, Boolean> selPosition = new HashMap<>();


    public CouponsAdapter(Context context, List<GetCuponListResult.Cupons> lstCupons, boolean isSelectCoupons, HashMap<Integer, Boolean> selPosition) {
        this.context = context;
        this.lstCupons = lstCupons;
        this.isSelectCoupons = isSelectCoupons;
        // The caller's map is kept by reference, so changes the caller makes appear at the next
        // bind.
        this.selPosition = selPosition;
    }

    @Override
    public int getItemCount() {
        return lstCupons.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupons, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tvAmount.setText(lstCupons.get(position).getAmount());
        viewHolder.tvBistype.setText(lstCupons.get(position).getTitle());
        // The expiry line is the tips string followed by the raw expiry value.
        viewHolder.tvExpdate.setText(context.getResources().getString(R.string.tips) + lstCupons.get(position).getExpdate());
        viewHolder.tvDesc.setText(lstCupons.get(position).getDesc());
        setPic(viewHolder.ivCouponsType, lstCupons.get(position).getBisType());
        // The check image is shown only in select mode; otherwise it is gone, but its picture is
        // still set below.
        if (isSelectCoupons) {
            UiUtils.setVisible(viewHolder.ivCouponsSelect);
        } else {
            UiUtils.setGone(viewHolder.ivCouponsSelect);
        }

        // The map must hold an entry for every position: a missing key gives null, and unboxing
        // that null throws a NullPointerException.
        if (selPosition.get(position)) {
            viewHolder.ivCouponsSelect.setImageResource(R.drawable.coupons_sel);
        } else {
            viewHolder.ivCouponsSelect.setImageResource(R.drawable.coupons_unsel);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // position is the index captured at bind time.
                    mItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            }
        });
    }

    // Chooses the coupon icon by business type
    private void setPic(ImageView imageView, int type) {
        // Types without a case, for example 3, clear the background, so a reused row
        // shows no icon.
        switch (type) {
            case 1:
                imageView.setBackgroundResource(R.drawable.coupons_taxi);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.coupons_car_zhuanche);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.coupons_car);
                break;
            case 10:
                imageView.setBackgroundResource(R.drawable.coupons_rent);
                break;
            case 11:
                imageView.setBackgroundResource(R.drawable.coupons_companycar);
                break;
            case 12:
                imageView.setBackgroundResource(R.drawable.coupons_mutirent);
                break;
            default:
                imageView.setBackgroundResource(0);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAmount)
        TextView tvAmount;

        @BindView(R.id.tvBistype)
        TextView tvBistype;

        @BindView(R.id.tvExpdate)
        TextView tvExpdate;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.ivCouponsType)
        ImageView ivCouponsType;

        @BindView(R.id.ivCouponsSelect)
        ImageView ivCouponsSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Replaces the map without rebinding; rows pick up the new map when they are next bound.
     */
    public void setSelPosition(HashMap<Integer, Boolean> selPosition) {
        this.selPosition = selPosition;
    }

    public HashMap<Integer, Boolean> getSelPosition() {
        // Returns the map currently in use, which is the same object that was passed in, not a
        // copy.
        return selPosition;
    }
}
