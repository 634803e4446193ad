package com.cymelio.passenger.activity;

import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.DrawerAdapter;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.InterCityViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.OnlineSaleViewController;
import com.cymelio.passenger.viewcontroller.RegularBusViewController;
import com.cymelio.passenger.viewcontroller.RentViewController;
import com.cymelio.passenger.viewcontroller.RouteTravelViewController;
import com.cymelio.passenger.viewcontroller.RouteViewController;
import com.cymelio.passenger.viewcontroller.ServiceViewController;
import com.cymelio.passenger.viewcontroller.SharingCarViewController;
import com.cymelio.passenger.widget.MyOnKeyListener;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends PassengerBaseActivity implements MainContract.View,
        ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener,
        AnyMap.OnInfoWindowClickListener,
        OnRegecodeGetListener {

    private MapContainerView mMapContainerView;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;

    private AnyMap mAnyMap;
    private MapViewController mMapViewController;// 首页的控制器
    private RegularBusViewController mRegularBusViewController; // 约车控制器
    private RentViewController mRentViewController; // 包车控制器
    private SharingCarViewController mSharingCarViewController; // 拼车控制器
    private RouteViewController mRouteViewController; // 预约巴士控制器
    private RouteTravelViewController mRouteTravelViewController; // 行程查询
    private ExpressViewController mExpressViewController;

    private OnlineSaleViewController mOnlineSaleViewController; // 网上购票
    private ServiceViewController mServiceViewController; // 客服中心
    private BusqueryViewController mBusViewController; // busquery
    private InterCityViewController mInterCityViewController;// 城际包车
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout; // Drawer
    @BindView(R.id.lvLeftDrawer)
    ListView mLvLeftDrawer;
    private DrawerAdapter mDrawerAdapter;

    @BindView(R.id.rlHead)
    RelativeLayout mRlHead;
    // 是否显示发票模块
    private int SHOWINVOICEMODULE;

    private SensorEventHelper mSensorHelper;
    private Marker mPositionMark;
    private Marker mStartMark;
    private RegeocodeTask mRegeocodeTask;
    private PositionEntity mStartPositionEntity;

    private MainPresenterImpl mMainPresenterImpl;
    private static long lastClickTime; // 设置点击一次，延缓继续点击的时间差。

    private NormalListDialog cancelOrderDialog;
    private ArrayList<DialogMenuItem> mMenuItems;

    private Order mCurrentOrder; // 当前订单信息

    private LatLng mMyLocation;
    private boolean isShowAddr = true;
    private int mBisType = -1;
    private int mCancelOrderType = 1;
    private String mCancelOrderDesc;

    private GetSysCodeResult mGetSysCodeResult;
    private GetSysCodeResult.Codes codes;
    private int getStartType = 1; // 1 获取起点站

    private String tempOId = "";

    /**
     * 初始化取消订单原因对话框
     */
    private void initCancelDialog() {
        mMenuItems = new ArrayList<>();
        GetSysCodeResult sysCodeResult = mGetSysCodeResult;
        if (sysCodeResult != null && sysCodeResult.getCodes() != null) {
            List<GetSysCodeResult.Codes> codeList = mGetSysCodeResult.getCodes();
            if (codeList != null || codeList.size() != 0) {
                // Only codes of type "HYDZ_CANCELTYPE" whose non-empty expand field has "0" as its
                // first comma-separated value become menu items; other codes are ignored.
                for (int i = 0; i < codeList.size(); i++) {
                    if (codeList.get(i).getCodeType().equals("HYDZ_CANCELTYPE")
                            && !StringUtil.isEmptyString(codeList.get(i).getExpand())) {
                        String[] expands = codeList.get(i).getExpand().split(",");
                        if (expands != null && expands.length != 0 && StringUtil.isEqualsString(expands[0], "0")) {
                            mMenuItems.add(new DialogMenuItem(codeList.get(i).getCodeName(), 0));
                        }
                    }
                }
            }
        }
        // When configured reasons exist, reason6 is appended as the final item. The click handler
        // treats the last item as "close", so it must stay last.
        if (mMenuItems.size() != 0) {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        } else {
            // 没有系统配置的原因时使用默认原因
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason1), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason5), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        }
        // Defaults are reset to type 1 and the first item's text each time the dialog is rebuilt,
        // before any selection.
        mCancelOrderType = 1;
        mCancelOrderDesc = mMenuItems.get(0).mOperName;
        cancelOrderDialog = new NormalListDialog(this, mMenuItems);
        cancelOrderDialog.setCanceledOnTouchOutside(false);
        cancelOrderDialog.setOnKeyListener(new MyOnKeyListener());
        cancelOrderDialog.title(getResources().getString(R.string.cancel_order)).titleTextSize_SP(18.0F)
                .titleBgColor(Color.parseColor("#409ED7")).itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030")).itemTextSize(18.0F).cornerRadius(10.0F).widthScale(0.8F);
        cancelOrderDialog.setCanceledOnTouchOutside(false);
        cancelOrderDialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一项为关闭对话框
                if (position != mMenuItems.size() - 1) {
                    // The order id is copied into tempOId before the cancel request is issued.
                    tempOId = mCurrentOrder.getOid();
                    // The cancel type sent is the 1-based menu position, so the third item gives
                    // type 3; reordering or inserting items changes the type sent for each reason.
                    mCancelOrderType = position + 1;
                    mCancelOrderDesc = mMenuItems.get(position).mOperName;
                    mMainPresenterImpl.loadCancelOrder(initCancelOrder());
                } else {
                    cancelOrderDialog.dismiss();
                }
            }
        });
    }

    private void initPositionMarker() {
        MarkerOptions options = new MarkerOptions();
        options.flat(true);
        // Centre anchor puts the middle of the location icon on the coordinate.
        options.anchor(0.5F, 0.5F);
        options.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_home_loaction)));
        mPositionMark = mAnyMap.addMarker(options);
        // The sensor helper receives this marker, so the position marker must exist before sensor
        // updates reach it.
        mSensorHelper.setCurrentMarker(mPositionMark);
    }

    /**
     * The pin is placed from the container's measured size. Before layout both are 0, so this must
     * run after the map view has been laid out or the pin lands at the top-left corner.
     */
    private void initMarker() {
        initPositionMarker();
        MarkerOptions options = new MarkerOptions();
        options.flat(true);
        // Bottom-centre anchor puts the pin's tip, not its middle, on the centre point.
        options.anchor(0.5F, 1.0F);
        options.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_map_center_pin)));
        mStartMark = mAnyMap.addMarker(options);
        // isShowAddr stays false until the address for the centre point has been resolved.
        isShowAddr = false;
        // 起点标记固定在地图中心
        mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
        mStartMark.setSnippet(getResources().getString(R.string.getaddress));
        mStartMark.showInfoWindow();
    }

    private void initMap(int mapType, Bundle savedInstanceState) {
        mMapContainerView = MapUtil.getMapView(mapType, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        // onCreate gets savedInstanceState so the map view can restore its own state; it runs
        // after the view is added to the container.
        mMapContainerView.onCreate(savedInstanceState);
        mAnyMap.setInfoWindowAdapter(new AnyMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                View view = getLayoutInflater().inflate(R.layout.info_window, null);
                render(marker, view);
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        mAnyMap.setOnInfoWindowClickListener(this);
        mAnyMap.setOnCameraChangeListener(new AnyMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition position) {
                // The pin's info window is hidden during a drag only while no order is active
                // (state below 0).
                if (mMyLocation != null && mCurrentOrder.getOrderState() < 0 && mStartMark != null) {
                    mStartMark.hideInfoWindow();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Start-point handling only applies while there is no active order.
                if (mCurrentOrder.getOrderState() < 0) {
                    // Type 1 means the user moved the map: the centre is reverse-geocoded and the
                    // info window shows a placeholder until the address arrives.
                    if (getStartType == 1) {
                        // 地图移动结束后重新获取中心点地址
                        isShowAddr = false;
                        if (mStartMark != null) {
                            mStartMark.setSnippet(getResources().getString(R.string.getaddress));
                            mStartMark.showInfoWindow();
                            startJumpAnimation();
                            mRegeocodeTask.search(position.target.latitude, position.target.longitude);
                        }
                    } else if (getStartType == 2) {
                        if (mStartMark != null) {
                            if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                                mStartMark.setSnippet(mStartPositionEntity.getAddress());
                            }
                            mStartMark.showInfoWindow();
                            getStartType = 1;
                        }
                        // For business type 31 the route is requested once the camera has settled
                        // on the start point.
                        if (mBisType == 31) {
                            mExpressViewController.requestRoute();
                        }
                    }
                }
            }
        });
        mSensorHelper = new SensorEventHelper(this);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * 初始化各业务界面控制器
     */
    private void initViewController() {
        // Every controller attaches to the same container. The bus query controller is the only
        // one that gets no change listener.
        mMapViewController = new MapViewController(this);
        mMapViewController.attachRoot(mLlContainer);
        mMapViewController.setOnViewControllerChangeListener(this);

        mRegularBusViewController = new RegularBusViewController(this);
        mRegularBusViewController.attachRoot(mLlContainer);
        mRegularBusViewController.setOnViewControllerChangeListener(this);
        // 包车
        mRentViewController = new RentViewController(this);
        mRentViewController.attachRoot(mLlContainer);
        mRentViewController.setOnViewControllerChangeListener(this);

        // 快递订车
        mExpressViewController = new ExpressViewController(this);
        mExpressViewController.attachRoot(mLlContainer);
        mExpressViewController.setOnViewControllerChangeListener(this);

        // 预约巴士
        mRouteViewController = new RouteViewController(this);
        mRouteViewController.attachRoot(mLlContainer);
        mRouteViewController.setOnViewControllerChangeListener(this);

        // 行程查询
        mRouteTravelViewController = new RouteTravelViewController(this);
        mRouteTravelViewController.attachRoot(mLlContainer);
        mRouteTravelViewController.setOnViewControllerChangeListener(this);

        // 公交查询
        mBusViewController = new BusqueryViewController(this);
        mBusViewController.attachRoot(mLlContainer);

        // 网上购票
        mOnlineSaleViewController = new OnlineSaleViewController(this);
        mOnlineSaleViewController.attachRoot(mLlContainer);
        mOnlineSaleViewController.setOnViewControllerChangeListener(this);
        // 客服中心
        mServiceViewController = new ServiceViewController(this);
        mServiceViewController.attachRoot(mLlContainer);
        mServiceViewController.setOnViewControllerChangeListener(this);

        // 拼车
        mSharingCarViewController = new SharingCarViewController(this);
        mSharingCarViewController.attachRoot(mLlContainer);
        mSharingCarViewController.setOnViewControllerChangeListener(this);
        // 城际包车
        mInterCityViewController = new InterCityViewController(this);
        mInterCityViewController.attachRoot(mLlContainer);
        mInterCityViewController.setOnViewControllerChangeListener(this);


    }


    /**
     * 防止快速点击事件
     */
    public static boolean isFastDoubleClick() {
        // uptimeMillis is monotonic, so wall-clock changes cannot skew the interval.
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime only advances on accepted clicks, so with taps every 150 ms starting at 0,
        // the tap at 150 is rejected and the tap at 300 is accepted. The field is static, so the
        // window is shared by every caller.
        if (timeD < 200) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 初始化侧滑菜单
     */
    private void initDrawer() {
        // Locked closed, the drawer cannot be opened by a swipe, only from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 图标数据
        String[] persons_text;
        TypedArray persons_icon;
        ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();

        // Api.VERSION 4 always uses the itg arrays, whatever SHOWINVOICEMODULE holds. Otherwise
        // any nonzero value selects the invoice variants.
        if (Api.VERSION != 4) {
            if (SHOWINVOICEMODULE == 0) {
                persons_text = getResources().getStringArray(R.array.persons);
                persons_icon = getResources().obtainTypedArray(R.array.persons_icon);
            } else {
                persons_text = getResources().getStringArray(R.array.persons_invoice);
                persons_icon = getResources().obtainTypedArray(R.array.persons_icon_invoice);
            }
        } else {
            persons_text = getResources().getStringArray(R.array.persons_itg);
            persons_icon = getResources().obtainTypedArray(R.array.persons_icon_itg);
        }
        // Resource ids are copied out before recycle(), since the TypedArray cannot be read
        // afterwards. A missing entry yields id 0.
        int len = persons_icon.length();
        int[] mPersons_icon = new int[len];
        for (int i = 0; i < len; i++) {
            mPersons_icon[i] = persons_icon.getResourceId(i, 0);
        }
        persons_icon.recycle();
        // Text and icon arrays are paired by index. The icon array needs at least as many entries
        // as the text array, or the lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < persons_text.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("image", mPersons_icon[i]);// 添加图片
            map.put("content", persons_text[i]);// 按序号添加内容
            listItems.add(map);
        }

        mDrawerAdapter = new DrawerAdapter(this, listItems);
        mLvLeftDrawer.setAdapter(mDrawerAdapter);
        mRlHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Head taps go through the same 200 ms guard, so a quick double tap starts at most
                // one activity.
                if (isFastDoubleClick()) {
                    return;
                }
                // With no login info the head opens login; otherwise it opens the profile.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(PersonInfoActivity.class);
                }
            }
        });

        mLvLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                // The row is marked checked before the click is dispatched, so the tapped item is
                // highlighted.
                mLvLeftDrawer.setItemChecked(position, true);
                DrawerListClick(position);
            }

        });

    }


}
