/*
 * Fills a ListView-style list with one row per car in the list passed in, showing either arrival
 * or distance, a seat label and the car's card text. Rows are recycled through a ViewHolder stored
 * in each view's tag.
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

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteCarsResult;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

public class CustomRouteCarAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it on every call.
     */
    private List<GetCustomRouteCarsResult.Cars> lst;
    private Context context;

    public CustomRouteCarAdapter(Context context, List<GetCustomRouteCarsResult.Cars> lst) {
        this.lst = lst;
        this.context = context;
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
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; otherwise the holder kept in
        // its tag is reused, so each row view keeps one set of bound views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customroutecar, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // An in/out flag of 0 shows the red icon and the arrived text; any other value shows the
        // blue icon and a distance, e.g. 2500 divided by 1000.0 gives 2.5 before
        // Utils.getSingleDouble formats it and the km text is appended.
        if (lst.get(i).getInOutFlag() == 0) {
            viewHolder.iv_car.setImageResource(R.drawable.redstation_left);
            viewHolder.tv_car_distance.setText(context.getString(R.string.arrived));
        } else {
            viewHolder.iv_car.setImageResource(R.drawable.bluestation_left);
            viewHolder.tv_car_distance.setText(context.getString(R.string.distance) + Utils.getSingleDouble(lst.get(i).getDistance() / 1000.0) + context.getString(R.string.km));
        }
        // A seat count above 0 picks the first fixed label and 0 or less the second, followed by a
        // comma and the card text.
        viewHolder.tv_carnumber.setText((lst.get(i).getResSeat() > 0 ? "有余座" : "无余座") +
                "," + lst.get(i).getCard());

        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_car)
        ImageView iv_car;
        @BindView(R.id.tv_car_distance)
        TextView tv_car_distance;
        @BindView(R.id.tv_carnumber)
        TextView tv_carnumber;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
