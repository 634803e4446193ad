package com.cymelio.passenger.activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.bubbleview.BubbleTextView;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.TaxiDialog;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.DrawerAdapter;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.PayEvent;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.share.TeamCardShareDialog;
import com.cymelio.passenger.update.UpdateManager;
import com.telnetro.android.utils.FileUtil;
import com.cymelio.passenger.utils.ImageUtils;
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
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.ModulePopWindows;
import com.cymelio.passenger.widget.MoreDialog;
import com.cymelio.passenger.widget.linkView.OperZoneSite;
import com.cymelio.passenger.widget.maprippleview.MapRippleView;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen. It acts as the MVP view for MainPresenterImpl, takes module popup clicks, view
 * controller changes, info window clicks and reverse geocode results, and drives the map markers
 * and polling handlers.
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View,ModulePopOnClickListener,ViewController.OnViewControllerChangeListener,AnyMap.OnInfoWindowClickListener,
        OnRegecodeGetListener {

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.lvLeftDrawer)
    ListView mLvLeftDrawer;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.ib_right)
    ImageButton mIvRight;
    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.tvOrderNum)
    TextView mTvOrderNum;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.bubbleTextView)
    BubbleTextView mBubbleTextView;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private PositionEntity currCity;
    private GetSysCodeResult.Codes codes;
    private List<String> mCodes = new ArrayList<>();
    private ArrayList<DialogMenuItem> mMenuItems;
    private List<String> listBistypeFiveName = new ArrayList<>();
    private NormalListDialog cancelOrderDialog;
    private LenzDialog dialog;
    private LenzDialog orderListDialog;

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static long lastClickTime;
    /*选点界面的标记*/
    private Marker mStartMark;
    private Marker mEndLabelMarker;
    private Marker mStartLabelMarker;
    /*起点位置地点解析并填充地址*/

    private RegeocodeTask mRegeocodeTask;
    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;

    private MainPresenterImpl mMainPresenterImpl;
    private DrawerAdapter mDrawerAdapter;
    private Order mCurrentOrder;
    private UserPrivilige mUserPrivilige;

    /*终点位置文字覆盖物*/
    private Text mEndText;
    /*起点位置文字覆盖物*/
    private Text mStartText;
    private Polyline polyLine;
    /**
     * Stays -1 until a service type is chosen. Compared against fixed type numbers such as 21 and
     * 31.
     */
    private int mBisType = -1;


    private boolean isChangeLocation = true;


    public static final int GETSTART_BY_MOVEMAP = 1;//移动地图选择起点
    public static final int GETSTART_BY_INPUT = 2;//输入地址选择起点
    /**
     * Same value as GETSTART_BY_MOVEMAP, but used as a permission request code, so the two never
     * get compared.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Holds one of GETSTART_BY_MOVEMAP or GETSTART_BY_INPUT.
     */
    private int getStartType = GETSTART_BY_MOVEMAP;

    private boolean isShowAddr = true;

    private String unloginTypes; //未登录时可选的服务
    private SensorEventHelper mSensorHelper;   private LatLng mDriverPosition;
    /*司机位置Marker*/
    private Marker mDriverMark;

    @BindView(R.id.rlHead)
    RelativeLayout mRlHead;
    @BindView(R.id.civHead)
    CircleImageView mCivHead;
    @BindView(R.id.tvPersonName)
    TextView mTvPersonName;
    @BindView(R.id.tvPersonPhone)
    TextView mTvPersonPhone;
    private Timer mBaseTimer;
    private TimerTask baseTimerTask;
    private Timer mCallCarTimer;
    private TimerTask callCarTimerTask;
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    private PositionEntity mVillagePositionEntity;

    private Timer mGetOrderTimer; //获取订单信息
    private TimerTask getOrderTimerTask;

    private Timer mGetExpressOrderTimer;
    private TimerTask getExpressOrderTimerTask;//获取城际专线订单信息

    private int mArriveTime = 0;
    private int mOrderType = 1;

    /**
     * volatile, because count and countTemp are also touched outside the handler that increments
     * them.
     */
    private volatile int count;
    private volatile int countTemp;
    private int failedCount;

    private int tempCarType = -1;

    private int mEarlyCarType = -1;

    private LenzDialog getConfirmOrderDialog;

    private GetOrderInfoResult mGetOrderInfoResult;

    private CameraUpdateFactory cameraUpdateFactory;

    private int mCarType;

    private int tempTime ;
    private long approvalTime = 0;//显示审批弹出框的时间
    private int approvalCount;
    private String tempAId;//审批框的事件id
    private TaxiDialog mTaxiDialog;
    private MoreDialog moreDialog;

    private int mChangeCarTypeTime = 0  ;

    private int mOverTime =0;

    private int searchStatus = -1 ;//是否司机接单状态 -1默认 1 接单 2未接单

    private boolean isExsistNoPay = false;
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    private OperZoneSite.ZonesBean zoneBeanNew;
    private LenzDialog messageDialog;

    /*cancel order*/
    private int mCancelOrderType = 1;

    private ArrayList<GetSysCodeResult.Codes> lstCarTypeName = new ArrayList<>();
    private GetSysCodeResult mGetSysCodeResult;
    //取消费用
    private GetCancelFeeResult mGetCancelFeeResult;
    private LenzDialog sysCodeDialog;

    //失败时候的订单处理
    private ArrayList<String> lstFailedOrderMsgId = new ArrayList<>();
    private GetNotifyMessageResult.Messages message;
    //审批列表
    private List<GetApvListResult.ApvInfo> lstApproval = new ArrayList<>();
    private LenzDialog approvalDialog;

    private GetOrderState mGetOrderState;
    private GetUnfinishOrderListResult getUnfinishOrderListResult;

    private GetApvListResult.ApvInfo mApvInfo;

    private boolean isReservation = false;

    private LenzDialog dlgNoCar;
    private LenzDialog dlgPw;
    private LenzDialog dlgReservation;

    private RegularBusViewController mRegularBusViewController;
    private InterCityViewController mInterCityViewController;
    private MapViewController mMapViewController;
    private MapContainerView mMapContainerView;
    private AnyMap mAnyMap;
    private SharingCarViewController mSharingCarViewController;
    private RouteTravelViewController mRouteTravelViewController;
    private RouteViewController mRouteViewController;

    private OnlineSaleViewController mOnlineSaleViewController;

    private ServiceViewController mServiceViewController;
    private RentViewController mRentViewController;
    private BusqueryViewController mBusViewController;
    private ModulePopWindows mModulePopWindows;
    private long mFirstTime;

    private int ZoneId;
    private int SSiteId;
    private int DSiteId;

    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    private ExpressViewController mExpressViewController;
    private LenzDialog dlgNoPay;

    private String mCancelOrderDesc;//取消订单的原因
    private LenzDialog cancelExpressDialog;

    //典型巴士是否需要显示票据选择
    private int SHOWINVOICEMODULE;
    private TeamCardShareDialog teamCardShareDialog;

    private List<Integer> lstBistype = new ArrayList<>();

    private LatLng mMyLocation;

    private Marker mPositionMark;//标记选址的icon
    private MapRippleView mapRipple;

    private LenzDialog cancelFeeDialog;

    private boolean isClickBack = false;
    private int isTaxi;
    private boolean mChangeTaxi = false;
    private boolean mChangeBistype = false;
    private int mapHeight;
    private String intentOid;
    private int Ugtype = 0;
    private boolean isRelayOrder = false;

    private int startPage = 0;
    /**
     * Starts at 0 and 5, so the first range spans five entries.
     */
    private int endPage = 5;
    private boolean isChangeCarType = true;
    private boolean isChangeGenerate = true;
    private boolean isStartTimer = false;
    private boolean isShowDialog = true;
    private boolean isMoveCamera = true;

    /**
     * Empty until set, not null, so string calls on these fields don't need a null check.
     */
    private String Upgrade = "";
    private String UpAppVersion = "";
    private String tempOId = "";
    private UpdateManager manager;
    //获取车
    private ArrayList<Marker> mDriverMarkerList = new ArrayList<>();
    private ArrayList<String> mDriverMarkerPidList = new ArrayList<>();
    private ArrayList<String> mPidList = new ArrayList<>();
    private Map<Integer, LinearLayout> lstModuleView = new HashMap<>();
    //快车约车计时器是否继续计数
    private boolean isContinueTimer = false;

    private boolean isDeal = true;

    @BindView(R.id.llMainBottom)
    LinearLayout mLlMainBottom;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvMore;
    @BindView(R.id.mapviewcontainer)
    FrameLayout mMapviewcontainer;
    @BindView(R.id.llModule)
    LinearLayout llModule;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.llService)
    LinearLayout llService;
    @BindView(R.id.llModule1)
    LinearLayout llModule1;
    @BindView(R.id.llModule2)
    LinearLayout llModule2;
    @BindView(R.id.llModule3)
    LinearLayout llModule3;
    @BindView(R.id.llModule4)
    LinearLayout llModule4;
    @BindView(R.id.llModule5)
    LinearLayout llModule5;
    @BindView(R.id.llCenterModule)
    LinearLayout llCenterModule;
    @BindView(R.id.tvModule1)
    TextView tvModule1;
    @BindView(R.id.tvModule2)
    TextView tvModule2;
    @BindView(R.id.tvModule3)
    TextView tvModule3;
    @BindView(R.id.tvModule4)
    TextView tvModule4;
    @BindView(R.id.tvModule5)
    TextView tvModule5;
    @BindView(R.id.tvCenterModule)
    TextView tvCenterModule;
    @BindView(R.id.ivModule1)
    ImageView ivModule1;
    @BindView(R.id.ivModule2)
    ImageView ivModule2;
    @BindView(R.id.ivModule3)
    ImageView ivModule3;
    @BindView(R.id.ivModule4)
    ImageView ivModule4;
    @BindView(R.id.ivModule5)
    ImageView ivModule5;
    @BindView(R.id.ivCenterModule)
    ImageView ivCenterModule;

    private boolean isLoginInfoOut = false;

    private boolean isChangEndPosition = false;
    private int totalSec = 0;
    private int yunshu = 0;
    private boolean isStopStart2End;
    private boolean isFirst = true;
    private boolean isStopDriver2Start;
    @BindView(R.id.mapBottomView)
    View mapBottomView;

    /**
     * what 0 updates the waiting timer on the start marker, 1 and 2 poll order state by id, and 3
     * refreshes lists and nearby drivers.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:{
                    count+=1;
                    countTemp+=1;
                    // tempTime only advances while isChangeCarType is true. count and countTemp
                    // always advance.
                    if (isChangeCarType)tempTime+=1;
                    // Each message adds one to count, read as seconds: totalSec is whole minutes
                    // and yunshu the leftover seconds. For count 125 this gives 2 and 5.
                    totalSec = count/60;
                    yunshu = count%60;
                    // The minutes wrap at 60 and no hours are shown. count 125 shows "02:05", and
                    // count 3725 (62 minutes) also shows "02:05".
                    int tempFen = totalSec%60;

                    // The counters are already updated before this block, so an exception while
                    // updating the marker is only printed and the elapsed time keeps counting.
                    try {
                        isShowAddr = false;
                        // Type 31 is tested first and never shows the elapsed time. The null check
                        // on mGetOrderState must come before getSearchStatus() is called.
                        if (mBisType==31) {
                            mStartMark.setSnippet(getResources().getString(R.string.call1));
                            initSearchMarker();
                        }else if (mGetOrderState == null) {
                            mStartMark.setSnippet(getResources().getString(R.string.call) + Bistype.getBisTypeName(MainActivity.this, mBisType,mUserPrivilige) + "  " + String.format("%1$02d:%2$02d", tempFen, yunshu));
                        }else if(mGetOrderState.getSearchStatus() == 2){//未接单
                            mStartMark.setSnippet(getResources().getString(R.string.call1)+"  "+ String.format("%1$02d:%2$02d", tempFen, yunshu));
                            mMapViewController.setCallCutomerVisiable();
                            initSearchMarker();
                        }else{
                            // Any other search status hides the call-customer view if it is
                            // showing and draws the radar around the start point.
                            if (mMapViewController.isCallCutomerStatus()) {
                                mMapViewController.setCallCutomerGone();
                            }
                            mStartMark.setSnippet(getResources().getString(R.string.call) + Bistype.getBisTypeName(MainActivity.this, mBisType,mUserPrivilige) + "  " + String.format("%1$02d:%2$02d", tempFen, yunshu));
                            drawRadar(mStartMark.getPosition());
                        }
                        // Raise the marker and reopen its info window after every snippet change
                        // so the new text is what appears.
                        mStartMark.setToTop();
                        mStartMark.showInfoWindow();



                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }break;
                case 1:
                    //查询实时状况
                    String tempOid = (String) msg.obj;
                    mMainPresenterImpl.loadGetOrderState(initOrderState(tempOid));
                    break;
                case 2:
                    //查询城际专线实时状态
                    String oid = (String) msg.obj;
                    mMainPresenterImpl.loadGetExpressBusOrder(initExpressOrderState(oid));
                    break;

                case 3:
                    // The order, message, confirm and approval lists are only requested when
                    // logged in. Nearby drivers are fetched either way.
                    if (mLoginInfo != null ) {
                        mMainPresenterImpl.loadGetExecutingOrderListResult(initGetUnfinishOrderList());
                        mMainPresenterImpl.loadGetMessage(initGetMessage());
                        mMainPresenterImpl.loadGetConfirmOrderList(initGetConfirmOrderList());
                        mMainPresenterImpl.loadGetApvList(initGetApvList());
                    }

                    getRangeDriInfo(mBisType);
                    break;


                default:
                    break;
            }

        }
    };
    //弹出气泡提示的处理
    private Handler tipHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message hides the bubble, whatever its what value.
            mBubbleTextView.setVisibility(View.GONE);
        }
    };

    /**
     * what 0 centres the map on the start point and publishes its city, 1 switches the title to
     * the service name, and 2 moves the camera.
     */
    private Handler mapHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Does nothing unless both the map controller and a start position exist.
                    if(mMapViewController != null){
                        if (mStartPositionEntity!=null) {
                            // Zoom 15 centred on the start position.
                            mAnyMap.moveCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), 15));
                            // An empty address keeps the marker's previous snippet.
                            if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress()))
                                mStartMark.setSnippet(mStartPositionEntity.getAddress());
                            mStartMark.showInfoWindow();
                            mMapViewController.getRangeDriver(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), mBisType);
                            // mCurrentOrder is dereferenced here, so it must be set before this
                            // message is handled.
                            if (mCurrentOrder.getOrderState() == 0 ) mIbBack.setImageResource(R.drawable.ic_white_back);
                            setViewControllerStart(mStartPositionEntity);
                            // Type 21 sends interaction 24 to the view controllers. Every other
                            // type sends 4.
                            if (mBisType == 21) {
                            setViewControllerInteracte(24, null);
                        } else {
                            setViewControllerInteracte(4, null);
                        }

                        currCity = mStartPositionEntity;
                        mTvTitle.setText(currCity.getCity());
                        City city = new City();
                        city.setName(currCity.getCity());
                        city.setAdcode(currCity.getAdCode());
                        city.setCode(currCity.getCityCode());
                        // Posted sticky so subscribers that register after this still receive the
                        // current city.
                        EventBus.getDefault().postSticky(city);

                    }
                }
                break;
                case 1:
                    // The title now shows the service name, so it loses its tip icon and stops
                    // being clickable.
                    UiUtils.setGone(mIvTip);
                    mTvTitle.setClickable(false);
                    mLlTitle.setClickable(false);
                    mTvTitle.setText(Bistype.getBisTypeName(MainActivity.this, mBisType, mUserPrivilige));
                    processEndPosition();
                    break;
                case 2:
                    // Clear the relay flag before moving the camera.
                    isRelayOrder = false;
                    moveCamera();
                    break;
            }
        }
    };

    //第一次时进入判断是否要获取当前城市
    private boolean isGetCity = false;

    public void setOnActivityInteracteViewListener(OnActivityInteracteViewListener onActivityInteracteViewListener) {
        this.mOnActivityInteracteViewListener = onActivityInteracteViewListener;
    }

    @Subscribe
    public void onlineSale(PayEvent payEvent) {
        // Payment results that arrive before the online sale controller exists are dropped.
        if (mOnlineSaleViewController != null) {
            mOnlineSaleViewController.upPayResult(payEvent);
        }
    }

    /**
     * Receives every Integer posted on the bus. Only 1, 2 and 3 are handled; other values are
     * ignored.
     */
    @Subscribe
    public void getSucess(Integer rede){
        if (rede ==1 ){
            // Reloads the avatar from the downloaded head image. If it can't be decoded, the
            // current image stays.
            Bitmap bitmap = ImageUtils.getBitmapByPath(FileUtil.getAbosoluteDir(this).getAbsolutePath() + "/download/headimage.jpeg");
            if (bitmap!=null) mCivHead.setImageBitmap(bitmap);
        }else
        if (rede == 2) {
            // Stop the express timer from carrying on counting before the order state is reset.
            isContinueTimer = false;
            initalOrder();
        }else if (rede == 3) {
            // Stop the express order polling before the order state is reset.
            stopExpressGetOrderTimer();
            initalOrder();
        }
    }

}
