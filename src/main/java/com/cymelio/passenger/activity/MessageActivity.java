/*
 * Shows the logged-in passenger's notification messages in a pull-to-refresh, load-more list,
 * filtered by a drop-down in the toolbar. onRefresh and onLoadMore set the shared page range, and
 * after a one-second delay on the handler getMessage sends the request. OnHttpResponse stores the
 * returned page in lstLoadMessages, and setData either appends it to the adapter or pauses loading
 * when the request failed. Tapping a message opens a dialog, marks the item read locally and
 * reports it through UpMessageRead. Login info must be loaded in onResume before any request is
 * sent.
 */
package com.cymelio.passenger.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.dropdownmenu.DropDownMenu;
import com.telnetro.android.widget.dropdownmenu.OnMenuSelectedListener;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.MessageAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息页面
 *
 */

public class MessageActivity extends BackableBaseActivity implements OnHttpResponseListener,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    private MessageAdapter adapter;
    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private LenzDialog dialog;
    private LenzDialog dlgSure;
    /**
     * Snapshot of the adapter's rows, read again on every item click so the index matches what is
     * on screen.
     */
    private List<GetNotifyMessageResult.Messages> lstAllData;

    private Handler handler = new Handler();
    /**
     * Cleared when the request task reports UI_REQUEST_ERROR and set again only by a response with
     * ErrNo 0; while false, setData pauses load-more instead of adding rows.
     */
    private boolean hasNetWork = true;
    private DropDownMenu mMenu;
    private String[] menuItems;
    private String[] defaultMenuTitle;
    /**
     * Latest page returned by the server, waiting for setData to append it to the adapter.
     */
    List<GetNotifyMessageResult.Messages> lstLoadMessages = new ArrayList<>();

    public final static int REFRESH = 0;
    public final static int LOADMORE = 1;

    /**
     * Filter sent as RoType with each fetch: 1 for the first menu row and 3 for the second. Under
     * 3, a tapped message is also taken off the list.
     */
    public int mRoType = 1;
    /**
     * Range sent as sNum and eNum. onRefresh resets it to 0..10, the first load-more moves it to
     * 11..20, and each later one adds 10, giving 21..30, then 31..40.
     */
    private int startPage = 0;
    private int endPage = 10;
    private  int requestType = REFRESH;

    @BindView(R.id.toolbar)
    Toolbar mLlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must come before initDropMenu, which anchors the menu to the bound toolbar.
        ButterKnife.bind(this);
        menuItems = new String[]{getResources().getString(R.string.allmessage),getResources().getString(R.string.unreadmessage)};
        defaultMenuTitle = new String[]{getResources().getString(R.string.allmessage)};
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        initDropMenu();
        mHttpRequestTask = new HttpRequestTask();
        adapter = new MessageAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // Tapping the error footer flags a retry and resumes load-more, so the next onLoadMore
        // asks for the current range again instead of advancing it.
        adapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad = true;
                adapter.resumeMore();
            }
        });
        mRecyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                lstAllData = adapter.getAllData();
                // Guards against a -1 position and against a click that arrives after the list has
                // shrunk.
                if (position != -1 && position < lstAllData.size()) {
                    // A message whose IsSure is 1 gets a confirm/cancel dialog; any other message
                    // gets a single button with the already-read label. Every button only
                    // dismisses its dialog.
                    if (lstAllData.get(position).getIsSure() == 1) {
                        dialog = new LenzDialog(MessageActivity.this, new Params()
                                .setTitle(lstAllData.get(position).getTitle())
                                .setContent(lstAllData.get(position).getContent())
                                .setPositiveString(getResources().getString(R.string.confirm))
                                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        dlgSure = new LenzDialog(MessageActivity.this, new Params()
                                .setTitle(lstAllData.get(position).getTitle())
                                .setContent(lstAllData.get(position).getContent())
                                .setPositiveString(getResources().getString(R.string.alreadyread))
                                .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                        dlgSure.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dlgSure.dismiss();
                            }
                        });
                        dlgSure.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                dlgSure.dismiss();
                            }
                        });
                        dlgSure.show();
                    }
                    // After the dialog opens, the item is marked read and its IsSure is cleared
                    // locally, so a second tap shows the single-button dialog. The server is then
                    // told the message id.
                    lstAllData.get(position).setIsRead(1);
                    lstAllData.get(position).setIsSure(0);
                    // Under filter 3 the row is dropped from the list right away.
                    if (mRoType == 3) {
                        adapter.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                    UpMessageRead(lstAllData.get(position).getMsgId());
                }
            }
        });
    }

    //初始化菜单
    private void initDropMenu(){
        // The drop-down takes the place of the plain title: the title is hidden, the menu is shown
        // and anchored to the toolbar, and it holds one column of two rows.
        mMenu = (DropDownMenu) findViewById(R.id.menu);
        setTitleVisibility(View.GONE);
        UiUtils.setVisible(mMenu);
        mMenu.setRootView(mLlTitle);
        mMenu.setmMenuCount(1);
        mMenu.setmShowCount(6);
        mMenu.setShowCheck(true);
        mMenu.setmMenuTitleTextSize(16);
        mMenu.setmMenuTitleTextColor(Color.WHITE);
        mMenu.setmMenuListTextSize(16);
        mMenu.setmMenuListTextColor(Color.BLACK);
        mMenu.setmMenuBackColor(Color.parseColor("#36A8E0"));
        mMenu.setmMenuPressedBackColor(Color.parseColor("#36A8E0"));
        mMenu.setmMenuPressedTitleTextColor(Color.WHITE);
        mMenu.setmCheckIcon(R.drawable.ico_make);
        mMenu.setmUpArrow(R.drawable.arrow_up);
        mMenu.setmDownArrow(R.drawable.arrow_down);
        mMenu.setDefaultMenuTitle(defaultMenuTitle);
        mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View view, int RowIndex, int ColumnIndex) {
                // Row 0 selects filter 1 and row 1 selects filter 3; any other index keeps the
                // current filter. In every case the list restarts from the first page.
                switch (RowIndex){
                    case 0:
                        mRoType = 1;
                        break;
                    case 1:
                        mRoType = 3;
                        break;
                }
                onRefresh();
            }
        });
        mMenu.setShowDivider(false);
        mMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
        mMenu.setmMenuListSelectorRes(R.color.white);
        mMenu.setmArrowMarginTitle(20);
        List<String[]> mMenuItems = new ArrayList<>();
        mMenuItems.add(menuItems);
        mMenu.setmMenuItems(mMenuItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the listener is registered again, the login info is read again and the
        // list reloads from the first page. Without stored login info nothing is fetched.
        mHttpRequestTask.setOnHttpResponseListener(this);
        mLoginInfo = (LoginInfo)mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        if (null != mLoginInfo) {
            onRefresh();
        }
    }

    /**
     * Sends one message query for the current filter and range. It uses the stored phone as user
     * id together with the stored token, and sends the location fields as zero coordinates and
     * empty strings. Does nothing without login info.
     */
    private void getMessage() {
        if (mLoginInfo != null){
            GetNotifyMessage getNotifyMessage = new GetNotifyMessage();
            getNotifyMessage.setUserType(1);
            getNotifyMessage.setUserID(mLoginInfo.getPhone());
            getNotifyMessage.setToken(mLoginInfo.getToken());
            getNotifyMessage.setSig("");
            getNotifyMessage.setRoType(mRoType);
            getNotifyMessage.setsTime("");
            getNotifyMessage.seteTime("");
            getNotifyMessage.setsNum(startPage);
            getNotifyMessage.seteNum(endPage);
            getNotifyMessage.setTime(Utils.getUTCTimeStr());
            getNotifyMessage.setSpeed("");
            getNotifyMessage.setDirection(1);
            getNotifyMessage.setLat(0.0);
            getNotifyMessage.setLng(0.0);
            getNotifyMessage.setAddress("");
            mHttpRequestTask.requestGetNotifyMessage(getNotifyMessage);
        }

    }

    //更新已读消息
    private void UpMessageRead(String msgId) {
        if (mLoginInfo != null){
            UpMessageRead upMessageRead = new UpMessageRead();
            upMessageRead.setUserType(1);
            upMessageRead.setUserID(mLoginInfo.getPhone());
            upMessageRead.setToken(mLoginInfo.getToken());
            upMessageRead.setSig("");
            upMessageRead.setMsgId(msgId);
            upMessageRead.setTime(Utils.getUTCTimeStr());
            upMessageRead.setSpeed("");
            upMessageRead.setDirection(1);
            upMessageRead.setLat(0.0);
            upMessageRead.setLng(0.0);
            upMessageRead.setAddress("");
            mHttpRequestTask.requestUpMessageRead(upMessageRead);
        }

    }

    private boolean isFirst = true;
    /**
     * Set by the error footer so that the next load-more asks for the same page again.
     */
    private boolean retryLoad = false;
    /**
     * Called by the adapter when the list scrolls to its end, or after resumeMore. Example: after
     * a refresh (0..10), the first call requests 11..20 and the next 21..30; a retry call keeps
     * the current range.
     */
    @Override
    public void onLoadMore() {
        if (retryLoad) {
            retryLoad = false;
        } else if (isFirst ) {
            startPage = startPage+11;
            endPage = endPage+10;
            isFirst = false;
        } else {
            startPage = startPage+10;
            endPage = endPage+10;
        }
        // The previous page is cleared so it is not added again, and the fetch then runs one
        // second later on the main thread.
        lstLoadMessages.clear();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessage();
            }
        }, 1000L);
    }

    @Override
    public void onRefresh() {
        // Resets paging and the retry flag and drops any delayed fetch still queued, so an older
        // load-more cannot run after the reset. The adapter is cleared inside the delayed task,
        // just before the new request.
        requestType = REFRESH;
        isFirst = true;
        retryLoad = false;
        this.handler.removeCallbacksAndMessages(null);
        startPage = 0;
        endPage = 10;
        lstLoadMessages.clear();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.clear();
                getMessage();
            }
        }, 1000L);

    }

    @Override
    protected void onDestroy() {
        // Pending delayed fetches are dropped so none of them runs against a destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Appends lstLoadMessages to the adapter. If the last request failed, it instead pauses
     * load-more, which shows the error footer set up in onCreate.
     */
    private void setData() {
        if (requestType == REFRESH) {
            if (!hasNetWork) {
                adapter.pauseMore();
                return;
            }
            adapter.addAll(lstLoadMessages);
        } else if (requestType == LOADMORE){
            if (!hasNetWork) {
                adapter.pauseMore();
                return;
            }
            adapter.addAll(lstLoadMessages);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // A transport error empties the pending page and marks the network as down, so setData
        // pauses loading.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            hasNetWork = false;
            lstLoadMessages = new ArrayList<>();
            setData();
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETNOTIFYMESSAGE: {
                LoggerUtil.LogI(getString(R.string.getnotifymessage) + result);
                GetNotifyMessageResult getNotifyMessageResult = JsonUtil.fromJson(result, GetNotifyMessageResult.class);
                // ErrNo 241 shows the token error text, clears the stored login info and opens
                // LoginActivity, leaving the list untouched.
                if (getNotifyMessageResult.getErrNo() == 241) {
                    UiUtils.show(MessageActivity.this, getResources().getString(R.string.token_err));
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivity(LoginActivity.class);
                    return;
                }
                // Only ErrNo 0 replaces the pending page; any other code leaves lstLoadMessages as
                // it was when setData runs.
                if (getNotifyMessageResult.getErrNo() == 0) {
                    hasNetWork = true;
                    lstLoadMessages = getNotifyMessageResult.getMessages();
                }
                setData();
                break;
            }

            case UI_REQUEST_UPMESSAGEREAD: {
                LoggerUtil.LogI(getString(R.string.upmessageread) + result);
                try {
                    // A body that is not JSON or has no ErrNo is caught and printed; nothing else
                    // is done with the result.
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getInt("ErrNo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

        }
    }
}
