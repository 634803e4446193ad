/*
 * Shows the signed-in passenger's orders in a paged, pull-to-refresh list filtered by a drop-down
 * menu, and sends a tapped order to the screen that matches its business type and status. Page
 * requests go through getAllOrderInfo to one HTTP task, and every response comes back to
 * OnHttpResponse. For the order list, the handler stores the rows in lstLoadOrder and setData
 * merges them according to requestType. For an unpaid order, a tap starts a two-step chain:
 * getOrderResult asks for the result or charge first, its handler calls getOrderInfo, and the
 * detail handler posts both results as sticky EventBus events before opening a payment screen. The
 * fields oId, bistype, payDeposit, intentOid and result carry the tapped order through that chain,
 * so they are set before the first request goes out. When a screen opened from a row returns,
 * onResume asks again for just that row and swaps it in place.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dropdownmenu.DropDownMenu;
import com.telnetro.android.widget.dropdownmenu.OnMenuSelectedListener;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.TripRecyclerViewAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own HTTP response listener, load-more listener and pull-to-refresh listener,
 * so every network result and paging event arrives on this one instance and shares its fields.
 */
public class TripManageActivity extends BackableBaseActivity implements OnHttpResponseListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code used with startActivityForResult when the server rejects the token;
     * onActivityResult reloads the list when this code comes back with a non-cancelled result.
     */
    public static final int REQUEST_LOGIN = 1;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    /**
     * The only request task here; because its listener is this activity, each request type's reply
     * is told apart by its RequestCode in OnHttpResponse.
     */
    public HttpRequestTask mHttpRequestTask;
    private TripRecyclerViewAdapter mTripRecyclerViewAdapter;
    /**
     * Created on the main thread at construction and used to delay refresh and load-more requests
     * by one second; onDestroy removes its pending callbacks so no delayed request runs after the
     * activity is gone.
     */
    private Handler handler = new Handler();
    /**
     * Set to false by a transport error and back to true by a successful list response; setData
     * pauses the load-more footer instead of adding rows while it is false.
     */
    private boolean hasNetWork = true;
    /**
     * Row range sent as sNum/eNum in the list request; onRefresh resets it to 0..5 and onLoadMore
     * moves it forward.
     */
    private int startPage = 0;
    private int endPage = 5;
    /**
     * Chooses how setData merges the next batch of rows: append after a refresh or load-more, or
     * replace a single row for REFRESHONPAGE.
     */
    private int requestType = REFRESH; //请求类型 0 是刷新 1.是加载更多 2.是刷新当前页
    public static final int REFRESH = 0;
    public static final int LOADMORE = 1;
    public static final int REFRESHONPAGE = 2;
    /**
     * True from each refresh until the first load-more, which adds an extra 1 to startPage so that
     * the first range 0..5 is followed by 6..10 and not 5..10.
     */
    private boolean isFirst = true;
    /**
     * Set by the error footer so that the next load-more asks for the same page again.
     */
    private boolean retryLoad = false;
    /**
     * Index of the last tapped row, or -1 when there is none; onResume refreshes only this row,
     * and both onRefresh and setData set it back to -1.
     */
    private int refreshPosition = -1; //要刷新的界面索引
    @BindView(R.id.toolbar)
    Toolbar mLlTitle;
    /**
     * Reused order object that a tap on an in-progress order fills in; it is either posted to
     * EventBus or left unsent when the deposit chain runs instead.
     */
    private Order mCurrentOrder;
    /**
     * Result of the first step of the payment chain; the later detail handlers check that it is
     * non-null and post it so the payment screen can read it.
     */
    private GetOrderResultState getOrderResultState;
    private GetOrderInfoResult getOrderInfoResult;
    /**
     * Order id of the tapped row, kept with bistype so that the result handler can call
     * getOrderInfo for the same order when the reply arrives.
     */
    private String oId;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private int bistype;
    /**
     * Deposit flag of the tapped row; the lease detail handler opens PayDepositActivity when it is
     * 1 and PayActivity otherwise.
     */
    private int payDeposit;
    /**
     * Order id of the tapped ride row, used to pick the matching order out of the driver trip
     * reply and cleared once that screen is opened.
     */
    private String intentOid;
    /**
     * Filter sent as roType with each list request; it starts at 1, the intent extra "type" can
     * replace it, and menu positions 0 to 4 map to 1, 2, 3, 4 and 6.
     */
    private int mRoType = 1;
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    /**
     * The tapped row; the custom route detail handler reads it again to fill in the detail
     * screen's extras.
     */
    private GetAllOrderListResult.Orders result;
    private DropDownMenu mMenu;
    /**
     * One-entry title arrays for the menu: strings shows the first option and stringsCurrent the
     * second; arr1 holds all five options in the same order as the position switch in onSelected.
     */
    private String[] strings;
    private String[] stringsCurrent;
    private String[] arr1;
    /**
     * Snapshot of the adapter's rows taken at tap time to look up the tapped order.
     */
    private List<GetAllOrderListResult.Orders> lstAll = new ArrayList<>();
    /**
     * Charge result from the custom route first step; the custom route detail handler only
     * continues when it is non-null.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    /**
     * Rows from the latest list reply, read by setData; it is cleared before each refresh and
     * load-more and replaced on each successful reply.
     */
    List<GetAllOrderListResult.Orders> lstLoadOrder = new ArrayList<>();
    /**
     * Chooses the menu's first title and roType in initDropMenu; onCreate can still switch the
     * menu to the second option afterwards from the intent.
     */
    private boolean isCurrent = false;

    @BindView(R.id.llNone)
    LinearLayout mLlNone;
    private LenzDialog dlgReservation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripmanage);
        ButterKnife.bind(this);
        arr1 = new String[]{getResources().getString(R.string.ordertitle), getResources().getString(R.string.ordertitle1),
                getResources().getString(R.string.ordertitle2), getResources().getString(R.string.ordertitle3), getResources().getString(R.string.ordertitle4)};
        strings = new String[]{getResources().getString(R.string.ordertitle)};
        stringsCurrent = new String[]{getResources().getString(R.string.ordertitle1)};
        // Preferences file "passenger" holds the saved login under the key "LOGINFO", which is
        // read below.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mHttpRequestTask = new HttpRequestTask();
        // The listener is registered before any request can be sent, so no reply is lost.
        mHttpRequestTask.setOnHttpResponseListener(this);
        this.setRightTextVisibility(View.GONE);
        this.setTitle(getResources().getString(R.string.tripmanage_title));
        initView();
        initDropMenu();
        // Type 2 from the caller opens the list on the second filter and shows its title in the
        // menu.
        if (getIntent() != null) {
            mRoType = getIntent().getIntExtra("type", 1);
            if (mRoType == 2) {
                mMenu.setCurrent(true);
                mMenu.setDefaultMenuTitle(stringsCurrent);
            }
        }
        // Without saved login info no list is requested; getAllOrderInfo also does nothing while
        // mLoginInfo is null, so the list stays empty until a login.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        if (mLoginInfo != null) {
            showProgressDialog(getResources().getString(R.string.loading));
            // The progress dialog shown here is dismissed at the top of OnHttpResponse when the
            // first page arrives.
            onRefresh();
        }
    }

    /**
     * Puts a one-column drop-down in the toolbar in place of the title; each choice sets roType
     * and reloads from the first page.
     */
    private void initDropMenu() {
        mMenu = (DropDownMenu) findViewById(R.id.menu);
        setTitleVisibility(View.GONE);
        com.telnetro.android.utils.UiUtils.setVisible(mMenu);
        mMenu.setRootView(mLlTitle);
        // One menu column to match the single item array added at the end of this method.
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
        mMenu.setCurrent(isCurrent);
        if (isCurrent) {
            mMenu.setDefaultMenuTitle(stringsCurrent);
            mRoType = 2;
        } else {
            mMenu.setDefaultMenuTitle(strings);
        }
        mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
            @Override
            public void onSelected(View view, int position, int row) {
                // Position is the index into arr1; position 4 maps to roType 6, so the numbers are
                // not simply position plus one.
                switch (position) {
                    case 0:
                        mRoType = 1;
                        break;
                    case 1:
                        mRoType = 2;
                        break;
                    case 2:
                        mRoType = 3;
                        break;
                    case 3:
                        mRoType = 4;

                        break;
                    case 4:
                        mRoType = 6;
                        break;
                }
                // A new filter throws the old rows away: onRefresh resets paging and clears the
                // adapter before it requests 0..5 again.
                showProgressDialog(getResources().getString(R.string.loading));
                onRefresh();
            }
        });
        mMenu.setShowDivider(false);
        mMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
        mMenu.setmMenuListSelectorRes(R.color.white);
        mMenu.setmArrowMarginTitle(20);
        List<String[]> items = new ArrayList<>();
        items.add(arr1);
        mMenu.setmMenuItems(items);
    }

    /**
     * Sets up the adapter with its load-more, no-more and error footers and the tap handler that
     * routes each order.
     */
    private void initView() {
        mCurrentOrder = new Order();
        mTripRecyclerViewAdapter = new TripRecyclerViewAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapterWithProgress(mTripRecyclerViewAdapter);
        // The more footer registers this activity as the load-more listener, so scrolling to the
        // end calls onLoadMore.
        mTripRecyclerViewAdapter.setMore(R.layout.view_more, this);
        mTripRecyclerViewAdapter.setNoMore(R.layout.view_nomore_order);
        mTripRecyclerViewAdapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting retryLoad before resumeMore makes the next onLoadMore keep the current
                // range, so the failed page is asked for again and no range is skipped.
                retryLoad = true;
                mTripRecyclerViewAdapter.resumeMore();
            }
        });
        // Pull-to-refresh calls onRefresh on this activity.
        mRecyclerView.setRefreshListener(this);
        // Routing order: approval rows first, then bisType 32, 15, 4, 18 and 10/12, and finally
        // status-based rules for all other types.
        mTripRecyclerViewAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                lstAll = mTripRecyclerViewAdapter.getAllData();
                // Stored before routing so onResume can refresh this row when the opened screen
                // returns.
                refreshPosition = position;
                if (position < lstAll.size() && position != -1) {
                    result = lstAll.get(position);
                    payDeposit = result.getPaydeposit();
                    // Approval rows open the approval detail with the order id passed as aId and
                    // skip all further routing.
                    if (result.getIsApv() != 0) {
                        Intent intent = new Intent(TripManageActivity.this, ApprovalDetailActivity.class);
                        intent.putExtra("type", "apply");
                        intent.putExtra("aId", result.getOId());
                        startActivity(intent);
                        return;
                    }

                    // Custom route orders below status 100 start the charge-then-detail chain;
                    // others open a detail screen picked by Api.VERSION.
                    if (result.getBisType() == 32) {
                        if (result.getStatus() < 100) {
                            showProgressDialog(getResources().getString(R.string.loading));
                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), bistype);
                        } else {
                            Intent intent;
                            if (Api.VERSION == 6) {
                                intent = new Intent(TripManageActivity.this, CustomRouteOrderDetailActivity.class);
                            } else {
                                intent = new Intent(TripManageActivity.this, CommCustomRouteOrderDetailActivity.class);

                            }
                            intent.putExtra("oId", result.getOId());
                            intent.putExtra("bistype", result.getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else if (result.getBisType() == 15) {
                        // Status below 100 opens the ticket payment page in a web view; otherwise
                        // the order history page; both use a relative path carrying the order id.
                        if (result.getStatus() < 100) {
                            Intent intent = new Intent(TripManageActivity.this, CommonWebViewActivity.class);
                            intent.putExtra("title", getString(R.string.pay_title));
                            intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", result.getOId()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(TripManageActivity.this, CommonWebViewActivity.class);
                            intent.putExtra("title", getString(R.string.tripdetail_title));
                            intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", result.getOId()));
                            startActivity(intent);
                        }
                    } else if (result.getBisType() == 4) { //顺风车
                        // A ride row without a trip id is the passenger's own order and loads
                        // passenger detail; with a trip id it loads the driver's trip.
                        if (StringUtil.isEmptyString(result.getTid())) { //取乘客订单详情
                            showProgressDialog(getString(R.string.loading));
                            mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(result.getOId()));
                        } else {
                            // Status 101 shows the overtime message and 102 the cancelled message;
                            // neither sends a request.
                            if (result.getStatus() == 101 || result.getStatus() == 102) {
                                switch (result.getStatus()) {
                                    case 101:
                                        UiUtils.show(TripManageActivity.this, getResources().getString(R.string.order_overtime));
                                        break;
                                    case 102:
                                        UiUtils.show(TripManageActivity.this, getResources().getString(R.string.order_cancel));
                                        break;
                                }
                                return;
                            }
                            showProgressDialog(getString(R.string.loading));
                            // Kept so that the driver trip reply can find this order among the
                            // trip's orders.
                            intentOid = result.getOId();
                            mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(result.getTid()));
                        }
                    } else if (result.getBisType() == 18) { //城际拼车
                        showProgressDialog(getString(R.string.loading));
                        mHttpRequestTask.requestPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(result.getOId()));

                    } else if (result.getBisType() == 10 || result.getBisType() == 12) {
                        // A lease order in status 6 goes through the lease result and detail chain
                        // toward payment; any other lease status opens the rent detail screen.
                        if (result.getStatus() == 6) {
                            showProgressDialog(getResources().getString(R.string.loading));
                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(result.getOId(), bistype);
                        } else {
                            Intent intent = new Intent(TripManageActivity.this, TripRentDetailActivity.class);
                            intent.putExtra("oId", result.getOId());
                            intent.putExtra("bistype", result.getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else if (result.getStatus() == 0 && result.getOType() == 1 || result.getStatus() >= 1 && result.getStatus() <= 5) {
                        // Checked before the order is handed on, since the receiving screen works
                        // on the live order.
                        if (!Utils.isNetworkAvailable(TripManageActivity.this)) {
                            UiUtils.show(TripManageActivity.this, getResources().getString(R.string.net_err));
                            return;
                        }
                        mCurrentOrder.setOrderState(result.getStatus());
                        mCurrentOrder.setCreateTime(result.getOTime());
                        if (result.getIsApv() == 0) {
                            mCurrentOrder.setOid(result.getOId());
                            mCurrentOrder.setAId("");
                        } else {
                            mCurrentOrder.setOid("");
                            mCurrentOrder.setAId(result.getOId());
                        }
                        // The current position is unknown here, so it is sent as 0,0 while the
                        // start and end points come from the row.
                        mCurrentOrder.setLat(0.0);
                        mCurrentOrder.setLng(0.0);
                        mCurrentOrder.setBisType(result.getBisType());
                        mCurrentOrder.setoType(result.getOType());
                        mCurrentOrder.setCarType(result.getCarType());
                        mCurrentOrder.setSlat(result.getLat());
                        mCurrentOrder.setSlng(result.getLng());
                        mCurrentOrder.setSrcadr(result.getSrcAdr());
                        mCurrentOrder.setDlat(result.getDLat());
                        mCurrentOrder.setDlng(result.getDLng());
                        mCurrentOrder.setTgtPhone(result.getPPhone());
                        mCurrentOrder.setDestadr(result.getDestAdr());
                        // When the deposit flag is 1 the payment chain runs first; otherwise the
                        // order is posted on EventBus and this screen closes so a subscriber can
                        // resume it.
                        if (result.getPaydeposit() == 1) {
                            oId = result.getOId();
                            bistype = result.getBisType();
                            getOrderResult(oId, bistype);
                        } else {
                            EventBus.getDefault().post(mCurrentOrder);
                            finish();
                        }
                    } else if (result.getStatus() == 6) {
                        // Status 6 goes into the payment chain for the non-lease types that reach
                        // this branch.
                        oId = result.getOId();
                        bistype = result.getBisType();
                        getOrderResult(oId, bistype);
                    } else if (result.getStatus() == 0 && result.getPaydeposit() == 1) {
                        // Status 0 with the deposit flag set also goes into the payment chain.
                        oId = result.getOId();
                        bistype = result.getBisType();
                        getOrderResult(oId, bistype);
                    } else {
                        // Every remaining case opens the plain trip detail screen with the order
                        // id, type and login info.
                        Intent intent = new Intent(TripManageActivity.this, TripDetailActivity.class);
                        intent.putExtra("oId", result.getOId());
                        intent.putExtra("bistype", result.getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Builds the carpool detail request; phone and token are only filled in when logged in, and
     * the location fields are left as zeros or empty strings.
     */
    private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oId) {
        PassGetCarpoolOrderInfo requestModel = new PassGetCarpoolOrderInfo();
        if (mLoginInfo != null) {
            requestModel.setPhone(mLoginInfo.getPhone());
            requestModel.setToken(mLoginInfo.getToken());
        }
        requestModel.setSig("");
        requestModel.setOid(oId);
        requestModel.setTime(Utils.getUTCTimeStr());
        requestModel.setSpeed("");
        requestModel.setDirection(0);
        requestModel.setLat(0);
        requestModel.setLng(0);
        requestModel.setAddress("");
        return requestModel;
    }


    /**
     * Builds the passenger ride detail request with the same fixed fields as the carpool one.
     */
    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oId) {
        PassGetRideOrderInfo requestModel = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            requestModel.setPhone(mLoginInfo.getPhone());
            requestModel.setToken(mLoginInfo.getToken());
        }
        requestModel.setSig("");
        requestModel.setOid(oId);
        requestModel.setTime(Utils.getUTCTimeStr());
        requestModel.setSpeed("");
        requestModel.setDirection(0);
        requestModel.setLat(0);
        requestModel.setLng(0);
        requestModel.setAddress("");
        return requestModel;
    }

    /**
     * Builds the driver trip request keyed by trip id in place of an order id.
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String trip) {
        DrGetRideTripInfo requestModel = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            requestModel.setPhone(mLoginInfo.getPhone());
            requestModel.setToken(mLoginInfo.getToken());
        }
        requestModel.setSig("");
        requestModel.setTid(trip);
        requestModel.setTime(Utils.getUTCTimeStr());
        requestModel.setSpeed("");
        requestModel.setDirection(0);
        requestModel.setLat(0);
        requestModel.setLng(0);
        requestModel.setAddress("");
        return requestModel;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, when refreshPosition is still -1 and nothing is sent; after a
        // tap on row 3 it asks for range 3..4 and setData swaps that row.
        if (refreshPosition != -1) {
            requestType = REFRESHONPAGE;
            getAllOrderInfo(refreshPosition, refreshPosition + 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing callbacks with a null token drops every pending delayed refresh or load-more.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends a list request for the range [sNum, eNum] with the current roType filter and empty
     * time bounds; it does nothing when no login is known.
     */
    private void getAllOrderInfo(int sNum, int eNum) {
        if (mLoginInfo != null) {
            GetOrderList requestModel = new GetOrderList();
            requestModel.setPhone(mLoginInfo.getPhone());
            requestModel.setToken(mLoginInfo.getToken());
            requestModel.setSig("");
            requestModel.setRoType(mRoType);
            requestModel.setsTime("");
            requestModel.seteTime("");
            requestModel.setsNum(sNum);
            requestModel.seteNum(eNum);
            requestModel.setTime(Utils.getUTCTimeStr());
            requestModel.setSpeed("");
            requestModel.setDirection(1);
            requestModel.setLat(0);
            requestModel.setLng(0);
            requestModel.setAddress("");
            mHttpRequestTask.requestGetAllOrderInfo(requestModel);
        }
    }

    /**
     * Second step of the payment chain, called from the result and charge handlers with the stored
     * oId and bistype; the bistype picks the lease, custom route or general detail endpoint.
     */
    private void getOrderInfo(String oId, int bistype) {
        if (bistype == 12 || bistype == 10) { //租车订单
            if (mLoginInfo != null) {
                GetOrder requestModel = new GetOrder();
                requestModel.setPhone(mLoginInfo.getPhone());
                requestModel.setToken(mLoginInfo.getToken());
                requestModel.setSig("");
                requestModel.setoId(oId);
                requestModel.setTime(Utils.getUTCTimeStr());
                requestModel.setSpeed("");
                requestModel.setDirection(1);
                requestModel.setLat(0);
                requestModel.setLng(0);
                requestModel.setAddress("");
                mHttpRequestTask.requestGetLeaseOrderInfo(requestModel);
            }
        } else if (bistype == 32) {
            // Unlike the other two branches, the custom route request is sent even without login
            // info, just without phone and token.
            GetCustomRouteOrderInfo requestModel = new GetCustomRouteOrderInfo();
            if (mLoginInfo != null) {
                requestModel.setPhone(mLoginInfo.getPhone());
                requestModel.setToken(mLoginInfo.getToken());
            }
            requestModel.setSig("");
            requestModel.setOid(oId);
            requestModel.setTime(Utils.getUTCTimeStr());
            requestModel.setSpeed("");
            requestModel.setDirection(1);
            requestModel.setLat(0);
            requestModel.setLng(0);
            requestModel.setAddress("");
            mHttpRequestTask.requestGetCustomRouteOrderInfo(requestModel);
        } else {
            if (mLoginInfo != null) {
                GetOrderInfo requestModel = new GetOrderInfo();
                // The general detail request identifies the user by user type 1 and the phone
                // number as the user id.
                requestModel.setUserType(1);
                requestModel.setUserID(mLoginInfo.getPhone());
                requestModel.setToken(mLoginInfo.getToken());
                requestModel.setSig("");
                requestModel.setoId(oId);
                requestModel.setBistype(bistype);
                requestModel.setTime(Utils.getUTCTimeStr());
                requestModel.setSpeed("");
                requestModel.setDirection(1);
                requestModel.setLat(0);
                requestModel.setLng(0);
                requestModel.setAddress("");
                mHttpRequestTask.requestGetOrderInfo(requestModel);
            }
        }
    }

    /**
     * First step of the payment chain: one request model sent to one of three endpoints by
     * bisType, and each reply comes back under its own RequestCode, then calls getOrderInfo.
     */
    private void getOrderResult(String oId, int bisType) {
        if (mLoginInfo != null) {
            GetOrderResult requestModel = new GetOrderResult();
            requestModel.setPhone(mLoginInfo.getPhone());
            requestModel.setToken(mLoginInfo.getToken());
            requestModel.setSig("");
            requestModel.setoId(oId);
            requestModel.setBistype(bisType);
            requestModel.setTime(Utils.getUTCTimeStr());
            requestModel.setSpeed("");
            requestModel.setDirection(1);
            requestModel.setLat(0);
            requestModel.setLng(0);
            requestModel.setAddress("");
            if (bisType == 12 || bisType == 10) { //租车订单
                mHttpRequestTask.requestGetLeaseOrderResult(requestModel);
            } else if (bisType == 32) {
                mHttpRequestTask.requestGetCustomRouteOrderCharge(requestModel);
            } else {
                mHttpRequestTask.requestGetOrderResult(requestModel);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, such as backing out of login, leaves the list as it is.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_LOGIN:
                // The login screen hands back the login as a sticky EventBus event and not in the
                // result intent.
                mLoginInfo = EventBus.getDefault().getStickyEvent(LoginInfo.class);
                if (mLoginInfo == null) {
                    return;
                }
                showProgressDialog(getResources().getString(R.string.loading));
                this.onRefresh();
                break;
        }
    }

    /**
     * 返回
     *
     * @param requestCode
     * @param response
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // Every response first closes the progress dialog, whichever request it answers.
        dismissProgressDialog();
        // A transport failure empties the pending rows and lets setData pause the load-more
        // footer, whatever requestType is.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            hasNetWork = false;
            lstLoadOrder = new ArrayList<>();
            setData();
            return;
        }
        switch (requestCode) {
            case BUS_REQUEST_GETLEASEORDERINFO: //获取租车详细订单信息
                LoggerUtil.LogI(getString(R.string.getleaseorderinfo) + response);
                // Reply to the lease detail step; it continues only if the earlier lease result
                // step left getOrderResultState set.
                mGetLeaseOrderInfo = JsonUtil.fromJson(response, GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo.getErrNo() != 0) {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                if (mGetLeaseOrderInfo != null && getOrderResultState != null && mGetLeaseOrderInfo.getErrNo() == 0) {
                    // The sticky events are posted before startActivity so that the payment screen
                    // can read them once it starts.
                    EventBus.getDefault().postSticky(mGetLeaseOrderInfo);
                    EventBus.getDefault().postSticky(getOrderResultState);
                    if (getOrderResultState.getChargeDetis() != null) {
                        EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                    }
                    LoggerUtil.LogI("  = 获取租车详细订单信息  = ");
                    Intent intent1;
                    if (payDeposit == 1) {
                        intent1 = new Intent(TripManageActivity.this, PayDepositActivity.class);
                    } else {
                        intent1 = new Intent(TripManageActivity.this, PayActivity.class);
                    }
                    intent1.putExtra("bistype", mGetLeaseOrderInfo.getOrderInfo().getBisType());
                    startActivity(intent1);
                } else {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));

                }
                break;
            // Order list reply: 241 means the token is invalid, any other nonzero code pauses the
            // footer, and zero hands the rows to setData.
            case UI_REQUEST_GetALLORDERINFO: //获取我的所有行程
                LoggerUtil.LogI(getString(R.string.getallorderinfo) + response);
                GetAllOrderListResult getAllOrderListResult = JsonUtil.fromJson(response, GetAllOrderListResult.class);
                /*✖ 241 无效Token */
                if (getAllOrderListResult.getErrNo() == 241) {
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    // Saved login info is removed before the login screen opens, so a later start
                    // does not reuse the rejected token.
                    Utils.removeInfo(mSharedPreferencesUtil);
                    startActivityForResult(LoginActivity.class, REQUEST_LOGIN);
                    return;
                } else if (getAllOrderListResult.getErrNo() != 0) {
                    UiUtils.show(this, getResources().getString(R.string.ordertip1));
                    mTripRecyclerViewAdapter.pauseMore();
                    return;
                } else if (getAllOrderListResult.getErrNo() == 0) {
                    hasNetWork = true;
                    lstLoadOrder = getAllOrderListResult.getOrders();
                    setData();
                }
                mTripRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case UI_REQUEST_GetOrderResult:
                LoggerUtil.LogI(response + getString(R.string.getorderresult));
                // General result reply; on success it requests the detail for the same stored
                // order, which continues the chain.
                getOrderResultState = JsonUtil.fromJson(response, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderResultState.getErrNo() == 0) {
                    getOrderInfo(oId, bistype);
                }
                break;
            case UI_REQUEST_GetLeaseOrderResult:
                LoggerUtil.LogI(response + getString(R.string.getleaseorderresult));
                // Lease result reply; same step as above but for lease orders, whose detail goes
                // to the lease endpoint.
                getOrderResultState = JsonUtil.fromJson(response, GetOrderResultState.class);
                if (getOrderResultState.getErrNo() != 0) {
                    dismissProgressDialog();
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderResultState.getErrNo() == 0) {
                    getOrderInfo(oId, bistype);
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO://获取订单详情
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo) + response);
                GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(response, GetCustomRouteOrderInfoResult.class);
                // Custom route detail reply; it only goes on when the earlier charge step has left
                // getCustomRouteOrderChargeResult set.
                if (getCustomRouteOrderInfoResult.getErrNo() != 0 || getCustomRouteOrderInfoResult.getOrderInfo() == null) {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getCustomRouteOrderInfoResult != null && getCustomRouteOrderChargeResult != null && getCustomRouteOrderInfoResult.getErrNo() == 0) {
                    // A positive ResPaySec sends the passenger to payment with bistype 32;
                    // otherwise the detail screen opens for the tapped row.
                    if (getCustomRouteOrderInfoResult.getOrderInfo().getResPaySec() > 0) {
                        EventBus.getDefault().postSticky(getCustomRouteOrderInfoResult);
                        EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);
                        if (getCustomRouteOrderChargeResult.getChargeDetis() != null) {
                            EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                        }
                        Intent intent = new Intent(TripManageActivity.this, PayActivity.class);
                        intent.putExtra("bistype", 32);
                        startActivity(intent);
                    } else {
                        Intent intent;
                        if (Api.VERSION == 6) {
                            intent = new Intent(TripManageActivity.this, CustomRouteOrderDetailActivity.class);
                        } else {
                            intent = new Intent(TripManageActivity.this, CommCustomRouteOrderDetailActivity.class);

                        }
                        intent.putExtra("oId", result.getOId());
                        intent.putExtra("bistype", result.getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                break;
            case UI_REQUEST_GetORDERINFO: //获取常规订单信息
                LoggerUtil.LogI(getString(R.string.getorderinfo) + "===== TripManager =====" + response);
                // General detail reply; only the first order in the returned list is read to pick
                // the next screen.
                getOrderInfoResult = JsonUtil.fromJson(response, GetOrderInfoResult.class);
                if (getOrderInfoResult.getErrNo() != 0) {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getOrderInfoResult != null && getOrderResultState != null && getOrderInfoResult.getErrNo() == 0) {
                    EventBus.getDefault().postSticky(getOrderInfoResult);
                    // Deposit flag 1 with any status other than 6 opens the deposit payment;
                    // otherwise the result state and charges are posted and the normal payment
                    // screen opens.
                    if (getOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1 && getOrderInfoResult.getOrderInfo().get(0).getStatus() != 6) {
                        Intent intent = new Intent(TripManageActivity.this, PayDepositActivity.class);
                        intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().postSticky(getOrderResultState);
                        if (getOrderResultState.getChargeDetis() != null) {
                            EventBus.getDefault().postSticky(getOrderResultState.getChargeDetis());
                        }
                        Intent intent = new Intent(TripManageActivity.this, PayActivity.class);
                        intent.putExtra("bistype", getOrderInfoResult.getOrderInfo().get(0).getBisType());
                        startActivity(intent);
                    }
                } else {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE: //获取定制班车收费情况
                LoggerUtil.LogI(getString(R.string.customrouteorderchagre) + response);
                // Custom route charge reply; it is kept in a field because the detail handler
                // reads it, then the detail request is sent.
                getCustomRouteOrderChargeResult = JsonUtil.fromJson(response, GetCustomRouteOrderChargeResult.class);
                if (getCustomRouteOrderChargeResult.getErrNo() != 0) {
                    dismissProgressDialog();
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                if (getCustomRouteOrderChargeResult.getErrNo() == 0) {
                    getOrderInfo(oId, bistype);
                }
                break;
            case UI_REQUEST_PassGetRideOrderInfo: //乘客获取顺风车详情
                LoggerUtil.LogI("乘客顺风车行程详细信息:" + response);
                PassGetRideOrderInfoResult passGetRideOrderInfoResult = JsonUtil.fromJson(response, PassGetRideOrderInfoResult.class);
                // No order info, whether the reply failed to parse or had no order, shows the
                // generic order error.
                if (passGetRideOrderInfoResult == null || passGetRideOrderInfoResult.getOrderinfo() == null) {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                } else {
                    // The whole parsed result goes to the passenger ride map as a Serializable
                    // extra next to its order id.
                    Intent intent = new Intent(this, ShareCarPassMapActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("oid", passGetRideOrderInfoResult.getOrderinfo().getOId());
                    bundle.putSerializable("orders", passGetRideOrderInfoResult);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case UI_REQUEST_PassGetCarpoolOrderInfo: //乘客城际拼车获取详情
                LoggerUtil.LogI("乘客获取城际拼车订单详细信息:" + response);
                PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult = JsonUtil.fromJson(response, PassGetCarpoolOrderInfoResult.class);
                if (passGetCarpoolOrderInfoResult == null || passGetCarpoolOrderInfoResult.getOrderinfo() == null) {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                } else {
                    // Same pattern for the intercity carpool map.
                    Intent intent = new Intent(this, InterCityPassMapActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("oid", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
                    bundle.putSerializable("orders", passGetCarpoolOrderInfoResult);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case UI_REQUEST_DrGetRideTripInfo: //车主顺风车行程详细信息
                LoggerUtil.LogI("车主顺风车行程详细信息:" + response);
                // Driver trip reply; the matching passenger order is found by intentOid and turned
                // into a TripBean for the driver map.
                DrGetRideTripInfoResult drGetRideTripInfoResult = JsonUtil.fromJson(response, DrGetRideTripInfoResult.class);
                if (drGetRideTripInfoResult.getErrNo() != 0 || drGetRideTripInfoResult.getTrip() == null) {
                    UiUtils.show(TripManageActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                int count = 0;
                if (drGetRideTripInfoResult.getTrip().getOrders() != null) {
                    count = drGetRideTripInfoResult.getTrip().getOrders().size();
                }
                if (count != 0) {
                    Intent intent = new Intent(this, ShareCarDrMapActivity.class);
                    intent.putExtra("oid", intentOid);
                    // If no order matches intentOid this empty bean is what the TripBean is built
                    // from.
                    DrGetRideTripInfoResult.TripBean.OrderBean orderBean = new DrGetRideTripInfoResult.TripBean.OrderBean();
                    // The loop does not break, so when several orders match, the last one wins.
                    for (DrGetRideTripInfoResult.TripBean.OrderBean order : drGetRideTripInfoResult.getTrip().getOrders()) {
                        if (StringUtil.isEqualsString(order.getOid(), intentOid)) {
                            orderBean = order;
                        }
                    }
                    TripBean tripBean = new TripBean();
                    tripBean.setName(orderBean.getPName());
                    tripBean.setTime(orderBean.getUcTime());
                    tripBean.setPassNum(orderBean.getPassNum());
                    tripBean.setOid(orderBean.getOid());
                    tripBean.setPhone(orderBean.getPPhone());
                    tripBean.setState(orderBean.getEvaluate());
                    tripBean.setHeadurl(orderBean.getHeadUrl());
                    tripBean.setAmount(orderBean.getExpenses());
                    tripBean.setStartPositionEntity(new PositionEntity(orderBean.getSLat(), orderBean.getSLng(), orderBean.getSrcadr(), ""));
                    tripBean.setEndPositionEntity(new PositionEntity(orderBean.getDLat(), orderBean.getDLng(), orderBean.getDestadr(), ""));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("trip", tripBean);
                    bundle.putSerializable("orders", drGetRideTripInfoResult);
                    intent.putExtras(bundle);
                    // Cleared so that a later reply cannot reuse this order id.
                    intentOid = "";
                    startActivity(intent);
                } else {
                    // A trip with no orders shows the overtime or cancelled message for status 101
                    // or 102 and stays silent for any other status.
                    switch (drGetRideTripInfoResult.getTrip().getStatus()) {
                        case 101:
                            UiUtils.show(this, getResources().getString(R.string.order_overtime));
                            break;
                        case 102:
                            UiUtils.show(this, getResources().getString(R.string.order_cancel));
                            break;
                    }
                    return;
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        requestType = REFRESH;
        refreshPosition = -1;
        isFirst = true;
        retryLoad = false;
        startPage = 0;
        endPage = 5;
        lstLoadOrder.clear();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is cleared inside the delayed runnable, just before the request, so
                // old rows stay visible during the one-second delay.
                mTripRecyclerViewAdapter.clear();
                getAllOrderInfo(startPage, endPage);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        if (retryLoad) {
            retryLoad = false;
        } else if (isFirst) {
            startPage = startPage + 5 + 1;
            endPage = endPage + 5;
            isFirst = false;
        } else {
            startPage = startPage + 5;
            endPage = endPage + 5;
        }
        lstLoadOrder.clear();
        requestType = LOADMORE;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAllOrderInfo(startPage, endPage);
            }
        }, 1000);
    }

    /**
     * Applies the rows in lstLoadOrder to the adapter in the way requestType chooses; when the
     * network is down it only pauses the footer.
     */
    private void setData() {
        if (requestType == REFRESH) {
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            // After onRefresh the adapter is already empty, so appending here fills the first
            // page.
            mTripRecyclerViewAdapter.addAll(lstLoadOrder);
        } else if (requestType == LOADMORE) {
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            mTripRecyclerViewAdapter.addAll(lstLoadOrder);
        } else if (requestType == REFRESHONPAGE) { //点击item后相应页面刷新
            if (!hasNetWork) {
                mTripRecyclerViewAdapter.pauseMore();
                return;
            }
            // For a single-row refresh the adapter's rows are copied, edited at refreshPosition
            // and put back in the adapter.
            List<GetAllOrderListResult.Orders> list = new ArrayList<>();
            list.addAll(mTripRecyclerViewAdapter.getAllData());
            // With one row returned, its id is compared with the tapped row: the same id replaces
            // the row, and a different id removes it from the list.
            if (lstLoadOrder.size() == 1) {
                boolean oRefresh = StringUtil.isEqualsString(list.get(refreshPosition).getOId(), lstLoadOrder.get(0).getOId()); //判断更新的订单是否一致
                if (oRefresh) {
                    list.remove(refreshPosition);
                    list.add(refreshPosition, lstLoadOrder.get(0));
                } else {
                    list.remove(refreshPosition); //删除原有订单
                }
            } else if (lstLoadOrder.size() == 2) {
                boolean oRefresh = StringUtil.isEqualsString(list.get(refreshPosition).getOId(), lstLoadOrder.get(1).getOId()); //判断更新的订单是否一致
                if (oRefresh) {
                    list.remove(refreshPosition);
                    list.add(refreshPosition, lstLoadOrder.get(1));
                } else {
                    list.remove(refreshPosition); //删除原有订单
                }
            }
            mTripRecyclerViewAdapter.clear();
            LoggerUtil.LogI(list.size() + "aa");
            mTripRecyclerViewAdapter.addAll(list);
            // Cleared so that the next onResume does not refresh the same row again.
            refreshPosition = -1;
        }
    }
}
