/*
 * Renders one order card in the trip list: the converted order time, addresses, passenger phone,
 * cost, a colored status label and an order-type line. The status text and background come from a
 * chain keyed first on the approval flag, then on bisType, then on the numeric status. The type
 * line combines the Bistype and OrderType names, with extra rules for approval and carpool orders.
 * Clicks forward the adapter position to the listener the holder was built with.
 */
package com.cymelio.passenger.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.OrderType;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

public class OrderViewHolder extends BaseViewHolder<GetAllOrderListResult.Orders> implements View.OnClickListener {

    public CardView mCard_view;
    public RelativeLayout rlTripItemRoot;
    public TextView tvOrderStatus;
    public TextView tvTaxiTripDate;
    public TextView tvTaxiTripStart;
    public TextView tvTaxiTripEnd;
    public TextView tvUser;
    public TextView tvOrderType;
    public TextView tvCost;
    private TripRecyclerViewAdapter.MyItemClickListener mListener;
    private TripRecyclerViewAdapter.MyItemClickListener mItemClickListener;
    private List<GetAllOrderListResult.Orders> lst;
    private int orderStatus;
    private String strOrderType;
    private String strBisType;
    private String strOrderStatus;
    private Drawable defaultBackground;

    public OrderViewHolder(ViewGroup parent, TripRecyclerViewAdapter.MyItemClickListener listener) {
        super(parent, R.layout.item_trip);
        mCard_view = (CardView) $(R.id.card_view);
        rlTripItemRoot = (RelativeLayout) $(R.id.rlTripItemRoot);
        tvOrderStatus = (TextView) $(R.id.tvOrderStatus);
        tvTaxiTripDate = (TextView) $(R.id.tvTaxiTripDate);
        tvTaxiTripStart = (TextView) $(R.id.tvTaxiTripStart);
        tvTaxiTripEnd = (TextView) $(R.id.tvTaxiTripEnd);
        tvUser = (TextView) $(R.id.tvUser);
        tvOrderType = (TextView) $(R.id.tvOrderType);
        tvCost = (TextView) $(R.id.tvCost);
        this.mListener = listener;
        // Captured once, before any bind recolors the row, so every later setData can restore the
        // layout's own background.
        defaultBackground = rlTripItemRoot.getBackground();
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(GetAllOrderListResult.Orders item) {
        // getOTime must not be null, since isEmpty is called on it. An empty time clears the date
        // text.
        if (!item.getOTime().isEmpty()) {
            tvTaxiTripDate.setText(Utils.UTC2Local(item.getOTime()));
        } else {
            tvTaxiTripDate.setText("");
        }
        tvTaxiTripStart.setText(item.getSrcAdr());
        tvTaxiTripEnd.setText(item.getDestAdr());

        // The literal text "null" is treated like an empty phone and clears the field.
        if (StringUtil.isEmptyString(item.getPPhone()) || "null".equals(item.getPPhone())) {
            tvUser.setText("");
        } else {
            tvUser.setText(item.getPPhone());
        }

        if (StringUtil.isEmptyString(item.getExpenses())) {
            tvCost.setText("");
        } else {
            // The expenses string must parse as a float. The shown cost is the hintinfo2 prefix
            // followed by Utils.getFloat of the parsed value.
            tvCost.setText(getContext().getResources().getString(R.string.hintinfo2) + Utils.getFloat(Float.parseFloat(item.getExpenses())));
        }
        // The status branches are checked in order: the approval flag first, then bisType 32/15,
        // 4, 12/10, then the rest. A status no branch matches shows an empty label on the
        // layout's original background.
        orderStatus = item.getStatus();
        // Both resets are needed because holders are reused. Without them an unmatched status
        // would keep the previous order's label or color.
        strOrderStatus = null;
        rlTripItemRoot.setBackgroundDrawable(defaultBackground);
        // With the approval flag set, only statuses 1–4 are recognized. They map to orderstate0–3
        // with green, colorAccent, red and light gray, and bisType is not consulted.
        if (item.getIsApv() != 0) {
            if (orderStatus == 1) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate0);
                rlTripItemRoot.setBackgroundResource(R.color.green);
            } else if (orderStatus == 2) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate1);
                rlTripItemRoot.setBackgroundResource(R.color.colorAccent);
            } else if (orderStatus == 3) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate2);
                rlTripItemRoot.setBackgroundResource(R.color.red);
            } else if (orderStatus == 4) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate3);
                rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
            }
        } else if (item.getBisType() == 32 || item.getBisType() == 15) {
            // Any status below 100 matches here, including 0 and negatives. A nonzero cflag
            // appends orderstate10 in parentheses. For example, status 50 with cflag 1 shows
            // "orderstate6(orderstate10)" on red.
            if (orderStatus < 100) {
                if (item.getCflag() == 0) {
                    strOrderStatus = getContext().getResources().getString(R.string.orderstate6);
                } else {
                    strOrderStatus = getContext().getResources().getString(R.string.orderstate6) + "(" + getContext().getResources().getString(R.string.orderstate10) + ")";
                }
                rlTripItemRoot.setBackgroundResource(R.color.red);
            } else if (orderStatus == 100) {
                // At status 100, uCheckNum decides the branch. A value of 0 gives orderstate7 on
                // colorAccent, with the same cflag suffix rule. Any other count gives
                // custom_route_uncheck on green, and cflag is ignored.
                if (item.getUCheckNum() == 0) {
                    if (item.getCflag() == 0) {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate7);
                    } else {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate7) + "(" + getContext().getResources().getString(R.string.orderstate10) + ")";
                    }
                    rlTripItemRoot.setBackgroundResource(R.color.colorAccent);
                } else {
                    strOrderStatus = getContext().getResources().getString(R.string.custom_route_uncheck);
                    rlTripItemRoot.setBackgroundResource(R.color.green);
                }
            } else if (orderStatus == 102) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate8);
                rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
            } else if (orderStatus == 101) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate9);
                rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
            }
        } else if (item.getBisType() == 4)//拼车
        {
            // Carpool statuses 1–6 have their own labels, and 5 and 6 share one. Only 4 is red.
            // The default branch covers 100/101/102, and any other status shows an empty
            // label.
            switch (orderStatus) {
                case 1: {
                    strOrderStatus = getContext().getResources().getString(R.string.sharecar_wait);
                    rlTripItemRoot.setBackgroundResource(R.color.green);
                    break;
                }
                case 2:
                {
                    strOrderStatus = getContext().getResources().getString(R.string.sharecar_wait_go);
                    rlTripItemRoot.setBackgroundResource(R.color.green);
                    break;
                }
                case 3:
                {
                    strOrderStatus = getContext().getResources().getString(R.string.sharecar_confirm);
                    rlTripItemRoot.setBackgroundResource(R.color.green);
                    break;
                }
                case 4:
                {
                    strOrderStatus = getContext().getResources().getString(R.string.sharecar_get_on);
                    rlTripItemRoot.setBackgroundResource(R.color.red);
                    break;
                }
                case 5:
                {
                    strOrderStatus = getContext().getResources().getString(R.string.sharecar_triping);
                    rlTripItemRoot.setBackgroundResource(R.color.green);
                    break;
                }
                case 6:
                {
                    strOrderStatus = getContext().getResources().getString(R.string.sharecar_triping);
                    rlTripItemRoot.setBackgroundResource(R.color.green);
                    break;
                }
                default: {
                    // Unlike the 32/15 and fallback branches, carpool orders never add the cflag
                    // suffix.
                    if (orderStatus == 100) {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate7);
                        rlTripItemRoot.setBackgroundResource(R.color.colorAccent);
                    } else if (orderStatus == 102) {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate8);
                        rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
                    } else if (orderStatus == 101) {
                        strOrderStatus = getContext().getResources().getString(R.string.orderstate9);
                        rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
                    }
                    break;
                }
            }
        } else if ((item.getBisType() == 12) || (item.getBisType() == 10)) {
            // Status 1 is orange with orderstate4, and 2–4 share orderstate5 on green. Status 5
            // matches nothing and shows an empty label on the default background, and cflag is not
            // used.
            if (orderStatus == 1) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate4);
                rlTripItemRoot.setBackgroundResource(R.color.orange);
            } else if (orderStatus >= 2 && orderStatus <= 4) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate5);
                rlTripItemRoot.setBackgroundResource(R.color.green);
            } else if (orderStatus == 6) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate6);
                rlTripItemRoot.setBackgroundResource(R.color.red);
            } else if (orderStatus == 100) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate7);
                rlTripItemRoot.setBackgroundResource(R.color.colorAccent);
            } else if (orderStatus == 102) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate8);
                rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
            } else if (orderStatus == 101) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate9);
                rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
            }
        } else {
            // Status 0 is tested first, so the next test catches 1–5 and also any negative status.
            // For example, status -1 shows orderstate5 on green.
            if (orderStatus == 0) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate4);
                rlTripItemRoot.setBackgroundResource(R.color.orange);
            } else if (orderStatus <= 5) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate5);
                rlTripItemRoot.setBackgroundResource(R.color.green);
            } else if (orderStatus == 6) {
                // Here status 6, and status 100 below, append orderstate10 in parentheses when
                // cflag is nonzero.
                if (item.getCflag() == 0) {
                    strOrderStatus = getContext().getResources().getString(R.string.orderstate6);
                } else {
                    strOrderStatus = getContext().getResources().getString(R.string.orderstate6) + "(" + getContext().getResources().getString(R.string.orderstate10) + ")";
                }
                rlTripItemRoot.setBackgroundResource(R.color.red);
            } else if (orderStatus == 100) {
                if (item.getCflag() == 0) {
                    strOrderStatus = getContext().getResources().getString(R.string.orderstate7);
                } else {
                    strOrderStatus = getContext().getResources().getString(R.string.orderstate7) + "(" + getContext().getResources().getString(R.string.orderstate10) + ")";
                }
                rlTripItemRoot.setBackgroundResource(R.color.colorAccent);
            } else if (orderStatus == 102) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate8);
                rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
            } else if (orderStatus == 101) {
                strOrderStatus = getContext().getResources().getString(R.string.orderstate9);
                rlTripItemRoot.setBackgroundResource(R.color.lignt_gray);
            }
        }

        // A null label clears the text, which is how unmatched statuses end up blank.
        tvOrderStatus.setText(strOrderStatus);

        // Both names are computed for every order, even where a branch below replaces or drops the
        // order-type name.
        strBisType = Bistype.getBisTypeName(getContext(), item.getBisType());
        strOrderType = OrderType.getOrderTypeName(getContext(), item.getOType());

        // Approved orders add the ordertip suffix. For bisType 12 or 10 the order-type name is
        // left out, for example "Bis" + ordertip instead of "Bis-Order" + ordertip.
        if (item.getIsApv() != 0) {
            if ((item.getBisType() == 12) || (item.getBisType() == 10))
            {
                tvOrderType.setText(strBisType + getContext().getResources().getString(R.string.ordertip));
            } else {
                tvOrderType.setText(strBisType + "-" + strOrderType + getContext().getResources().getString(R.string.ordertip));
            }
        } else {
            // For carpool orders the OrderType name is replaced by a role. An empty tid gives
            // sharingcar_passenger, and any tid gives sharingcar_driver.
            if (item.getBisType() == 4)//如果是拼车,手动设置拼车角色
            {
                if (StringUtil.isEmptyString(item.getTid())) {
                    strOrderType = getContext().getString(R.string.sharingcar_passenger);
                } else {
                    strOrderType = getContext().getString(R.string.sharingcar_driver);
                }
                tvOrderType.setText(strBisType + "-" + strOrderType);
            } else {
                tvOrderType.setText(strBisType + "-" + strOrderType);
            }
        }

        // Reapplied on every bind as a pixel radius on the card.
        mCard_view.setRadius(20);
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps on the row do nothing.
        if (mListener != null) {
            mListener.onItemClick(v, getAdapterPosition());
        }

    }
}
