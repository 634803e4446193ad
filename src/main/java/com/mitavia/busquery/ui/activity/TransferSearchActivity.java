/*
 * Screen where the user picks a start and an end stop, swaps them, and runs a transfer search,
 * with a list of earlier searches from DBHelper shown below. Picks come back from
 * StationSearchActivity through onActivityResult (request 1001 for start, 1002 for end). They are
 * copied into mStartStation and mEndStation, and mTvStart and mTvEnd show their names. A search
 * validates both stations, stores a history row when DBHelper reports no matching one, and opens
 * BusTransferDetailActivity with the start, the end and the last known location. A history row tap
 * or a search only proceeds for a "my position" stop once onLocationChanged has stored a location;
 * long presses and the clear-all button delete rows after a confirm dialog and then reload the
 * list.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.HistoryAdapter;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘查询主页
 */

public class TransferSearchActivity extends NetBackableBaseActivity implements View.OnClickListener {

    private LinearLayout mLlStart;
    private TextView     mTvStart;
    private LinearLayout mLlEnd;
    private TextView     mTvEnd;
    private LinearLayout mLlChange;
    private LinearLayout mLlSearch;
    private LinearLayout mLlDelAll;
    private RelativeLayout mRLHistory;
    private RecyclerView mRvHistory;
    /**
     * Start and end of the pending search; each stays null until a stop is chosen, and the search
     * button refuses to run while either is null.
     */
    private Station mStartStation;
    private Station mEndStation;
    private DBHelper mDBHelper;
    /**
     * Backing list for mHistoryAdapter; refreshHistory refills it in place rather than replacing
     * it.
     */
    private List<BusHistory> lstHistory;
    private HistoryAdapter mHistoryAdapter;
    private Route mRoute;
    /**
     * Most recent fix from onLocationChanged, null until the first one arrives; it decides whether
     * "my position" stops are accepted and is sent to the detail screen even when null.
     */
    private PositionEntity locationPositionEntity;

    /**
     * Views are looked up before listeners are attached and before init, because init writes to
     * mTvStart or mTvEnd and attaches the adapter to mRvHistory.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_transfersearch);
        setTitle(ResUtils.getString(R.string.busquery_transfer_query));
        findViewById();
        setOnClickListener();
        init();
    }

    private void findViewById() {

        mLlStart = (LinearLayout) findViewById(R.id.busquery_ll_start);
        mTvStart = (TextView) findViewById(R.id.busquery_tv_start);
        mLlEnd = (LinearLayout) findViewById(R.id.busquery_ll_end);
        mTvEnd = (TextView) findViewById(R.id.busquery_tv_end);
        mLlChange = (LinearLayout) findViewById(R.id.busquery_main_change);
        mLlSearch = (LinearLayout) findViewById(R.id.busquery_main_search);
        mLlDelAll = (LinearLayout) findViewById(R.id.busquery_ll_delall);
        mRLHistory = (RelativeLayout) findViewById(R.id.busquery_rl_history);
        mRvHistory = (RecyclerView) findViewById(R.id.busquery_history_rv);

    }

    private void setOnClickListener() {

        mLlStart.setOnClickListener(this);
        mLlEnd.setOnClickListener(this);
        mLlChange.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mLlDelAll.setOnClickListener(this);
    }

    /**
     * Prefills at most one endpoint from the intent: a Route under "start" wins, and "end" is read
     * only when "start" is absent. The list must exist before initAdapter builds the adapter
     * around it, and initAdapter must run before refreshHistory, which notifies that adapter.
     */
    private void init() {
        mDBHelper = DBHelper.getInstance(this);

        if (getIntent().getSerializableExtra("start") != null) {
            mRoute = (Route) getIntent().getSerializableExtra("start");
            // The Route's type, name and coordinates are copied into a new Station, the type this
            // screen and the history rows work with.
            mStartStation = new Station();
            mStartStation.setType(mRoute.getType());
            mStartStation.setName(mRoute.getName());
            mStartStation.setLat(mRoute.getLat());
            mStartStation.setLng(mRoute.getLng());
            mTvStart.setText(mStartStation.getName());
        } else if (getIntent().getSerializableExtra("end") != null) {
            mRoute = (Route) getIntent().getSerializableExtra("end");
            mEndStation = new Station();
            mEndStation.setType(mRoute.getType());
            mEndStation.setName(mRoute.getName());
            mEndStation.setLat(mRoute.getLat());
            mEndStation.setLng(mRoute.getLng());
            mTvEnd.setText(mEndStation.getName());
        }
        lstHistory = new ArrayList<>();
        initAdapter();
        refreshHistory();
    }


    /**
     * Reloads history on each return to this screen, so a row inserted by the search button shows
     * up after coming back from the detail screen; on first launch the list is loaded both here
     * and in init.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshHistory();
    }

    /**
     * Only the latest fix is kept; each new one overwrites the previous.
     */
    @Override
    public void onLocationChanged(PositionEntity locationPositionEntity) {
        super.onLocationChanged(locationPositionEntity);
        this.locationPositionEntity = locationPositionEntity;
    }

    /**
     * Clears and refills the same list object that was handed to the adapter, then notifies it; a
     * null query result leaves the list empty. The whole history block is hidden when no rows
     * remain and shown otherwise.
     */
    private void refreshHistory() {
        lstHistory.clear();
        // Type 0 matches the data type the search button writes with setDataType(0) and checks
        // with isExitTransfer(0, ...).
        List<BusHistory> lstBusHistorys = mDBHelper.queryTransferByType(0);
        if (lstBusHistorys != null) {
            lstHistory.addAll(lstBusHistorys);
        }
        mHistoryAdapter.notifyDataSetChanged();
        if (lstHistory.size() == 0) {
            VisibilityUtils.setGone(mRLHistory);
        } else {
            VisibilityUtils.setVisible(mRLHistory);

        }
    }

    private void initAdapter() {
        mHistoryAdapter = new HistoryAdapter(lstHistory, this);
        mHistoryAdapter.setListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Because && binds tighter than ||, this reads as: neither endpoint is named "my
                // position", or a location is known. For example, a row from "my position" to a
                // named stop opens the details only after the first location fix; before that a
                // toast is shown instead.
                if (!StringUtils.isEqualsString(lstHistory.get(position).getStartStation().getName(), ResUtils.getString(R.string.busquery_my_position)) && !StringUtils.isEqualsString(lstHistory.get(position).getEndStation().getName(), ResUtils.getString(R.string.busquery_my_position)) || locationPositionEntity != null) {
                    Intent intent = new Intent(TransferSearchActivity.this, BusTransferDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The location is added even when null, as in the search button path.
                    bundle.putSerializable("location", locationPositionEntity);
                    bundle.putSerializable("start", lstHistory.get(position).getStartStation());
                    bundle.putSerializable("end", lstHistory.get(position).getEndStation());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press offers to delete only this row; delType 0 selects single-row
                // deletion.
                delHisRecordDialog(lstHistory.get(position), 0);
            }
        });
        mRvHistory.setAdapter(mHistoryAdapter);
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 删除记录提示
     *
     * @param hisRecord 要删除的记录
     * @param delType   0 删除单条，其他值删除全部
     */
    public void delHisRecordDialog(final BusHistory hisRecord, final int delType) {
        // A dialog already held in the dialog field is dismissed first, so a new confirm dialog
        // does not open on top of an old one.
        if (dialog != null) {
            dialog.dismiss();
        }
        String strTip = "";
        if (delType == 0) {
            strTip = getString(R.string.busquery_sure_delete);
        } else {
            strTip = getString(R.string.busquery_sure_deleteall);
        }

        // An empty list ends here with a toast and no dialog; the tip text chosen above is then
        // unused.
        if (lstHistory != null && lstHistory.size() == 0) {
            ToastUtils.toast(R.string.busquery_no_history);
            return;
        }

        // Nothing is deleted until the user confirms; afterwards the list is reloaded from the
        // database and a toast matching delType is shown. hisRecord is only read when delType is
        // 0; the clear-all button passes null with delType 1.
        dialog = DialogLoader.getInstance().showConfirmDialog(this, strTip, new OnDialogConfirmListener() {
            @Override
            public void onDialogConfirmListener(Dialog dialog, int which) {
                dialog.dismiss();
                if (delType == 0) {
                    mDBHelper.deleteHistory(hisRecord);
                } else {
                    mDBHelper.deleteAllTransFer();
                }
                refreshHistory();
                if (delType == 0) {
                    ToastUtils.toast(R.string.busquery_delete_sucess);
                } else {
                    ToastUtils.toast(R.string.busquery_clear_sucess);
                }
            }
        });
        dialog.show();

    }

    /**
     * Dispatches by view id among the five views registered in setOnClickListener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.busquery_ll_start) {
            Intent intentStart = new Intent(this, StationSearchActivity.class);
            // The current start text is sent as a prefill only when it is not the "my position"
            // label; the end picker below always receives its current text.
            if (!StringUtils.isEqualsString(mTvStart.getText().toString(), ResUtils.getString(R.string.busquery_my_position))) {
                intentStart.putExtra("station", mTvStart.getText().toString());
            }
            // The picker is told it may offer the current location only once a fix exists.
            if (locationPositionEntity != null) {
                intentStart.putExtra("isincludelocation", true);
            }
            intentStart.putExtra("hint", ResUtils.getString(R.string.busquery_input_start));
            // The request code tells onActivityResult which endpoint the picked stop belongs to:
            // 1001 for start, 1002 for end.
            startActivityForResult(intentStart, 1001);
        } else if (id == R.id.busquery_ll_end) {
            Intent intentEnd = new Intent(this, StationSearchActivity.class);
            intentEnd.putExtra("station", mTvEnd.getText().toString());
            intentEnd.putExtra("hint", ResUtils.getString(R.string.busquery_input_end));
            if (locationPositionEntity != null) {
                intentEnd.putExtra("isincludelocation", true);
            }
            startActivityForResult(intentEnd, 1002);
        } else if (id == R.id.busquery_main_change) {
            exchangeStartEnd();
        } else if (id == R.id.busquery_main_search) {
            // Checks run in order and only the first failure is shown: missing start, missing end,
            // equal names, then a "my position" endpoint without a location. For example, start
            // "A" and end "A" stop at the same-name toast even when no location is known.
            if (mStartStation == null) {
                ToastUtils.toast(R.string.busquery_input_start);
            } else if (mEndStation == null) {
                ToastUtils.toast(R.string.busquery_input_end);
            } else if (StringUtils.isEqualsString(mStartStation.getName(), mEndStation.getName())) {
                ToastUtils.toast(R.string.busquery_start_end_same_err);
            } else if ((StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position)) || StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))) && locationPositionEntity == null) {
                ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
            } else {

                // A row is added only when DBHelper finds no existing transfer of data type 0 for
                // this start and end, so repeating a search does not duplicate its history row.
                boolean isExist = mDBHelper.isExitTransfer(0, mStartStation, mEndStation);
                if (!isExist) {
                    BusHistory busHistory = new BusHistory();
                    busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                    // This data type matches queryTransferByType(0) in refreshHistory, which is
                    // how the new row appears in this screen's list.
                    busHistory.setDataType(0);
                    busHistory.setStartStation(mStartStation);
                    busHistory.setEndStation(mEndStation);
                    busHistory.setType(2);
                    busHistory.setUrl(BusCommonParams.BUS_URL);
                    busHistory.setCity(BusCommonParams.BUS_CITY);
                    mDBHelper.insertHistory(busHistory);
                }
                // The detail screen opens whether or not a row was inserted.
                Intent intent = new Intent(this, BusTransferDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("location", locationPositionEntity);
                bundle.putSerializable("start", mStartStation);
                bundle.putSerializable("end", mEndStation);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (id == R.id.busquery_ll_delall) {
            // Clear-all passes no record; delType 1 makes the confirm callback call
            // deleteAllTransFer.
            delHisRecordDialog(null, 1);
        }
    }

    /**
     * 交换起始点
     */
    private void exchangeStartEnd() {
        // With only one side set, its values are copied into a new Station on the other side and
        // the original side becomes null; with both null, nothing changes except that both labels
        // are blanked.
        Station station = new Station();
        if (mStartStation == null) {
            if (mEndStation != null) {
                station.setLat(mEndStation.getLat());
                station.setName(mEndStation.getName());
                station.setLng(mEndStation.getLng());
                station.setType(mEndStation.getType());
                mStartStation = station;
                mEndStation = null;
            }
        } else if (mEndStation == null) {
            station.setLat(mStartStation.getLat());
            station.setName(mStartStation.getName());
            station.setLng(mStartStation.getLng());
            station.setType(mStartStation.getType());
            mEndStation = station;
            mStartStation = null;
        } else {
            // With both set, the end's values are saved in the new Station, the existing end
            // object is overwritten with the start's values, and the saved copy becomes the start.
            // For example, start A and end B become start B and end A, and the old end object now
            // holds A.
            station.setLat(mEndStation.getLat());
            station.setName(mEndStation.getName());
            station.setLng(mEndStation.getLng());
            station.setType(mEndStation.getType());
            mEndStation.setLat(mStartStation.getLat());
            mEndStation.setName(mStartStation.getName());
            mEndStation.setLng(mStartStation.getLng());
            mEndStation.setType(mStartStation.getType());
            mStartStation = station;
        }
        // Labels are rewritten from the stations, blank for a null side.
        if (mStartStation == null) {
            mTvStart.setText("");
        } else {
            mTvStart.setText(mStartStation.getName());
        }
        if (mEndStation == null) {
            mTvEnd.setText("");
        } else {
            mTvEnd.setText(mEndStation.getName());
        }
    }

    /**
     * Any result code other than 0 (Activity.RESULT_CANCELED) is handled, so cancelling the picker
     * keeps the current endpoint.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) {
            Route route;
            switch (requestCode) {
                case 1001:
                    // A result without "item" clears the start and its label; a present item
                    // replaces it.
                    if (data.getExtras().get("item") != null) {
                        route = (Route) data.getExtras().get("item");
                        if (route != null) {
                            // When the picked stop carries the "my position" label, the station
                            // takes its coordinates from locationPositionEntity and type 2, not
                            // from the Route.
                            if (StringUtils.isEqualsString(route.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                                mStartStation = new Station();
                                mStartStation.setType(2);
                                mStartStation.setName(ResUtils.getString(R.string.busquery_my_position));
                                mStartStation.setLat(locationPositionEntity.latitue);
                                mStartStation.setLng(locationPositionEntity.longitude);
                                mTvStart.setText(ResUtils.getString(R.string.busquery_my_position));
                            } else {
                                // Any other stop copies type, name and coordinates from the Route,
                                // as init does.
                                mStartStation = new Station();
                                mStartStation.setType(route.getType());
                                mStartStation.setName(route.getName());
                                mStartStation.setLat(route.getLat());
                                mStartStation.setLng(route.getLng());
                                mTvStart.setText(mStartStation.getName());
                            }
                        }
                    } else {
                        mStartStation = null;
                        mTvStart.setText("");
                    }
                    break;
                // Same handling as 1001, applied to mEndStation and mTvEnd.
                case 1002:
                    if (data.getExtras().get("item") != null) {
                        route = (Route) data.getExtras().get("item");
                        if (route != null) {
                            if (StringUtils.isEqualsString(route.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                                mEndStation = new Station();
                                mEndStation.setType(2);
                                mEndStation.setName(ResUtils.getString(R.string.busquery_my_position));
                                mEndStation.setLat(locationPositionEntity.latitue);
                                mEndStation.setLng(locationPositionEntity.longitude);
                                mTvEnd.setText(ResUtils.getString(R.string.busquery_my_position));
                            } else {
                                mEndStation = new Station();
                                mEndStation.setType(route.getType());
                                mEndStation.setName(route.getName());
                                mEndStation.setLat(route.getLat());
                                mEndStation.setLng(route.getLng());
                                mTvEnd.setText(mEndStation.getName());
                            }
                        }
                    } else {
                        mEndStation = null;
                        mTvEnd.setText("");
                    }
                    break;
            }
        }
    }
}
