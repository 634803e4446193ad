/*
 * Shows a RecyclerView strip of daily rent prices, one cell per entry with its day of month and
 * price. onCreateViewHolder inflates a row and binds its views. onBindViewHolder parses the
 * entry's yyyy-MM-dd day through getRentCalendar and fills the cells. The list passed in is kept
 * as the same reference, so its current size drives getItemCount.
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
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetLeaseCarsResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RentPriceAdapter extends RecyclerView.Adapter<RentPriceAdapter.ViewHolder> {
    private List<GetLeaseCarsResult.Cars.Rents> lst;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;

    public RentPriceAdapter(Context context, List<GetLeaseCarsResult.Cars.Rents> lst) {
        this.context = context;
        this.lst = lst;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rentprice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        Calendar rentCalendar;
        // An empty day blanks both cells; the tip view keeps whatever visibility the recycled
        // holder last had.
        if(StringUtil.isEmptyString(lst.get(i).getDay()))
        {
            holder.tvRentDate.setText("");
            holder.tvRentDayPrice.setText("");
        }
        else {

            rentCalendar = getRentCalendar(lst.get(i).getDay());
            // Only the day of month is shown, as an unpadded number: a day ending in -07 shows 7.
            holder.tvRentDate.setText(rentCalendar.get(Calendar.DAY_OF_MONTH)+"");
            // A rent of -1 shows "--" and hides the tip. Any other value, including 0, shows the
            // number with the tip visible.
            if(lst.get(i).getRent()==-1)
            {
                holder.tvRentDayPrice.setText("--");
                UiUtils.setGone(holder.tvTip);
            }
            else {
                holder.tvRentDayPrice.setText(""+lst.get(i).getRent());
                UiUtils.setVisible(holder.tvTip);
            }
        }
    }

    /**
     * Returns a calendar set to the parsed day, or null when the text does not match yyyy-MM-dd;
     * the parse error is only logged.
     */
    private Calendar getRentCalendar(String date)
    {
        Date d = null;
        Calendar cal=null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(d!=null)
        {
            cal = Calendar.getInstance();
            cal.setTime(d);

        }
        return cal;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvRentDate)
        public TextView tvRentDate;
        @BindView(R.id.tvRentDayPrice)
        TextView tvRentDayPrice;
        @BindView(R.id.tvTip)
        TextView tvTip;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
