/*
 * Shows bus routes in a ListView adapter: a reserve time, a start name and an end name per row.
 * Clicks on a row's fee label call the AdapterClickListener with that row's position. The caller
 * handles what the fee click means, using its own route list.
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

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.AdapterClickListener;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;

import java.util.ArrayList;

public class RecommandRouteAdapter extends BaseAdapter {
    private ArrayList<GetBusRouteResult.Routes> lst;
    private Context context;
    /**
     * Optional; when it is null, fee-label taps do nothing.
     */
    private AdapterClickListener mAdapterClickListener;

    public RecommandRouteAdapter(Context context, ArrayList<GetBusRouteResult.Routes> list) {

        this.lst = list;
        this.context = context;

    }
    @Override
    public int getCount() {
        // Counts the list passed to the constructor; a null list makes this throw.
        return lst.size();
    }

    public AdapterClickListener getAdapterClickListener() {
        return mAdapterClickListener;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        mAdapterClickListener = adapterClickListener;
    }

    @Override
    public Object getItem(int position) {
        // No item is exposed and every id is 0, so listeners receive only a position to look up in
        // the caller's list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and binds only for a new row; a recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommand_car, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first shift's time is shown, and only when it is present and non-empty.
        if (lst.get(position).getShifts() != null && !lst.get(position).getShifts().isEmpty()
                && lst.get(position).getShifts().get(0).getRsTime() != null
                && !lst.get(position).getShifts().get(0).getRsTime().isEmpty()){
            holder.tvReserveTime.setText(lst.get(position).getShifts().get(0).getRsTime());
        } else {
            // Clearing the text matters because a recycled row could otherwise keep an earlier
            // route's time.
            holder.tvReserveTime.setText("");
        }
        holder.tvStart.setText(lst.get(position).getBstaName());
        holder.tvEnd.setText(lst.get(position).getEstaName());
        // The listener is replaced on each bind so that it reports this row's current position.
        holder.tvTicketFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterClickListener != null) {
                    mAdapterClickListener.adapterClickListener(position);
                }
            }
        });
        return convertView;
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
            ButterKnife.bind(this, view);
        }
    }
}
