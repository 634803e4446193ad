/*
 * Drives the regular-bus panel: two list views show recommended routes and the user's own bus
 * orders, and two text fields hold the from and to stations for a route search. User actions build
 * request beans from the stored login info and hand them to the presenter, which reports back
 * through the contract callbacks, each of which first closes the progress dialog. The field gbr
 * keeps the last route request built, and its search type decides whether a route reply fills the
 * recommended list (type 3) or opens the all-routes screen (type 1). A tap on a recommended route
 * stores that route and loads its stations, and the station reply then opens the detail or order
 * screen for it.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.AllBusRouteActivity;
import com.cymelio.passenger.activity.BusRouteDetailActivity;
import com.cymelio.passenger.activity.OfficalCarOrderActivity;
import com.cymelio.passenger.adapter.MyRouteAdapter;
import com.cymelio.passenger.adapter.RecommandRouteAdapter;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.requestbean.GetAllBusRoute;
import com.cymelio.passenger.bean.requestbean.GetBusOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetBusOrderList;
import com.cymelio.passenger.bean.requestbean.GetBusRoute;
import com.cymelio.passenger.bean.requestbean.GetBusRouteStations;
import com.cymelio.passenger.bean.requestbean.SellTicket;
import com.cymelio.passenger.bean.resultbean.GetBusOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetBusOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteStationResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.RegularBusViewControllerContract;
import com.cymelio.passenger.presenter.RegularBusViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as a view controller with String data whose view fields exist only after onCreatedView
 * binds them; callers supply login info, privilege and location through the public setters, and
 * station names come back through onActivityInteracteViewListener.
 */
public class RegularBusViewController extends ViewController<String> implements RegularBusViewControllerContract.View, OnActivityInteracteViewListener {

    @BindView(R.id.lvCommuteCar)
    ListView mLvCommuteCar;
    @BindView(R.id.lvMyCommuteCar)
    ListView mLvMyCommuteCar;
    @BindView(R.id.llNone)
    LinearLayout mLlNone;

    /**
     * 其他资料类 -------------------------
     */
    private Context mContext;

    /**
     * Index of the tapped recommended route. It is stored before the station request is sent.
     */
    private int regularBusPosition;
    /**
     * The tapped recommended route, kept before the station request is sent so
     * getAllStationsResult opens the same entry.
     */
    private GetBusRouteResult.Routes mSelectedRoute;
    /**
     * Chooses the branch in getAllStationsResult: true opens the order screen with the ticket
     * list, false opens route detail; it is reset to false on each recommended tap and on each
     * failed station load.
     */
    private boolean isBuy = false;
    /**
     * Last route request built by initGetBusRoute; route replies are read against its search type,
     * so whichever request was built most recently decides how a reply is handled.
     */
    private GetBusRoute gbr;

    /**
     * Kept only from type-3 replies. Station results check that its routes are present.
     */
    private GetBusRouteResult mGetBusRouteResult;

    /**
     * The adapters wrap these list objects, so the lists are filled in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<GetBusOrderListResult.Orders> lstMyRoute = new ArrayList<>();
    private ArrayList<SellTicket> lstTicket = new ArrayList<>();
    private ArrayList<GetBusRouteResult.Routes> lstRecommandRoute = new ArrayList<>();

    /**
     * Presenter --------------------------
     */
    private RegularBusViewControllerPresenterImpl mRegularBusViewControllerPresenterImpl;
    private RecommandRouteAdapter mRecommandRouteAdapter;
    private MyRouteAdapter mMyRouteAdapter;

    private SharedPreferencesUtil mSharedPreferencesUtil;

    private LoginInfo mLoginInfo; // 登陆信息
    private UserPrivilige mUserPrivilige; // 用户权限
    private LatLng mMyLocation; // 我的位置

    public LatLng getMyLocation() {
        return mMyLocation;
    }

    public void setMyLocation(LatLng mMyLocation) {
        this.mMyLocation = mMyLocation;
    }

    @BindView(R.id.tvRegularFromStation)
    TextView mTvRegularFromStation;
    @BindView(R.id.tvRegularToStation)
    TextView mTvRegularToStation;

    /**
     * Creates the presenter with this controller as its view, so its replies arrive at the
     * callbacks below; the bound view fields stay null until onCreatedView runs.
     */
    public RegularBusViewController(Context context) {
        super(context);
        this.mContext = context;
        mRegularBusViewControllerPresenterImpl = new RegularBusViewControllerPresenterImpl(this);
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.mLoginInfo = loginInfo;
    }

    public UserPrivilige getUserPrivilige() {
        return mUserPrivilige;
    }

    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
    }

    @Override
    protected void onCreatedView(View view) {
        // 绑定黄油刀
        ButterKnife.bind(this, view);
        // 数据初始化
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext, "passenger");
        // Adapters are built after binding and share the lists above, so later
        // notifyDataSetChanged calls redraw whatever those lists hold at that moment.
        mRecommandRouteAdapter = new RecommandRouteAdapter(mContext, lstRecommandRoute);
        mLvCommuteCar.setAdapter(mRecommandRouteAdapter);
        mMyRouteAdapter = new MyRouteAdapter(mContext, lstMyRoute);
        mLvMyCommuteCar.setAdapter(mMyRouteAdapter);

        // 条目点击监听
        mLvCommuteCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                regularBusPosition = position;
                mSelectedRoute = lstRecommandRoute.get(position);
                // Cleared so the station reply takes the route-detail branch; the request is built
                // from the same list entry stored above.
                isBuy = false;
                showProgressDialog(mContext.getResources().getString(R.string.regularbus_load_station));
                mRegularBusViewControllerPresenterImpl.loadGetAllStations(initGetAllStations(lstRecommandRoute.get(position)));
            }
        });
        mLvMyCommuteCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Orders without an id are ignored: no dialog is shown and no request is sent.
                if (lstMyRoute.get(position).getOId() != null) {
                    showProgressDialog(mContext.getResources().getString(R.string.load_tripdetail));
                    mRegularBusViewControllerPresenterImpl.loadGetBusOrderDeatil(initGetBusOrderDeatil(lstMyRoute.get(position).getOId()));
                }

            }
        });
    }

    @Override
    public void onActivityInteracteViewListener(int what, String data) {
        // Only codes 19 and 20 are handled, writing the returned text into the from and to fields;
        // any other code is ignored.
        switch (what) {
            case 19:
                mTvRegularFromStation.setText(data);
                break;
            case 20:
                mTvRegularToStation.setText(data);
                break;
        }
    }

    @OnClick({R.id.tvRegularFromStation, R.id.tvRegularToStation, R.id.ivRegularStationExchange, R.id.tvRegularMore, R.id.ivSearch})
    @Optional
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvRegularFromStation:
                // 通知主界面 打开地点选择框
                getOnViewControllerChangeListener().onViewControllerChangeListener(33, null);
                break;
            case R.id.tvRegularToStation:
                // 通知主界面 打开地点选择框
                getOnViewControllerChangeListener().onViewControllerChangeListener(34, null);
                break;
            case R.id.ivRegularStationExchange:
                // Both fields must be filled before swapping; an empty one shows its own tip and
                // leaves both texts as they are.
                if (StringUtil.isEmptyString(mTvRegularFromStation.getText().toString())) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.src_tips));
                    return;
                }
                if (StringUtil.isEmptyString(mTvRegularToStation.getText().toString())) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.des_tips));
                    return;
                }
                // Both texts are read into locals before either is overwritten, otherwise setting
                // the from field first would lose its old value. Example: from A and to B become
                // from B and to A.
                String mFromText = mTvRegularFromStation.getText().toString();
                String mToText = mTvRegularToStation.getText().toString();
                mTvRegularFromStation.setText(mToText);
                mTvRegularToStation.setText(mFromText);
                break;
            case R.id.tvRegularMore:
                showProgressDialog(mContext.getResources().getString(R.string.regularbus_load));
                mRegularBusViewControllerPresenterImpl.loadGetAllBusRoute(initGetAllBusRoute());
                break;
            case R.id.ivSearch:
                if (StringUtil.isEmptyString(mTvRegularFromStation.getText().toString())) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.src_tips));
                    return;
                }
                if (StringUtil.isEmptyString(mTvRegularToStation.getText().toString())) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.des_tips));
                    return;
                }
                // Search checks from, then to, then login; a missing login is reported through the
                // change listener with code 6 instead of sending the request, and with no listener
                // the click simply returns.
                if (mLoginInfo == null) {
                    if (getOnViewControllerChangeListener() != null)
                        getOnViewControllerChangeListener().onViewControllerChangeListener(6, null);
                    return;
                }
                showProgressDialog(mContext.getResources().getString(R.string.loading));
                // Search uses type 1 for both ends, so the reply in getBusRouteResult opens the
                // all-routes screen rather than filling the recommended list.
                mRegularBusViewControllerPresenterImpl.loadGetBusRoute(initGetBusRoute(1, mTvRegularFromStation.getText().toString(), mTvRegularToStation.getText().toString()));
                break;
        }

    }


    @Override
    protected void onBindView(String data) {

    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_dzbc;
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        // Any failed request only closes the dialog; no message is shown and list contents stay as
        // they were.
        dismissProgressDialog();
    }

    @Override
    public void getBusRouteResult(GetBusRouteResult result) {
        dismissProgressDialog();
        // gbr is null until a route request has been built; a null reply is dropped after the
        // dialog has been closed.
        if (gbr == null || result == null)
            return;
        // Only type-3 replies are kept, because station lookups check this result.
        if (gbr.getsStaType() == 3) {
            mGetBusRouteResult = result;
        }
        if (gbr.getsStaType() == 3) {
            // 推荐路线
            if (result.getRoutes() == null) {
                return;
            }
            // A null routes list returns before this point and keeps the old entries; an empty
            // list clears them and hides the list view.
            lstRecommandRoute.clear();
            lstRecommandRoute.addAll(result.getRoutes());
            mRecommandRouteAdapter.notifyDataSetChanged();
            // Resizes both lists because the recommended count may have changed.
            initMyListView();
            if (lstRecommandRoute.size() == 0) {
                UiUtils.setGone(mLvCommuteCar);
            } else {
                UiUtils.setVisible(mLvCommuteCar);
            }
        } else if (gbr.getsStaType() == 1) {
            // 所有班次
            if (result.getErrNo() == 0) {
                if (result.getRoutes().size() == 0) {
                    // 暂无班次
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_selectcar_tip2));
                    return;
                }

                Intent intent = new Intent(mContext, AllBusRouteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("GetBusRouteResult", result);
                intent.putExtras(bundle);
                // from is 1 for search results and 2 for the full route list opened by
                // getAllBusRouteResult; otherwise the two launches carry the same extras.
                intent.putExtra("from", 1);
                mContext.startActivity(intent);
            } else {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.rent_selectcar_tip2));
            }
        }
    }


    @Override
    public void getAllBusRouteResult(GetBusRouteResult result) {
        dismissProgressDialog();
        // Unlike the search reply, an empty route list still opens the screen here; only a nonzero
        // errNo stops it.
        if (result.getErrNo() != 0) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.regularbus_load_err));
            return;
        }
        Intent intent = new Intent(mContext, AllBusRouteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GetBusRouteResult", result);
        intent.putExtras(bundle);
        intent.putExtra("from", 2);
        mContext.startActivity(intent);
    }

    @Override
    public void getBusOrderListResult(GetBusOrderListResult result) {
        dismissProgressDialog();
        /**
         * 搜不到
         */
        if (result.getErrNo() != 0)
            return;
        if (result.getOrders() == null)
            return;
        // Reached only with errNo 0 and non-null orders; earlier returns leave the previous list
        // and visibility untouched. The list is shown and the empty view hidden, then swapped back
        // if the new list is empty, and the adapter is notified only when there are entries.
        lstMyRoute.clear();
        UiUtils.setGone(mLlNone);
        UiUtils.setVisible(mLvMyCommuteCar);
        lstMyRoute.addAll(result.getOrders());
        // Sizing runs after the list is filled so the height uses the new count, e.g. one order
        // gives 60 dp.
        initMyListView();
        if (lstMyRoute.size() == 0) {
            UiUtils.setGone(mLvMyCommuteCar);
            UiUtils.setVisible(mLlNone);
        } else {
            mMyRouteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After a successful station load, opens the order screen or route detail for the tapped
     * route. A failed load, or a missing or empty kept route list, shows a tip and
     * clears isBuy.
     */
    @Override
    public void getAllStationsResult(GetBusRouteStationResult result) {
        dismissProgressDialog();
        if (result.getErrNo() != 0) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.regularbus_load_station_err));
            isBuy = false;
            return;
        }

        // The station reply is used only while a non-empty type-3 route list is kept; otherwise it
        // is handled like a failed load.
        if (mGetBusRouteResult == null || mGetBusRouteResult.getRoutes() == null
                || mGetBusRouteResult.getRoutes().size() == 0) {
            UiUtils.show(mContext, mContext.getResources().getString(R.string.regularbus_load_station_err));
            isBuy = false;
            return;
        }
        if (isBuy) {
            // The order screen gets the tapped route, the ticket list, the station reply and the
            // user privilege, which is null if setUserPrivilige was never called.
            Intent intent = new Intent(mContext, OfficalCarOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("RouteResult", mSelectedRoute);
            bundle.putSerializable("ticket", lstTicket);
            bundle.putSerializable("getBusRouteStationResult", result);
            bundle.putSerializable("userprivilige", mUserPrivilige);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            // Route and stations are also saved as Gson JSON under keyRoute and keyStations in the
            // passenger preferences, besides being passed as extras.
            mSharedPreferencesUtil.putObjectWithGson("keyRoute", mSelectedRoute);
            mSharedPreferencesUtil.putObjectWithGson("keyStations", result);
            Intent intent = new Intent(mContext, BusRouteDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Routes", mSelectedRoute);
            bundle.putSerializable("getBusRouteStationResult", result);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }


    }

    @Override
    public void getBusOrderDeatilResult(GetBusOrderInfoResult result) {
        dismissProgressDialog();
    }

    /**
     * Sends two independent requests, the order list and a type-3 route request with empty station
     * names; replies may return in either order and each updates its own list. No progress dialog
     * is opened here, though each reply still calls dismissProgressDialog.
     */
    public void refreshData() {
        mRegularBusViewControllerPresenterImpl.loadGetBusOrderList(initGetBusOrderList());
        mRegularBusViewControllerPresenterImpl.loadGetBusRoute(initGetBusRoute(3, "", ""));
    }


    /**
     * Like the other builders, it fills the request only when login info is present; without it
     * the bean keeps only its defaults and is still sent.
     */
    private GetBusOrderInfo initGetBusOrderDeatil(String orderId) {
        GetBusOrderInfo getBusOrderInfo = new GetBusOrderInfo();
        if (mLoginInfo != null) {
            getBusOrderInfo.setPhone(mLoginInfo.getPhone());
            getBusOrderInfo.setToken(mLoginInfo.getToken());
            getBusOrderInfo.setSig("");
            getBusOrderInfo.setoId(orderId);
            getBusOrderInfo.setTime(Utils.getUTCTimeStr());
            getBusOrderInfo.setSpeed("");
            getBusOrderInfo.setDirection(1);
            getBusOrderInfo.setLat(0.0);
            getBusOrderInfo.setLng(0.0);
            getBusOrderInfo.setAddress("");
        }
        return getBusOrderInfo;
    }

    /**
     * Station request for the route's rId, with upDown 0 and an empty station description.
     */
    private GetBusRouteStations initGetAllStations(GetBusRouteResult.Routes regularBus) {
        GetBusRouteStations getBusRouteStations = new GetBusRouteStations();
        if (mLoginInfo != null) {
            getBusRouteStations.setPhone(mLoginInfo.getPhone());
            getBusRouteStations.setToken(mLoginInfo.getToken());
            getBusRouteStations.setSig("");
            getBusRouteStations.setRid(regularBus.getRId());
            getBusRouteStations.setUpDown(0);
            getBusRouteStations.setStaDesc("");
            getBusRouteStations.setTime(Utils.getUTCTimeStr());
            getBusRouteStations.setLat(0.0);
            getBusRouteStations.setLng(0.0);
        }
        return getBusRouteStations;
    }

    /**
     * Asks for routes of business types 7 and 6, the same pair the route and order-list builders
     * use.
     */
    private GetAllBusRoute initGetAllBusRoute() {
        GetAllBusRoute getAllBusRoute = new GetAllBusRoute();
        if (mLoginInfo != null) {
            getAllBusRoute.setPhone(mLoginInfo.getPhone());
            getAllBusRoute.setToken(mLoginInfo.getToken());
            getAllBusRoute.setSig("");
            ArrayList<Integer> bisTypes = new ArrayList<>();
            bisTypes.add(7);
            bisTypes.add(6);
            getAllBusRoute.setBisTypes(bisTypes);
            getAllBusRoute.setSpeed("0");
            getAllBusRoute.setDirection(1);
            getAllBusRoute.setTime(Utils.getUTCTimeStr());
            getAllBusRoute.setLat(0.0);
            getAllBusRoute.setLng(0.0);
        }
        return getAllBusRoute;
    }


    /**
     * Public and with a side effect: it replaces gbr, so calling it without sending the request
     * still changes how the next route reply is read. busType is written to both the source and
     * destination search types, with both station ids set to 0.
     */
    public GetBusRoute initGetBusRoute(int busType, String from, String to) {
        gbr = new GetBusRoute();
        if (mLoginInfo != null) {
            gbr.setPhone(mLoginInfo.getPhone());
            gbr.setToken(mLoginInfo.getToken());
            gbr.setSig("");
            ArrayList<Integer> bisTypes = new ArrayList<>();
            bisTypes.add(7);
            bisTypes.add(6);
            gbr.setBisTypes(bisTypes);

            gbr.setsStaType(busType); // 搜索类型
            gbr.setsStaId(0);
            gbr.setsStaName(from);
            gbr.setsStaLat(0.0);
            gbr.setsStaLng(0.0);

            gbr.setdStaType(busType); // 搜索类型
            gbr.setdStaId(0);
            gbr.setdStaName(to);
            gbr.setdStaLat(0.0);
            gbr.setdStaLng(0.0);
            gbr.setSpeed("0");
            gbr.setDirection(1);
            gbr.setTime(Utils.getUTCTimeStr());
            gbr.setLat(24.52982);
            gbr.setLng(118.1422);
        }
        return gbr;
    }


    /**
     * The time range comes from two separate getNowDate calls, index 0 as start and index 1 as
     * end; sNum and eNum are both 0.
     */
    private GetBusOrderList initGetBusOrderList() {
        GetBusOrderList getBusOrderList = new GetBusOrderList();
        if (mLoginInfo != null) {
            getBusOrderList.setPhone(mLoginInfo.getPhone());
            getBusOrderList.setToken(mLoginInfo.getToken());
            getBusOrderList.setSig("");
            getBusOrderList.setRoType(5);
            ArrayList<Integer> bisTypes = new ArrayList<>();
            bisTypes.add(7);
            bisTypes.add(6);
            getBusOrderList.setBisTypes(bisTypes);

            getBusOrderList.setsTime(Utils.getNowDate()[0]);
            getBusOrderList.seteTime(Utils.getNowDate()[1]);
            getBusOrderList.setsNum(0);
            getBusOrderList.seteNum(0);
            getBusOrderList.setTime(Utils.getUTCTimeStr());
            getBusOrderList.setSpeed("");
            getBusOrderList.setDirection(1);
            getBusOrderList.setLat(0.0);
            getBusOrderList.setLng(0.0);
            getBusOrderList.setAddress("");
        }
        return getBusOrderList;
    }

    /**
     * Sizes each list at 60 dp per row up to a cap: my orders use the count for up to 2 rows, so 2
     * rows give 120 dp and 5 rows also stay at 120 dp; recommended routes use the count for up to
     * 3 rows and 120 dp beyond that. An empty list gets height 0.
     */
    private void initMyListView() {

        ViewGroup.LayoutParams layoutParams = mLvMyCommuteCar.getLayoutParams();
        if (lstMyRoute.size() <= 2) {
            layoutParams.height = (lstMyRoute.size() * Utils.Dp2Px(mContext, 60.0F));
        } else {
            layoutParams.height = (Utils.Dp2Px(mContext, 120.0F));
        }
        mLvMyCommuteCar.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = mLvCommuteCar.getLayoutParams();
        if (lstRecommandRoute.size() <= 3) {
            layoutParams2.height = (lstRecommandRoute.size() * Utils.Dp2Px(mContext, 60.0F));
        } else {
            layoutParams2.height = (Utils.Dp2Px(mContext, 120.0F));
        }
        mLvCommuteCar.setLayoutParams(layoutParams2);
    }


}
