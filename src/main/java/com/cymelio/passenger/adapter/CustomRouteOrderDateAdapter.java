/*
 * Shows the dates of an order's tickets as MM-dd labels in a list and highlights the row at
 * selPosition. Callers pick a row with setSelPosition, and the highlight follows when getView next
 * runs for the rows.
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
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomRouteOrderDateAdapter extends BaseAdapter {
    private Context context;
    private List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> lst;
    /**
     * Starts at 0, so the first ticket's date is highlighted until another index is set; an index
     * outside the list highlights no row.
     */
    private int selPosition;
    /**
     * Parser for the ticket's yyyy-MM-dd date text; simpleDateFormat below prints only month and
     * day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");

    public CustomRouteOrderDateAdapter(Context context, List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> lst) {
        this.lst = lst;
        this.context = context;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public int getSelPosition() {
        return selPosition;
    }

    @Override
    public int getCount() {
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

    class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are inflated once and then reused through the ViewHolder kept in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customrouteorderdate, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_date.setText(formatDate(lst.get(i).getDate()));
        // Both branches set colour and background, because a recycled row may still carry the
        // selected look from another position.
        if (i == selPosition) {
            viewHolder.tv_date.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tv_date.setBackgroundResource(R.drawable.btn_shape1);
        } else {
            viewHolder.tv_date.setTextColor(context.getResources().getColor(R.color.black1));
            viewHolder.tv_date.setBackgroundResource(R.drawable.bg_text);
        }

        return view;
    }

    /**
     * Parses yyyy-MM-dd text and reprints it as MM-dd, e.g. text with month 07 and day 14 becomes
     * 07-14; if parsing throws ParseException the trace is printed and an empty string is
     * returned.
     */
    private String formatDate(String date) {
        Date dateFormat = null;
        try {
            dateFormat = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatString = "";
        if (dateFormat != null) {
            formatString = simpleDateFormat.format(dateFormat);
        }
        return formatString;
    }
}
