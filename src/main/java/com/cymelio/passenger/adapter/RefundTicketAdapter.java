/*
 * Lists the tickets of one custom-route order as rows in a ListView-style adapter, showing each
 * ticket's date, count, code, price, pay method and state. The constructor takes the ticket list
 * from the order result, and getView reuses rows through a holder stored as the view tag. Two
 * positions set from outside steer drawing: selPosition picks the row with the checked box, and
 * showPosition picks the row whose detail block is expanded. The setters do not redraw, so a
 * change appears only when rows are next drawn. Ticket state decides which markers appear and
 * which colors are used.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RefundTicketAdapter extends BaseAdapter {
    private List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> lst;
    private Context context;
    private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;
    private Calendar cal;
    /**
     * Parses the ticket's year-month-day text; formatShow then renders it as month-day only.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatShow = new SimpleDateFormat("MM-dd");

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    /**
     * -1 matches no row position, so every row shows the unchecked image until setSelPosition is
     * called.
     */
    private int selPosition = -1;

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    /**
     * Defaults to 0, so the first row's detail block is expanded until another position is set.
     */
    private int showPosition;

    /**
     * The ticket list is read once here, and getCount and getView index into that same list. The
     * order result must already hold its order info and tickets.
     */
    public RefundTicketAdapter(Context context, GetCustomRouteOrderInfoResult result) {
        this.lst=result.getOrderInfo().getTickets();
        getCustomRouteOrderInfoResult=result;
        this.context=context;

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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a new row only when no recycled view is offered. A recycled row carries its
        // holder in the tag, so each field below is set on every call; otherwise values from
        // another ticket would remain.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customrouterefund, viewGroup, false);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)view.getTag();
        }
        // Cleared first because a recycled row would otherwise keep the previous ticket's date
        // when this ticket's date is empty or fails to parse.
        holder.tvTicketDate.setText("");
        if(!StringUtil.isEmptyString(lst.get(i).getDate()))
        {
            cal = Calendar.getInstance();
            String date=lst.get(i).getDate();
            Date d = null;
            // A parse failure only logs the stack trace; d stays null and the date cell stays
            // blank.
            try {
                d = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(d!=null)
            {
                // This local name shadows the format field and holds the month-day text.
                String format = formatShow.format(d);
                holder.tvTicketDate.setText(format);
            }
                           }
        // Places the ticket count into the format placeholder of the adults string resource.
        holder.tvTip.setText(String.format(context.getString(R.string.custom_route_adults1),lst.get(i).getTkCount()));
        // Reuses the short date just written (blank if there is none), then a space and the
        // ticket's time, so this must run after the date step.
        holder.tvDetailDate.setText(holder.tvTicketDate.getText().toString()+" "+lst.get(i).getFTime());
        holder.tvCode.setText(lst.get(i).getTkCode());
        holder.tvPrice.setText(lst.get(i).getTicPrice());
        // The pay method comes from the whole order, not the ticket, so every row shows the same
        // value.
        holder.tvPayWay.setText(Utils.getPayWay(getCustomRouteOrderInfoResult.getOrderInfo().getPayType(),context));
        //1出票,2核票,3,检票 4退票(不可用) 5作废(不可用)
        if(lst.get(i).getTkState()==3)//检票
        {
            // State 3 hides the selection box but keeps its space, removes the state label and
            // shows the checked marker.
            UiUtils.setInvisible(holder.ivSel);
            UiUtils.setGone(holder.tvTicketState);
            UiUtils.setVisible(holder.ivChecked);
            holder.tvTicketDate.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvTip.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if(lst.get(i).getTkState()>3)//退票或作废
        {
            // States above 3 hide both the selection box and the checked marker, and dim the date
            // and tip to the black1 color.
            UiUtils.setInvisible(holder.ivSel);
            UiUtils.setGone(holder.ivChecked);
            UiUtils.setVisible(holder.tvTicketState);
            holder.tvTicketDate.setTextColor(context.getResources().getColor(R.color.black1));
            holder.tvTip.setTextColor(context.getResources().getColor(R.color.black1));
        }
        else //出票或核票
        {
            // The remaining states, including 1 and 2, show the selection box and the state label.
            UiUtils.setVisible(holder.ivSel,holder.tvTicketState);
            UiUtils.setGone(holder.ivChecked);
            holder.tvTicketDate.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvTip.setTextColor(context.getResources().getColor(R.color.black));
        }
        // States 1 and 2 share the same text and orange color. A state outside 1 to 5 sets
        // neither, leaving what a recycled row last showed.
        switch (lst.get(i).getTkState())
        {
            case 1:
                holder.tvTicketState.setText(context.getString(R.string.custom_route_uncheck));
                holder.tvTicketState.setTextColor(context.getResources().getColor(R.color.orange));

                break;
            case 2:

                holder.tvTicketState.setText(context.getString(R.string.custom_route_uncheck));
                holder.tvTicketState.setTextColor(context.getResources().getColor(R.color.orange));

                break;
            case 3:
                holder.tvTicketState.setText(context.getString(R.string.custom_route_have_check));
                holder.tvTicketState.setTextColor(context.getResources().getColor(R.color.green));

                break;
            case 4:
                holder.tvTicketState.setText(context.getString(R.string.custom_route_refunded));
                holder.tvTicketState.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 5:
                holder.tvTicketState.setText(context.getString(R.string.custom_route_voided));
                holder.tvTicketState.setTextColor(context.getResources().getColor(R.color.red));
                break;
        }
        // Only one row gets check_sel because a single position is compared. The image is set even
        // when ivSel is hidden for state 3 and above.
        if(i==selPosition)
        {
            holder.ivSel.setImageResource(R.drawable.check_sel);
        }
        else
        {
            holder.ivSel.setImageResource(R.drawable.check_nor);
        }
        // Only the row equal to showPosition shows its detail block; every other row removes it
        // from the layout.
        if(i==showPosition)
        {
            UiUtils.setVisible(holder.llTicketDetail);
        }
        else
        {
            UiUtils.setGone(holder.llTicketDetail);
        }
        return view;
    }
    /**
     * ButterKnife.bind fills these annotated fields from the row view by id, through the binding
     * class in this package.
     */
    class ViewHolder{
        @BindView(R.id.ivSel)
        ImageView ivSel;
        @BindView(R.id.tvTicketDate)
        TextView tvTicketDate;
        @BindView(R.id.tvTip)
        TextView tvTip;
        @BindView(R.id.ivChecked)
        ImageView ivChecked;
        @BindView(R.id.tvDetailDate)
        TextView tvDetailDate;
        @BindView(R.id.tvCode)
        TextView tvCode;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvPayWay)
        TextView tvPayWay;
        @BindView(R.id.llTicketDetail)
        LinearLayout llTicketDetail;
        @BindView(R.id.tvTicketState)
        TextView tvTicketState;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
