/*
 * Lists the departure shifts of a custom route in a ListView-style adapter. Each row shows the
 * departure time, the remaining seats and a check image, and for a non-zero type also a card text
 * and a distance. getView reuses rows through a holder kept in the view tag, filled by
 * findViewById once for each new row. selPosition marks the selected row and is set by callers,
 * who must redraw afterwards. type is fixed at construction and decides whether the card and
 * distance views can appear at all.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteShiftsResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class RouteShiftAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetCustomRouteShiftsResult.Shifts> lst;
    /**
     * -1 matches no row, meaning no shift is selected.
     */
    private int selPosition = -1;
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    private int type;

    public RouteShiftAdapter(Context context, List<GetCustomRouteShiftsResult.Shifts> lst, int type) {
        this.mContext = context;
        this.lst = lst;
        this.type = type;
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the shift itself, so callers can read the chosen entry by position.
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its holder in the tag, so the view lookups run only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_routeshift, parent, false);
            holder = new ViewHolder();
            holder.tvCard = convertView.findViewById(R.id.tvCard);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.tvSeat = convertView.findViewById(R.id.tvSeat);
            holder.ivCheck = convertView.findViewById(R.id.ivCheck);
            holder.tvDistance = convertView.findViewById(R.id.tvDistance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shift time is passed to Utils.UTC2Local with its input pattern yyyy-MM-dd HH:mm:ss
        // and the HH:mm formatter. The result fills the departure string resource.
        String time = String.format(mContext.getString(R.string.custom_route_fache), Utils.UTC2Local(lst.get(position).getTime(), "yyyy-MM-dd HH:mm:ss", format));
        // The pattern matches an hour from 0 to 23, a colon and a minute, such as 8:30 or 23:05.
        // It is handed to Utils.setTimeColor with a 1.1 factor.
        Utils.setTimeColor(mContext, holder.tvTime, time, 1.1f, "([01]?\\d|2[0-3]):[0-5]?\\d");
        Utils.setFeeColor(mContext, holder.tvSeat, mContext.getString(R.string.left_ticket1) + lst.get(position).getResSeat(), 1.1f);
        // Type 0 hides the card and the distance on every row; any other type decides for each
        // shift.
        if (type == 0) {
            UiUtils.setGone(holder.tvCard, holder.tvDistance);
        } else {
            // A distance of 0 hides the view. Otherwise the value is divided by 1000.0 before
            // Utils.getSingleDouble and followed by the km string, so 2500 becomes 2.5 before
            // formatting.
            if (lst.get(position).getDistance() == 0) {
                UiUtils.setGone(holder.tvDistance);
            } else {
                UiUtils.setVisible(holder.tvDistance);
                holder.tvDistance.setText(mContext.getString(R.string.distance) + Utils.getSingleDouble(lst.get(position).getDistance() / 1000.0) + mContext.getString(R.string.km));
            }
            // An empty card string hides the card view instead of showing blank text.
            if (StringUtil.isEmptyString(lst.get(position).getCard())) {
                UiUtils.setGone(holder.tvCard);
            } else {
                UiUtils.setVisible(holder.tvCard);
                holder.tvCard.setText(lst.get(position).getCard());
            }
        }
        // The image is set on both branches because a recycled row may carry the other image.
        if (selPosition != position) {
            holder.ivCheck.setImageResource(R.drawable.check_nor);
        } else {
            holder.ivCheck.setImageResource(R.drawable.check_sel);
        }

        return convertView;
    }

    /**
     * The fields are private but the adapter can still reach them because this is a nested class.
     */
    public static class ViewHolder {
        private TextView tvCard;
        private TextView tvTime;
        private TextView tvDistance;
        private TextView tvSeat;
        private ImageView ivCheck;
    }
}
