/*
 * Shows the bus transfer routes between a start and an end Station passed in the launching intent,
 * and lets the user swap the two ends and add or remove the pair as a favorite. init binds the
 * views and builds the adapter over lstSolution. It then puts the current location into any
 * station named "my position", reads the favorite state and sends the first request. Replies come
 * back through OnHttpResponse, which fills the same list the adapter shows. Both the swap button
 * and a non-zero result from the route detail screen run exchangeStartEnd, processFavorite and
 * requestTransfer in that order, so the favorite state and the routes always match the new pair.
 */
package com.mitavia.busquery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.DensityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransfer;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.BusTransferSolutionHolder;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.mitavia.busquery.ui.activity
 * @Description: 换乘方案详情
 */

public class BusTransferDetailActivity extends NetBackableBaseActivity implements View.OnClickListener {

    /** 选择 */
    public static final int REQUEST_CODE_CHANGE = 1;
    /** 展示换乘方案的内容状态 */
    private MultipleStatusView mMultipleStatusView;
    /** 起点 */
    private TextView mTvStart;
    /** 终点 */
    private TextView mTvEnd;
    /** 改变起点终点 */
    private LinearLayout mLlChange;
    /** 换乘方案 */
    private RecyclerView mRlSolution;
    /** 关注 */
    private LinearLayout mLlFavorite;
    /** 关注 */
    private ImageView mIvFavorite;
    /** 关注 */
    private TextView mTvFavorite;
    /** 换乘方案 */
    private List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> lstSolution;
    /** 换乘方案adapter */
    private DefaultAdapter mBusTransferSolutionAdapter;
    /** 起点 */
    private Station mStartStation;
    /** 终点 */
    private Station mEndStation;
    /** 定位 */
    private PositionEntity mLocationEntity;
    /** 是否关注 */
    private boolean isFollow;
    /** 数据库 */
    private DBHelper mDBHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_bustransferdetail);
        setTitle(getString(R.string.busquery_transfer_scheme));
        // init looks up views from this layout, so setContentView has to run before it.
        init();
    }

    private void findViewById() {
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.ms_view);
        mTvStart = (TextView) findViewById(R.id.busquery_tv_start);
        mTvEnd = (TextView) findViewById(R.id.busquery_tv_end);
        mLlChange = (LinearLayout) findViewById(R.id.busquery_ll_change);
        mRlSolution = (RecyclerView) findViewById(R.id.busquery_rl_solution);
        mLlFavorite = (LinearLayout) findViewById(R.id.busquery_ll_favorite);
        mIvFavorite = (ImageView) findViewById(R.id.busquery_iv_favorite);
        mTvFavorite = (TextView) findViewById(R.id.busquery_tv_favorite);
    }

    private void setOnClickListener() {
        // Retrying from the status view re-sends the request for the stations currently held,
        // including after a swap.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTransfer();
            }
        });
        // 改变起点与终点
        mLlChange.setOnClickListener(this);
        // 关注取消关注
        mLlFavorite.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    private void init() {
        // 绑定控件
        findViewById();
        // 添加监听
        setOnClickListener();
        // The base activity's retry listener is also pointed at requestTransfer, so both retry
        // controls behave the same way.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTransfer();
            }
        });
        // 初始化
        mDBHelper = DBHelper.getInstance(this);
        // 换乘方案adapter
        lstSolution = new ArrayList<>();
        // The adapter is given lstSolution itself. The list must exist first, and OnHttpResponse
        // later adds to that same list and notifies the adapter.
        initAdapter();
        // 起点终点
        mStartStation = (Station) getIntent().getSerializableExtra("start");
        mEndStation = (Station) getIntent().getSerializableExtra("end");
        // The extras are read under the keys "start", "end" and "location", and any of them may be
        // absent.
        mLocationEntity = (PositionEntity) getIntent().getSerializableExtra("location");
        if (mStartStation != null) {
            if (mLocationEntity != null) { // 更新经纬度
                // Only a station whose name equals the "my position" string gets the located
                // coordinates; named stops keep the coordinates they came with.
                if (StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                    mStartStation.setLat(mLocationEntity.latitue);
                    mStartStation.setLng(mLocationEntity.longitude);
                }
            }
            mTvStart.setText(mStartStation.getName());
        }
        if (mEndStation != null) {
            if (mLocationEntity != null) { // 更新经纬度
                if (StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                    mEndStation.setLat(mLocationEntity.latitue);
                    mEndStation.setLng(mLocationEntity.longitude);
                }
            }
            mTvEnd.setText(mEndStation.getName());
        }
        // 初始化关注
        processFavorite();
        // 请求换乘方案
        requestTransfer();
    }

    /**
     * 初始化关注
     */
    private void processFavorite() {
        // The lookup uses data type 1, which matches the value onClick passes to deleteTransFer
        // and to setDataType when inserting, so a favorite saved here is found again.
        isFollow = mDBHelper.isExitTransfer(1, mStartStation, mEndStation);
        if (isFollow) {
            // 取消关注
            mIvFavorite.setImageResource(R.drawable.busquery_ico_favnone);
            mTvFavorite.setText(getString(R.string.busquery_cancel));
        } else {
            // 添加关注
            mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
            mTvFavorite.setText(getString(R.string.busquery_favorite));
        }
    }

    /**
     * 加载换乘方案Adapter
     */
    private void initAdapter() {
        // 换乘方案列表
        mBusTransferSolutionAdapter = new DefaultAdapter<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>
                (this, lstSolution, R.layout.busquery_item_transfersolution, new DefaultAdapterViewLisenter() {
            @Override
            public CustomHolder getBodyHolder(Context context, List list, int viewType) {
                // Every holder opens the route detail with the tapped route and the current start
                // and end. Its result comes back under REQUEST_CODE_CHANGE in onActivityResult.
                BusTransferSolutionHolder holder = new BusTransferSolutionHolder(context, list, viewType);
                // 点击事件
                holder.setOnTOnToolsItemClickListener(new OnToolsItemClickListener<GetTransferResult.ResultBeanX.ResultBean.RoutesBean>() {
                    @Override
                    public void onItemClick(int position, GetTransferResult.ResultBeanX.ResultBean.RoutesBean item) {
                        Intent intent = new Intent(BusTransferDetailActivity.this, BusTransferSolutionDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", item);
                        intent.putExtras(bundle);
                        intent.putExtra("start", mStartStation);
                        intent.putExtra("end", mEndStation);
                        startActivityForResult(intent, REQUEST_CODE_CHANGE);
                    }
                });
                return holder;
            }
        });
        // 设置底部边框
        mRlSolution.addItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             * 设置底部边框
             */
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 5 dp gap below every item, converted to pixels for the device density.
                outRect.bottom = DensityUtils.dp2px(BusTransferDetailActivity.this, 5);
            }
        });
        mRlSolution.setAdapter(mBusTransferSolutionAdapter);
        mRlSolution.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 站点交换
     */
    private void exchangeStartEnd() {
        // 没选择过
        final Station station = new Station();
        // 交换起点
        if (mStartStation == null && mEndStation != null) {
            {
                // With only an end set, a copy of it becomes the start and the end becomes null.
                station.setLat(mEndStation.getLat());
                station.setName(mEndStation.getName());
                station.setLng(mEndStation.getLng());
                station.setType(mEndStation.getType());
                mStartStation = station;
                mEndStation = null;
            }
        }
        // 交换终点
        else if (mStartStation != null && mEndStation == null) {
            // With only a start set, a copy of it becomes the end and the start becomes null.
            station.setLat(mStartStation.getLat());
            station.setName(mStartStation.getName());
            station.setLng(mStartStation.getLng());
            station.setType(mStartStation.getType());
            mEndStation = station;
            mStartStation = null;
        }
        // 全不为null
        else if (mStartStation != null) {
            // With both set, start A and end B become a new start object holding B's values, while
            // the existing end object is overwritten in place with A's values.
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
        // 刷新站点名称
        if (mStartStation == null) {
            // A side that is now null shows an empty label.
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
     * 请求换乘方案
     */
    private void requestTransfer() {
        showProgressDialog(getString(R.string.busquery_loading_data));
        // Old routes are cleared and the list refreshed before sending, so earlier results are not
        // shown while the new request is loading.
        lstSolution.clear();
        mBusTransferSolutionAdapter.notifyDataSetChanged();
        GetTransfer transfer = new GetTransfer();
        // For type 1 the name is sent with the coordinates. For any other type an empty name is
        // sent and the server gets only coordinates; the end station below follows the same rule.
        if (mStartStation.getType() == 1) {
            transfer.setSname(mStartStation.getName());
            transfer.setSlat(mStartStation.getLat());
            transfer.setSlng(mStartStation.getLng());
        } else {
            transfer.setSname("");
            transfer.setSlat(mStartStation.getLat());
            transfer.setSlng(mStartStation.getLng());
        }
        if (mEndStation.getType() == 1) {
            transfer.setEname(mEndStation.getName());
            transfer.setElat(mEndStation.getLat());
            transfer.setElng(mEndStation.getLng());
        } else {
            transfer.setEname("");
            transfer.setElat(mEndStation.getLat());
            transfer.setElng(mEndStation.getLng());
        }
        // The request goes through the inherited mHttpRequestTask, and its reply arrives in
        // OnHttpResponse under the tag "BUS_TRANSFER".
        BusHttpRequestTask.requestTransfer(mHttpRequestTask, transfer);
    }

    /**
     * 地图定位完成
     */
    @Override
    public void onLocationChanged(PositionEntity locationEntity) {
        super.onLocationChanged(locationEntity);
        // Keeps the newest location and, as init does, moves any station named "my position" to
        // it. No new request is sent here.
        mLocationEntity = locationEntity;
        if (mLocationEntity != null) {
            if (StringUtils.isEqualsString(mStartStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                mStartStation.setLat(mLocationEntity.latitue);
                mStartStation.setLng(mLocationEntity.longitude);
            }
            if (StringUtils.isEqualsString(mEndStation.getName(), ResUtils.getString(R.string.busquery_my_position))) {
                mEndStation.setLat(mLocationEntity.latitue);
                mEndStation.setLng(mLocationEntity.longitude);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.busquery_ll_change) { // 换乘起点终点
            exchangeStartEnd();
            // 初始化关注
            processFavorite();
            // 请求换乘方案
            requestTransfer();
        } else if (id == R.id.busquery_ll_favorite) { // 关注取消关注
            // Each tap toggles the state. A followed pair is deleted; otherwise a BusHistory is
            // inserted with data type 1, type 2, the current bus URL and city, and a UTC creation
            // time.
            if (isFollow) {
                // 取消关注
                mDBHelper.deleteTransFer(mStartStation, mEndStation, 1);
                mIvFavorite.setImageResource(R.drawable.busquery_ico_fav);
                mTvFavorite.setText(getString(R.string.busquery_favorite));
                isFollow = false;
                ToastUtils.toast(R.string.busquery_cancel_attention);
            } else {
                // 添加关注
                BusHistory busHistory = new BusHistory();
                busHistory.setCreateTime(DateUtils.getUTCTimeStr());
                busHistory.setDataType(1);
                busHistory.setStartStation(mStartStation);
                busHistory.setEndStation(mEndStation);
                busHistory.setType(2);
                busHistory.setUrl(BusCommonParams.BUS_URL);
                busHistory.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(busHistory);
                mIvFavorite.setImageResource(R.drawable.busquery_ico_favnone);
                mTvFavorite.setText(getString(R.string.busquery_cancel));
                isFollow = true;
                ToastUtils.toast(R.string.busquery_cancel_attention_success);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-zero result counts as a request to swap. Activity.RESULT_CANCELED is 0, so
        // backing out of the detail screen without setting a result changes nothing.
        if (resultCode != 0) {
            if (requestCode == REQUEST_CODE_CHANGE) {
                // 交换startend
                exchangeStartEnd();
                // 初始化关注
                processFavorite();
                // 请求换乘方案
                requestTransfer();
            }
        }
    }

    @Override
    public void OnHttpResponse(String requestCode, String typeTag, String result) {
        super.OnHttpResponse(requestCode, typeTag, result);
        // The progress dialog is hidden for every tag, errors included.
        dismissProgressDialog();
        switch (typeTag) {
            // 网络请求失败
            case "UI_REQUEST_NET_ERROR":
            // Both failure tags show the no-network view with the refresh message.
            case "UI_REQUEST_ERROR":
                mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                break;
            case "BUS_TRANSFER": // 返回换乘方案
                dismissProgressDialog();
                GetTransferResult transferResult = JsonUtil.fromJson(result, GetTransferResult.class);
                // An unparsable body or a state other than 0 shows the server's info text when it
                // is non-empty, and otherwise the generic get-data error.
                if (transferResult == null || transferResult.getState() != 0) {
                    if (transferResult != null && !StringUtils.isEmptyString(transferResult.getInfo())) {
                        mMultipleStatusView.showEmpty(transferResult.getInfo());
                    } else {
                        mMultipleStatusView.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    }
                } else {
                    if (transferResult.getResult() == null
                            || transferResult.getResult().getResult() == null
                            || transferResult.getResult().getResult().getRoutes() == null
                            || transferResult.getResult().getResult().getRoutes().size() == 0) {
                        // If the routes are missing or empty, the no-transfer message is shown
                        // whether or not info is empty.
                        mMultipleStatusView.showEmpty(ResUtils.getString(R.string.busquery_none_transfer));
                    } else {
                        // Routes are listed only when the origin and destination city names are
                        // equal. For example, origin city X and destination city Y show the
                        // no-transfer message instead.
                        if (transferResult.getResult().getResult().getOrigin().getCity_name()
                                .equals(transferResult.getResult().getResult().getDestination().getCity_name())) {
                            mMultipleStatusView.showContent();
                            // The routes are appended to the list that requestTransfer already
                            // cleared, so it holds only this reply's routes.
                            lstSolution.addAll(transferResult.getResult().getResult().getRoutes());
                            mBusTransferSolutionAdapter.notifyDataSetChanged();
                        } else {
                            mMultipleStatusView.showEmpty(ResUtils.getString(R.string.busquery_none_transfer));
                        }

                    }
                }
                break;
            default:
                break;
        }
    }
}
