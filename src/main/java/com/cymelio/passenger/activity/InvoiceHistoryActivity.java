/*
 * Shows the signed-in user's invoice history as a paged list with pull-to-refresh and load-more.
 * Each refresh or load-more moves the startPage/endPage window and clears lstLoadInvoiceHistory,
 * then calls getInvoiceHistory after a one-second delay on the shared handler. The reply arrives
 * in OnHttpResponse, which stores the page and hands it to setData to append to the adapter. A
 * failed request pauses the load-more footer, and tapping the error view retries the same window.
 * Every onResume with login info starts a fresh refresh, and tapping a row opens
 * InvoiceHistoryDetailActivity with that row's id.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.InvoiceHistoryAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetInvoiceHistoryList;
import com.cymelio.passenger.bean.resultbean.GetInvoiceHistoryListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票历史
 */
public class InvoiceHistoryActivity extends BackableBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnHttpResponseListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    private InvoiceHistoryAdapter adapter;
    private GetInvoiceHistoryListResult mGetInvoiceHistoryListResult;
    /**
     * Holds only the page from the latest reply; it is emptied before each request, so an empty
     * reply appends nothing.
     */
    List<GetInvoiceHistoryListResult.Invoices> lstLoadInvoiceHistory=new ArrayList<>();
    private List<GetInvoiceHistoryListResult.Invoices> lstAllData;
    /**
     * Sent as sNum and eNum; onRefresh resets them to 0 and 10, and onLoadMore moves them.
     */
    private int startPage = 0;
    private int endPage = 10;
    private int requestType = 0; //requestType=0 代表是刷新，requestType=1 代表加载更多
    public static final int REFRESH = 0;
    public static final int LOADMORE = 1;
    /**
     * True until the first load-more after a refresh, which moves startPage by a different step
     * than later ones.
     */
    private boolean isFirst = true;
    /**
     * Set by the error footer so that the next load-more asks for the same page again.
     */
    private boolean retryLoad = false;
    /**
     * Set false by any request error and set back to true only by a successful reply with at least
     * one invoice; setData pauses loading while it is false.
     */
    private boolean hasNetWork = true;
    /**
     * Runs the delayed requests; its queue is cleared on refresh and on destroy.
     */
    private Handler handler = new Handler();
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private HttpRequestTask mHttpRequestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicehistory);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.invoice_history));
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        // Without stored login info no request is made.
        if (mLoginInfo != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed request so none is sent after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void OnHttpResponse(RequestCode code, String result) {
        dismissProgressDialog();
        // Stops the refresh spinner and lets setData pause the load-more footer, so the error view
        // can be tapped to retry.
        if (code == RequestCode.UI_REQUEST_ERROR) {
            hasNetWork = false;
            mRecyclerView.setRefreshing(false);
            setData();
            return;
        }
        switch (code) {
            case UI_REQUEST_GETINVOICEHISTORYLIST:
                LoggerUtil.LogI(getString(R.string.getinvoicehistorylist) + result);
                mGetInvoiceHistoryListResult = (GetInvoiceHistoryListResult) JsonUtil.fromJson(result,GetInvoiceHistoryListResult.class);
                // errNo 241 shows the token_err text, clears the stored login data with
                // Utils.removeInfo and replaces this screen with LoginActivity.
                if (mGetInvoiceHistoryListResult.getErrNo() == 241) {
                    UiUtils.show(this,getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    if (mGetInvoiceHistoryListResult.getErrNo() == 0&&mGetInvoiceHistoryListResult.getInvoices()!=null&&mGetInvoiceHistoryListResult.getInvoices().size()!=0) {
                        hasNetWork=true;
                        lstLoadInvoiceHistory=mGetInvoiceHistoryListResult.getInvoices();
                    }
                    setData();
                }
                break;
        }
    }

    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mHttpRequestTask=new HttpRequestTask();
        adapter = new InvoiceHistoryAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomoreinvoice);
        adapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the window unchanged for the next onLoadMore, so the failed page is asked
                // for again.
                retryLoad = true;
                adapter.resumeMore();
            }
        });
        mRecyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Read from the adapter rather than from the last page, because position counts
                // every row added across all pages.
                lstAllData = adapter.getAllData();
                Intent intent = new Intent(InvoiceHistoryActivity.this, InvoiceHistoryDetailActivity.class);
                intent.putExtra("id", lstAllData.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        requestType = REFRESH;
        isFirst = true;
        retryLoad = false;
        // Cancels a pending delayed load so it cannot run against the reset window.
        handler.removeCallbacksAndMessages(null);
        startPage = 0;
        endPage = 10;
        lstLoadInvoiceHistory.clear();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is cleared only when the delayed request starts, so the old rows
                // stay visible during the one-second wait.
                adapter.clear();
                getInvoiceHistory();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        if (retryLoad) {
            retryLoad = false;
        } else if (isFirst) {
            // Worked example: after a refresh the window is 0..10; the first load-more makes it
            // 11..20, and each later one adds 10 to both ends, giving 21..30 and then 31..40.
            startPage = startPage + 11;
            endPage = endPage + 10;
            isFirst = false;
        } else {
            startPage = startPage + 10;
            endPage = endPage + 10;
        }
        lstLoadInvoiceHistory.clear();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getInvoiceHistory();
            }
        }, 1000);
    }

    /**
     * Phone and token are attached only when login info was loaded in onResume.
     */
    private void getInvoiceHistory() {
        GetInvoiceHistoryList mGetInvoiceHistoryList = new GetInvoiceHistoryList();
        if (mLoginInfo != null) {
            mGetInvoiceHistoryList.setPhone(mLoginInfo.getPhone());
            mGetInvoiceHistoryList.setToken(mLoginInfo.getToken());
        }
        mGetInvoiceHistoryList.setSig("");
        mGetInvoiceHistoryList.setsTime("");
        mGetInvoiceHistoryList.seteTime("");
        mGetInvoiceHistoryList.setsNum(startPage);
        mGetInvoiceHistoryList.seteNum(endPage);
        mGetInvoiceHistoryList.setTime(Utils.getUTCTimeStr());
        mGetInvoiceHistoryList.setSpeed("");
        mGetInvoiceHistoryList.setDirection(1);
        mGetInvoiceHistoryList.setLat(0.0);
        mGetInvoiceHistoryList.setLng(0.0);
        mGetInvoiceHistoryList.setAddress("");
        mHttpRequestTask.requestGetInvoiceHistoryList(mGetInvoiceHistoryList);
    }

    /**
     * Both request types append the current page; when the last request failed, nothing is added
     * and the load-more footer is paused instead.
     */
    private void setData() {
        if (requestType == REFRESH) {
            if (!hasNetWork) {
                adapter.pauseMore();
                return;
            }
            adapter.addAll(lstLoadInvoiceHistory);
        } else if (requestType == LOADMORE) {
            if (!hasNetWork) {
                adapter.pauseMore();
                return;
            }
            adapter.addAll(lstLoadInvoiceHistory);
        }
    }
}
