/*
 * Shows a list of custom routes for one day, filtered by route type tabs, an optional start area
 * and end area, and lets the user page the date or pick it from a year/month/day picker. Each
 * change of tab, date or area builds a request from the shared state (login info, cities,
 * mUseDate, startPage/endPage, routeTypeRequest) and passes it to the presenter. The presenter
 * answers through the contract callbacks, which fill lstRoutes and hand it to setData for drawing.
 * onCreatedView must run first: it binds the views and creates the adapter, presenter and dates
 * that every other method uses. Tapping a route fetches its stations, then opens the detail screen
 * with both results left as sticky EventBus events.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.CustomRouteDetailActivity;
import com.cymelio.passenger.adapter.CustomRouteAdapter;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.RouteTypePopOnClickListener;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.RouteViewControllerContract;
import com.cymelio.passenger.presenter.RouteViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.MoreTypePopWindows;
import com.cymelio.passenger.widget.MyTabLayout;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.baselibrary.LenzUI;
import com.mitavia.maplibrary.base.task.bean.City;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends ViewController with a String type argument, but onBindView ignores its data; the screen
 * is driven by the setters and by presenter callbacks instead.
 */
public class RouteViewController extends ViewController<String> implements SwipeRefreshLayout.OnRefreshListener
        , RouteViewControllerContract.View, OnActivityInteracteViewListener,MoreTypePopWindows.OnClickOutSideListener {
    private Context mContext;
    /**
     * Request modes kept in requestType; setData only replaces the adapter contents when
     * requestType is REFRESH.
     */
    public static final int REFRESH = 0;
    public static final int LOADMORE = 1;
    /**
     * Holds one tab per route type; tab position i matches index i of both mListTabTitle and
     * mListRouteType.
     */
    @BindView(R.id.tab_title)
    MyTabLayout tabLayout;
    @BindView(R.id.rlRoute)
    EasyRecyclerView mRlRoute;//线路列表
    @BindView(R.id.llForward)
    LinearLayout mLlForward;//下一天
    @BindView(R.id.llBack)
    LinearLayout mLlBack;//上一天
    @BindView(R.id.tvDate)
    TextView mTvDate;//日期
    @BindView(R.id.include_none)
    LinearLayout mIncludeNone;
    @BindView(R.id.ll_title)
    LinearLayout mAreaTitle;
    @BindView(R.id.tv_start_area)
    TextView mTvStartArea;
    @BindView(R.id.tv_end_area)
    TextView mTvEndArea;
    @BindView(R.id.iv_close_end)
    ImageView mIvCloseEnd;
    @BindView(R.id.iv_down)
    ImageView mIvDown;
    @BindView(R.id.iv_more_type)
    ImageView mIvMoreType;
    /**
     * Renders dates as yyyy-MM-dd, both for mTvDate and for the date sent in route requests.
     */
    private SimpleDateFormat formart;
    private CustomRouteAdapter mCustomRouteAdapter;
    /**
     * Set once in init; isShowBack and the date picker treat it as today, the earliest selectable
     * day.
     */
    private Calendar nowDate;
    /**
     * Day whose routes are requested; moved by the back/forward buttons and the picker.
     */
    private Calendar mUseDate;//显示的日期
    private City locationCity;
    private City endCity;
    public SharedPreferencesUtil mSharedPreferencesUtil;//SP
    private GetSysCodeResult mGetSysCodeResult;//SysCode
    private UserPrivilige mUserPrivilige;//UserPrivilige
    private LoginInfo mLoginInfo;//登录信息
    private RouteViewControllerPresenterImpl mRouteViewControllerPresenterImpl;
    /**
     * Decides in getAreaListResult whether the fetched area list goes out with code 38 (start) or
     * 39 (end).
     */
    private int type;//0起点1终点
    private OptionsPickerView pvOptions;//时间选择器
    /**
     * Parallel lists: mListTabTitle holds the tab labels, mListRouteType the route type sent for
     * the tab at the same index.
     */
    private List<String> mListTabTitle = new ArrayList<>();
    private List<String> mListRouteType = new ArrayList<>();
    private boolean hasNetWork = true,isFirst = true;
    /**
     * Row range sent as sNum/eNum; every refresh and tab change resets it to 0 and 15.
     */
    private int requestType = REFRESH, startPage = 0, endPage = 15;//请求页数
    /**
     * Value read from the system code parameters and passed to the adapter through setFlag; stays
     * 0 until a matching parameter is found.
     */
    private int SHOWALLSTATIONFLAG;//是否展开全部
    private Handler handler = new Handler();
    /**
     * Picker columns: options1Items are year labels, options2Items the month labels per year,
     * options3Items the day labels per year and month, all nested by the same indices.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private boolean isLoadMore = false;
    /**
     * Route type used by pull-to-refresh; starts empty so the first request in init sends an empty
     * type, then holds the selected tab's type.
     */
    private String routeTypeRequest = "";
    /**
     * lstRoutes is the last fetched page that setData copies into the adapter; lstAllRoutes is a
     * snapshot of the adapter's data taken on item click.
     */
    private List<GetCustomRoutesResult.Routes> lstRoutes = new ArrayList<>();
    private List<GetCustomRoutesResult.Routes> lstAllRoutes = new ArrayList<>();
    private String TypeName;

    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.tv_all_type)
    TextView mTvAllType;

    @BindView(R.id.ll_route_title)
    LinearLayout ll_route_title;
    private MoreTypePopWindows moreTypePopWindows;
    /**
     * Kept so showTab can remove the previous listener before adding a new one; without that, each
     * rebuild would add another listener and fire duplicate requests.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    public RouteViewController(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_route;
    }

    /**
     * Rebuilds the tabs for the one menu whose name equals typeName, then shows them. Uses bound
     * views and fields set up in init, so it must be called after onCreatedView; mUserPrivilige
     * must already be set or no tabs are built.
     */
    public void setTypeName(String typeName) {
        this.TypeName = typeName;
        ll_tab.setVisibility(View.GONE);
        mTvAllType.setVisibility(View.GONE);
        // Drops the current tabs so the rebuilt list does not append to old ones.
        if(tabLayout.getTabCount() >= 1 && tabLayout!=null && !tabLayout.equals("")){
            for(int i=0;i<mListTabTitle.size();i++){
                tabLayout.removeAllTabs();
            }
        }

        mListTabTitle.clear();
        mListRouteType.clear();

        if (mUserPrivilige != null && mUserPrivilige.getMenus() != null) {
            if (mUserPrivilige.getMenus().size() > 0) {
                for (int i = 0; i < mUserPrivilige.getMenus().size(); i++) {
                    if (mUserPrivilige.getMenus().get(i).getSMenu() != null && mUserPrivilige.getMenus().get(i).getSMenu().size() > 0) {
                        // Only menus whose first sub-menu has business type 32 are considered, and
                        // only when they have at least two sub-menus; each sub-menu becomes one
                        // tab title and one route type.
                        if (mUserPrivilige.getMenus().get(i).getSMenu().get(0).getBisType() == 32) {
                            if(mUserPrivilige.getMenus().get(i).getSMenu().size()>=2){
                                for(int j = 0;j<mUserPrivilige.getMenus().get(i).getSMenu().size();j++){
                                    if(mUserPrivilige.getMenus().get(i).getName().equals(typeName)){
                                        mListTabTitle.add(mUserPrivilige.getMenus().get(i).getSMenu().get(j).getName());
                                        mListRouteType.add(mUserPrivilige.getMenus().get(i).getSMenu().get(j).getRouteType());
                                    }

                                }
                            }
                        }
                    }
                }

                // Tabs are added in a posted runnable only when the layout is empty, so the adding
                // happens after this call returns, while showTab below already reads the new
                // lists.
                if(tabLayout.getTabCount() == 0 ){
                    tabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < mListTabTitle.size(); i++) {
                                tabLayout.addTab(tabLayout.newTab().setText(mListTabTitle.get(i)));
                            }
                        }
                    });
                }

            }
        }
        showTab(mListTabTitle);
    }

    /**
     * Stores the system codes and at once applies the SHOWALLSTATIONFLAG parameter; the adapter
     * must exist, so this too needs init to have run.
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        this.mGetSysCodeResult = getSysCodeResult;
        processSysCode();
    }

    /**
     * Lays out the tab row from the title list: two or more titles show the row, more than four
     * also enable the popup listing every type. It then applies the area-title rule for the first
     * type and installs the tab selection listener that reloads routes.
     */
    public void showTab(final List<String> mListTabTitle) {
        tabLayout.invalidate();
        //通过setTabMode方法设置mTab的mode，有MODE_FIXED，MODE_SCROLLABLE之分，一般设置为SCROLLABLE
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //通过setTabGravity方法给mTab设置gravity属性，常用的值有：GRAVITY_CENTER，GRAVITY_FILL
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // With zero or one title the route title row and tabs stay hidden; the request type still
        // comes from mListRouteType below if it has an entry.
        if (mListTabTitle.size() >= 2) {
            ll_route_title.setVisibility(View.VISIBLE);
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    ll_tab.setVisibility(View.VISIBLE);
                }
            });
            String routeType = mListRouteType.get(0);
            // Five or more titles get a "more" icon; tapping the title row toggles between the tab
            // strip and a popup of all types.
            if(mListTabTitle.size() > 4){
                mIvMoreType.setBackgroundResource(R.drawable.bt_more);
                mIvMoreType.setVisibility(View.VISIBLE);
                ll_route_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ll_tab.getVisibility() == View.VISIBLE){
                            // Opening the popup hides the tab strip, shows the "all types" label
                            // and switches the icon to its closed state until an item is chosen or
                            // the user taps outside.
                            LenzUI.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    moreTypePopWindows = new MoreTypePopWindows(mContext,ll_route_title,mListTabTitle,mListRouteType);
                                    moreTypePopWindows.showPopupWindow();
                                    moreTypePopWindows.setOnClickOutSideListener(RouteViewController.this);
                                    ll_tab.setVisibility(View.GONE);
                                    mTvAllType.setVisibility(View.VISIBLE);
                                    mIvMoreType.setBackgroundResource(R.drawable.bt_closed);
                                    moreTypePopWindows.setModulePopOnClickListener(new RouteTypePopOnClickListener() {
                                        @Override
                                        public void onPopItemClick(int position) {
                                            ll_tab.setVisibility(View.VISIBLE);
                                            // Selecting the tab triggers mTabSelectedListener,
                                            // which reloads routes; CodeShowTab is then applied
                                            // for the same type.
                                            tabLayout.getTabAt(position).select();
                                            mTvAllType.setVisibility(View.GONE);
                                            mIvMoreType.setBackgroundResource(R.drawable.bt_more);
                                            String routeType = mListRouteType.get(position);
                                            CodeShowTab(routeType);
                                        }
                                    });
                                }
                            });

                        }else{
                            // Second tap while the popup state is shown restores the tab strip and
                            // the "more" icon.
                            LenzUI.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ll_tab.setVisibility(View.VISIBLE);
                                    mTvAllType.setVisibility(View.GONE);
                                    mIvMoreType.setBackgroundResource(R.drawable.bt_more);
                                }
                            });
                        }

                    }
                });
            }
            CodeShowTab(routeType);

        } else {
            ll_route_title.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
        }
        if (mListRouteType.size() > 0) {
            // Defaults refresh requests to the first route type until a tab is selected.
            routeTypeRequest = "" + mListRouteType.get(0);
            if (mTabSelectedListener != null) {
                tabLayout.removeOnTabSelectedListener(mTabSelectedListener);
            }
            tabLayout.addOnTabSelectedListener(mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position maps straight into mListRouteType, so the tab order must match the
                    // list order.
                    String routeType = mListRouteType.get(tab.getPosition());
                    startPage = 0;
                    endPage = 15;
                    // The adapter is only cleared and notified while the list is idle and not
                    // laying out; changing data mid-scroll or mid-layout is rejected by
                    // RecyclerView.
                    if (mRlRoute.getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRlRoute.getRecyclerView().isComputingLayout()) {
                        mCustomRouteAdapter.clear();
                    }
                    routeTypeRequest = "" + routeType;
                    mRouteViewControllerPresenterImpl.loadGetCustomRoutes(initGetCustomRoutes(routeType));
                    if (!mRlRoute.getRecyclerView().isComputingLayout() && mRlRoute.getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mCustomRouteAdapter.notifyDataSetChanged();
                    }
                    CodeShowTab(routeType);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
    }

    /**
     * Looks through the system code parameters for the key SHOWALLSTATIONFLAG and passes its value
     * to the adapter. Skipped when there is no result, its error number is non-zero or it has no
     * parameters; the value is read with Integer.parseInt, so it must be an integer string.
     */
    private void processSysCode() {
        if(mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0 && mGetSysCodeResult.getParams() != null){
            for(int i = 0;i<mGetSysCodeResult.getParams().size();i++){
                if(mGetSysCodeResult.getParams().get(i).getKey().equals("SHOWALLSTATIONFLAG") && mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()){
                    SHOWALLSTATIONFLAG = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                    mCustomRouteAdapter.setFlag(SHOWALLSTATIONFLAG);
                    if (!mRlRoute.getRecyclerView().isComputingLayout() && mRlRoute.getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mCustomRouteAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 设置终点关闭按钮是否可见
     */
    public void setEndImageCloseVisible(int end) {
        mIvCloseEnd.setVisibility(end);
        if (end == View.GONE) {
            mIvDown.setVisibility(View.VISIBLE);
        } else if (end == View.VISIBLE) {
            mIvDown.setVisibility(View.GONE);
        }
    }

    public City getEndCity() {
        return endCity;
    }

    public void setEndCity(City endCity) {
        this.endCity = endCity;
    }

    public City getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(City locationCity) {
        this.locationCity = locationCity;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.mLoginInfo = loginInfo;
    }

    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
    }

    @Override
    protected void onCreatedView(View mainView) {
        // Binding has to come before init, which uses every bound view.
        ButterKnife.bind(this, mainView);
        init();
    }

    /**
     * 初始化
     */
    private GetAreaList initGetAreaList() {
        // Also opens the loading dialog; getAreaListResult or showLoadFailMsg closes it.
        showProgressDialog(mContext.getResources().getString(R.string.loading));
        GetAreaList getAreaList = new GetAreaList();
        // Without login info, phone and token go out as empty strings.
        if (mLoginInfo != null) {
            getAreaList.setPhone(mLoginInfo.getPhone());
            getAreaList.setToken(mLoginInfo.getToken());
        } else {
            getAreaList.setPhone("");
            getAreaList.setToken("");
        }
        // Fixed request values: business type 32, direction 1, zero coordinates and empty speed,
        // signature and address.
        getAreaList.setBistype(32);
        getAreaList.setOptcode(Api.OptCode);
        getAreaList.setSig("");
        getAreaList.setTime(Utils.getUTCTimeStr());
        getAreaList.setSpeed("");
        getAreaList.setDirection(1);
        getAreaList.setLat(0.0);
        getAreaList.setLng(0.0);
        getAreaList.setAddress("");
        return getAreaList;
    }

    /**
     * 接受EventBus设置起始站
     */
    public void setStartArea() {
        if (locationCity == null) {
            if (EventBus.getDefault().getStickyEvent(City.class) == null) {
                mTvStartArea.setText(mContext.getResources().getString(R.string.customroute_start_area));
            } else {
                locationCity = EventBus.getDefault().getStickyEvent(City.class);
                if (StringUtil.isEmptyString(EventBus.getDefault().getStickyEvent(City.class).getDistrict())) {
                    mTvStartArea.setText(mContext.getResources().getString(R.string.customroute_start_area));
                } else {
                    mTvStartArea.setText(EventBus.getDefault().getStickyEvent(City.class).getDistrict());
                }
                getRouteData();
            }
        } else {
            setStartText();
            if (mCustomRouteAdapter.getAllData().size() == 0) {
                getRouteData();
            }
        }
    }

    /**
     * Both text setters read the city's district directly, so the matching city must be set first.
     */
    public void setStartText() {
        mTvStartArea.setText(locationCity.district);
    }

    public void setEndText() {
        mTvEndArea.setText(endCity.district);
    }

    @Optional
    @OnClick({R.id.tvDate, R.id.llBack, R.id.llForward, R.id.ll_start, R.id.ll_end, R.id.iv_close_end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_end:
                // Clearing the end area sends an empty end adcode in the next request, widening
                // the search.
                endCity = null;
                setEndImageCloseVisible(View.GONE);
                mIvDown.setVisibility(View.VISIBLE);
                mTvEndArea.setText(mContext.getString(R.string.customroute_end_area));
                getRouteData();
                break;
            case R.id.llBack:
                // Moves one day back, then shows the back button only if the new day is still
                // later than today, so the user cannot step before today.
                mUseDate.add(Calendar.DAY_OF_YEAR, -1);
                mTvDate.setText(formart.format(mUseDate.getTime()));
                if (isShowBack()) {
                    UiUtils.setVisible(mLlBack);
                } else {
                    UiUtils.setInvisible(mLlBack);
                }
                refreshData();
                break;
            case R.id.llForward:
                mUseDate.add(Calendar.DAY_OF_YEAR, 1);
                mTvDate.setText(formart.format(mUseDate.getTime()));
                // A day after the shown day is always later than today, so the back button becomes
                // visible.
                UiUtils.setVisible(mLlBack);
                refreshData();
                break;
            case R.id.tvDate:
                // Picker lists are rebuilt on each tap from nowDate, then shown.
                initTimePicker();
                pvOptions.show();
                break;
            case R.id.ll_start:
                type = 0;
                mRouteViewControllerPresenterImpl.loadGetAreaList(initGetAreaList());
                break;
            case R.id.ll_end:
                type = 1;
                mRouteViewControllerPresenterImpl.loadGetAreaList(initGetAreaList());
                break;
        }
    }

    /**
     * Handles the area list from the presenter. A non-zero error number shows the network error
     * text; an empty list shows the no-city tip. Otherwise the whole result goes out as JSON to
     * the change listener, with code 38 when the start area was tapped and 39 for the end area.
     */
    @Override
    public void getAreaListResult(GetAreaListResult result) {
        dismissProgressDialog();
        if (result.getErrNo() != 0) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.network_err));
        } else {
            if (result.getAreas() == null || result.getAreas().size() == 0) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.none_city_tip));
            } else {
                if (getOnViewControllerChangeListener() != null) {
                    if (type == 0) {
                        getOnViewControllerChangeListener().onViewControllerChangeListener(38, JsonUtil.toJson(result));
                    } else {
                        getOnViewControllerChangeListener().onViewControllerChangeListener(39, JsonUtil.toJson(result));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityInteracteViewListener(int requestCode, String result) {

    }

    @Override
    protected void onBindView(String data) {

    }

    /**
     * Receives a route page. Error number 241 shows the token error text, clears lstRoutes and
     * sends code 6 to the change listener without redrawing the list. Number 0 replaces lstRoutes
     * with the returned routes; other numbers leave lstRoutes as it was, so setData redraws
     * whatever it already holds.
     */
    @Override
    public void getCustomRoutesResult(GetCustomRoutesResult getCustomRoutesResult) {
        dismissProgressDialog();
        isLoadMore = false;
        if (getCustomRoutesResult.getErrNo() == 241) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.token_err));
            lstRoutes.clear();
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(6, null);
            }

        } else {
            if (getCustomRoutesResult.getErrNo() == 0) {
                hasNetWork = true;
                if (lstRoutes == null) {
                    lstRoutes = new ArrayList<>();
                }
                lstRoutes.clear();
                lstRoutes.addAll(getCustomRoutesResult.getRoutes());
            }
            setData();
        }
    }

    /**
     * Receives the stations of a tapped route. On 241 it behaves like getCustomRoutesResult; on
     * any other error or an empty station list it shows the stations error text. On success the
     * result is posted as a sticky event, alongside the route posted on item click, and the detail
     * activity is started.
     */
    @Override
    public void getCustomRouteStationsResult(GetCustomRouteStationsResult getCustomRouteStationsResult) {
        dismissProgressDialog();
        if (getCustomRouteStationsResult.getErrNo() == 241) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.token_err));
            lstRoutes.clear();
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(6, null);
            }
        } else {
            lstRoutes.clear();
            if (getCustomRouteStationsResult.getErrNo() != 0
                    || getCustomRouteStationsResult.getStations() == null
                    || getCustomRouteStationsResult.getStations().size() <= 0) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.custom_routestations_err));
            } else {
                EventBus.getDefault().postSticky(getCustomRouteStationsResult);
                Intent intent = new Intent(mContext, CustomRouteDetailActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Any failed request marks the network as down and swaps in an empty list; setData then pauses
     * load-more for refresh mode instead of drawing.
     */
    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        dismissProgressDialog();
        hasNetWork = false;
        lstRoutes = new ArrayList<>();
        setData();
    }

    @Override
    public void onRefresh() {
        if (isLoadMore) {
            return;
        }
        requestType = REFRESH;
        isFirst = true;
        startPage = 0;
        endPage = 15;
        lstRoutes.clear();
        mCustomRouteAdapter.stopMore();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomRouteAdapter.clear();
                getRoutes(routeTypeRequest);
            }
        }, 1000);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Shows the loading dialog before refreshing; the route result or the failure callback
        // closes it.
        showProgressDialog(mContext.getResources().getString(R.string.loading));
        onRefresh();
    }

    /**
     * 初始化日期选择器
     */
    private void initTimePicker() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, nowDate.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, nowDate.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_YEAR, nowDate.get(Calendar.DAY_OF_YEAR));

        cal.add(Calendar.DAY_OF_YEAR, 365);

        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        // When both dates fall in the same year only one year label is added.
        if (cal.get(Calendar.YEAR) - nowDate.get(Calendar.YEAR) > 0) {
            for (int i = 0; i <= cal.get(Calendar.YEAR) - nowDate.get(Calendar.YEAR); i++) {
                options1Items.add("" + (nowDate.get(Calendar.YEAR) + i));
            }
        } else {
            options1Items.add("" + nowDate.get(Calendar.YEAR));
        }
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Item = new ArrayList<>();
            if (i == 0) {
                for (int j = 0; j <= 12 - (nowDate.get(Calendar.MONTH) + 1); j++) {
                    options2Item.add("" + (nowDate.get(Calendar.MONTH) + 1 + j));
                }
            } else if (i == options1Items.size() - 1) {
                for (int j = 0; j < cal.get(Calendar.MONTH) + 1; j++) {
                    options2Item.add("" + (j + 1));
                }
            } else {
                for (int j = 0; j < 12; j++) {
                    options2Item.add("" + (j + 1));
                }
            }
            options2Items.add(options2Item);
        }

        for (int i = 0; i < options2Items.size(); i++) {
            ArrayList<ArrayList<String>> options3Item = new ArrayList<>();
            if (i == 0) {
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    ArrayList<String> options3 = new ArrayList<>();
                    if (j == 0) {
                        // Month index is zero-based, so +1 (+j for later months) turns it into the
                        // calendar month passed to Utils.getMouthDay.
                        for (int k = nowDate.get(Calendar.DAY_OF_MONTH); k <= Utils.getMouthDay(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH) + 1); k++) {
                            options3.add("" + k);
                        }
                    } else {
                        for (int k = 1; k <= Utils.getMouthDay(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH) + 1 + j); k++) {
                            options3.add("" + k);
                        }
                    }
                    options3Item.add(options3);
                }
                if (options3Item.size() != 0) {
                    options3Items.add(options3Item);
                }
            } else if (i == options2Items.size() - 1) {
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    ArrayList<String> options3 = new ArrayList<>();
                    if (j == options2Items.get(i).size() - 1) {
                        for (int k = 1; k <= cal.get(Calendar.DAY_OF_MONTH); k++) {
                            options3.add("" + k);
                        }
                    } else {
                        // Despite its name, year holds the month number parsed from the month
                        // label.
                        int year = Integer.parseInt(options2Items.get(i).get(j));
                        for (int k = 1; k <= Utils.getMouthDay(cal.get(Calendar.YEAR), year); k++) {
                            options3.add("" + k);
                        }
                    }
                    options3Item.add(options3);
                }
                if (options3Item.size() != 0) {
                    options3Items.add(options3Item);
                }
            } else {
                for (int j = 0; j < options2Items.get(i).size(); j++) {
                    ArrayList<String> options3 = new ArrayList<>();
                    int year = Integer.parseInt(options2Items.get(i).get(j));
                    for (int k = 1; k <= Utils.getMouthDay(nowDate.get(Calendar.YEAR) + i, year); k++) {
                        options3.add("" + k);
                    }
                    options3Item.add(options3);
                }
                if (options3Item.size() != 0) {
                    options3Items.add(options3Item);
                }
            }
        }

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setLabels(mContext.getResources().getString(R.string.pickerview_year), mContext.getResources().getString(R.string.pickerview_month), mContext.getResources().getString(R.string.pickerview_day));
        pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false, false, false);
        // The picker always opens at today: first year, first month, first day.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            int year = Integer.parseInt(options1Items.get(options1));
            // Month labels are 1-based, while Calendar.MONTH is zero-based, hence the -1.
            int month = Integer.parseInt(options2Items.get(options1).get(option2)) - 1;
            int date = Integer.parseInt(options3Items.get(options1).get(option2).get(options3));
            mUseDate.set(Calendar.YEAR, year);
            mUseDate.set(Calendar.MONTH, month);
            // The chosen day is applied after year and month so it lands in the chosen month.
            mUseDate.set(Calendar.DATE, date);
            mTvDate.setText(formart.format(mUseDate.getTime()));
            if (isShowBack()) {
                UiUtils.setVisible(mLlBack);
            } else {
                UiUtils.setInvisible(mLlBack);
            }
            refreshData();
        }
    });
}

    /**
     * 初始化
     */
    private void init() {
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext, "passenger");
        mRouteViewControllerPresenterImpl = new RouteViewControllerPresenterImpl(this);
        mRlRoute.setLayoutManager(new LinearLayoutManager(mContext));
        mCustomRouteAdapter = new CustomRouteAdapter(mContext);
        formart = new SimpleDateFormat("yyyy-MM-dd");
        mUseDate = Calendar.getInstance();
        nowDate = Calendar.getInstance();
        // The first request runs with the empty default route type, before any tab exists.
        getRoutes(routeTypeRequest);
        mCustomRouteAdapter.setFlag(SHOWALLSTATIONFLAG);
        mRlRoute.setLayoutManager(new LinearLayoutManager(mContext));
        mRlRoute.setAdapterWithProgress(mCustomRouteAdapter);
        // Tapping the adapter's error view resumes load-more.
        mCustomRouteAdapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomRouteAdapter.resumeMore();
            }
        });
        mRlRoute.setRefreshListener(this);
        mCustomRouteAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Snapshots the adapter data so the clicked position is checked against the same
                // list it is read from; -1 and out-of-range positions are ignored.
                lstAllRoutes = mCustomRouteAdapter.getAllData();
                if (position != -1 && position < lstAllRoutes.size()) {
                    showProgressDialog(mContext.getResources().getString(R.string.loading));
                    // The route is posted as a sticky event before its stations are requested, so
                    // it is already available when getCustomRouteStationsResult opens the detail
                    // screen.
                    EventBus.getDefault().postSticky(lstAllRoutes.get(position));
                    mRouteViewControllerPresenterImpl.loadGetCustomRouteStations(initGetCustomRouteStations(lstAllRoutes.get(position)));
                }
            }
        });
        mTvDate.setText(formart.format(mUseDate.getTime()));
        pvOptions = new OptionsPickerView(mContext);
        // Reads the system codes cached in shared preferences under SYSCODE, which CodeShowTab
        // uses for the first tab.
        mGetSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE",GetSysCodeResult.class);
        mListTabTitle.clear();
        mListRouteType.clear();
        ll_tab.setVisibility(View.GONE);
        mTvAllType.setVisibility(View.GONE);

        if(tabLayout.getTabCount() >= 1 && tabLayout!=null && !tabLayout.equals("")){
            for(int i=0;i<mListTabTitle.size();i++){
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.removeAllTabs();
                    }
                });
            }

        }
        if (mUserPrivilige != null && mUserPrivilige.getMenus() != null) {
            if (mUserPrivilige.getMenus().size() > 0) {
                for (int i = 0; i < mUserPrivilige.getMenus().size(); i++) {
                    if (mUserPrivilige.getMenus().get(i).getSMenu() != null && mUserPrivilige.getMenus().get(i).getSMenu().size() > 0) {
                        // Unlike setTypeName, this takes every menu with business type 32 and more
                        // than two sub-menus, without matching a menu name, and adds the tabs
                        // directly.
                        if (mUserPrivilige.getMenus().get(i).getSMenu().get(0).getBisType() == 32) {
                            if(mUserPrivilige.getMenus().get(i).getSMenu().size()>2){
                                for(int j = 0;j<mUserPrivilige.getMenus().get(i).getSMenu().size();j++){
                                    mListTabTitle.add(mUserPrivilige.getMenus().get(i).getSMenu().get(j).getName());
                                    mListRouteType.add(mUserPrivilige.getMenus().get(i).getSMenu().get(j).getRouteType());
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < mListTabTitle.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(mListTabTitle.get(i)));
                }
            }
        }
        showTab(mListTabTitle);

    }

    /**
     * 通过sysCode控制线路布局展示
     */
    private void CodeShowTab(String routeType) {
        if(mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0 && mGetSysCodeResult.getCodes() != null){
            for (int i = 0; i < mGetSysCodeResult.getCodes().size(); i++) {
                if (mGetSysCodeResult.getCodes().get(i).getCodeType().equals("HYDZROUTETYPE")) {
                    if (routeType.equals(mGetSysCodeResult.getCodes().get(i).getCodeValue())) {
                        String[] expands = mGetSysCodeResult.getCodes().get(i).getExpand().split(",");
                        if (expands == null || expands.length == 0) {
                            mAreaTitle.setVisibility(View.VISIBLE);
                        } else {
                            if (StringUtil.isEqualsString(expands[0], "1") || StringUtil.isEqualsString(expands[0], "")) {
                                mAreaTitle.setVisibility(View.VISIBLE);
                            } else {
                                mAreaTitle.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public entry that reloads routes exactly like a pull-to-refresh.
     */
    public void getRouteData() {
        onRefresh();
    }

    /**
     * 获取线路
     */
    private void getRoutes(String routeType) {
        mRouteViewControllerPresenterImpl.loadGetCustomRoutes(initGetCustomRoutes(routeType));
    }

    /**
     * 构建线路查询请求
     */
    private GetCustomRoutes initGetCustomRoutes(String routeType) {
        GetCustomRoutes method = new GetCustomRoutes();
        if (mLoginInfo != null) {
            method.setPhone(mLoginInfo.getPhone());
            method.setToken(mLoginInfo.getToken());
        } else {
            method.setPhone("");
            method.setToken("");
        }
        method.setSig("");
        if (locationCity != null) {
            method.setSadcode(locationCity.adcode);
        } else {
            method.setSadcode("");
        }
        if (endCity != null) {
            method.setDadcode(endCity.adcode);
        } else {
            method.setDadcode("");
        }
        method.setRouteType(routeType);
        method.setOptcode(Api.OptCode);
        method.setSdate(formart.format(mUseDate.getTime()));
        method.setsNum(startPage);
        method.seteNum(endPage);
        method.setTime(Utils.getUTCTimeStr());
        method.setSpeed("");
        method.setDirection(1);
        method.setLat(0.0);
        method.setLng(0.0);
        method.setAddress("");
        return method;
    }

    /**
     * Builds the station query from the tapped route's id and name, with the same login fields and
     * fixed values as the other requests.
     */
    private GetCustomRouteStations initGetCustomRouteStations(GetCustomRoutesResult.Routes routes) {
        GetCustomRouteStations model = new GetCustomRouteStations();
        if (mLoginInfo != null) {
            model.setPhone(mLoginInfo.getPhone());
            model.setToken(mLoginInfo.getToken());
        } else {
            model.setPhone("");
            model.setToken("");
        }
        model.setOptcode(Api.OptCode);
        model.setRid(routes.getRid());
        model.setRname(routes.getRName());
        model.setSig("");
        model.setTime(Utils.getUTCTimeStr());
        model.setSpeed("");
        model.setDirection(1);
        model.setLat(0.0);
        model.setLng(0.0);
        model.setAddress("");
        return model;
    }

    /**
     * 设置数据
     */
    private void setData() {
        if (requestType == REFRESH) {
            if (!hasNetWork) {
                mCustomRouteAdapter.pauseMore();
                return;
            }
            RecyclerView recyclerView = mRlRoute.getRecyclerView();
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView rv, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The listener removes itself first, so each wait triggers exactly one
                            // redraw.
                            rv.removeOnScrollListener(this);
                            setData();
                        }
                    }
                });
                return;
            }
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
                return;
            }
            mCustomRouteAdapter.clear();
            mCustomRouteAdapter.addAll(lstRoutes);
        }
        // The empty view and the list are shown in turn, based on the adapter's data rather than
        // on lstRoutes.
        if (mCustomRouteAdapter.getAllData() == null || mCustomRouteAdapter.getAllData().size() == 0) {
            UiUtils.setVisible(mIncludeNone);
            UiUtils.setGone(mRlRoute);
        } else {
            UiUtils.setVisible(mRlRoute);
            UiUtils.setGone(mIncludeNone);
        }
    }

    /**
     * 判断返回按钮是否现实
     */
    private boolean isShowBack() {
        boolean flag = false;
        if (mUseDate.get(Calendar.YEAR) >= nowDate.get(Calendar.YEAR)) {
            if (mUseDate.get(Calendar.YEAR) > nowDate.get(Calendar.YEAR)) {
                UiUtils.setVisible(mLlBack);
                flag = true;
            } else {
                if (mUseDate.get(Calendar.MONTH) < nowDate.get(Calendar.MONTH)) {
                } else {
                    if (mUseDate.get(Calendar.MONTH) > nowDate.get(Calendar.MONTH)) {
                        UiUtils.setVisible(mLlBack);
                        flag = true;
                    } else {
                        if (mUseDate.get(Calendar.DAY_OF_YEAR) <= nowDate.get(Calendar.DAY_OF_YEAR)) {
                        } else {
                            if (mUseDate.get(Calendar.DAY_OF_YEAR) > nowDate.get(Calendar.DAY_OF_YEAR)) {
                                UiUtils.setVisible(mLlBack);
                                flag = true;
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }

    @Override
    public void OnClickOutSideListener() {
        ll_tab.setVisibility( View.VISIBLE);
        mTvAllType.setVisibility(View.GONE);
        mIvMoreType.setBackgroundResource(R.drawable.bt_more);
    }
}
