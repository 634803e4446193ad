/*
 * Fills each passenger row of an order with either named passenger details or, in anonymous mode,
 * just a ticket count. It also sets a selection icon and a ticket-state label. The state label
 * follows the same rules as the ticket adapter: order status 101 overrides everything, and states
 * 1 and 2 without a shown QR become a button that reports the row position. The click listener
 * uses the ticket adapter's OnItemClickListener type, and selection, status and anonymity are read
 * only when getView draws a row.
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
import com.cymelio.passenger.bean.PsgBean;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

// 定制路线订单详情 乘客车票适配器
public class CustomRouteOrderPsgTicAdapter extends BaseAdapter {
    private Context context;
    private List<PsgBean> lst;
    /**
     * Starts at 0, so the first row shows as selected until setSelPosition is called. No value
     * turns selection off entirely, unlike the ticket adapter's -1.
     */
    private int selPosition;// 选中的旅客索引
    private int OrderStatus;

    /**
     * Typed as the ticket adapter's listener interface, which is what setOnItemClickListener
     * accepts.
     */
    private CustomRouteOrderDetailTicketAdapter.OnItemClickListener mOnItemClickListener;
    private boolean isAnonymity;// 是否是匿名展示

    public boolean isAnonymity() {
        return isAnonymity;
    }

    public void setAnonymity(boolean anonymity) {
        isAnonymity = anonymity;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setOnItemClickListener(CustomRouteOrderDetailTicketAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public CustomRouteOrderPsgTicAdapter(Context context, List<PsgBean> lst) {
        this.lst = lst;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customrouteorderpsgtic, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Example: with selPosition 1, row 1 shows coupons_sel and rows 0 and 2 show check_nor.
        if (position == selPosition) {
            viewHolder.ivSel.setImageResource(R.drawable.coupons_sel);
        } else {
            viewHolder.ivSel.setImageResource(R.drawable.check_nor);
        }

        // Hides both optional fields on every bind. The branch below shows only those the
        // passenger actually has, so a recycled row does not keep another passenger's ID.
        UiUtils.setGone(viewHolder.llPcyNo, viewHolder.tvPsgId);

        // In anonymous mode the name line shows the ticket count, and policy number and ID stay
        // hidden.
        if (isAnonymity) {// 如果是匿名展示，文字按照张票展示
            viewHolder.tvPsgName.setText(String.format(context.getString(R.string.custom_route_adults1), lst.get(position).getTkCount()));
        } else {
            viewHolder.tvPsgName.setText(lst.get(position).getName());
            UiUtils.setVisible(viewHolder.tvType);
            // Utils.getTicketName maps the passenger's pType to the type text shown beside the
            // name.
            viewHolder.tvType.setText(Utils.getTicketName(context, lst.get(position).getPType()));
            // The policy-number container becomes visible only for a non-empty number.
            if (!StringUtil.isEmptyString(lst.get(position).getPcyNo())) {
                UiUtils.setVisible(viewHolder.llPcyNo);
                viewHolder.tvPcyNo.setText(lst.get(position).getPcyNo());
            }
            if (!StringUtil.isEmptyString(lst.get(position).getIdentity())) {
                UiUtils.setVisible(viewHolder.tvPsgId);
                viewHolder.tvPsgId.setText(lst.get(position).getIdentity());
            }
        }

        // Resets the background to white, where the ticket adapter uses transparent. Only the
        // clickable branch replaces it with the button shape.
        viewHolder.tvTicketState.setBackgroundResource(R.color.white);
        // Status 101 shows one grey label with no click handler, whatever each ticket's state is.
        if (OrderStatus == 101) {
            viewHolder.tvTicketState.setOnClickListener(null);
            viewHolder.tvTicketState.setText(context.getString(R.string.orderstate8));
            viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.lignt_gray));
        } else {
            viewHolder.tvTicketState.setOnClickListener(null);
            // Removes any earlier listener first, so only states 1 and 2 with qrShow other than 1
            // end up clickable.
            switch (lst.get(position).getTkState()) {
                case 1:// 标识未核未退
                    if (lst.get(position).getQrShow() == 1) {
                        viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_uncheck));
                        viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.orange));
                    } else {
                        viewHolder.tvTicketState.setText(context.getString(R.string.custom_route_check));
                        viewHolder.tvTicketState.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.tvTicketState.setBackgroundResource(R.drawable.btn_shape1);
                        // The captured position lets the listener tell which passenger's label was
                        // tapped.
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

                // State 2 is handled exactly like state 1.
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
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, View view);
    }

    /**
     * ButterKnife fills these fields from their ids in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.tvPsgName)
        TextView tvPsgName;

        @BindView(R.id.tvType)
        TextView tvType;// 乘客类型
        @BindView(R.id.tvPsgId)
        TextView tvPsgId;
        @BindView(R.id.tvPcyNo)
        TextView tvPcyNo;
        @BindView(R.id.llPcyNo)
        LinearLayout llPcyNo;
        @BindView(R.id.tvTicketState)
        TextView tvTicketState;
        @BindView(R.id.ivSel)
        ImageView ivSel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
