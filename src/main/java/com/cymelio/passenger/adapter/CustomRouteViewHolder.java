/*
 * Binds one custom-route item: the route name, the first and last station names, the in-between
 * stations as one comma-joined line, and the departure times of its shifts. The flag, fixed at
 * construction, chooses a compact look when it is 0 (a 30dp-high, single-line, ellipsized 14sp
 * station text) and a wrapping 13sp text otherwise. A click on the whole item is passed to the
 * listener with the current adapter position.
 */
package com.cymelio.passenger.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomRouteViewHolder extends BaseViewHolder<GetCustomRoutesResult.Routes> implements View.OnClickListener {


    private TextView tvName;
    private TextView tvStations;
    private TextView tvRouteStart;
    private TextView tvRouteEnd;
    private TextView tvRouteTime;
    private LinearLayout llStations;


    /**
     * Rebuilt from the fixed prefix on every setData that has shifts.
     */
    private String time;

    private CustomRouteAdapter.MyItemClickListener mListener;

    private int flag;

    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");

    private String stations;
    /**
     * Reused buffer that is cleared at the start of each bind.
     */
    private List<GetCustomRoutesResult.Routes.Stations> lstTemp = new ArrayList<>();

    /**
     * Orders stations by ascending getIndex, so the station with the smallest index becomes the
     * route's start.
     */
    private Comparator<GetCustomRoutesResult.Routes.Stations> comparator = new Comparator<GetCustomRoutesResult.Routes.Stations>() {
        @Override
        public int compare(GetCustomRoutesResult.Routes.Stations o1, GetCustomRoutesResult.Routes.Stations o2) {
            return o1.getIndex() - o2.getIndex();
        }
    };

    private LinearLayout.LayoutParams lp;

    public CustomRouteViewHolder(final ViewGroup parent, CustomRouteAdapter.MyItemClickListener listener, int flag) {
        super(parent, R.layout.item_customroute);
        this.flag = flag;

        // Built once per holder and applied to tvStations on each bind that has in-between
        // stations, with a 10dp left margin.
        if (flag == 0) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.height_30dp));
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        lp.setMargins((int) getContext().getResources().getDimension(R.dimen.height_10dp), 0, 0, 0);

        llStations = $(R.id.llStations);
        tvName = $(R.id.tvName);
        tvStations = $(R.id.tvStations);
        tvRouteStart = $(R.id.tvRouteStart);
        tvRouteEnd = $(R.id.tvRouteEnd);
        tvRouteTime = $(R.id.tvRouteTime);

        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(GetCustomRoutesResult.Routes data) {
        // Clearing first stops stations from the previously bound route from being mixed into this
        // one.
        lstTemp.clear();

        if (data.getStations() != null && data.getStations().size() != 0) {
            // Sorts the data's own station list in place, so the caller's list order changes too.
            Collections.sort(data.getStations(), comparator);
            tvName.setText(data.getRName());

            lstTemp.addAll(data.getStations());
            // Only routes with two or more stations fill the start and end texts. With exactly two
            // there is nothing in between, so llStations is hidden.
            if (lstTemp.size() >= 2) {

                tvRouteStart.setText(lstTemp.get(0).getName());
                tvRouteEnd.setText(lstTemp.get(lstTemp.size() - 1).getName());

                if (data.getStations().size() == 2) {
                    UiUtils.setGone(llStations);
                } else {
                    UiUtils.setVisible(llStations);
                    stations = "";
                    // Joins the stations between the first and the last. For stations A, B, C, D
                    // the loop runs for i = 1 and 2 and gives "B,C"; the entry at size-2 gets no
                    // trailing comma.
                    for (int i = 1; i < lstTemp.size() - 1; i++) {
                        if (i == lstTemp.size() - 2) {
                            stations += lstTemp.get(i).getName();
                        } else {
                            stations += lstTemp.get(i).getName() + ",";
                        }
                    }

                    if (flag == 0) {
                        tvStations.setMaxLines(1);
                        tvStations.setEllipsize(TextUtils.TruncateAt.END);
                        tvStations.setTextSize(14);
                    } else {
                        tvStations.setTextSize(13);
                    }

                    tvStations.setLayoutParams(lp);
                    tvStations.setText(stations);
                }
            }
        } else {
            tvName.setText(data.getRName());
            tvRouteStart.setText("");
            tvRouteEnd.setText("");
            UiUtils.setGone(llStations);
        }

        // Appends each shift time to the prefix, separated by commas. Each time is passed to
        // Utils.UTC2Local with the yyyy/MM/dd HH:mm:ss pattern and the HH:mm format. Two shifts
        // give prefix + t1 + "," + t2.
        if (data.getShifts() != null && data.getShifts().size() != 0) {
            time = "发车时间:";

            int size = data.getShifts().size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    time += Utils.UTC2Local(data.getShifts().get(i).getTime(), "yyyy/MM/dd HH:mm:ss", format);
                    Log.i("LJWTIME:==",data.getShifts().get(i).getTime());
                } else {
                    time += Utils.UTC2Local(data.getShifts().get(i).getTime(), "yyyy/MM/dd HH:mm:ss", format) + ",";
                }
            }
            tvRouteTime.setText(time);
        } else {
            tvRouteTime.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is read at click time, so it reflects moves made after binding. It
        // can be RecyclerView.NO_POSITION.
        if (mListener != null) {
            mListener.onItemClick(v, getAdapterPosition());
        }
    }
}
