/*
 * Bus route search screen that either shows saved history or live keyword results. Each text
 * change in the search box records searchKey and posts a delayed message to mHandler. When the
 * message fires, empty text reloads history from DBHelper; otherwise the hint, result and history
 * views are hidden and a keyword route request is sent. The reply arrives in OnHttpResponse, which
 * fills lstSearchResult for SearchResultAdapter. Tapping a result saves it to history and opens a
 * route or station screen. History items reopen those screens or a transfer screen, and can be
 * deleted through a confirmation dialog.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.edittext.ClearEditText;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteList;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteListResult;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.AdapterClickListener;
import com.mitavia.busquery.ui.adapter.HistoryAdapter;
import com.mitavia.busquery.ui.adapter.SearchResultAdapter;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the delete-all row, which setOnClickListener registers
 * with this activity.
 */
public class SearchActivity extends NetBackableBaseActivity implements View.OnClickListener {

    /**
     * 网络缺省页面
     */
    private MultipleStatusView mMultipleStatusView;
    /**
     * 搜索输入框
     */
    private ClearEditText mEtSearch;
    /**
     * 搜索结果展示列表
     */
    private RecyclerView mRlSearchResult;
    /**
     * 搜索结果适配器
     */
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * 搜索的结果，发起网络请求后返回的数据列表
     */
    private List<Route> lstSearchResult;

    /**
     * 历史记录展示控件
     */
    private RecyclerView mRvHistory;
    private HistoryAdapter mHistoryAdapter;
    private List<BusHistory> lstHistory;

    private LinearLayout mLlSearchTip;
    private LinearLayout mLlDel;
    private RelativeLayout mRLHistory;

    /**
     * 我的地址
     */
    private PositionEntity mLocationEntity;

    private DBHelper mDBHelper;

    /**
     * Starts as "" so OnHttpResponse can test it before any typing. It holds the raw, untrimmed
     * text, while the handler and retry paths send trimmed text.
     */
    private String searchKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_search);
        setTitle(ResUtils.getString(R.string.app_name));
        // The order matters: setOnClickListener and init read the views found here, so calling
        // them first would dereference null fields.
        findViewById();
        setOnClickListener();
        init();
    }

    /**
     * 说明：控件findViewById
     */
    private void findViewById() {
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.ms_view);
        mEtSearch = (ClearEditText) findViewById(R.id.busquery_et_search);
        //结果展示列表
        mRlSearchResult = (RecyclerView) findViewById(R.id.busquery_rl_search);
        mLlSearchTip = (LinearLayout) findViewById(R.id.busquery_ll_search_tip);
        mRLHistory = (RelativeLayout) findViewById(R.id.busquery_rl_history);
        //历史记录
        mRvHistory = (RecyclerView) findViewById(R.id.busquery_history_rv);
        mLlDel = (LinearLayout) findViewById(R.id.busquery_ll_delall);

    }

    /**
     * 说明：setOnClickListener
     */
    private void setOnClickListener() {
        // Repeats the handler's branch on the current box text: empty text reloads history,
        // otherwise the route request is sent again.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络或空页面的点击事件
                if (StringUtils.isEmptyString(mEtSearch.getText().toString())) {
                    refreshHistory();
                } else {
                    VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult, mRLHistory);
                    requestRouteList(StringUtils.getStringTrim(mEtSearch.getText().toString()));
                }
            }
        });
        mLlDel.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void init() {
        // DBHelper is obtained before initAdapter and refreshHistory, since both use it or the
        // adapters it feeds.
        mDBHelper = DBHelper.getInstance(this);
        lstSearchResult = new ArrayList<>();
        lstHistory = new ArrayList<>();
        initAdapter();
        // This must run after initAdapter, because refreshHistory calls notifyDataSetChanged on
        // mHistoryAdapter.
        refreshHistory();
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // searchKey is updated at once, not after the delay, so a reply that arrives after
                // the box was cleared sees the empty key and is dropped.
                searchKey = s.toString();
                //只处理最后一次输入
                mHandler.removeMessages(0);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = s.toString();
                mHandler.sendMessageDelayed(msg, 250);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 说明：刷新本地历史记录
     */
    private void refreshHistory() {
        // The list is cleared and refilled rather than reassigned, because HistoryAdapter was
        // constructed with this same list object.
        lstHistory.clear();
        List<BusHistory> lstRet = mDBHelper.queryRouteByType(0);
        lstHistory.addAll(lstRet);
        mHistoryAdapter.notifyDataSetChanged();
        // The search results list is hidden in both branches. With no history the hint layout
        // shows; otherwise the history block shows.
        if (lstHistory.size() == 0) {
            VisibilityUtils.setVisible(mLlSearchTip);
            VisibilityUtils.setGone(mRlSearchResult, mRLHistory);
        } else {
            VisibilityUtils.setVisible(mRLHistory);
            VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult);
        }

    }


    /**
     * 说明：初始化Adapter
     */
    private void initAdapter() {
        mSearchResultAdapter = new SearchResultAdapter(this, lstSearchResult);
        mSearchResultAdapter.setOnItemClickListener(new AdapterClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The route is saved before dispatching, so a Route whose type is outside 0–2 is
                // still stored but opens nothing.
                saveSearchHistory(lstSearchResult.get(position));
                //保存历史记录
                //记录点击的每一条路线  保存到本地数据库
                switch (lstSearchResult.get(position).getType()) {
                    // The type on the Route picks the screen. 0 opens RouteStationActivity, while
                    // 1 and 2 open StationDetailActivity, each receiving the Route as the
                    // serializable extra "item".
                    case 0://跳转路线界面
                        Intent intent = new Intent(SearchActivity.this, RouteStationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", lstSearchResult.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 1://跳转 站点上过路线
                    case 2://跳转  站点上过路线
                        Intent intent1 = new Intent(SearchActivity.this, StationDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("item", lstSearchResult.get(position));
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                }
            }

        });
        mRlSearchResult.setAdapter(mSearchResultAdapter);
        mRlSearchResult.setLayoutManager(new LinearLayoutManager(this));


        mHistoryAdapter = new HistoryAdapter(lstHistory, this);
        mHistoryAdapter.setListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                //刷新历史记录时间，让它永远都排在第一个
                mDBHelper.updateHistoryTime(lstHistory.get(pos));
                switch (lstHistory.get(pos).getType()) {
                    case 0://不显示此项
                        break;
                    case 1://点击跳转路线详情界面
                        // A type 1 history entry wraps a Route, as saveSearchHistory stores it,
                        // and is dispatched by the Route's own type exactly like a fresh search
                        // result.
                        switch (lstHistory.get(pos).getRoute().getType()) {
                            case 0://跳转路线界面
                                Intent intent = new Intent(SearchActivity.this, RouteStationActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("item", lstHistory.get(pos).getRoute());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case 1://跳转 站点上过路线
                            case 2://跳转  站点上过路线
                                Intent intent1 = new Intent(SearchActivity.this, StationDetailActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("item", lstHistory.get(pos).getRoute());
                                intent1.putExtras(bundle1);
                                startActivity(intent1);
                                break;
                        }
                        break;
                    case 2://转乘路线
                        // If either end of a transfer entry is named with the "my position"
                        // string, a known location is required. Otherwise a toast is shown and
                        // nothing opens. When neither end matches, mLocationEntity is passed even
                        // if it is null.
                        if ((StringUtils.isEqualsString(
                                lstHistory.get(pos).getStartStation().getName(),
                                ResUtils.getString(R.string.busquery_my_position)))
                                || (StringUtils.isEqualsString(
                                lstHistory.get(pos).getEndStation().getName(),
                                ResUtils.getString(R.string.busquery_my_position)))) {
                            if (mLocationEntity == null) {//校验我的坐标
                                ToastUtils.toast(ResUtils.getString(R.string.busquery_my_position_err_tip));
                                return;
                            }
                        }
                        Intent intent2 = new Intent(SearchActivity.this, BusTransferDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("location", mLocationEntity);
                        bundle1.putSerializable("start", lstHistory.get(pos).getStartStation());
                        bundle1.putSerializable("end", lstHistory.get(pos).getEndStation());
                        intent2.putExtras(bundle1);
                        startActivity(intent2);
                        break;
                }

            }

            @Override
            public void onItemLongClick(View view, int pos) {
                //每一条历史记录长按操作
                delHisRecordDialog(lstHistory.get(pos), 0);
            }
        });
        mRvHistory.setAdapter(mHistoryAdapter);
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 说明：历史记录删除
     */
    public void delHisRecordDialog(final BusHistory history, final int delType) {
        // Any earlier dialog in the inherited field is dismissed first. This also happens when the
        // method then returns early because there is no history.
        if (dialog != null) {
            dialog.dismiss();
        }
        final String dialogTip = delType == 0 ? getString(R.string.busquery_sure_delete) :
                getString(R.string.busquery_sure_deleteall);
        // The check uses the in-memory list, which refreshHistory keeps in step with the database.
        // After init the null test is always true.
        if (lstHistory != null && lstHistory.size() == 0) {//没有历史记录可以删除
            ToastUtils.toast(R.string.busquery_no_history);
            return;
        }
        dialog = DialogLoader.getInstance().showConfirmDialog(
                this,
                dialogTip,
                new OnDialogConfirmListener() {
                    @Override
                    public void onDialogConfirmListener(Dialog dialog, int which) {
                        dialog.dismiss();
                        // delType 0 deletes only the given record, while any other value calls
                        // deleteAllRoute and ignores history. refreshHistory then re-queries, so
                        // the list and visibility reflect the database.
                        if (delType == 0) {
                            mDBHelper.deleteHistory(history);
                        } else {
                            mDBHelper.deleteAllRoute();
                        }
                        refreshHistory();

                        if (delType == 0) {
                            ToastUtils.toast(R.string.busquery_delete_sucess);
                        } else {
                            ToastUtils.toast(R.string.busquery_clear_sucess);
                        }
                    }
                }
        );
        dialog.show();
    }

    /**
     * 说明：保存历史记录
     */
    private void saveSearchHistory(Route route) {
        try {
            // isExitRoute(0, route) prevents duplicate rows for the same route. Any exception is
            // printed and swallowed, so the click still navigates.
            if (!mDBHelper.isExitRoute(0, route)) {
                BusHistory history = new BusHistory();
                history.setCreateTime(DateUtils.getUTCTimeStr());
                // The data type is set to 0 (search) and the type to 1 (route). These are the
                // values the history click handler reads as its type 1 branch.
                history.setDataType(0);//0是搜索
                history.setType(1);//路线
                history.setRoute(
                        route);
                history.setUrl(BusCommonParams.BUS_URL);
                history.setCity(BusCommonParams.BUS_CITY);
                mDBHelper.insertHistory(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pending debounce messages are removed so the handler cannot query the database or send a
        // request after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(PositionEntity mLocationEntity) {
        super.onLocationChanged(mLocationEntity);
        // Keeps the latest location so history transfer entries that use "my position" can be
        // opened.
        this.mLocationEntity = mLocationEntity;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.busquery_ll_delall:
                // The history argument is null because the delete-all branch never reads it.
                delHisRecordDialog(null, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 说明：参考 NetBackableBaseActivity
     */
    @Override
    public void OnHttpResponse(String url, String requestCode, String content) {
        super.OnHttpResponse(url, requestCode, content);
        switch (requestCode) {
            case "BUS_ROUTEWORK"://返回路线信息
                // The reply is discarded if the box was emptied after the request went out, so
                // results do not cover the history view the handler restored.
                if (StringUtils.isEmptyString(searchKey)) {
                    break;
                }
                GetBusRouteListResult getRoute = JsonUtil.fromJson(content, GetBusRouteListResult.class);
                // A non-zero state shows the server's info text, or a generic error when that text
                // is empty, and leaves the previous results untouched.
                if (getRoute.getState() != 0) {
                    if (!StringUtils.isEmptyString(getRoute.getInfo())) {
                        mMultipleStatusView.showEmpty(getRoute.getInfo());
                    } else {
                        mMultipleStatusView.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    }
                    return;
                }
                // An empty result list shows the empty page instead of the list.
                if (getRoute.getResult().getResult().size() == 0) {
                    mMultipleStatusView.showEmpty();
                    return;
                }

                // The list was hidden when the request started, so it is made visible again before
                // being refilled in place for the adapter that holds it.
                mMultipleStatusView.showContent();
                VisibilityUtils.setVisible(mRlSearchResult);
                lstSearchResult.clear();
                lstSearchResult.addAll(getRoute.getResult().getResult());
                mSearchResultAdapter.notifyDataSetChanged();
                break;
            // On a network error the progress dialog is closed and the no-network page shows a
            // refresh tip. Tapping it leads to the retry listener set in setOnClickListener.
            case "UI_REQUEST_NET_ERROR"://网络错误
                dismissProgressDialog();
                mMultipleStatusView.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                break;
            case "UI_REQUEST_ERROR"://一般网络错误
                dismissProgressDialog();
                mMultipleStatusView.showEmpty();
                break;
            default:
                break;
        }



    }

    @Override
    public void onDialogConfirmListener(Dialog dialog, int which) {
        super.onDialogConfirmListener(dialog, which);
        // requestCode is an inherited field. A retry from the dialog resends searchKey untrimmed,
        // unlike the handler and retry-page paths, which trim it.
        if (StringUtils.isEqualsString(requestCode, "BUS_ROUTEWORK")) {//如网络错误  重试事件
            requestRouteList(searchKey);
        }

    }

    /**
     * 说明：
     * type=0，keyword=路线关键字；
     */
    private void requestRouteList(String keyword) {
        // Type 0 marks the content as a route keyword, per the method's comment. The response
        // comes back to OnHttpResponse under "BUS_ROUTEWORK".
        GetBusRouteList getBusRouteList = new GetBusRouteList();
        getBusRouteList.setContent(keyword);
        getBusRouteList.setType(0);//关键字
        BusHttpRequestTask.requestRouteList(mHttpRequestTask, getBusRouteList);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Because
     * that is the main thread, handleMessage can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the text captured when the message was posted, which is the last
            // keystroke's text because earlier messages were removed.
            if (StringUtils.isEmptyString(msg.obj.toString())) {
                refreshHistory();
            } else {
                VisibilityUtils.setGone(mLlSearchTip, mRlSearchResult, mRLHistory);
                requestRouteList(StringUtils.getStringTrim(msg.obj.toString()));
            }
        }
    };

}
