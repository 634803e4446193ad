/*
 * Runs the bus-query home screen. It keeps the start and end stations, a history list loaded from
 * the local database, a nearby-station list, an ad banner and a notice row. Every network reply
 * arrives in OnHttpResponse, which picks a branch by type string, fills the shared lists and
 * notifies the adapters. Location fixes arrive through getLocationResult, which stores the fix,
 * may run a city switch once a city list has come back, puts "my position" in the start station
 * and asks for stations within range 1000. Choosing a city rewrites the saved default city and the
 * static URL, city and file-URL fields in BusCommonParams. While the screen is resumed, a Timer
 * posts to a Handler every 15 seconds to fetch notices again, and onPause stops it.
 */
package com.mitavia.busquery.ui.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.mitavia.baselibrary.ui.widget.banner.commonbanner.ADInfo;
import com.mitavia.baselibrary.ui.widget.banner.commonbanner.ImageCycleView;
import com.mitavia.baselibrary.ui.widget.tabbar.TabControlView;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.ad.GetAdResult;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfoResult;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStation;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStationResult;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.notice.GetNoticesResult;
import com.mitavia.busbaselibrary.net.notice.Notices;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.activity.BusTransferDetailActivity;
import com.mitavia.busquery.ui.activity.ChangeNetUrlActivity;
import com.mitavia.busquery.ui.activity.NoticeActivity;
import com.mitavia.busquery.ui.activity.RouteStationActivity;
import com.mitavia.busquery.ui.activity.SearchActivity;
import com.mitavia.busquery.ui.activity.StationDetailActivity;
import com.mitavia.busquery.ui.activity.StationSearchActivity;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.HistoryAdapter;
import com.mitavia.busquery.ui.adapter.NearbyStationAdapter;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.cymelio.passenger.utils.PingYinUtil;
import com.mitavia.busquery.util.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class BusqueryViewController  extends NetViewController implements View.OnClickListener {
    /**
     * setStartStationForLocation only acts while this flag is true. It is cleared when the start
     * picker returns with no item, so later location fixes stop refilling a start the user
     * emptied. processChangeCityData sets it back to true.
     */
    private boolean isSetLocationForStart = true;   //是否给起始站点赋值定位点
    private TabControlView mHistoryAndNearBy;   //历史、定位点切换
    private TextView mTvSearch, mTvStart, mTvEnd, mTvNoticeMore, mTvNotice, mTvCity;
    private LinearLayout mLlStart, mLlEnd, mLlChange, mLlSearch, mLlDelAll;
    private ImageCycleView mIcBanner;
    private ImageView mIcDefaultBanner;
    /**
     * Banner entries. initBanner treats exactly one entry as "show the static image", so one blank
     * ADInfo is kept as a placeholder whenever there are no usable ads.
     */
    private ArrayList<ADInfo> lstAd;
    private RecyclerView mHistoryRv, mNearybyStationRv;
    private RelativeLayout mRlNotice;
    /**
     * Null means no station has been chosen for that end. A station named with the
     * busquery_my_position string is the location placeholder: type 2, with coordinates taken from
     * a location fix.
     */
    private Station mStartStation, mEndStation;
    /**
     * Stays null until the first location fix and is replaced on every location fix.
     */
    private PositionEntity locationPositionEntity = null;
    /**
     * Holds whichever confirmation dialog was built last, either by delHisRecordDialog or by
     * changeUrlDialog.
     */
    protected LenzDialog dialog;
    /**
     * The last parsed city-list reply, from either the normal request or the retry request;
     * processChangeCity reads it on the next location fix.
     */
    private GetCitySerInfoResult mGetCitySerInfoResult;
    private DBHelper mDBHelper;
    private BusSPUtil mBusSPUtil;
    /**
     * The current city. It is loaded from shared preferences under "default_city_key" and written
     * back under that key every time it is replaced. It is null until a city has been saved or
     * adopted.
     */
    private CityBean mDefaultBean;
    /**
     * Together with mTimerTask, this is non-null only while notice polling runs; stopTimer nulls
     * both so that startTimer can build them again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set to true when a city list with state 0 arrives. The next location fix uses it to run
     * processChangeCity and then clears it. A city chosen in the picker (result 1003) also clears
     * it.
     */
    private boolean isGetCityList;
    /**
     * Set by the first location fix that arrives while no city list is pending.
     */
    private boolean isGetLocation;

    /**
     * The backing list that mHistoryAdapter holds. initHistory refills it in place, so the adapter
     * keeps the same reference.
     */
    private List<BusHistory> mHistoryRouteList;
    /**
     * The backing list that mNearbyStationAdapter holds. BUS_RANGESTATION replies refill it in
     * place, and processChangeCityData empties it.
     */
    private List<GetRangeStationResult.ResultBean> mNearbyStationList;
    private HistoryAdapter mHistoryAdapter;
    private NearbyStationAdapter mNearbyStationAdapter;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the controller. The
     * timer thread sends what=0 here, so requestNotice and the reply it triggers run on that
     * thread and not on the timer thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // 0 is the only value the timer sends.
            if (what == 0){
                requestNotice();
            }

        }
    };


    public BusqueryViewController(Context context) {
        super(context);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.busquery_viewcontroller_main;
    }

    /**
     * findViewById has to run first, because init and setOnClickListener both use the view fields
     * it assigns.
     */
    @Override
    protected void onCreatedView(View view) {
        findViewById(view);
        init();
        setOnClickListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void setVisible() {
        // Reloads history every time the page becomes visible again.
        super.setVisible();
        refreshData();
    }
    @Override
    public void onResume() {
        // startTimer does nothing if a timer already exists, so calling it here cannot stack a
        // second timer. refreshData picks up history changes made by the detail screens.
        super.onResume();
        startTimer();
        refreshData();
    }

    /**
     * Binds every view field from busquery_viewcontroller_main. A missing id leaves its field
     * null, and the later calls on it would fail.
     */
    private void findViewById(View view) {
        mHistoryAndNearBy = view.findViewById(R.id.busquery_main_rg);
        mTvSearch = view.findViewById(R.id.busquery_main_tv_search);
        mLlStart = view.findViewById(R.id.busquery_ll_start);
        mTvStart = view.findViewById(R.id.busquery_tv_start);
        mLlEnd = view.findViewById(R.id.busquery_ll_end);
        mTvEnd = (TextView) view.findViewById(R.id.busquery_tv_end);
        mLlChange = view.findViewById(R.id.busquery_main_change);
        mLlSearch = view.findViewById(R.id.busquery_main_search);
        mIcBanner = view.findViewById(R.id.busquery_ic_banner);
        mIcDefaultBanner = view.findViewById(R.id.busquery_ic_default_banner);
        mTvNoticeMore = view.findViewById(R.id.busquery_main_more);
        mTvNotice = view.findViewById(R.id.busquery_tv_notice);
        mRlNotice = view.findViewById(R.id.busquery_rl_notice);
        mTvCity = view.findViewById(R.id.busquery_tv_city);
        mHistoryRv = view.findViewById(R.id.busquery_history_rv);
        mNearybyStationRv = view.findViewById(R.id.busquery_nearby_rv);
        mLlDelAll = view.findViewById(R.id.busquery_ll_delall);
    }

    private void setOnClickListener() {
        mTvSearch.setOnClickListener(this);
        mLlStart.setOnClickListener(this);
        mLlEnd.setOnClickListener(this);
        mLlChange.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mTvNoticeMore.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mLlDelAll.setOnClickListener(this);
    }

    /**
     * Order of setup: singletons and the saved city first, then the lists and tabs, then a
     * one-entry banner placeholder, and last the ad request (which also restarts the notice timer)
     * and the city-list request.
     */
    private void init() {
        mDBHelper = DBHelper.getInstance(getContext());
        mBusSPUtil = BusSPUtil.getInstance(getContext());
        mDefaultBean = (CityBean) mBusSPUtil.getObject("default_city_key", CityBean.class);

        // With nothing saved, the city label keeps its text from the layout.
        if (mDefaultBean != null) {
            mTvCity.setText(mDefaultBean.getName());
        }

        initAdapter();
        initTabControlView();
        // One blank entry makes initBanner show the default drawable until a BUS_BANNER reply
        // replaces it.
        lstAd = new ArrayList<ADInfo>();
        ADInfo adInfo = new ADInfo();
        lstAd.add(adInfo);
        initBanner();

        requestNet();
        requestCityList();
    }

    private void initAdapter() {
        mHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mHistoryRouteList = new ArrayList<>();
        // The list is filled before the adapter is built, so the first bind already has the
        // database rows.
        initHistory();
        mHistoryAdapter = new HistoryAdapter(mHistoryRouteList, getContext());
        mHistoryRv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.notifyDataSetChanged();
        mHistoryAdapter.setListener(new HistoryAdapter.OnItemClickListener() {
            @Override  //线路点击详情
            public void onItemClick(View view, int position) {
                // This runs before any of the checks below, so a tap that ends in the
                // position-error toast has still updated the record.
                mDBHelper.updateHistoryTime(mHistoryRouteList.get(position)); //更新history表对应数据创建时间
                switch (mHistoryRouteList.get(position).getType()) {
                    case 1://查询（站点、线路）
                        // For a type-1 record, Route.getType chooses the screen: 0 opens
                        // RouteStationActivity, and 1 and 2 open StationDetailActivity. In each
                        // case the Route is passed under "item". Any other value opens nothing.
                        switch (mHistoryRouteList.get(position).getRoute().getType()) {
                            case 0:
                                Intent hisLineIntent = new Intent(getContext(), RouteStationActivity.class);
                                Bundle hisLinebundle = new Bundle();
                                hisLinebundle.putSerializable("item", mHistoryRouteList.get(position).getRoute());
                                hisLineIntent.putExtras(hisLinebundle);
                                getContext().startActivity(hisLineIntent);
                                break;
                            case 1:
                                Intent hisStationIntent = new Intent(getContext(), StationDetailActivity.class);
                                Bundle hisStationbundle = new Bundle();
                                hisStationbundle.putSerializable("item", mHistoryRouteList.get(position).getRoute());
                                hisStationIntent.putExtras(hisStationbundle);
                                getContext().startActivity(hisStationIntent);
                                break;
                            case 2:
                                Intent hisLocationIntent = new Intent(getContext(), StationDetailActivity.class);
                                Bundle hisLocationbundle = new Bundle();
                                hisLocationbundle.putSerializable("item", mHistoryRouteList.get(position).getRoute());
                                hisLocationIntent.putExtras(hisLocationbundle);
                                getContext().startActivity(hisLocationIntent);
                                break;
                        }
                        break;
                    case 2://公交

                        // A saved trip with "my position" at either end needs a stored fix.
                        // Without one, the code shows a toast and stops.
                        if ((StringUtils.isEqualsString(mHistoryRouteList.get(position).getStartStation().getName(), ResUtils.getString(R.string.busquery_my_position))
                                || (StringUtils.isEqualsString(mHistoryRouteList.get(position).getEndStation().getName(), ResUtils.getString(R.string.busquery_my_position))))
                                && locationPositionEntity == null) {

                            ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                            return;
                        }

                        Intent transferIntent = new Intent(getContext(), BusTransferDetailActivity.class);
                        Bundle transferbundle = new Bundle();
                        // The stored fix is passed even when it is null, which can only happen
                        // here if neither end is the placeholder.
                        transferbundle.putSerializable("location", locationPositionEntity);
                        transferbundle.putSerializable("start", mHistoryRouteList.get(position).getStartStation());
                        transferbundle.putSerializable("end", mHistoryRouteList.get(position).getEndStation());
                        transferIntent.putExtras(transferbundle);
                        getContext().startActivity(transferIntent);
                        break;
                    default:
                        break;
                }
            }

            @Override  //删除
            public void onItemLongClick(View view, int position) {
                // delType 0 deletes only this record, after the user confirms.
                delHisRecordDialog(mHistoryRouteList.get(position),0);
            }
        });

        mNearybyStationRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mNearbyStationList = new ArrayList<>();
        mNearbyStationAdapter = new NearbyStationAdapter(getContext(), mNearbyStationList);
        mNearybyStationRv.setAdapter(mNearbyStationAdapter);
        mHistoryAdapter.notifyDataSetChanged();
        mNearbyStationAdapter.setListener(new AdapterClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds a type-1 Route from the tapped station: rid "0", up/down 0, and empty
                // address and first and last names. It is passed under the same "item" key that
                // the history station entries use.
                Route route = new Route();
                route.setRid("0");
                route.setUpDown(0);
                route.setName(mNearbyStationList.get(position).getStaName());
                route.setLat(mNearbyStationList.get(position).getStaLat());
                route.setLng(mNearbyStationList.get(position).getStaLng());
                route.setAddr("");
                route.setType(1);
                route.setFstName("");
                route.setLstName("");

                Intent intent = new Intent(getContext(), StationDetailActivity.class);
                Bundle bundle  = new Bundle();
                bundle.putSerializable("item", route);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * The tabs are labelled from busquery_array. The listener below matches the selected label
     * text against the busquery_history and busquery_nearby_station strings, so the array entries
     * must equal those strings exactly, or neither branch runs.
     */
    private void initTabControlView() {
        // An exception from setItems or setDefaultSelection is printed and swallowed, and the
        // listener is still attached after it.
        try {
            mHistoryAndNearBy.setItems(ResUtils.getStringArray(R.array.busquery_array), null);
            mHistoryAndNearBy.setDefaultSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHistoryAndNearBy.setOnTabSelectionChangedListener(new TabControlView.OnTabSelectionChangedListener() {
            @Override
            public void newSelection(String newSelection, String OldSelection) {
                if (StringUtils.isEqualsString(newSelection, ResUtils.getString(R.string.busquery_history))) {
                    VisibilityUtils.setGone(mNearybyStationRv);
                    VisibilityUtils.setVisible(mHistoryRv);
                    // Delete-all is shown only when there is at least one history record to clear.
                    if(mHistoryRouteList.size() != 0){
                        VisibilityUtils.setVisible(mLlDelAll);
                    } else {
                        VisibilityUtils.setGone(mLlDelAll);
                    }

                } else if (StringUtils.isEqualsString(newSelection, ResUtils.getString(R.string.busquery_nearby_station))) {
                    VisibilityUtils.setGone(mHistoryRv,mLlDelAll);
                    VisibilityUtils.setVisible(mNearybyStationRv);
                }

            }
        });
    }

    /**
     * Builds a timer only when none exists. scheduleAtFixedRate with delay 0 and period 15000 ms
     * fires at once and then every 15 s, on the Timer's own thread.
     */
    public void startTimer(){
        if(mTimer == null){
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread and only passes a message to mHandler; the work
                    // happens on the handler's thread.
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask,0,15000);
        }
    }

    /**
     * Cancels the task and the timer, then nulls both, so the next startTimer builds fresh ones. A
     * cancelled Timer cannot schedule again.
     */
    private void stopTimer(){
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 删除历史记录提示框（delType 0：单条，1：全部）
     */
    public void delHisRecordDialog(BusHistory history, int delType) {
        if (dialog != null) {
            dialog.dismiss();
        }
        String content = "";
        if(delType == 0){
            content = getContext().getString(R.string.busquery_sure_delete);
        } else {
            content = getContext().getString(R.string.busquery_sure_deleteall);
        }

        // With an empty list, only a toast is shown and no dialog appears. A null list skips this
        // check.
        if(mHistoryRouteList != null && mHistoryRouteList.size() == 0){
            ToastUtils.toast(R.string.busquery_no_history);
            return;
        }

        dialog = new LenzDialog(getContext(), new Params().setTitle(getContext().getResources().getString(R.string.system_tip)).setContent(content)
                .setPositiveString(getContext().getResources().getString(R.string.confirm)).setNegetiveString(getContext().getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // delType and history are captured by the anonymous listener, so they must stay
                // effectively final.
                if(delType == 0){
                    mDBHelper.deleteHistory(history);
                } else {
                    mDBHelper.deleteAll();
                }

                // Reloads from the database, so the list and the delete-all visibility match what
                // was actually deleted.
                refreshData();
                if(delType == 0){
                    ToastUtils.toast(R.string.busquery_delete_sucess);
                } else {
                    ToastUtils.toast(R.string.busquery_clear_sucess);
                }
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Reloads history and sets the delete-all row. With the history tab showing and no records,
     * the row is set invisible, so it keeps its space. With the nearby tab showing, it is set
     * gone.
     */
    public void refreshData(){
        initHistory();
        mHistoryAdapter.notifyDataSetChanged();

        if(mHistoryRv.getVisibility() == View.VISIBLE){
            if(mHistoryRouteList.size() == 0){
                VisibilityUtils.setInvisible(mLlDelAll);
            } else {
                VisibilityUtils.setVisible(mLlDelAll);
            }

        } else {
            VisibilityUtils.setGone(mLlDelAll);
        }
    }

    /**
     * clear then addAll keeps the list object the adapter holds.
     */
    private void initHistory() {
        mHistoryRouteList.clear();
        mHistoryRouteList.addAll(mDBHelper.queryAllHistory());
    }

    /**
     * Asks for the ad list, then restarts the notice timer. Because the delay is 0, a notice
     * request goes out at once and then every 15 s from now.
     */
    private void requestNet() {
        BusHttpRequestTask.requestGetADList(mHttpRequestTask);
        stopTimer();
        startTimer();

    }

    private void requestNotice() {
        // The response listener is registered again on each tick before the request goes out.
        mHttpRequestTask.setOnHttpResponseListener(this);
        Notices notices = new Notices();
        // Only page 1 is requested, and the BUS_NOTICES branch shows only the first title from it.
        notices.setPage(1);
        BusHttpRequestTask.requestNotices(mHttpRequestTask, notices);
    }

    private void requestCityList() {
        BusHttpRequestTask.requestCityList(mHttpRequestTask, new GetCitySerInfo());
    }

    /**
     * Called only from onStatusCode, which allows it once and then waits at least 24 hours between
     * calls.
     */
    private void requestCityListErr(){
        BusHttpRequestTask.requestCityListErr(mHttpRequestTask, new GetCitySerInfo());
    }

    /**
     * Uses the fix passed in (fields latitue and longitude) with the range value 1000.
     */
    private void requestNearbyStations(PositionEntity locationPositionEntity) {
        GetRangeStation getRangeStation = new GetRangeStation();
        getRangeStation.setLat(locationPositionEntity.latitue);
        getRangeStation.setLng(locationPositionEntity.longitude);
        getRangeStation.setRange(1000);
        BusHttpRequestTask.requestRangeStation(mHttpRequestTask, getRangeStation);
    }

    /**
     * Exactly one entry shows the static ImageView: the default drawable if that entry's URL is
     * empty, otherwise the URL text decoded by Utils.base64ToBitmap. Two or more entries show the
     * cycling banner. Every caller leaves at least one entry in lstAd.
     */
    private void initBanner() {
        mIcBanner.pushImageCycle();
        if(lstAd.size() == 1){
            VisibilityUtils.setVisible(mIcDefaultBanner);
            VisibilityUtils.setGone(mIcBanner);
            if (StringUtils.isEmptyString(lstAd.get(0).getUrl())) {
                mIcDefaultBanner.setImageResource(R.drawable.busquery_img_banner);
            } else {
                mIcDefaultBanner.setImageBitmap(Utils.base64ToBitmap(lstAd.get(0).getUrl()));
            }
        } else {
            VisibilityUtils.setVisible(mIcBanner);
            VisibilityUtils.setGone(mIcDefaultBanner);

            mIcBanner.setImageResources(lstAd, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageUrl, ImageView imageView) {
                    // In the cycling banner, each entry gets the same handling as the single-entry
                    // case: an empty URL shows the default drawable, otherwise the text is decoded
                    // as base64.
                    if (StringUtils.isEmptyString(imageUrl)) {
                        imageView.setImageResource(R.drawable.busquery_img_banner);
                    } else {
                        imageView.setImageBitmap(Utils.base64ToBitmap(imageUrl));
                    }
                }

                @Override
                public void onImageClick(ADInfo info, int position, View imageView) {
                }
            });
            mIcBanner.startImageCycle();

        }

    }

    /**
     * Cases: only the end is set, so it moves to the start and the end becomes null; only the
     * start is set, so it moves to the end; both are set, so they swap; neither is set, so nothing
     * changes. In the swap, start A and end B give a new start object holding B's values, while
     * the existing end object is refilled with A's values.
     */
    private void exchangeStartEnd() {
        Station station;
        if (mStartStation == null) {
            if (mEndStation != null) {
                station = new Station();
                station.setLat(mEndStation.getLat());
                station.setName(mEndStation.getName());
                station.setLng(mEndStation.getLng());
                station.setType(mEndStation.getType());
                mStartStation = station;
                mEndStation = null;
            }
        } else {
            if (mEndStation == null) {
                station = new Station();
                station.setLat(mStartStation.getLat());
                station.setName(mStartStation.getName());
                station.setLng(mStartStation.getLng());
                station.setType(mStartStation.getType());
                mEndStation = station;
                mStartStation = null;
            } else {
                station = new Station();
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
        }

        // Both labels are redrawn from the fields after every case, so an empty end shows an empty
        // label.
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
     * While isSetLocationForStart is true, the start is replaced with a type-2 placeholder at the
     * given coordinates, named and labelled with busquery_my_position.
     */
    private void setStartStationForLocation(PositionEntity positionEntity) {
        if (isSetLocationForStart) {
            mStartStation = new Station();
            mStartStation.setType(2);
            mStartStation.setName(getContext().getString(R.string.busquery_my_position));
            mStartStation.setLat(positionEntity.latitue);
            mStartStation.setLng(positionEntity.longitude);
            mTvStart.setText(getContext().getString(R.string.busquery_my_position));
        }
    }

    /**
     * Runs once per received city list, on the next fix. With a saved city whose name the located
     * city does not contain, it offers to switch to the first listed city that the located city
     * contains. In every case with a saved city, it then silently adopts a listed entry whose name
     * contains the saved name but whose URL differs. Without a saved city, it adopts the listed
     * city or cities that match the location and resets the screen.
     */
    private void processChangeCity(final PositionEntity positionEntity){

        if(mDefaultBean != null){
            GetCitySerInfoResult.ResultBeanX.ResultBean resultBean = null;
            // contains, not equals: saved "Alpha" and located "Alpha City" count as the same city,
            // so no dialog is offered.
            if(!positionEntity.getCity().contains(mDefaultBean.getName())){//判断是否是同一城市
                 //当前定位的城市
                if(mGetCitySerInfoResult.getResult() != null && mGetCitySerInfoResult.getResult().getResult() != null){
                   for(GetCitySerInfoResult.ResultBeanX.ResultBean bean : mGetCitySerInfoResult.getResult().getResult()){
                       if(positionEntity.getCity().contains(bean.getName())){
                           resultBean = bean;
                           // This renames the entry inside mGetCitySerInfoResult itself, so the
                           // dialog and any later scan of the list see the located name.
                           resultBean.setName(positionEntity.getCity());
                           break;
                       }
                   }
                }
                if(resultBean != null){
                    changeUrlDialog(resultBean);
                }

            }

            for(GetCitySerInfoResult.ResultBeanX.ResultBean bean : mGetCitySerInfoResult.getResult().getResult()){
                // Skipped when the saved URL already contains this entry's URL, which means the
                // saved city already points at that server.
                if(mDefaultBean.getUrl().contains(bean.getUrl())){//获取的城市url 与默认城市相同 则不拉接口
                   continue;
                }
               if(bean.getName().contains(mDefaultBean.getName())){
                   mDefaultBean = new CityBean();
                   mDefaultBean.setName(bean.getName());
                   mDefaultBean.setPinyi(PingYinUtil.getPingYin(bean.getName()));
                   mDefaultBean.setUrl(bean.getUrl());
                   mDefaultBean.setGroupName(bean.getGroupName());
                   mDefaultBean.setGroupId(bean.getGroupId());
                   mDefaultBean.setGroupCode(bean.getGroupCode());
                   mDefaultBean.setFileUrl(bean.getFileUrl());
                   mBusSPUtil.putObject("default_city_key", mDefaultBean);
                   // A URL that has no "/api" anywhere gets "/api" appended; one that already
                   // contains it is kept as is. This branch changes neither the city label nor the
                   // screen state.
                   BusCommonParams.BUS_URL = mDefaultBean.getUrl();
                   if (!BusCommonParams.BUS_URL.contains("/api")) {
                       BusCommonParams.BUS_URL = BusCommonParams.BUS_URL + "/api";
                   }
                   BusCommonParams.BUS_CITY = mDefaultBean.getName();
                   BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();
                   break;
               }
            }
        } else {
            if(mGetCitySerInfoResult.getResult() != null && mGetCitySerInfoResult.getResult().getResult() != null){
                // There is no break in this loop, so each matching entry is adopted and the screen
                // is reset in turn; the last match stays.
                for(GetCitySerInfoResult.ResultBeanX.ResultBean bean : mGetCitySerInfoResult.getResult().getResult()){
                    if(positionEntity.getCity().contains(bean.getName())){
                        mDefaultBean = new CityBean();
                        // The name comes from the located city, while the pinyin and the other
                        // fields come from the list entry.
                        mDefaultBean.setName(positionEntity.getCity());
                        mDefaultBean.setPinyi(PingYinUtil.getPingYin(bean.getName()));
                        mDefaultBean.setUrl(bean.getUrl());
                        mDefaultBean.setGroupName(bean.getGroupName());
                        mDefaultBean.setGroupId(bean.getGroupId());
                        mDefaultBean.setGroupCode(bean.getGroupCode());
                        mDefaultBean.setFileUrl(bean.getFileUrl());
                        mBusSPUtil.putObject("default_city_key", mDefaultBean);
                        BusCommonParams.BUS_URL = mDefaultBean.getUrl();
                        if (!BusCommonParams.BUS_URL.contains("/api")) {
                            BusCommonParams.BUS_URL = BusCommonParams.BUS_URL + "/api";
                        }
                        BusCommonParams.BUS_CITY = mDefaultBean.getName();
                        BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();
                        processChangeCityData(mDefaultBean);
                        refreshData();
                    }
                }
            }
        }

    }
    /**
     * The fix is serialized with Gson and parsed back through JsonUtil into
     * locationPositionEntity, but only when the JSON is not empty.
     */
    public void getLocationResult(PositionEntity positionEntity) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(positionEntity);
        if (!TextUtils.isEmpty(jsonString)) {
            locationPositionEntity = (PositionEntity) JsonUtil.fromJson(jsonString, PositionEntity.class);
        }

        // A pending city list is consumed by the first fix after it arrives.
        if (isGetCityList){
            processChangeCity(locationPositionEntity);
            isGetCityList = false;
        } else if(!isGetLocation) {
            isGetLocation = true;
            if (mDefaultBean == null) {
               if(!StringUtils.isEmptyString(locationPositionEntity.getCity())){

               }
            }
        }

        // The start is filled from the fix when it is empty and the end is not "my position", when
        // both ends are empty, or when the start is already the placeholder (its coordinates are
        // refreshed). A real station chosen as the start is left alone. This stops "my position"
        // from being put at both ends.
        if (mStartStation == null) {
            if (mEndStation != null) {
                if (!StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                    setStartStationForLocation(positionEntity);
                }
            } else {
                setStartStationForLocation(positionEntity);
            }
        } else {
            if (StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                setStartStationForLocation(positionEntity);
            }
        }
        // Stations near this fix are requested on every fix, using the object passed in rather
        // than the parsed copy.
        requestNearbyStations(positionEntity);
    }

    /**
     * The located city's name is formatted into busquery_change_city. Confirming adopts the bean
     * as the saved city, sets the global URL, city and file URL, updates the label and resets the
     * screen. Cancelling changes nothing.
     */
    public void changeUrlDialog(final GetCitySerInfoResult.ResultBeanX.ResultBean bean) {
        String content = String.format(getContext().getString(R.string.busquery_change_city), bean.getName());
        dialog = new LenzDialog(getContext(), new Params().setTitle(getContext().getResources().getString(R.string.system_tip)).setContent(content)
                .setPositiveString(getContext().getResources().getString(R.string.confirm)).setNegetiveString(getContext().getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mDefaultBean = new CityBean();
                        mDefaultBean.setName(bean.getName());
                        mDefaultBean.setPinyi(PingYinUtil.getPingYin(bean.getName()));
                        mDefaultBean.setUrl(bean.getUrl());
                        mDefaultBean.setGroupName(bean.getGroupName());
                        mDefaultBean.setGroupId(bean.getGroupId());
                        mDefaultBean.setGroupCode(bean.getGroupCode());
                        mDefaultBean.setFileUrl(bean.getFileUrl());
                        mBusSPUtil.putObject("default_city_key", mDefaultBean);
                        BusCommonParams.BUS_URL = mDefaultBean.getUrl();
                        if (!BusCommonParams.BUS_URL.contains("/api")) {
                            BusCommonParams.BUS_URL = BusCommonParams.BUS_URL + "/api";
                        }
                        BusCommonParams.BUS_CITY = mDefaultBean.getName();
                        BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();

                        // mDefaultBean was assigned just above, so this check always passes.
                        if (mDefaultBean != null) {
                            mTvCity.setText(mDefaultBean.getName());
                        }
                        processChangeCityData(mDefaultBean);
                        refreshData();

                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

    /**
     * Resets the screen for a new city. It hides the notice row until a new notice arrives, turns
     * automatic location start back on, sets the start to "my position" if a fix exists, clears
     * the end and the nearby list, and reloads the banner and the notices.
     */
    public void processChangeCityData(CityBean bean){
        mTvCity.setText(bean.getName());
        VisibilityUtils.setGone(mRlNotice);
        // This must be set before setStartStationForLocation, which does nothing while the flag is
        // false.
        isSetLocationForStart = true;
        if (locationPositionEntity!= null) {
            setStartStationForLocation(locationPositionEntity);
            // The start was just set from the fix, because the flag above is true, so
            // mStartStation is non-null here.
            mTvStart.setText(mStartStation.getName());
        } else {
            mStartStation = null;
            mTvStart.setText("");
        }

        mEndStation = null;
        mTvEnd.setText("");
        mNearbyStationList.clear();
        // Only the adapter is notified here; the history rows are reloaded by the refreshData call
        // that changeUrlDialog and processChangeCity make after this method.
        mHistoryAdapter.notifyDataSetChanged();
        mNearbyStationAdapter.notifyDataSetChanged();
        reloadNetRecover();
    }

    /**
     * Shows the default banner image through a single blank entry, then asks for ads again and
     * restarts the notice timer.
     */
    public void reloadNetRecover(){
        lstAd.clear();
        ADInfo adInfo = new ADInfo();
        lstAd.add(adInfo);
        initBanner();
        requestNet();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Notice polling stops while the screen is paused; onResume starts it again.
        stopTimer();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.busquery_main_tv_search) {  //搜索

            startActivity(SearchActivity.class);

        } else if (id == R.id.busquery_tv_city) {  //切换城市
            // The city picker's reply is handled as request 1003 in onActivityResult.
            startActivityForResult(ChangeNetUrlActivity.class, 1003);

        } else if (id == R.id.busquery_ll_start) {  //起始站 修改

            Intent startIntent = new Intent(getContext(), StationSearchActivity.class);
            // This reads the label, not mStartStation. The placeholder text is not passed as
            // prefill, so the search field starts empty in that case.
            if (!StringUtils.isEqualsString(mTvStart.getText().toString(), ResUtils.getString(R.string.busquery_my_position))) {
                startIntent.putExtra("station", mTvStart.getText().toString());
            }

            startIntent.putExtra("hint", ResUtils.getString(R.string.busquery_input_start));

            if(locationPositionEntity != null){
                // The "isincludelocation" extra is added only when a fix is stored.
                startIntent.putExtra("isincludelocation", true);
            }
            // Request codes 1001 and 1002 tell onActivityResult which end to fill.
            startActivityForResult(startIntent, 1001);

        } else if (id == R.id.busquery_ll_end) {  //终点站 修改
            Intent endIntent = new Intent(getContext(), StationSearchActivity.class);
            endIntent.putExtra("station", mTvEnd.getText().toString());
            endIntent.putExtra("hint", ResUtils.getString(R.string.busquery_input_end));

            if(locationPositionEntity != null){
                endIntent.putExtra("isincludelocation", true);
            }
            startActivityForResult(endIntent, 1002);

        } else if (id == R.id.busquery_main_change) {  //更换起始点位置
            exchangeStartEnd();

        } else if (id == R.id.busquery_main_search) {  //线路查询
            // Checks run in order: a start exists, an end exists, the two names differ, and a
            // stored fix exists if either end is the placeholder. The first check that fails shows
            // its toast and stops.
            if (mStartStation == null) {
                ToastUtils.toast(R.string.busquery_input_start);
                return;
            }

            if (mEndStation == null) {
                ToastUtils.toast(R.string.busquery_input_end);
                return;
            }

            // Only names are compared, so two different stations that share a name are also
            // rejected.
            if (StringUtils.isEqualsString(mStartStation.getName(), mEndStation.getName())) {

                ToastUtils.toast(R.string.busquery_start_end_same_err);
                return;
            }

            if ((StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))
                    || (StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))))
                    && locationPositionEntity == null) {

                ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                return;
            }

            // Inserts a type-2 history record only when isExitTransfer(0, start, end) reports that
            // none exists. The record stores a UTC creation time and the current global URL and
            // city.
            if (!mDBHelper.isExitTransfer(0, mStartStation, mEndStation)) {
                BusHistory history = new BusHistory();
                history.setCreateTime(DateUtils.getUTCTimeStr());
                history.setDataType(0);
                history.setStartStation(mStartStation);
                history.setEndStation(mEndStation);
                history.setType(2);
                history.setUrl(BusCommonParams.BUS_URL);
                history.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(history);
            }

            Intent transferIntent = new Intent(getContext(), BusTransferDetailActivity.class);
            Bundle bundle = new Bundle();
            // The location may be null here only when neither end is the placeholder, as ensured
            // by the check above.
            bundle.putSerializable("location", locationPositionEntity);
            bundle.putSerializable("start", mStartStation);
            bundle.putSerializable("end", mEndStation);
            transferIntent.putExtras(bundle);
            getContext().startActivity(transferIntent);

        } else if (id == R.id.busquery_main_more) {  //跳转到公告页面
            startActivity(NoticeActivity.class);
        } else if (id == R.id.busquery_ll_delall) {
            delHisRecordDialog(null,1);
        }
    }

    @Override
    public void OnHttpResponse(String tage, String type, String response) {
        // The parent class handles the reply first; this method then picks a branch from the type
        // string, and the whole response body is logged.
        super.OnHttpResponse(tage, type, response);
        LoggerUtil.LogI("返回的数据" + response);
        switch (type) {
            case "UI_REQUEST_ERROR":
                // Only failures tagged BUS_NOTICES can start the throttled city-list retry in
                // onStatusCode.
                if (tage == "BUS_NOTICES") {
                    onStatusCode();
                }
                break;

            case "BUS_CITYSERINFO":
                // State 0 is treated as success. On any other state, the parsed result is still
                // stored, but no switch is scheduled.
                mGetCitySerInfoResult = com.mitavia.baselibrary.util.net.JsonUtil.fromJson(response, GetCitySerInfoResult.class);
                if (mGetCitySerInfoResult.getState() != 0) {
                    break;
                }
                // The switch itself waits for the next location fix, which calls
                // processChangeCity.
                isGetCityList = true;
                break;

            case "BUS_CITYSERINFO_ERR":
                mGetCitySerInfoResult = com.mitavia.baselibrary.util.net.JsonUtil.fromJson(response, GetCitySerInfoResult.class);
                if (mGetCitySerInfoResult.getState() != 0) {
                    break;
                }

                // With no saved city, the retry reply has nothing to refresh.
                if (mDefaultBean == null){
                    break;
                }

                // Uses the same rule as the second loop in processChangeCity: adopt an entry with
                // the same name but a different URL, silently, with no screen reset.
                for(GetCitySerInfoResult.ResultBeanX.ResultBean bean : mGetCitySerInfoResult.getResult().getResult()){
                    if(mDefaultBean.getUrl().contains(bean.getUrl())){//获取的城市url 与默认城市相同 则不拉接口
                        continue;
                    }

                    if(bean.getName().contains(mDefaultBean.getName())){
                        mDefaultBean = new CityBean();
                        mDefaultBean.setName(bean.getName());
                        mDefaultBean.setPinyi(PingYinUtil.getPingYin(bean.getName()));
                        mDefaultBean.setUrl(bean.getUrl());
                        mDefaultBean.setGroupName(bean.getGroupName());
                        mDefaultBean.setGroupId(bean.getGroupId());
                        mDefaultBean.setGroupCode(bean.getGroupCode());
                        mDefaultBean.setFileUrl(bean.getFileUrl());
                        mBusSPUtil.putObject("default_city_key", mDefaultBean);
                        BusCommonParams.BUS_URL = mDefaultBean.getUrl();
                        if (!BusCommonParams.BUS_URL.contains("/api")) {
                            BusCommonParams.BUS_URL = BusCommonParams.BUS_URL + "/api";
                        }
                        BusCommonParams.BUS_CITY = mDefaultBean.getName();
                        BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();
                        break;
                    }

                }
                break;

            case "BUS_RANGESTATION":
                GetRangeStationResult getRangeStationResult = com.mitavia.baselibrary.util.net.JsonUtil.fromJson(response, GetRangeStationResult.class);
                if (getRangeStationResult.getState() != 0) {
                    break;
                }

                // Replaces the nearby list. A null result leaves it empty, and the adapter is
                // notified in both cases.
                mNearbyStationList.clear();
                if (getRangeStationResult.getResult() != null) {
                    mNearbyStationList.addAll(getRangeStationResult.getResult());
                }
                mNearbyStationAdapter.notifyDataSetChanged();
                break;

            // A failed, null or empty reply leaves the current banner unchanged. Entries with an
            // empty image URL are skipped. For example, three images with one empty give two
            // entries and the cycling banner; one usable image gives the static image.
            case "BUS_BANNER":
                GetAdResult getAdResult = com.mitavia.baselibrary.util.net.JsonUtil.fromJson(response, GetAdResult.class);

                if (getAdResult.getState() != 0) {
                    break;
                }

                if (getAdResult.getResult() == null) {
                    break;
                }

                if (getAdResult.getResult().getImgs() == null) {
                    break;
                }

                if (getAdResult.getResult().getImgs().size() == 0) {
                    break;
                }

                lstAd.clear();
                for (GetAdResult.ResultBean.ImgsBean imgsBean : getAdResult.getResult().getImgs()) {
                    if (!StringUtils.isEmptyString(imgsBean.getImgUrl())) {
                        ADInfo adInfo = new ADInfo();
                        adInfo.setUrl(imgsBean.getImgUrl());
                        // The detail-page value is stored, but the banner click handler ignores
                        // it.
                        adInfo.setContent(imgsBean.getDetialPage());
                        lstAd.add(adInfo);
                    }
                }

                // If every image was skipped, the blank placeholder goes back in, so initBanner
                // shows the default drawable.
                if(lstAd.size() == 0){
                    ADInfo adInfo = new ADInfo();
                    lstAd.add(adInfo);
                }
                initBanner();
                break;

            case "BUS_NOTICES":
                GetNoticesResult getNoticesResult = com.mitavia.baselibrary.util.net.JsonUtil.fromJson(response, GetNoticesResult.class);
                if (getNoticesResult.getState() != 0) {
                    break;
                }

                if (getNoticesResult.getResult() == null) {
                    break;
                }

                if (getNoticesResult.getResult().getResult() == null) {
                    break;
                }

                // A notice reply can show the notice row but never hides it; only
                // processChangeCityData hides it.
                if (getNoticesResult.getResult().getResult().size() == 0) {
                    break;
                }

                VisibilityUtils.setVisible(mRlNotice);
                // Only the first notice's title is shown.
                mTvNotice.setText(getNoticesResult.getResult().getResult().get(0).getTitle());
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 0 (Activity.RESULT_CANCELED) is handled.
        if (resultCode != 0) {
            Route route;
            switch (requestCode) {
                case 1001:
                    // No "item" means the picker cleared the start. Automatic location start is
                    // turned off, so later fixes do not fill it again.
                    if (data.getExtras().get("item") != null) {
                        route = (Route) data.getExtras().get("item");
                        if (route != null) {
                            // If the pick is the "my position" entry, a type-2 station is built
                            // from the stored fix; otherwise the route's type, name and
                            // coordinates are copied.
                            if (StringUtils.isEqualsString(route.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                                mStartStation = new Station();
                                mStartStation.setType(2);
                                mStartStation.setName(getContext().getString(R.string.busquery_my_position));
                                mStartStation.setLat(locationPositionEntity.latitue);
                                mStartStation.setLng(locationPositionEntity.longitude);
                                mTvStart.setText(getContext().getString(R.string.busquery_my_position));
                            } else {
                                mStartStation = new Station();
                                mStartStation.setType(route.getType());
                                mStartStation.setName(route.getName());
                                mStartStation.setLat(route.getLat());
                                mStartStation.setLng(route.getLng());
                                mTvStart.setText(mStartStation.getName());
                            }
                        }
                    } else {
                        isSetLocationForStart = false;
                        mStartStation = null;
                        mTvStart.setText("");
                    }
                    break;
                case 1002:
                    // Works the same as 1001 for the end station, except that
                    // isSetLocationForStart is left unchanged when the end is cleared.
                    if (data.getExtras().get("item") != null) {
                        route = (Route) data.getExtras().get("item");
                        if (route != null) {
                            if (StringUtils.isEqualsString(route.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                                mEndStation = new Station();
                                mEndStation.setType(2);
                                mEndStation.setName(getContext().getString(R.string.busquery_my_position));
                                mEndStation.setLat(locationPositionEntity.latitue);
                                mEndStation.setLng(locationPositionEntity.longitude);
                                mTvEnd.setText(getContext().getString(R.string.busquery_my_position));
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

                case 1003:
                    if(data.getExtras().get("item") != null){

                        // Clearing this stops a pending city list from starting a location-based
                        // switch over the user's choice.
                        isGetCityList = false;
                        CityBean cityBean = (CityBean) data.getExtras().get("item");
                        changeCityUrl(cityBean);
                    }
                    // History is reloaded whether or not a city came back.
                    refreshData();
                    break;
            }
        }
    }

    /**
     * Copies the picked city into a new bean with the pinyin recomputed from its name, saves it,
     * updates the global URL (appending "/api" when absent), city and file URL, and then resets
     * the screen.
     */
    private void changeCityUrl(CityBean cityBean){
        mDefaultBean = new CityBean();
        mDefaultBean.setName(cityBean.getName());
        mDefaultBean.setPinyi(PingYinUtil.getPingYin(cityBean.getName()));
        mDefaultBean.setUrl(cityBean.getUrl());
        mDefaultBean.setGroupName(cityBean.getGroupName());
        mDefaultBean.setGroupId(cityBean.getGroupId());
        mDefaultBean.setGroupCode(cityBean.getGroupCode());
        mDefaultBean.setFileUrl(cityBean.getFileUrl());
        mBusSPUtil.putObject("default_city_key", mDefaultBean);
        BusCommonParams.BUS_URL = mDefaultBean.getUrl();
        if (!BusCommonParams.BUS_URL.contains("/api")) {
            BusCommonParams.BUS_URL = BusCommonParams.BUS_URL + "/api";
        }
        BusCommonParams.BUS_CITY = mDefaultBean.getName();
        BusCommonParams.FILE_URL = mDefaultBean.getFileUrl();

        if (cityBean != null) {
            processChangeCityData(cityBean);
        }
    }

    /**
     * Retries the city list at most once per day. The last request time comes from preferences,
     * and the current time is saved only when a retry is sent.
     */
    private void onStatusCode(){
        long lastRequstTime = mBusSPUtil.getRequstCityTime();
        long currentTime = new Date().getTime();
        boolean isDiff = TimeDifference(lastRequstTime, currentTime);
        if(isDiff){
            requestCityListErr();
            mBusSPUtil.updateRequstCityTime(currentTime);
        }

    }

    /**
     * Returns true when there is no stored time (0), or when at least 24 whole hours have passed.
     * Integer division truncates: 23.5 h gives 23 hours and 23/24 = 0, so false; 25 h gives 25/24
     * = 1, so true. A current time earlier than the stored one always gives false.
     */
    public boolean TimeDifference(long lastRequstTime, long currentTime) {
        if (lastRequstTime == 0) {
            return true;
        }

        long hours = (currentTime - lastRequstTime) / (60 * 60 * 1000);
        if (hours / 24 < 1) {
            return false;
        }
        return true;
    }
}
