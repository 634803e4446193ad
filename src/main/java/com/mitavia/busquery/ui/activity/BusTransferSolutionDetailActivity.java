/*
 * Shows one transit route as a vertical list of rows: the launching intent supplies the route and
 * the start and end stations, init builds a flat list of Steps rows, and a recycler adapter
 * renders each row with BusRouteSolutionDetailHolder. The list always begins with a type 4 row for
 * the start and ends with a type 5 row for the end. process fills the rows in between from the
 * route's segments, using type 2 for vehicle rows, type 1 for instruction-text rows and type 3 for
 * stations where the next segment boards. Tapping the change bar returns RESULT_OK and closes the
 * screen.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.BaiscRecycleView;
import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult.ResultBeanX.ResultBean.RoutesBean;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.bean.transfer.Steps;
import com.mitavia.busbaselibrary.ui.activity.BusBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.BusRouteSolutionDetailHolder;
import com.mitavia.busquery.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BusTransferSolutionDetailActivity extends BusBackableBaseActivity {

    private BaiscRecycleView mRlSteps;
    private TextView mTvStart;
    private TextView mTvEnd;
    private LinearLayout mLlChange;
    private DefaultAdapter mBusSolutionAdapter;
    /**
     * Row list shared with the adapter; it is filled after the adapter is attached, so every
     * change needs a notify.
     */
    private List<Steps> lstSteps;
    /**
     * Scratch reference, reassigned to a fresh Steps before each row is added, so rows already in
     * the list are never modified.
     */
    private Steps steps;
    private Station mStartStation;
    private Station mEndStation;
    private RoutesBean routesBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_bustransfersolutiondetail);
        setTitle(getString(R.string.busquery_transfer_detail));
        // Views must be bound before init, because init writes station names into the text views
        // and attaches the adapter to the recycler.
        findViewById();
        init();
    }

    private void findViewById() {
        mRlSteps = findViewById(R.id.busquery_rl_steps);
        mTvStart = findViewById(R.id.busquery_tv_start);
        mTvEnd = findViewById(R.id.busquery_tv_end);
        mLlChange = findViewById(R.id.busquery_ll_change);
        mLlChange.setOnClickListener(onClickListener);
    }

    private void init() {
        this.lstSteps = new ArrayList<>();
        this.initAdapter();
        // The route and both stations are read from the extras "item", "start" and "end", and the
        // station names are used directly, so the launching code has to supply all three.
        if (this.getIntent() != null) {
            this.routesBean = (RoutesBean) this.getIntent().getSerializableExtra("item");
            this.mStartStation = (Station) this.getIntent().getSerializableExtra("start");
            this.mEndStation = (Station) this.getIntent().getSerializableExtra("end");
            this.mTvStart.setText(this.mStartStation.getName());
            this.mTvEnd.setText(this.mEndStation.getName());
            // The start marker goes in first, process appends the route rows after it, and the end
            // marker is added last, which keeps the start and end rows at the two ends of the
            // list.
            this.lstSteps.clear();
            this.steps = new Steps();
            this.steps.setType(4);
            this.steps.setName(this.mStartStation.getName());
            this.steps.setSameStep(false);
            this.lstSteps.add(this.steps);
            this.process();
            this.steps = new Steps();
            this.steps.setSameStep(false);
            this.steps.setType(5);
            this.steps.setName(this.mEndStation.getName());
            this.lstSteps.add(this.steps);
            // The adapter was created over the same list while it was still empty, so this call
            // makes it show the rows added above.
            this.mBusSolutionAdapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        // The factory builds one BusRouteSolutionDetailHolder per position from the shared list,
        // and the holder decides how each row type is drawn.
        this.mBusSolutionAdapter = new DefaultAdapter(this, lstSteps, R.layout.busquery_item_transfersolutiondetail, (DefaultAdapterViewLisenter) (context, dataList, position) -> {
            BusRouteSolutionDetailHolder bodyHolder = new BusRouteSolutionDetailHolder(context, dataList, position);
            bodyHolder.setOnTOnToolsItemClickListener((OnToolsItemClickListener<Steps>) (viewPosition, item) -> {

            });
            return bodyHolder;
        });
        this.mRlSteps.setAdapter(this.mBusSolutionAdapter);
        this.mRlSteps.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Walks the route's segments in order. Each segment is a list of entries, and the branch taken
     * depends on how many entries it has and on the vehicle type of its first entry.
     */
    private void process() {
        for (int i = 0; i < this.routesBean.getSteps().size(); i++) {
            // With several entries, every entry becomes a type 2 row, and all rows after the first
            // are marked sameStep. For example, three entries give sameStep values false, true,
            // true, so the holder can show them as one group.
            if (this.routesBean.getSteps().get(i).size() > 1) {
                for (int j = 0; j < this.routesBean.getSteps().get(i).size(); j++) {
                    String desc = this.processStepDesc(this.routesBean.getSteps().get(i).get(j).getVehicle_info()
                            .getDetail().getStop_num(), this.routesBean.getSteps().get(i).get(j).getDistance(), this
                            .routesBean.getSteps().get(i).get(j).getDuration());
                    this.steps = new Steps();
                    this.steps.setType(2);
                    this.steps.setDesc(desc);
                    if (j != 0) {
                        this.steps.setSameStep(true);
                    } else {
                        this.steps.setSameStep(false);
                    }
                    this.steps.setStation(this.routesBean.getSteps().get(i).get(j).getVehicle_info()
                            .getDetail().getOff_station());
                    this.steps.setName(this.routesBean.getSteps().get(i).get(j).getVehicle_info()
                            .getDetail().getName());
                    this.lstSteps.add(this.steps);
                }
                // A type-3 row is added only if the next step's vehicle type is 3. It takes its
                // name from the next step's first on_station.
                if ((i + 1) < this.routesBean.getSteps().size() && this.routesBean.getSteps().get(i + 1)
                        .get(0).getVehicle_info().getType() == 3) {
                    this.steps = new Steps();
                    this.steps.setType(3);
                    this.steps.setSameStep(false);
                    this.steps.setName(this.routesBean.getSteps().get(i + 1).get(0)
                            .getVehicle_info().getDetail().getOn_station());
                    this.lstSteps.add(this.steps);
                }
            } else if (this.routesBean.getSteps().get(i).get(0).getVehicle_info().getType() ==
                    5) {
                // For the first segment, the instruction row is skipped when the next segment
                // boards at the start station's own name. Otherwise the row also records that
                // boarding station.
                if (i == 0) {
                    if ((i + 1) < this.routesBean.getSteps().size()) {
                        if (!StringUtils.isEqualsString(this.routesBean.getSteps().get(i + 1).get(0)
                                .getVehicle_info().getDetail().getOn_station(), this.mStartStation
                                .getName())) {
                            this.steps = new Steps();
                            this.steps.setSameStep(false);
                            this.steps.setType(1);
                            this.steps.setName(this.routesBean.getSteps().get(i)
                                    .get(0).getInstructions());
                            this.steps.setStation(this.routesBean.getSteps().get(i + 1).get(0)
                                    .getVehicle_info().getDetail().getOn_station());
                            this.lstSteps.add(this.steps);
                        }
                    } else {
                        this.steps = new Steps();
                        this.steps.setSameStep(false);
                        this.steps.setType(1);
                        this.steps.setName(this.routesBean.getSteps().get(i)
                                .get(0).getInstructions());
                        this.lstSteps.add(this.steps);
                    }
                } else {
                    // For a middle segment, the instruction row appears only when the previous
                    // segment's off_station differs from the next segment's on_station. A type 3
                    // row for the next boarding station is added either way.
                    if ((i + 1) < this.routesBean.getSteps().size()) {
                        if (!StringUtils.isEqualsString(this.routesBean.getSteps().get(i + 1).get(0)
                                .getVehicle_info().getDetail().getOn_station(), this
                                .routesBean.getSteps().get(i - 1).get(0).getVehicle_info().getDetail(
                                ).getOff_station())) {
                            this.steps = new Steps();
                            this.steps.setSameStep(false);
                            this.steps.setType(1);
                            this.steps.setName(this.routesBean.getSteps().get(i)
                                    .get(0).getInstructions());
                            this.lstSteps.add(this.steps);

                        }
                        this.steps = new Steps();
                        this.steps.setSameStep(false);
                        this.steps.setType(3);
                        this.steps.setName(this.routesBean.getSteps().get(i + 1).get(0)
                                .getVehicle_info().getDetail().getOn_station());
                        this.lstSteps.add(this.steps);
                    } else {
                        this.steps = new Steps();
                        this.steps.setSameStep(false);
                        this.steps.setType(1);
                        this.steps.setName(this.routesBean.getSteps().get(i)
                                .get(0).getInstructions());
                        this.lstSteps.add(this.steps);
                    }

                }
            } else {
                // A single entry of any other vehicle type becomes one vehicle row, built the same
                // way as the multi-entry case.
                this.steps = new Steps();
                this.steps.setSameStep(false);
                this.steps.setType(2);
                String desc = this.processStepDesc(this.routesBean.getSteps().get(i).get(0).getVehicle_info()
                        .getDetail().getStop_num(), this.routesBean.getSteps().get(i).get(0).getDistance(), this
                        .routesBean.getSteps().get(i).get(0).getDuration());
                this.steps.setDesc(desc);
                this.steps.setStation(this.routesBean.getSteps().get(i).get(0).getVehicle_info()
                        .getDetail().getOff_station());
                this.steps.setName(this.routesBean.getSteps().get(i).get(0).getVehicle_info()
                        .getDetail().getName());
                this.lstSteps.add(this.steps);
                if ((i + 1) < this.routesBean.getSteps().size() && this.routesBean.getSteps().get(i + 1)
                        .get(0).getVehicle_info().getType() == 3) {
                    this.steps = new Steps();
                    this.steps.setSameStep(false);
                    this.steps.setType(3);
                    this.steps.setName(this.routesBean.getSteps().get(i + 1).get(0)
                            .getVehicle_info().getDetail().getOn_station());
                    this.lstSteps.add(this.steps);
                }
            }
        }
    }

    /**
     * Builds the text "<stops><unit><site>(<km><kilometer>,<min><minute>)". For example, stopNum
     * 8, distance 3250 and duration 1530 give 3.25 passed to Utils for the kilometres, and 1530 /
     * 60 = 25.5, which rounds half up to 26 minutes.
     */
    private String processStepDesc(int stopNum, int distance, int duration) {
        String str = stopNum + this.getString(R.string.busquery_ge) + this
                .getString(R.string.busquery_site) + "(";
        str += Utils.double2Keep1TwoDecimals(distance / 1000.0f) + this.getString(R
                .string.busquery_kilometer) + ",";
        str += new BigDecimal(duration / 60.0f).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                + this.getString(R.string.busquery_minute) + ")";
        return str;
    }

    /**
     * Only the change bar uses this listener. It sets RESULT_OK with no data, so the calling
     * screen decides what that result means.
     */
    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.busquery_ll_change) {
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
    };
}
