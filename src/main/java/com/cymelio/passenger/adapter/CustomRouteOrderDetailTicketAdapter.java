/*
 * Fills each row of an order's ticket list. getView reuses or inflates the row, then writes the
 * ticket date with its weekday, a state label, a selection icon and a ticket count. The label
 * depends on the order status set through setOrderStatus and on each ticket's state and QR flag.
 * For states 1 and 2 without a shown QR, the label becomes a button that passes the row position
 * to the registered OnItemClickListener. The setters change no views themselves, so their values
 * appear only when rows are next drawn by getView.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 定制路线订单详情 车票适配器
public class CustomRouteOrderDetailTicketAdapter extends BaseAdapter {

    private Context context;
    private List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> lst;
    private Calendar cal;
    /**
     * Parses ticket dates given as year-month-day. formatShow then shows only month and day. Both
     * are instance fields and are used only from getView.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatShow = new SimpleDateFormat("MM-dd");
    /**
     * -1 means no explicit choice, so each ticket's own sFlag decides its icon. Any other value
     * marks exactly that row as selected.
     */
    private int selPosition = -1;// 选中哪一个车票

    private OnItemClickListener mOnItemClickListener;
    /**
     * Order-wide status. The value 101 overrides every ticket's own state label.
     */
    private int OrderStatus;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    // 条目点击监听事件
    public interface OnItemClickListener {
        void onItemClickListener(int position, View view);
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public CustomRouteOrderDetailTicketAdapter(Context context, List<GetCustomRouteOrderInfoResult.OrderInfo.Tickets> lst) {
        this.lst = lst;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the caller's list on each call, so changes the caller makes to that list show
        // after the next refresh.
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders. Callers get ticket data from the list they
        // passed in, not from the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder in its tag. Only a freshly inflated row creates
        // and binds a new holder.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customrouteorderticket, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A blank date leaves the date text empty; a date that fails to parse is logged and
        // also leaves it empty.
        viewHolder.tvTicketDate.setText("");
        // The date is cleared just above, so a recycled row never keeps an earlier ticket's date
        // when this one is blank or fails to parse.
        if (!StringUtil.isEmptyString(lst.get(position).getDate())) {
            cal = Calendar.getInstance();//获得一个日历
            String date = lst.get(position).getDate();
            Date dt = null;

            try {
                dt = format.parse(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            if (dt != null) {
                cal.setTime(dt);//设置车票日期
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Utils.getDay turns that number
                // into the weekday text appended after the month-day.
                String strDay = Utils.getDay(cal.get(Calendar.DAY_OF_WEEK), context);
                viewHolder.tvTicketDate.setText(formatShow.format(dt) + " " + strDay);
            }
        }

        // Resets the background to transparent before the state is chosen. Only the clickable
        // branch sets the button shape, so a recycled row must not keep it.
        viewHolder.tvTicketState.setBackgroundResource(R.color.transparent);
        // Status 101 shows a single grey label with no click handler, whatever the ticket's own
        // state is.
        if (OrderStatus == 101) {
            viewHolder.tvTicketState.setOnClickListener(null);
            viewHolder.tvTicketState.setText(context.getString(R.string.orderstate8));
            viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.lignt_gray));
        }else {
            // Clears any listener left from an earlier binding. Only the clickable branches below
            // attach a new one.
            viewHolder.tvTicketState.setOnClickListener(null);
            switch (lst.get(position).getTkState()) {
                case 1:// 标识未核未退
                    // With qrShow 1 the ticket shows an orange unchecked label. Any other value
                    // turns the label into a white-on-shape button.
                    if (lst.get(position).getQrShow() == 1) {
                        viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_uncheck));
                        viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.orange));
                    } else {
                        viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_check));
                        viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.tvTicketState.setBackgroundResource(R.drawable.btn_shape1);
                        // The listener captures this call's position. A click therefore reports
                        // the row it was bound for, and nothing happens when no listener is set.
                        viewHolder.tvTicketState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClickListener(position, view);
                                }
                            }
                        });
                    }
                    break;

                // State 2 gets exactly the same label, colour and click handling as state 1.
                case 2:
                    if (lst.get(position).getQrShow() == 1) {
                        viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_uncheck));
                        viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.orange));
                    } else {
                        viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_check));
                        viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.tvTicketState.setBackgroundResource(R.drawable.btn_shape1);
                        viewHolder.tvTicketState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClickListener(position, view);
                                }
                            }
                        });
                    }
                    break;

                case 3:// 标识已核未退
                    viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_have_check));
                    viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.green));
                    break;

                case 4:// 标识未核已退
                    viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_refunded));
                    viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.bg_red));
                    break;

                case 5:// 标识未核已作废
                    viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_voided));
                    viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.bg_red));
                    break;

                default:

                    break;
            }
        }

        // Example: with selPosition 2, only row 2 shows coupons_sel and every other row shows
        // check_nor. With -1, each row instead follows its own sFlag equal to 1.
        if (selPosition == -1) {// 未指定选中位置时，按车票自身的选中标志显示
            if (lst.get(position).getSFlag() == 1) {
                viewHolder.ivSel.setImageResource(R.drawable.coupons_sel);
            } else {
                viewHolder.ivSel.setImageResource(R.drawable.check_nor);
            }
        } else {
            if (position == selPosition) {// 当前位置为选中的车票，置成选中状态
                viewHolder.ivSel.setImageResource(R.drawable.coupons_sel);
            } else {
                viewHolder.ivSel.setImageResource(R.drawable.check_nor);
            }
        }
        // The adults format string receives the ticket count, so a count of 3 fills its
        // placeholder with 3.
        viewHolder.tvTicketNum.setText(String.format(context.getString(R.string.custom_route_adults1), lst.get(position).getTkCount()));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvTicketDate)
        TextView tvTicketDate;
        @BindView(R.id.tvTicketState)
        TextView tvTicketState;
        @BindView(R.id.tvTicketNum)
        TextView tvTicketNum;
        @BindView(R.id.ivSel)
        ImageView ivSel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
