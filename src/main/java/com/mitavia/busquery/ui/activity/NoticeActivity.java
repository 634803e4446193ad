/*
 * Shows a paged list of notices with pull-to-refresh and load-more, and opens a tapped notice's
 * page in NoticeDetailActivity. init wires the views, restores the header's last-update time from
 * BusSPUtil and starts a refresh; refresh and load-more both request through reqNotice using the
 * shared page index. OnHttpResponse appends parsed notices to the list the adapter holds, or
 * switches the status view on errors. Whether mNoticeList is empty is what tells a first-page
 * result from a load-more result.
 */
package com.mitavia.busquery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.SmartRefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header.ClassicsHeader;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnLoadMoreListener;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnRefreshListener;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.util.DynamicTimeFormat;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.ui.widget.statelayout.Status;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.notice.GetNoticesResult;
import com.mitavia.busbaselibrary.net.notice.Notices;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资讯公告页
 */
public class NoticeActivity extends NetBackableBaseActivity {

    private SmartRefreshLayout mNoticeSrl;
    private RecyclerView mNoticeRv;
    private MultipleStatusView mStatefulLayout;

    private ClassicsHeader mClassicsHeader;
    private BusSPUtil mBusSPUtil;

    /**
     * The same list instance is handed to NoticeAdapter in init and only changed in place (clear,
     * addAll), followed by an adapter notify.
     */
    private List<GetNoticesResult.ResultBeanX.ResultBean> mNoticeList;
    private NoticeAdapter mNoticeAdapter;
    /**
     * Load-more raises this before requesting, and a failed load-more lowers it again.
     */
    private int mPageIndex = 1;      //分页页码
    /**
     * Only ever set to NO_NET or EMPTY here; a later successful response checks it to switch the
     * status view back to content.
     */
    private Status mStatus;     //当前页面状态（如无网络等）

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interactive_notices_activity);
        setTitle(getResources().getString(R.string.interactive_dashboard));
        findViewById();

        // Must follow findViewById, since init uses the views found there.
        init();

    }

    @Override
    public void OnHttpResponse(String tag, String event, String result) {
        super.OnHttpResponse(tag, event, result);
        switch (event){
            // Both error events are handled alike. An empty list means the first page failed, so
            // the full-screen no-network view is shown and load-more is disabled. Otherwise a
            // load-more failed and the page index is restored: loading page 3 fails, mPageIndex
            // goes back to 2, and the next pull asks for page 3 again.
            case "UI_REQUEST_NET_ERROR":
            case "UI_REQUEST_ERROR":
                mStatus = Status.NO_NET;
                if (mNoticeList.size() == 0){           //若直进入页面无网络
                    mStatefulLayout.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                    mNoticeSrl.finishRefresh();
                    mNoticeSrl.setEnableLoadMore(false);       //加载失败无网络时禁止上拉操作
                } else {    //若列表不为空进行上拉时无网络
                    mNoticeSrl.finishLoadMore();
                    mPageIndex = mPageIndex - 1;
                    ToastUtils.toast(R.string.interactive_loadmore_err);
                }
                break;
            case "BUS_NOTICES":
                LoggerUtil.LogD("资讯公告:" + result);

                GetNoticesResult getNoticesResult = JsonUtil.fromJson(result, GetNoticesResult.class);
                // A non-zero state counts as failure: the server's info text becomes the empty
                // message when present, otherwise a generic error string, and both animations are
                // stopped.
                if (getNoticesResult.getState() != 0) {
                    if (!StringUtils.isEmptyString(getNoticesResult.getInfo()))
                        mStatefulLayout.showEmpty(getNoticesResult.getInfo());
                    else
                        mStatefulLayout.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    mStatus = Status.EMPTY;
                    mNoticeSrl.finishRefresh();
                    mNoticeSrl.finishLoadMore();
                    return;
                } else {
                    // A null inner list only stops the animations and leaves the existing items
                    // untouched.
                    if (getNoticesResult.getResult().getResult() != null) {
                        //初始加载出现无网络或者空状态,数据请求正确即说明有网络，获取到数据把无网/无数据状态清空掉
                        if (mStatus == Status.NO_NET || mStatus == Status.EMPTY) {
                            mNoticeSrl.resetNoMoreData();   //重置无更多数据状态
                            mStatefulLayout.showContent();
                            mNoticeSrl.setEnableLoadMore(true);
                        }
                        if (mNoticeList.size() == 0) {     //当列表为空（第一页）的时候可以对是否为空状态监测
                            mNoticeSrl.finishRefresh();
                            if (getNoticesResult.getResult().getResult().size() == 0) {  //页面空状态
                                mStatus = Status.EMPTY;
                                mStatefulLayout.showEmpty();
                                mNoticeSrl.setEnableLoadMore(false);
                            }
                        } else
                            mNoticeSrl.finishLoadMore();

                        //页码超出总页数或返回数量小于10时判定没有更多数据
                        if (mPageIndex > getNoticesResult.getResult().getPageCount() || getNoticesResult.getResult().getResult().size() < 10)
                            mNoticeSrl.finishLoadMoreWithNoMoreData();
                        // Items are appended after the no-more-data check, so a final partial page
                        // still shows. Example: page 2 returning 7 items (fewer than 10) marks no
                        // more data and the 7 are still added.
                        mNoticeList.addAll(getNoticesResult.getResult().getResult());
                        mNoticeAdapter.notifyDataSetChanged();
                    } else {
                        mNoticeSrl.finishRefresh();
                        mNoticeSrl.finishLoadMore();
                    }
                }
                break;
            default:
        }
    }

    private void findViewById() {

        mNoticeSrl = findViewById(R.id.interactive_notice_srl);
        mNoticeRv = findViewById(R.id.interactive_rv_notice);
        mStatefulLayout = findViewById(R.id.interactive__stateful);

    }

    private void init() {

        mStatefulLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重试刷新
                mNoticeSrl.autoRefresh();
            }
        });

        // The stored notice refresh time seeds the header's last-updated label; onRefresh writes
        // the current time back after each refresh request.
        mBusSPUtil = BusSPUtil.getInstance(this);
        mClassicsHeader = (ClassicsHeader) mNoticeSrl.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(mBusSPUtil.getNoticeRefreshTime()));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat(ResUtils.getString(R.string.interactive_update_by)));

        mNoticeRv.setLayoutManager(new LinearLayoutManager(this));
        mNoticeList = new ArrayList<>();
        mNoticeAdapter = new NoticeAdapter(mNoticeList, this);
        mNoticeRv.setAdapter(mNoticeAdapter);
        mNoticeAdapter.notifyDataSetChanged();
        mNoticeAdapter.setOnItemClickListener(new NoticeAdapter.OnRecyclerViewOnClickListener() {
            @Override
            public void OnItemClick(View view, int position) {

                // Notices without a URL only show a toast.
                if (!StringUtils.isEmptyString(mNoticeList.get(position).getNoticeUrl())) {
                    //有详细数据的将其打开
                    Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);

                    // A value like "news/a.html" contains neither marker, so it becomes FILE_URL +
                    // "/news/a.html"; any value containing "http" or "www" anywhere is passed on
                    // unchanged.
                    if (!(mNoticeList.get(position).getNoticeUrl().contains("http")) && !(mNoticeList.get(position).getNoticeUrl().contains("www"))) {
                        //相对路径，拼接文件服务器地址
                        intent.putExtra("url", BusCommonParams.FILE_URL + "/" + mNoticeList.get(position).getNoticeUrl());
                    } else {
                        //已包含http或www的链接直接使用
                        intent.putExtra("url", mNoticeList.get(position).getNoticeUrl());

                    }
                    startActivity(intent);
                } else {
                    ToastUtils.toast(R.string.interactive_none_detail);
                }
            }
        });

        mNoticeSrl.autoRefresh();
        mNoticeSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 with an emptied list makes the response take the first-page
                // path; the refresh time is saved as soon as the request is sent, whatever its
                // outcome.
                mPageIndex = 1;
                mNoticeList.clear();
                mNoticeAdapter.notifyDataSetChanged();
                reqNotice();
                mBusSPUtil.updateNoticeRefreshTime(new Date().getTime());
            }
        });

        mNoticeSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The error branch in OnHttpResponse undoes this increment if the request fails.
                mPageIndex = mPageIndex + 1;
                reqNotice();
            }
        });

    }

    /**
     * 请求资讯公告
     */
    private void reqNotice() {
        // Only the page number is set, taken from mPageIndex at call time.
        Notices notices = new Notices();
        notices.setPage(mPageIndex);
        BusHttpRequestTask.requestNotices(mHttpRequestTask, notices);
    }

}
