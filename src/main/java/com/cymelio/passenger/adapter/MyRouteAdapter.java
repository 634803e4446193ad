/*
 * Shows bus orders in a ListView-style list: reserve time, start and end station, and an e-ticket
 * label for orders whose check flag is 1. Row views are recycled through the view's tag. A tap on
 * the label reports the row position to the ETicketClickListener set on the adapter.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ETicketClickListener;
import com.cymelio.passenger.bean.resultbean.GetBusOrderListResult;

import java.util.List;

public class MyRouteAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, so changes the caller makes to it show up on the next
     * redraw.
     */
    private List<GetBusOrderListResult.Orders> lst;
    private ETicketClickListener mETicketClickListener;

    public MyRouteAdapter(Context context, List<GetBusOrderListResult.Orders> list) {
        this.lst = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, or counting rows fails.
        return lst.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates the layout and binds a holder. A recycled convertView returns
        // the holder stored in its tag, avoiding repeated view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommand_car, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvReserveTime.setText(lst.get(position).getSsTime());
        viewHolder.tvStart.setText(lst.get(position).getSstaName());
        viewHolder.tvEnd.setText(lst.get(position).getDstaName());
        // The label always shows the eticket string, not a fee from the order.
        viewHolder.tvTicketFee.setText(context.getResources().getString(R.string.eticket));
        // Only check == 1 shows the label and attaches a click handler. Any other value hides it.
        if (lst.get(position).getCheck() == 1) {
            UiUtils.setVisible(viewHolder.tvTicketFee);
            // A new handler is made on every bind and captures this row's position. It reads
            // mETicketClickListener when tapped, so a listener set after binding still receives
            // the click.
            viewHolder.tvTicketFee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mETicketClickListener != null) {
                        mETicketClickListener.eTicketClickListener(position);
                    }
                }
            });
        } else {
            UiUtils.setGone(viewHolder.tvTicketFee);
        }
        return convertView;
    }

    public ETicketClickListener getmETicketClickListener() {
        return mETicketClickListener;
    }

    public void setmETicketClickListener(ETicketClickListener mETicketClickListener) {
        this.mETicketClickListener = mETicketClickListener;
    }

    class ViewHolder {
        @BindView(R.id.tvReserveTime)
        TextView tvReserveTime;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvEnd)
        TextView tvEnd;
        @BindView(R.id.tvTicketFee)
        TextView tvTicketFee;
        public ViewHolder(View view) {
            // Fills the four annotated fields from the row view. A missing id fails here when the
            // row is first inflated.
            ButterKnife.bind(this, view);
        }
    }
}
