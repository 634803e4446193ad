/*
 * Runs the passenger home screen: a map with a movable pickup pin, a bottom bar of business
 * modules, and the life of one ride order from choosing points to payment. Location fixes and
 * reverse-geocode replies set the start point, search screens return start and end points through
 * onActivityResult, and the chosen business type decides which attached view controller is
 * visible. Once an order exists, processOrder starts Timer threads whose ticks reach mHandler on
 * the main thread and ask the presenter for the order state. Each reply goes through dealOrder,
 * which advances mCurrentOrder's state, moves markers and routes, and calls initalOrder to return
 * to idle state -1. A five-second base timer polls unfinished orders, messages, confirmations and
 * approvals, and each of their handlers keeps its prompts from stacking.
 */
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
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.telnetro.android.widget.dialog.HomePageDialog;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.event.LoginSuccess;
import java.io.File;
import android.os.Build;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.resultbean.Store;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import java.util.Locale;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import android.os.AsyncTask;
import com.bumptech.glide.request.RequestOptions;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.mitavia.maplibrary.base.util.MapUtil;
import java.io.InputStream;
import java.net.URL;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import butterknife.OnClick;
import butterknife.Optional;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.share.OnDialogItemClickListener;
import com.cymelio.passenger.share.ShareInfoEntity;
import android.provider.Settings;
import com.telnetro.android.utils.CommonUtil;
import com.telnetro.android.widget.adlibrary.AdManager;
import com.telnetro.android.widget.adlibrary.bean.AdInfo;
import com.telnetro.android.widget.adlibrary.transformer.DepthPageTransformer;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.PassGetRideOrderInfo;
import com.mirelor.passenger.wxapi.WXPayEntryActivity;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.AdapterView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.cymelio.passenger.widget.MyOnKeyListener;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.bean.TripBean;
import com.cymelio.passenger.bean.requestbean.DrGetRideTripInfo;
import com.cymelio.passenger.bean.requestbean.GetCityList;
import com.cymelio.passenger.bean.resultbean.DrGetRideTripInfoResult;
import com.cymelio.passenger.bean.resultbean.GetCityListResult;
import com.cymelio.passenger.bean.resultbean.PassGetRideOrderInfoResult;

/**
 * Main screen. It acts as the MVP view for MainPresenterImpl, takes module popup clicks, view
 * controller changes, info window clicks and reverse geocode results, and drives the map markers
 * and polling handlers.
 *
 * Hosts the map, regular bus, bus query, route, online sale and route travel view controllers, and
 * routes each activity result to one of them by request code.
 *
 * Main screen. It receives the presenter's results as MainContract.View, and it also receives
 * location fixes, reverse-geocode results and map info-window clicks. Most results are cached in
 * fields and shared preferences, and several are posted as sticky EventBus events so that
 * subscribers registered later still receive the latest value.
 *
 * Main screen and MainContract view. Message, approval and confirm-order results can arrive again
 * while a prompt is still open, so each handler guards against stacking dialogs.
 *
 * Main passenger screen and the view side of MainContract. It holds the map, the bottom module
 * bar, the title-bar order controls and the permission prompts.
 *
 * 主界面
 *
 * Main map screen. It resets to an empty state, restores a single unfinished order, or sends the
 * user to the screen that matches that order's business type.
 *
 * Main screen. It holds one controller per business type and pushes shared state to them: login,
 * user privileges, system codes, location, start and end points, business, order and car type.
 * Most setters call their controllers without a null check, so they must only run after every
 * controller has been created.
 *
 * Main screen. It hosts the map and one view controller per business module, switches between
 * them, and handles the HTTP replies for orders, ride-share trips and the city list.
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View,ModulePopOnClickListener,ViewController.OnViewControllerChangeListener,AnyMap.OnInfoWindowClickListener,
        OnRegecodeGetListener {

    /**
     * The drawer is locked closed by initDrawer, so swiping never opens it. It opens only through
     * the back button's openDrawer call when no order is in progress. The back key, receiveOrder,
     * onResume after a login and logout all close it first.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    /**
     * Filled by initDrawer with one row per entry of the chosen text array. A row click passes its
     * position to DrawerListClick, whose position mapping must match the array set initDrawer
     * picked, or a row opens the wrong screen.
     */
    @BindView(R.id.lvLeftDrawer)
    ListView mLvLeftDrawer;
    /**
     * Has two roles. With the person icon it opens the drawer; with the white back arrow it leaves
     * the order flow. onClick decides by the order state, not by the icon, while processOrder,
     * processEndPosition, onKeyDown and initalOrder swap the icon to match.
     */
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    /**
     * Hidden by every branch at the end of changeBottomIcon whenever the business type changes.
     */
    @BindView(R.id.ib_right)
    ImageButton mIvRight;
    /**
     * Banner with the number of unfinished orders. Tapping it calls processUnfinishOrderList,
     * which restores a single order on this screen or opens trip management when there are
     * several.
     */
    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.tvOrderNum)
    TextView mTvOrderNum;
    /**
     * Visible only while idle. dealOrder and the end-point steps hide it and make the title
     * unclickable at the same time, and initalOrder shows it again.
     */
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    /**
     * Shown by processEndPosition for every business except 4 and 18, and hidden two seconds later
     * when tipHandler receives the delayed message.
     */
    @BindView(R.id.bubbleTextView)
    BubbleTextView mBubbleTextView;
    /**
     * Taken from the map container in initMap. Every marker icon and the route texture are built
     * through it, so initMap must run before any marker is created.
     */
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    //当前城市详情
    private PositionEntity currCity;
    private GetSysCodeResult.Codes codes;
    /**
     * Runs parallel to lstBistype and listBistypeFiveName. All three are cleared and refilled
     * together by processUserPrivilige, and generareModule reads index i of each for the same
     * slot, so their sizes must stay equal.
     */
    private List<String> mCodes = new ArrayList<>();
    /**
     * Cancel reasons for cancelOrderDialog, rebuilt on every successful cancel-fee reply. The last
     * entry closes the dialog instead of cancelling, and initalOrder resets the cancel description
     * to the first entry.
     */
    private ArrayList<DialogMenuItem> mMenuItems;
    /* 一般属性 */
    private List<String> listBistypeFiveName = new ArrayList<>();
    //取消订单
    private NormalListDialog cancelOrderDialog;
    /**
     * 拨打客服电话的对话框
     */
    private LenzDialog dialog;
    /**
     * Built once, on the first successful unfinished-order reply, so its text keeps the count of
     * that first reply. setViewControllerLogout sets it back to null, so the next login builds a
     * new one with a fresh count.
     */
    private LenzDialog orderListDialog;

    /**
     * Static, so the 200 ms double-tap window in isFastDoubleClick is shared by every instance of
     * this screen.
     */
    private static long lastClickTime;
    /*选点界面的标记*/
    private Marker mStartMark;
    /**
     * Flat label markers at the end and start points, added by drawStartEndText and removed by
     * initLabelMarker. moveCamera reads both positions, so both must exist before mapHandler
     * message 2 runs.
     */
    private Marker mEndLabelMarker;
    /**
     * Created together with mStartText in one drawStartEndText call, and every caller that removes
     * one also removes the other.
     */
    private Marker mStartLabelMarker;
    /*起点位置地点解析并填充地址*/

    private RegeocodeTask mRegeocodeTask;
    /**
     * Not a lasting listener. setViewControllerInteracte, setRentViewControllerInteracte and the
     * bus station results reassign it right before each dispatch, so it only holds the controller
     * that got the last flag.
     */
    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;

    //业务Presenter
    /* P层 */
    private MainPresenterImpl mMainPresenterImpl;
    /**
     * Rebuilt each time initDrawer runs, which happens in init and again after every successful
     * system-code reply.
     */
    private DrawerAdapter mDrawerAdapter;
    //订单
    /**
     * 当前订单
     */
    /* 当前的订单 */
    private Order mCurrentOrder;
    /**
     * 包含可用的服务
     */
    private UserPrivilige mUserPrivilige;

    /*终点位置文字覆盖物*/
    private Text mEndText;
    /*起点位置文字覆盖物*/
    private Text mStartText;
    /**
     * The single route line on the map. routeSearch, dealExpressOrder, dealOrder and initalOrder
     * remove the old one before drawing a new one or ending the order, so at most one line exists.
     */
    private Polyline polyLine;
    /**
     * Stays -1 until a service type is chosen. Compared against fixed type numbers such as 21 and
     * 31.
     */
    //业务类型
    /* 选择的业务类型id */
    private int mBisType = -1;


    /**
     * True until the first location fix. onLocationGet clears it and, only that once, animates the
     * camera to the fix, pins the start marker, refreshes the start areas and loads the
     * advertising notices.
     */
    private boolean isChangeLocation = true;


    /**
     * Values for the getStartType field: 1 makes the next camera stop reverse-geocode the map
     * center, 2 keeps the address just chosen in a search screen for one camera stop and then
     * falls back to 1.
     */
    public static final int GETSTART_BY_MOVEMAP = 1;//移动地图选择起点
    public static final int GETSTART_BY_INPUT = 2;//输入地址选择起点
    /**
     * Same value as the literal request code 1 used by getPrivilige and checked by
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Holds one of GETSTART_BY_MOVEMAP or GETSTART_BY_INPUT.
     */
    //地址类型
    private int getStartType = GETSTART_BY_MOVEMAP;

    /**
     * Picks the info-window layout in render: true shows the start address, false shows the
     * marker's snippet in the failure layout. render sets it back to true after one snippet
     * render, so callers that want the snippet set it false right before showInfoWindow.
     */
    private boolean isShowAddr = true;

    private String unloginTypes; //未登录时可选的服务
    //定位传感器辅助类
    private SensorEventHelper mSensorHelper;   private LatLng mDriverPosition;
    /*司机位置Marker*/
    //司机标记
    /**
     * 当前车辆坐标
     */
    private Marker mDriverMark;

    /**
     * Drawer header views. Tapping the header opens login or the profile screen; the name, phone
     * and avatar are filled by getUserInfoResult and reset on logout or when onResume finds no
     * login.
     */
    @BindView(R.id.rlHead)
    RelativeLayout mRlHead;
    @BindView(R.id.civHead)
    CircleImageView mCivHead;
    @BindView(R.id.tvPersonName)
    TextView mTvPersonName;
    @BindView(R.id.tvPersonPhone)
    TextView mTvPersonPhone;
    /**
     * Four timer and task pairs follow. Each java.util.Timer runs on its own background thread and
     * only sends a Message to mHandler, so every request they trigger starts on the main thread.
     * Each start method does nothing while its timer already exists.
     */
    private Timer mBaseTimer;
    private TimerTask baseTimerTask;
    private Timer mCallCarTimer;
    private TimerTask callCarTimerTask;
    //出发地址
    private PositionEntity mStartPositionEntity;
    //目的地址
    private PositionEntity mEndPositionEntity;
    /**
     * Copy of the last reverse-geocode result. Request 51 takes the city, city code and ad code
     * from it when a village site is chosen before any start point exists.
     */
    private PositionEntity mVillagePositionEntity;

    private Timer mGetOrderTimer; //获取订单信息
    private TimerTask getOrderTimerTask;

    private Timer mGetExpressOrderTimer;
    private TimerTask getExpressOrderTimerTask;//获取城际专线订单信息

    /**
     * Arrival time from the last nearby-driver reply. render shows it once in the start info
     * window and then sets it back to 0, and 0 skips the arrival row.
     */
    private int mArriveTime = 0;
    /**
     * Current order type, 1 by default. Case 16 sets 2 for reservations, and 12 sends rent results
     * to the rent controller nested in the map controller instead of the standalone one.
     */
    private int mOrderType = 1;

    /**
     * Seconds since the current call started, advanced by each call-car tick and reset by
     * initalOrder. It feeds the mm:ss text in the start pin's snippet.
     */
    private volatile int count;
    /**
     * Advances together with count but is not reset by initalOrder. cancelOrderResult clears it,
     * and tapping the order banner copies it back into count before the order is restored.
     */
    private volatile int countTemp;
    /**
     * Number of unread type 5 messages in the last message reply; 1 and more than 1 choose
     * different dialogs.
     */
    private int failedCount;

    /**
     * Starts at -1 with mEarlyCarType. cancelOrderResult compares the two and puts both back to -1
     * on every path that does not generate the order again.
     */
    private int tempCarType = -1;

    private int mEarlyCarType = -1;

    /**
     * Non-null while a confirm-order prompt is pending. getConfirmOrderListResult builds no new
     * one until cancelOrderConfirmResult or the token-expired click sets it back to null.
     */
    private LenzDialog getConfirmOrderDialog;

    /**
     * Order details from the last successful getOrderInfoResult; getOrderResultState posts them as
     * a sticky event before opening a payment screen.
     */
    private GetOrderInfoResult mGetOrderInfoResult;

    //相机更新工厂
    private CameraUpdateFactory cameraUpdateFactory;

    //车型
    private int mCarType;

    /**
     * Seconds counted by the call-car tick while isChangeCarType is true; cancelOrderResult
     * compares it with mChangeCarTypeTime and sets it back to 0.
     */
    private int tempTime ;
    // 上次显示审批提示框的时间
    private long approvalTime = 0;//显示审批弹出框的时间
    /**
     * Count of approvals with status 1 in the last list. initApvDialog's positive button opens the
     * detail screen for exactly 1 and the approval list for more.
     */
    private int approvalCount;
    // 上次已提示的审批单号
    private String tempAId;//审批框的事件id
    /**
     * Reused while showing: a new one is only built when none exists or the old one is closed, so
     * repeated confirm-order replies do not stack taxi prompts.
     */
    private TaxiDialog mTaxiDialog;
    /**
     * 更多的对话框
     */
    private MoreDialog moreDialog;

    /**
     * Seconds from the CHANGESENDTYPETIME parameter. The default 0 skips the whole car-type branch
     * of cancelOrderResult.
     */
    private int mChangeCarTypeTime = 0  ;

    /**
     * Service timeout from the current module's privileges, refreshed by processOrder; it stays 0
     * when the privileges or the module are missing.
     */
    private int mOverTime =0;

    /**
     * dealOrder stores the status of the last order reply here at its end, and initalOrder puts it
     * back to -1.
     */
    private int searchStatus = -1 ;//是否司机接单状态 -1默认 1 接单 2未接单

    /**
     * True when the last unpaid-order scan found an order that still needs payment; it decides
     * whether dlgNoPay is shown.
     */
    private boolean isExsistNoPay = false;
    /**
     * Last site returned by the village search. Requests 51 and 52 both overwrite it, and case 10
     * reads its site id when opening the end search.
     */
    private OperZoneSite.ZonesBean.SitesBean sitesBeanNew;
    //租车城乡站点
    private OperZoneSite.ZonesBean zoneBeanNew;
    /***消息部分***/
    // 消息提醒框
    private LenzDialog messageDialog;

    /*cancel order*/
    /* 取消订单的类型 */
    private int mCancelOrderType = 1;

    /**
     * Codes of type HYDZ_SENDTYPE from the system codes, cleared and rebuilt on every
     * processSysCode run.
     */
    private ArrayList<GetSysCodeResult.Codes> lstCarTypeName = new ArrayList<>();
    /**
     * Null until the first successful system-code reply. onResume reloads the codes while it is
     * null, and load failures only show the retry dialog while it is still null.
     */
    private GetSysCodeResult mGetSysCodeResult;
    //取消费用
    private GetCancelFeeResult mGetCancelFeeResult;
    /**
     * 系统编码输入框
     */
    private LenzDialog sysCodeDialog;

    //失败时候的订单处理
    private ArrayList<String> lstFailedOrderMsgId = new ArrayList<>();
    /**
     * Last unread type 5 message in list order; its title, content and aId fill the dialog shown
     * when exactly one such message exists.
     */
    private GetNotifyMessageResult.Messages message;
    //审批列表
    /***审批部分***/
    private List<GetApvListResult.ApvInfo> lstApproval = new ArrayList<>();
    // 审批提示框
    private LenzDialog approvalDialog;

    /**
     * Latest successful order-state reply. The call-car tick reads its searchStatus, the share
     * dialog its driver plate, and the back button its search status.
     */
    private GetOrderState mGetOrderState;
    /**
     * 未完成订单列表结果
     */
    private GetUnfinishOrderListResult getUnfinishOrderListResult;

    /**
     * Last status-1 approval in list order; its aId is remembered as tempAId when the prompt is
     * answered.
     */
    private GetApvListResult.ApvInfo mApvInfo;

    //是否是预约
    private boolean isReservation = false;

    /**
     * Built once in init. Its only button cancels the current order with reason 6 and resets the
     * screen.
     */
    private LenzDialog dlgNoCar;
    /**
     * dlgPw and dlgReservation are set to null by processOrder, so each newly tracked order can
     * show its own reservation dialog once.
     */
    private LenzDialog dlgPw;
    private LenzDialog dlgReservation;

    //快速交通
    private RegularBusViewController mRegularBusViewController;
    //城际
    private InterCityViewController mInterCityViewController;
    //以下是方便后续操作，先各个相关变量
    //地图操作容器
    private MapViewController mMapViewController;
    //地图容器
    private MapContainerView mMapContainerView;
    //地图提供者
    //map
    private AnyMap mAnyMap;
    //拼车
    private SharingCarViewController mSharingCarViewController;
    /**
     * Receives the city results 49 and 50, and its start area is refreshed with the route
     * controller on the first fix and on business 32.
     */
    private RouteTravelViewController mRouteTravelViewController;
    /**
     * Receives the city results 38 and 39 and is the visible panel for business type 32.
     */
    private RouteViewController mRouteViewController;

    /**
     * Receives payment events from EventBus and, while visible, every activity result that carries
     * data.
     */
    private OnlineSaleViewController mOnlineSaleViewController;

    /**
     * Visible for business type 100 and given the system codes on each successful reply.
     */
    private ServiceViewController mServiceViewController;
    //只能租车
    private RentViewController mRentViewController;
    //实时交通
    private BusqueryViewController mBusViewController;
    /**
     * Rebuilt on every tap of the center module, listing the enabled types with this activity as
     * the item listener.
     */
    private ModulePopWindows mModulePopWindows;
    /**
     * Uptime of the last back press while idle, for the two-second double-press exit in onKeyDown.
     */
    private long mFirstTime;

    /**
     * Zone id from the village start search; request 52 copies it with both site ids onto the end
     * point.
     */
    private int ZoneId;
    private int SSiteId;
    private int DSiteId;

    /**
     * Kept between the route-charge reply and the route-info reply, which needs both before it
     * opens the payment screen.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    /**
     * Visible for business type 31, whose order is polled with the express timer instead of the
     * order timer.
     */
    private ExpressViewController mExpressViewController;
    /**
     * Recreated on every unpaid-order reply that finds an unpaid order.
     */
    private LenzDialog dlgNoPay;

    /**
     * Sent as the cancel description by initCancelOrder. init sets a default reason, and dlgNoCar,
     * the reason list and initalOrder overwrite it.
     */
    private String mCancelOrderDesc;//取消订单的原因
    /**
     * 快递取消的对话框
     */
    private LenzDialog cancelExpressDialog;

    //典型巴士是否需要显示票据选择
    // 是否显示发票模块
    private int SHOWINVOICEMODULE;
    /**
     * 分享的对话框
     */
    private TeamCardShareDialog teamCardShareDialog;

    /**
     * Enabled business types in menu order, from Bistype.addLoginModule. Its size picks the
     * bottom-bar layout, and processUserPrivilige takes its first entry when no business is
     * selected.
     */
    private List<Integer> lstBistype = new ArrayList<>();

    //定位点
    //我的位置
    /**
     * 当前定位坐标
     */
    private LatLng mMyLocation;

    /**
     * Removed and rebuilt by initalOrder; while it exists it is also the sensor helper's current
     * marker, and every removal clears it there.
     */
    private Marker mPositionMark;//标记选址的icon
    /**
     * Ripple animation around the start while a driver is searched. null means none: drawRadar
     * builds one, and initSearchMarker stops it and clears the field.
     */
    private MapRippleView mapRipple;

    /**
     * Fee warning shown before the reason list when the cancel-fee reply has payFlag 1; order
     * replies close it once cancelling is no longer offered.
     */
    private LenzDialog cancelFeeDialog;

    private boolean isClickBack = false;
    //是否选择homeTaxi
    private int isTaxi;
    /**
     * Set when the user accepts the taxi switch in the confirm-order prompt;
     * cancelOrderConfirmResult reads it to restore the order as type 17 and then clears it.
     */
    private boolean mChangeTaxi = false;
    //是否切换到出租车模式
    private boolean mChangeBistype = false;
    /**
     * Half the map container height, measured on the first fix while idle. initalOrder reuses it
     * to pin the start marker, so the pin keeps the same height after a reset.
     */
    private int mapHeight;
    /**
     * Order id kept between the all-order reply and the driver trip reply, used there to pick the
     * matching passenger order.
     */
    private String intentOid;
    /**
     * Upgrade type from the system codes; with Upgrade and UpAppVersion it is passed to
     * UpdateManager.checkVersion.
     */
    private int Ugtype = 0;
    /**
     * Set when a status-0 reply belongs to an order of type 1; moveCamera then uses its other
     * padding set. mapHandler message 2 and initalOrder clear it.
     */
    private boolean isRelayOrder = false;

    /**
     * With endPage, the range passed to getAllOrderInfo when the single unfinished order has
     * business type 4.
     */
    private int startPage = 0;
    private int endPage = 5;
    /**
     * Gates tempTime counting in the call-car tick; cancelOrderResult sets it back to true.
     */
    private boolean isChangeCarType = true;
    /**
     * When false, initalOrder also clears the end point. initalOrder sets it to false at its end,
     * so only the reset right after a true value keeps the end.
     */
    private boolean isChangeGenerate = true;
    /**
     * True while the order or express poll timer exists. getExecutingOrderListResult then needs
     * more than one unfinished order before it shows the banner.
     */
    private boolean isStartTimer = false;
    /**
     * Lets the unfinished-order dialog open by itself only once; set false after the first show or
     * an empty list, and true again on logout.
     */
    private boolean isShowDialog = true;
    /**
     * Allows one camera move per order in dealOrder; dealOrder clears it after moving and
     * initalOrder sets it again.
     */
    private boolean isMoveCamera = true;

    /**
     * Replaced in init by a default text and by processSysCode with the server value when that is
     * non-empty.
     */
    private String Upgrade = "";
    private String UpAppVersion = "";
    /**
     * Order id for the next cancel or detail request; the empty string means none. processOrder
     * and processUnfinishOrderList reset it.
     */
    private String tempOId = "";
    /**
     * Created at the end of onCreate; getSysCode calls its checkVersion on each successful
     * system-code reply.
     */
    private UpdateManager manager;
    //获取车
    private ArrayList<Marker> mDriverMarkerList = new ArrayList<>();
    /**
     * Titles of the current driver markers, which are the driver pids; rebuilt from
     * mDriverMarkerList on each nearby-driver reply.
     */
    private ArrayList<String> mDriverMarkerPidList = new ArrayList<>();
    /**
     * Pids of the drivers in the latest reply after the car-type filter.
     */
    private ArrayList<String> mPidList = new ArrayList<>();
    /*
     * 保存bistype与LinearLayout关系
     */
    private Map<Integer, LinearLayout> lstModuleView = new HashMap<>();
    //快车约车计时器是否继续计数
    //是否继续计时
    private boolean isContinueTimer = false;

    /**
     * When false, the next order-state reply skips dealOrder once and sets it back to true, so a
     * reply already in flight when an order was reset does not redraw that order.
     */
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
    /**
     * Bottom module bar; adjustModule sets its height, and generareModule switches its background
     * between the five-slot and the more-than-five layout.
     */
    @BindView(R.id.llModule)
    LinearLayout llModule;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.llService)
    LinearLayout llService;
    /**
     * One of the five fixed slots; generareModule shows only slots mapped to a business type, and
     * each slot's first child is its icon, the second its label.
     */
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

    /**
     * Set after the token-expired dialog has been shown, so repeated 241 replies do not open it
     * again; any other error code clears it.
     */
    private boolean isLoginInfoOut = false;

    //是否更改终点位置
    private boolean isChangEndPosition = false;
    /**
     * Whole minutes of count, recomputed on each call-car tick; yunshu holds the remaining
     * seconds.
     */
    private int totalSec = 0;
    private int yunshu = 0;
    /**
     * With isStopDriver2Start, makes dealOrder plan each route only once per order; initalOrder
     * clears both.
     */
    private boolean isStopStart2End;
    /**
     * Read from the isClickOk preference in onCreate; true means the privacy dialog has not been
     * agreed to yet.
     */
    private boolean isFirst = true;
    private boolean isStopDriver2Start;
    /**
     * Overlay under the map bar; hidden while start and end labels or a tracked order are shown,
     * visible again after initalOrder.
     */
    @BindView(R.id.mapBottomView)
    View mapBottomView;

    /**
     * Bound to the main thread's looper, because the activity is constructed there, so messages
     * sent from the Timer threads run their work on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 is the one-second call-car tick, 1 the order poll, 2 the express poll and 3
            // the five-second base poll; obj carries the order id for 1 and 2.
            switch (msg.what) {
                case 0:{
                    // count and countTemp count seconds on every tick; tempTime only while
                    // isChangeCarType is true.
                    count+=1;
                    countTemp+=1;
                    if (isChangeCarType)tempTime+=1;
                    // Example: count 125 gives totalSec 2, yunshu 5 and tempFen 2, shown as 02:05.
                    // count 3700 gives totalSec 61 and tempFen 1, shown as 01:40, because the
                    // minutes wrap at 60.
                    totalSec = count/60;
                    yunshu = count%60;
                    int tempFen = totalSec%60;

                    try {
                        // The snippet set below must render in the snippet layout, so the address
                        // layout is switched off for this tick.
                        isShowAddr = false;
                        // Business 31 shows a fixed calling text and stops any radar.
                        if (mBisType==31) {
                            mStartMark.setSnippet(getResources().getString(R.string.call1));
                            initSearchMarker();
                        }else if (mGetOrderState == null) {
                            // No order-state reply yet: the snippet shows the calling text, the
                            // business name and the elapsed time.
                            mStartMark.setSnippet(getResources().getString(R.string.call) + Bistype.getBisTypeName(MainActivity.this, mBisType,mUserPrivilige) + "  " + String.format("%1$02d:%2$02d", tempFen, yunshu));
                        }else if(mGetOrderState.getSearchStatus() == 2){//未接单
                            // Search status 2 in the last reply: the elapsed time, the
                            // call-customer control, and the radar stopped.
                            mStartMark.setSnippet(getResources().getString(R.string.call1)+"  "+ String.format("%1$02d:%2$02d", tempFen, yunshu));
                            mMapViewController.setCallCutomerVisiable();
                            initSearchMarker();
                        }else{
                            // Any other search status hides the call-customer control and keeps
                            // the radar running around the start.
                            if (mMapViewController.isCallCutomerStatus()) {
                                mMapViewController.setCallCutomerGone();
                            }
                            mStartMark.setSnippet(getResources().getString(R.string.call) + Bistype.getBisTypeName(MainActivity.this, mBisType,mUserPrivilige) + "  " + String.format("%1$02d:%2$02d", tempFen, yunshu));
                            drawRadar(mStartMark.getPosition());
                        }
                        // Raising the pin and reopening its info window every second re-renders
                        // it, so the new snippet and time appear.
                        mStartMark.setToTop();
                        mStartMark.showInfoWindow();



                    } catch (Exception e) {
                        // An exception in a tick is printed, and the next tick still runs.
                        e.printStackTrace();
                    }


                }break;
                case 1:
                    //查询实时状况
                    String tempOid = (String) msg.obj;
                    // The order id comes from the timer task that startGetOrderTimer built, so
                    // each poll queries the order that was current when polling began.
                    mMainPresenterImpl.loadGetOrderState(initOrderState(tempOid));
                    break;
                case 2:
                    //查询城际专线实时状态
                    String oid = (String) msg.obj;
                    // Same as 1 for the express order; the reply reaches getExpressBusOrderResult.
                    mMainPresenterImpl.loadGetExpressBusOrder(initExpressOrderState(oid));
                    break;

                case 3:
                    // Logged-in users poll unfinished orders, messages, orders awaiting
                    // confirmation and approvals every five seconds; each reply handler keeps its
                    // dialogs from stacking.
                    if (mLoginInfo != null ) {
                        mMainPresenterImpl.loadGetExecutingOrderListResult(initGetUnfinishOrderList());
                        mMainPresenterImpl.loadGetMessage(initGetMessage());
                        mMainPresenterImpl.loadGetConfirmOrderList(initGetConfirmOrderList());
                        mMainPresenterImpl.loadGetApvList(initGetApvList());
                    }

                    // Nearby drivers are refreshed on every base tick, logged in or not;
                    // getRangeDriInfo only asks while no order is running.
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
            // Any message hides the bubble; processEndPosition sends the only one, two seconds
            // after showing it.
            mBubbleTextView.setVisibility(View.GONE);
        }
    };

    private Handler mapHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 0 applies mStartPositionEntity to the map and controllers, 1 applies the end
            // point through processEndPosition, and 2 fits the camera around both labels.
            switch (msg.what){
                case 0:
                    if(mMapViewController != null){
                        if (mStartPositionEntity!=null) {
                            // The camera moves to zoom 15 around the chosen start, and the pin
                            // shows its address when non-empty.
                            mAnyMap.moveCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), 15));
                            if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress()))
                                mStartMark.setSnippet(mStartPositionEntity.getAddress());
                            mStartMark.showInfoWindow();
                            mMapViewController.getRangeDriver(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), mBisType);
                            // State 0 means an end point is already set, so the back arrow stays.
                            if (mCurrentOrder.getOrderState() == 0 ) mIbBack.setImageResource(R.drawable.ic_white_back);
                            setViewControllerStart(mStartPositionEntity);
                            // Business 21 uses interaction flag 24 and the others flag 4 to tell
                            // the controllers the start has changed.
                            if (mBisType == 21) {
                            setViewControllerInteracte(24, null);
                        } else {
                            setViewControllerInteracte(4, null);
                        }

                        // The chosen start becomes the current city: it sets the title and is
                        // posted as a sticky City so later readers such as
                        // refreshRentCarViewControllerData get it.
                        currCity = mStartPositionEntity;
                        mTvTitle.setText(currCity.getCity());
                        City city = new City();
                        city.setName(currCity.getCity());
                        city.setAdcode(currCity.getAdCode());
                        city.setCode(currCity.getCityCode());
                        EventBus.getDefault().postSticky(city);

                    }
                }
                break;
                case 1:
                    UiUtils.setGone(mIvTip);
                    mTvTitle.setClickable(false);
                    mLlTitle.setClickable(false);
                    mTvTitle.setText(Bistype.getBisTypeName(MainActivity.this, mBisType, mUserPrivilige));
                    // Runs the confirm step with the end point set by the search result.
                    processEndPosition();
                    break;
                case 2:
                    // Cleared first, so this fit always uses the non-relay padding.
                    isRelayOrder = false;
                    moveCamera();
                    break;
            }
        }
    };

    //第一次时进入判断是否要获取当前城市
    private boolean isGetCity = false;

    /**
     * Sets the controller that the next onActivityInteracteViewListener call reaches; callers set
     * it right before dispatching.
     */
    public void setOnActivityInteracteViewListener(OnActivityInteracteViewListener onActivityInteracteViewListener) {
        this.mOnActivityInteracteViewListener = onActivityInteracteViewListener;
    }

    /**
     * Forwards payment results from EventBus to the online-sale controller when it exists.
     */
    @Subscribe
    public void onlineSale(PayEvent payEvent) {
        if (mOnlineSaleViewController != null) {
            mOnlineSaleViewController.upPayResult(payEvent);
        }
    }

    /**
     * Integer events: 1 reloads the avatar from the downloaded file, 2 resets to idle, and 3 stops
     * the express poll before resetting. The post(3) in dealOrder's status-100 branch also arrives
     * here, because this activity is registered.
     */
    @Subscribe
    public void getSucess(Integer rede){
        if (rede ==1 ){
            Bitmap bitmap = ImageUtils.getBitmapByPath(FileUtil.getAbosoluteDir(this).getAbsolutePath() + "/download/headimage.jpeg");
            if (bitmap!=null) mCivHead.setImageBitmap(bitmap);
        }else
        if (rede == 2) {
            isContinueTimer = false;
            initalOrder();
        }else if (rede == 3) {
            stopExpressGetOrderTimer();
            initalOrder();
        }
    }



    /**
     * 接收Order对象事件eventBus
     *
     * @param order
     */
    @Subscribe
    public void receiveOrder(Order order) {
        // Restores an order posted through EventBus, such as the one processUnfinishOrderList
        // posts; an order with an empty oid is ignored.
        if (!StringUtil.isEmptyString(order.getOid())) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
            // Both timers stop first because their start methods do nothing while a timer exists,
            // which would keep polling the old order id.
            stopCallCarTimer();
            stopGetOrderTimer();

            mCurrentOrder = order;
            setViewControllerBisType(mCurrentOrder.getBisType());
            // Business types 1 and 17 count as taxi orders; other types leave isTaxi as it was.
            if (mCurrentOrder.getBisType() == 1) {
                isTaxi = 1;
            } else {
                if (mCurrentOrder.getBisType() == 17) {
                    isTaxi = 1;
                }
            }

            // Order type, business slot and car type are set before the markers, because
            // setModule's slot click runs changeBottomIcon with the new type.
            setViewControllerOrderType(mCurrentOrder.getoType());
            setModule(mCurrentOrder.getBisType());
            setViewControllerCarType(mCurrentOrder.getCarType());

            // Start and end are rebuilt from the order's coordinates and addresses, with an empty
            // fourth argument.
            mStartPositionEntity = new PositionEntity(mCurrentOrder.getSlat(), mCurrentOrder.getSlng(), mCurrentOrder.getSrcadr(), "");
            mEndPositionEntity = new PositionEntity(mCurrentOrder.getDlat(), mCurrentOrder.getDlng(), mCurrentOrder.getDestadr(), "");

            // initStartMarker places a new pin at mMyLocation, so it is moved right after to the
            // order's start and the camera follows at zoom 14.
            mStartMark.remove();
            initStartMarker();
            mStartMark.setPosition(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()));
            CameraUpdate cu = cameraUpdateFactory.newLatLngZoom(mStartMark.getPosition(), 14);
            mAnyMap.moveCamera(cu);
            // Starts the call-car tick and the order or express poll for this order.
            processOrder();
        }
    }

    /**
     * Runs only for a successful reply; keys that are absent or empty leave the earlier values in
     * place.
     */
    private void processSysCode() {
        if (mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0) {
            // Version data kept for UpdateManager, with the text fields replaced only when
            // non-empty.
            Ugtype = mGetSysCodeResult.getUgType();
            if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpGrade())) {
                Upgrade = mGetSysCodeResult.getUpGrade();
            }
            if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpAppVersion())) {
                UpAppVersion = mGetSysCodeResult.getUpAppVersion();
            }

            if (mGetSysCodeResult.getParams() != null) {

                // Each matching key overwrites a static Api field or a field here only when its
                // value is non-empty.
                for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                    // lstCarTypeName is cleared and rebuilt from the codes inside this loop, so it
                    // ends with every HYDZ_SENDTYPE code.
                    if (mGetSysCodeResult.getCodes() != null) {
                        lstCarTypeName.clear();
                        for (GetSysCodeResult.Codes codes : mGetSysCodeResult.getCodes()) {
                            if (codes.getCodeType().equals("HYDZ_SENDTYPE")) {
                                lstCarTypeName.add(codes);
                            }
                        }
                    }

                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("CUSTOMSERVICETEL")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // The support number that both call dialogs dial.
                            Api.CustomerPhone = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }

                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZTAXIURL")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.WebTaxi_URL = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }

                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZMOBILEBASEURL")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // Overwrites the base URL that later requests use, so the new value
                            // applies from the next request on.
                            Api.BASE_URL_HTTP = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }

                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_APPTOPTH5_URL")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            Api.H5_BASEURL = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }

                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("CHANGESENDTYPETIME")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // Parsed with Integer.parseInt, so the value must be a decimal
                            // integer; 30 makes cancelOrderResult compare tempTime with 30.
                            mChangeCarTypeTime = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        }
                    }

                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("UNLOGINBUSINESS")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // Kept as the raw string from the server.
                            unloginTypes = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }
                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("SHOWINVOICEMODULE")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // Also parsed as a decimal integer; any nonzero value switches the
                            // drawer to its invoice arrays on the next initDrawer run.
                            SHOWINVOICEMODULE = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化搜索图标
     */
    private void initSearchMarker() {
        // Stops and drops the ripple, so the next drawRadar starts a new one.
        if (mapRipple != null) {
            mapRipple.stopRippleMapAnimation();
            mapRipple = null;
        }
    }

    private void processEndPosition() {
        // mStartPositionEntity must be set too, because drawStartEndText reads both points.
        if (mMapViewController != null && mEndPositionEntity != null) {
            // State 0 marks the confirm step: back returns to idle from it, and the recenter
            // button fits both points.
            mCurrentOrder.setOrderState(0);
            mIbBack.setImageResource(R.drawable.ic_white_back);
            setViewControllerEnd(mEndPositionEntity);

            // Business 21 uses flag 25 and the others flag 5 to tell the controllers the end is
            // set.
            if (mBisType == 21) {
                setViewControllerInteracte(25, null);
            } else {
                setViewControllerInteracte(5, null);
            }
            if (mBisType != 4 && mBisType != 18) {
                mBubbleTextView.setVisibility(View.VISIBLE);
                tipHandler.sendEmptyMessageDelayed(0, 2000);
            }

            // The center pin is removed because start and end are now shown as labels.
            mStartMark.remove();
            UiUtils.setGone(mapBottomView);

            // A label marker and its text are created together, so both are removed together.
            if (mStartLabelMarker != null) {
                mStartLabelMarker.remove();
                mStartText.remove();
            }

            if (mEndLabelMarker != null) {
                mEndLabelMarker.remove();
                mEndText.remove();
            }

            drawStartEndText();

            // The camera fit waits 500 ms, after the new labels have been added.
            mapHandler.sendEmptyMessageDelayed(2, 500);

        }
    }

    /***重新绘制起点、终点相关*****/

    private void drawStartEndText() {
        // Start label centered on the start point with the start icon.
        MarkerOptions mk1 = new MarkerOptions();
        mk1.flat(true);
        mk1.anchor(0.5f, 0.5f);
        mk1.position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude));
        mk1.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tip_start)));
        mStartLabelMarker = mAnyMap.addMarker(mk1);

        MarkerOptions mk2 = new MarkerOptions();
        mk2.flat(true);
        mk2.anchor(0.5f, 0.5f);
        mk2.position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude));
        mk2.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tip_end)));
        mEndLabelMarker = mAnyMap.addMarker(mk2);

        // The position marker is hidden while the two labels are shown.
        mPositionMark.setVisible(false);

        // Address text at the end point; fontSize 35, align(1, 8) and zIndex 1 apply to both
        // texts.
        TextOptions endText = new TextOptions()
                .position(new LatLng(mEndPositionEntity.latitue, mEndPositionEntity.longitude))
                .text(mEndPositionEntity.getAddress())
                .fontColor(0xFF000000)
                .backgroundColor(0x00000000)   // 颜色值的前两位表示透明度
                .fontSize(35)
                .align(1, 8)
                .zIndex(1)
                .typeface(AnyMap.TypeFace.DEFAULT_BOLD);
        mEndText = mAnyMap.addText(endText);


        TextOptions startText = new TextOptions()
                .position(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude))
                .text(mStartPositionEntity.getAddress())
                .fontColor(0xFF000000)
                .backgroundColor(0x00000000)
                .fontSize(35)
                .align(1, 8)
                .zIndex(1)
                .typeface(AnyMap.TypeFace.DEFAULT_BOLD);
        mStartText = mAnyMap.addText(startText);
    }


    //移动地图到指定位置
    private void moveCamera() {
        // Sorts the two label points into a south-west and north-east corner. Example: start
        // (30.2, 120.1) and end (30.1, 120.3) give sLat 30.1, eLat 30.2, sLng 120.1, eLng 120.3.
        double sLat;
        double eLat;
        if (mStartLabelMarker.getPosition().latitude < mEndLabelMarker.getPosition().latitude) {
            sLat = mStartLabelMarker.getPosition().latitude;
            eLat = mEndLabelMarker.getPosition().latitude;
        } else {
            sLat = mEndLabelMarker.getPosition().latitude;
            eLat = mStartLabelMarker.getPosition().latitude;
        }

        double sLng;
        double eLng;
        if (mStartLabelMarker.getPosition().longitude < mEndLabelMarker.getPosition().longitude) {
            sLng = mStartLabelMarker.getPosition().longitude;
            eLng = mEndLabelMarker.getPosition().longitude;
        } else {
            sLng = mEndLabelMarker.getPosition().longitude;
            eLng = mStartLabelMarker.getPosition().longitude;
        }
        // Relay orders use the padding 120, 120, 380, 20; all other orders 120, 120, 70, 360.
        if (isRelayOrder) {
            CameraUpdate cu = cameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds(new LatLng(sLat, sLng), new LatLng(eLat, eLng)), 120, 120, 380, 20);
            mAnyMap.moveCamera(cu);
        } else {
            CameraUpdate cu = cameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds(new LatLng(sLat, sLng), new LatLng(eLat, eLng)), 120, 120, 70, 360);
            mAnyMap.moveCamera(cu);
        }
    }

    /**
     * 此处是自定义infowin
     *
     * @param mk
     * @param view
     */
    public void render(Marker mk, View view) {
        // Fills the one info-window layout for any marker: the address branch reads the start
        // entity, the snippet branch the marker's own snippet and tag.
        LinearLayout llSuccess = (LinearLayout) view.findViewById(R.id.llSuccess);
        LinearLayout llFailed = (LinearLayout) view.findViewById(R.id.llFailed);
        RelativeLayout rlArrive = (RelativeLayout) view.findViewById(R.id.rlArriveTime);
        ImageView rlWarn = (ImageView) view.findViewById(R.id.badge1);
        rlWarn.setImageResource(R.drawable.icon_qianjin);
        TextView title = ((TextView) view.findViewById(R.id.snippet));
        TextView mTvAddress = (TextView) view.findViewById(R.id.tvAddress);
        TextView tvFailed = (TextView) view.findViewById(R.id.tvFailed);
        TextView tvArrive = (TextView) view.findViewById(R.id.tvArriveTime);
        TextView driverId = (TextView) view.findViewById(R.id.tvDriverNum); //司机工号

        // Address branch: title and detail come from the start entity, not from the marker.
        if (isShowAddr) {
            if (mStartPositionEntity != null) {
                if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress()))
                    title.setText(mStartPositionEntity.getAddress());
                if (!StringUtil.isEmptyString(mStartPositionEntity.getSnippet()))
                    mTvAddress.setText(mStartPositionEntity.getSnippet());
            }

            // An arrival time is shown once and then consumed.
            if (mArriveTime != 0) {
                UiUtils.setVisible(rlArrive);
                tvArrive.setText(mArriveTime + "");
                mArriveTime = 0;
            }
        } else {
            // The tag holds the driver-count text that dealOrder sets for status 1; an empty or
            // missing tag hides the driver row.
            if (mk.getTag() != null) {
                if (!mk.getTag().toString().isEmpty()) {
                    UiUtils.setVisible(driverId);
                    driverId.setText(mk.getTag().toString());
                } else {
                    UiUtils.setGone(driverId);
                }
            } else {
                UiUtils.setGone(driverId);
            }

            // Snippet branch: only the failure layout stays visible, carrying the marker's
            // snippet.
            UiUtils.setGone(llSuccess, rlWarn, rlArrive);
            UiUtils.setVisible(llFailed);
            tvFailed.setText(mk.getSnippet());
            // Back to the address layout for the next render unless a caller turns it off again.
            isShowAddr = true;
        }
    }

    //上车地点动画
    public void startJumpAnimation() {
        // Lifts the pin 30 dp in screen space and converts that point back to a coordinate for a
        // 600 ms jump.
        if (mStartMark != null) {
            LatLng ll = mStartMark.getPosition();
            Point p = mAnyMap.getProjection().toScreenLocation(ll);
            if (p != null) {
                p.y -= Utils.Dp2Px(this, 30f);
                LatLng endLatLng = mAnyMap.getProjection().fromScreenLocation(p);
                mAnyMap.markerJumpAnimation(mStartMark, endLatLng, 600);
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker mk) {
        // Only before the order is placed (state below 1). getStartType 2 makes the next camera
        // stop keep the chosen address instead of geocoding the center.
        if (mCurrentOrder.getOrderState() < 1) {
            getStartType = 2;
            // Business 21 picks a village site (result 51); the others search an address (result
            // 9).
            if (mBisType == 21) {
                Intent intent = new Intent(this, SearchVillageActivity.class);
                intent.putExtra("from", "start");
                startActivityForResult(intent, 51);
            } else {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("from", "start");
                startActivityForResult(intent, 9);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before initMap adds the map to its container, controllers
        // exist before init pushes login data into them, and initMap creates the sensor helper
        // that initMarker uses.
        super.onCreate(savedInstanceState);
        setSetTitleBar(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initMap(Common.mapType, savedInstanceState);
        showVersion();
        initViewController();
        init();
        // The privacy dialog appears while the stored flag is still true and the build version is
        // not 2; agreeing stores false.
        isFirst = mSharedPreferencesUtil.getBoolean("isClickOk", true);
        if (Api.VERSION != 2&&isFirst) {
            new HomePageDialog(this, Api.BASE_URL)
                    .builder()
                    .setTitle(Utils.getAppName(this) + getString(R.string.privacy_policy))
                    .setPositiveButton(getString(R.string.agree), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSharedPreferencesUtil.putBoolean("isClickOk", false);
                        }
                    })
                    .setNegativeButton(getString(R.string.disagree), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(MainActivity.this, R.string.you_must_agree_can_be_used, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
        // Only a successful system-code reply uses it, through checkVersion.
        manager = new UpdateManager(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The bus controller refreshes on each resume and gets the saved location, with the saved
        // coordinates replacing those in the saved entity.
        mBusViewController.refreshData();
        if (mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class) != null && mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class) != null) {
            PositionEntity locaioninfo = mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class);
            LatLng o = mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class);
            locaioninfo.latitue = o.latitude;
            locaioninfo.longitude = o.longitude;
            mBusViewController.getLocationResult(locaioninfo);
        }

        mMapContainerView.onResume();
        // System codes are retried on every resume until one load succeeds.
        if (mGetSysCodeResult == null) {
            mMainPresenterImpl.loadSysCode(initSysCode());
        }

        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        // Reattaches the presenter's HTTP listener on every resume.
        if (mMainPresenterImpl != null) {
            mMainPresenterImpl.setHttpTaskListener();
        }

        // Login is re-read from preferences on every resume; when it is absent the drawer header
        // resets and the cached avatar file is deleted.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        if (mLoginInfo == null) {
            UiUtils.setGone(mTvPersonPhone, mLlOrderNum);
            UiUtils.setVisible(mTvPersonName);
            mTvPersonName.setText(getResources().getString(R.string.login1));
            mCivHead.setImageResource(R.drawable.ic_person_image);
            File file = new File(FileUtil.getAbosoluteDir(this).getAbsolutePath() + "/download/headimage.jpeg");
            file.delete();
        }
        // All login-aware controllers get the current login, including null.
        setViewControllerLoginfo(mLoginInfo);
        //登陆成功
        if (EventBus.getDefault().getStickyEvent(LoginSuccess.class) != null && EventBus.getDefault().getStickyEvent(LoginSuccess.class).isSuccess()) {
            // A sticky success is consumed by posting a false one, so the follow-up loads run once
            // per login.
            LoginSuccess loginSuccess = new LoginSuccess();
            loginSuccess.setSuccess(false);
            EventBus.getDefault().postSticky(loginSuccess);
            if (mLoginInfo != null) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
                mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
                mMainPresenterImpl.loadGetUserInfo(initGetUserInfo());
                mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
                mMapViewController.initTime();
                refreshRentCarViewControllerData();
            }
        }
        // Restarts the base poll that onPause stopped; does nothing if it still runs.
        startBaseTimer();
        // The polls of businesses 4 and 18 live in their controllers and follow the same pause and
        // resume cycle.
        if (mBisType == 4) {
            mSharingCarViewController.startGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.startGetOrderTimer();
        }
        // Business 10 clears its input fields once when the shared flag asks for it.
        if (mBisType == 10) {
            if (Utils.isClearRentEt) {
                mRentViewController.clearEtView();
                Utils.isClearRentEt = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the sensor, the base poll and the 4 and 18 polls stop here; the call-car, order and
        // express timers keep running while paused.
        mMapContainerView.onPause();

        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        stopBaseTimer();
        if (mBisType == 4) {
            mSharingCarViewController.stopGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.stopGetOrderTimer();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state with the activity's.
        mMapContainerView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every timer stops and EventBus is unregistered, matching the register call in init.
        stopCallCarTimer();
        stopGetOrderTimer();
        stopExpressGetOrderTimer();
        stopBaseTimer();
        mMapContainerView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType) {
        // A taxi switch forces business 17 and sets mChangeBistype, which makes dealOrder title
        // the order with type 17.
        if (isTaxi) {//更改出租车模式
            mBisType = 17;
            mChangeBistype = true;
        } else {
            mBisType = bisType;
            mChangeBistype = false;
        }
    }

    /**
     * 所有的页面操作事件，都返回此处
     */
    @Override
    public void onViewControllerChangeListener(int eventType, String data) {

        switch (eventType) {
            // data is a nearby-driver reply as JSON, drawn with the current car type.
            case 1:
                GetRangeDriverInfoResult getRangeDriverInfoResult = JsonUtil.fromJson(data, GetRangeDriverInfoResult.class);
                drawDriverMarker(mCarType, getRangeDriverInfoResult);
                break;
            // Recenter button: the target depends on the order state.
            case 2:
                if (mCurrentOrder.getOrderState() < 0) {// 还没有创建订单
                    if (mMyLocation == null) {
                        UiUtils.show(this, getResources().getString(R.string.location));
                        return;
                    }
                    // Idle: the start is cleared so the next camera stop geocodes the map center
                    // again.
                    mStartPositionEntity = null;
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                } else if (mCurrentOrder.getOrderState() == 0) {//排队状态
                    // State 0 fits both labels.
                    moveCamera();
                } else if (mCurrentOrder.getOrderState() >= 1 && mCurrentOrder.getOrderState() < 4) {
                    // States 1 to 3 center the start; 4 and above follow the driver marker.
                    if (mStartPositionEntity != null) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    }
                } else if (mCurrentOrder.getOrderState() >= 4) {
                    if (mDriverMark != null) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    }
                }
                break;
            case 3:
                // Contact picker for the passenger; the result returns as request 3.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivityForResult(HelpCallCarActivity.class, 3);
                }
                break;
            case 4:
                // data is the chosen order type as a decimal string; 12 also refreshes the rent
                // data.
                int selectBisType = Integer.parseInt(data);
                setViewControllerOrderType(selectBisType);
                if (selectBisType == 12) {
                    refreshRentCarViewControllerData();
                }
                break;
            case 5:
                // Remark screen with the current business and reason; the result returns as
                // request 5.
                Intent intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("bistype", mBisType);
                intent.putExtra("reason", data);
                startActivityForResult(intent, 5);
                break;
            case 6:
                startActivity(LoginActivity.class);
                break;
            case 7:
                // Clears the end point here and in the controllers, then flag 9 tells them it is
                // gone.
                mEndPositionEntity = null;
                setViewControllerEnd(mEndPositionEntity);
                setViewControllerInteracte(9, null);
                break;
            case 8:
                // data is an Order as JSON; processOrder starts tracking it.
                if (StringUtil.isEmptyString(data)) {
                    return;
                }
                mCurrentOrder = JsonUtil.fromJson(data, Order.class);
                processOrder();
                break;
            case 9:// 更改起点
                // Same as tapping the start info window, except the village search starts with
                // zone and site 0.
                if (mCurrentOrder.getOrderState() < 1) {
                    getStartType = 2;
                    if (mBisType == 21) {
                        Intent intent2 = new Intent(this, SearchVillageActivity.class);
                        intent2.putExtra("zoneId", 0);
                        intent2.putExtra("siteId", 0);
                        startActivityForResult(intent2, 51);
                    } else {
                        Intent intent1 = new Intent(this, SearchActivity.class);
                        intent1.putExtra("from", "start");
                        startActivityForResult(intent1, 9);
                    }
                }
                break;
            case 10:// 更改终点
                // The end can only change with a known location and while no order is running.
                if (mMyLocation == null) {
                    UiUtils.show(this, getResources().getString(R.string.location));
                    return;
                }
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                if (mBisType == 21) {
                    // Business 21 needs a start site first, because the end search is limited to
                    // its zone and site.
                    if (isChangEndPosition) {
                        Intent intent1 = new Intent(this, SearchVillageActivity.class);
                        intent1.putExtra("zoneId", zoneBeanNew.getZoneId());
                        intent1.putExtra("siteId", sitesBeanNew.getSiteId());
                        startActivityForResult(intent1, 52);
                    } else {
                        Toast.makeText(this, "您还没有选择起点，请选择起点后再选择终点", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent1 = new Intent(this, SearchActivity.class);
                    intent1.putExtra("from", "end");
                    startActivityForResult(intent1, 10);
                }
                break;
            case 11:
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }
                // data is a City as JSON; the search is limited to it and returns as request 11.
                City city = JsonUtil.fromJson(data, City.class);
                Intent intent1 = new Intent(this, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", city);
                intent1.putExtras(bundle);
                intent1.putExtra("from", "start");

                startActivityForResult(intent1, 11);
                break;
            case 12:
                if (mCurrentOrder.getOrderState() > 0) {
                    UiUtils.show(this, getResources().getString(R.string.getexcuteorder));
                    return;
                }

                City city2 = JsonUtil.fromJson(data, City.class);
                Intent intent2 = new Intent(this, SearchActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("city", city2);
                intent2.putExtras(bundle2);
                intent2.putExtra("from", "end");
                startActivityForResult(intent2, 12);
                break;
            case 13:
                // Car type 255 looks up nearby drivers as business 1 instead of the current
                // business.
                int data1 = Integer.parseInt(data);
                setViewControllerCarType(data1);
                if (data1 == 255) {
                    getRangeDriInfo(1);
                } else {
                    getRangeDriInfo(mBisType);
                }
                break;
            case 14:
                // Zoom in or out one step from the current camera zoom.
                mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(getZoom() + 1));
                break;
            case 15:
                mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(getZoom() - 1));
                break;
            case 16:
                // Reservation mode: order type 2, the map and regular bus panels and both bars
                // hidden, the back arrow shown; getUserPriviligeResult leaves this mode.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    mMapViewController.setViewContrllerVisibility(View.GONE);
                    mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                    isReservation = true;
                    setViewControllerOrderType(2);
                    setViewControllerBisType(mBisType);
                    UiUtils.setGone(llTop, mLlMainBottom);
                    mIbBack.setImageResource(R.drawable.ic_white_back);
                }
                break;
            case 17:
                setViewControllerBisType(Integer.parseInt(data));
                break;
            case 18://租车 --->出发地（选择车辆）
                // Rent flows 18 to 23 open pickers whose results return with the same request
                // codes and go to setRentViewControllerInteracte.
                Intent intent3 = new Intent(this, SearchActivity.class);
                City city3 = JsonUtil.fromJson(data, City.class);
                intent3.putExtra("from", "rent_start");
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("city", city3);
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, 18);
                break;
            case 19:
                startActivityForResult(SelectStoreActivity.class, 19);
                break;
            case 20:
                City city4 = JsonUtil.fromJson(data, City.class);
                Intent intent4 = new Intent(this, SearchActivity.class);
                intent4.putExtra("from", "rent_end");
                Bundle bundle8 = new Bundle();
                bundle8.putSerializable("city", city4);
                intent4.putExtras(bundle8);
                startActivityForResult(intent4, 20);
                break;
            case 21:
                startActivityForResult(SelectStoreActivity.class, 21);
                break;
            case 22:
                Intent intent6 = new Intent(this, ChangeRentCityActvity.class);
                intent6.putExtra("from", "end");
                startActivityForResult(intent6, 22);
                break;
            case 23:
                Intent intent7 = new Intent(this, ChangeRentCityActvity.class);
                intent7.putExtra("from", "end");
                startActivityForResult(intent7, 23);
                break;
            case 24:
                // Start city picker; result 24 goes to the controllers as flag 14.
                Intent intent8 = new Intent(this, ChangeCityActivity.class);
                intent8.putExtra("from", "end");
                startActivityForResult(intent8, 24);
                break;
            case 25:
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivityForResult(HelpCallCarActivity.class, 25);
                }
                break;
            case 26:
                // Resets to idle, then also clears the end point.
                isContinueTimer = false;
                initalOrder();
                mEndPositionEntity = null;
                setViewControllerEnd(mEndPositionEntity);
                setViewControllerInteracte(9, null);
                break;
            case 27:
                setViewControllerInteracte(18, null);
                break;
            case 28:
                refreshRentCarViewControllerData();
                break;
            case 29://上落地点更改后刷新
                mStartPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                break;
            case 30://上落地点更改后刷新
                mEndPositionEntity = JsonUtil.fromJson(data, PositionEntity.class);
                break;
            case 31:
                if (mMyLocation == null) {
                    UiUtils.show(this, getResources().getString(R.string.location));
                    return;
                }
                mStartPositionEntity = null;
                // Like the idle branch of case 2, but keeps the current zoom.
                mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, getZoom()), 500, null);
                break;
            case 32:
                // Asks for the current order's details; the reply goes through getOrderInfoResult.
                mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(mCurrentOrder.getOid()));
                break;
            case 33://从那里等车
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Station search, login required; the chosen item returns as request 33 (34 below)
                // and goes to the regular bus controller.
                Intent intent9 = new Intent(this, BusSearchActivity.class);
                intent9.putExtra("from", "startStation");
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("loginfo", mLoginInfo);
                intent9.putExtras(bundle4);
                startActivityForResult(intent9, 33);
                break;
            case 34://我要去那里
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent intent10 = new Intent(this, BusSearchActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("loginfo", mLoginInfo);
                intent10.putExtra("from", "endStation");
                intent10.putExtras(bundle5);
                startActivityForResult(intent10, 34);
                break;
            case 37://邀请乘客
                // Passenger list editor; the result returns as request 37.
                Intent intent13 = new Intent(this, InvitePassengerActivity.class);
                intent13.putExtra("passenger", data);
                startActivityForResult(intent13, 37);
                break;
            case 38:
                // data is an area list as JSON handed to the city picker; results 38 and 39 go to
                // the route controller.
                GetAreaListResult getAreaListResult1 = JsonUtil.fromJson(data, GetAreaListResult.class);
                Intent intent14 = new Intent(this, ChangeCityActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("city" , getAreaListResult1);
                intent14.putExtras(bundle6);
                startActivityForResult(intent14, 38);
                break;
            case 39:
                GetAreaListResult getAreaListResult2 = JsonUtil.fromJson(data, GetAreaListResult.class);
                Intent intent15 = new Intent(this, ChangeCityActivity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putSerializable("city" , getAreaListResult2);
                intent15.putExtras(bundle7);
                startActivityForResult(intent15, 39);
                break;

            case 41:
                // data is 0 or 1 as a decimal string and sets isTaxi directly.
                isTaxi = Integer.parseInt(data);
                break;

            case 42://出发
                // Sharing start and end searches; results 42 and 43 run the confirm step once both
                // points exist.
                Intent intent16 = new Intent(this, SearchActivity.class);
                intent16.putExtra("from", "start");
                startActivityForResult(intent16, 42);
                break;
            case 43:
                Intent intent17 = new Intent(this, SearchActivity.class);
                intent17.putExtra("from", "end");
                startActivityForResult(intent17, 43);
                break;
            case 47:
                Intent intent19 = new Intent(this , SetChangeCityActivity.class);
                startActivityForResult(intent19 , 47);
            default:
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-cancelled results are routed, and each routed case reads its extras from data.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 34:
                    // The station uuid goes to the regular bus controller as flag 20 for 34 and
                    // flag 19 for 33.
                    String uuid = (String) data.getExtras().get("item");
                    if (mRegularBusViewController != null) {
                        setOnActivityInteracteViewListener(mRegularBusViewController);
                        if (mOnActivityInteracteViewListener != null) {
                            mOnActivityInteracteViewListener.onActivityInteracteViewListener(20, uuid);
                        }
                    }
                    break;

                case 5:
                    // An empty reason is ignored.
                    String reason = (String) data.getExtras().get("ucreason");

                    if (!StringUtil.isEmptyString(reason)) {
                        setViewControllerInteracte(8, reason);
                    }
                    break;
                case 33:
                    uuid = (String) data.getExtras().get("item");
                    if (mRegularBusViewController != null) {
                        setOnActivityInteracteViewListener(mRegularBusViewController);
                        if (mOnActivityInteracteViewListener != null) {
                            mOnActivityInteracteViewListener.onActivityInteracteViewListener(19, uuid);
                        }
                    }
                    break;
                case 3: // 联系人联系方式

                    String senderName = (String) data.getExtras().get("personname");
                    String senderPhone = (String) data.getExtras().get("personphone");
                    // A contact with the user's own phone sends flag 7 without data; any other
                    // contact is sent as TgtInfo JSON. mLoginInfo is set here, because case 3 only
                    // opens the picker when logged in.
                    if (senderPhone.equals(mLoginInfo.getPhone())) {
                        // 联系人为本人
                        setViewControllerInteracte(7, null);
                        return;
                    } else {
                        TgtInfo tgtInfo = new TgtInfo();
                        tgtInfo.tgtName = senderName;
                        tgtInfo.tgtPhone = senderPhone;
                        setViewControllerInteracte(7, JsonUtil.toJson(tgtInfo));
                    }

                    break;
                case 25: // 联系人联系方式
                    // Request 25 always sends the contact, as flag 17.
                    String senderName1 = (String) data.getExtras().get("personname");
                    String senderPhone1 = (String) data.getExtras().get("personphone");
                    TgtInfo tgtInfo1 = new TgtInfo();
                    tgtInfo1.tgtName = senderName1;
                    tgtInfo1.tgtPhone = senderPhone1;
                    setViewControllerInteracte(17, JsonUtil.toJson(tgtInfo1));

                    break;


                case 37: // 出行人
                    String lstpassenger = (String) data.getExtras().get("lstpassenger");
                    if (!StringUtil.isEmptyString(lstpassenger)) {
                        setViewControllerInteracte(23, lstpassenger);
                    }

                    break;

                case 38: // 出发城市
                    // Both branches set the city, refresh the start text and reload the routes.
                    if (data.getExtras().get("city") != null) {
                        City city = (City) data.getExtras().get("city");
                        if (mRouteViewController != null) {
                            if (mRouteViewController.getLocationCity() == null) {
                                mRouteViewController.setLocationCity(city);
                                mRouteViewController.setStartText();
                                mRouteViewController.getRouteData();
                            } else {
                                // 将城市传递回RouteViewController
                                mRouteViewController.setLocationCity(city);
                                mRouteViewController.setStartText();
                                mRouteViewController.getRouteData();
                            }
                        }
                    }
                    break;
                case 39: // 到达城市
                    if (data.getExtras().get("city") != null) {
                        City city = (City) data.getExtras().get("city");
                        if (mRouteViewController != null) {
                            if (mRouteViewController.getEndCity() == null) {
                                mRouteViewController.setEndCity(city);
                                mRouteViewController.setEndText();
                                mRouteViewController.getRouteData();
                            } else {
                                // 将城市传递回RouteViewController
                                mRouteViewController.setEndCity(city);
                                mRouteViewController.setEndText();
                                mRouteViewController.getRouteData();
                            }
                            // Shows the end-city close icon (View.VISIBLE is 0) when an end city
                            // is set, and hides it (View.GONE is 8) otherwise.
                            if (mRouteViewController.getEndCity() != null) {
                                mRouteViewController.setEndImageCloseVisible(0);
                            } else {
                                mRouteViewController.setEndImageCloseVisible(8);
                            }
                        }
                    }
                    break;
                case 40: // 切换城市
                    // City switch from the area list opened by the title.
                    if (data.getExtras().get("city") != null) {
                        City cityNew = (City) data.getExtras().get("city");
                        // Posted sticky even when the city is unchanged.
                        EventBus.getDefault().postSticky(cityNew);
                        // Only a different ad code moves the map: the start becomes the city
                        // center, city data reloads, and mapHandler 0 applies it.
                        if (currCity == null || !StringUtil.isEqualsString(currCity.getAdCode(), cityNew.getAdcode())) {
                            mTvTitle.setText(cityNew.getName());
                            mStartPositionEntity = new PositionEntity(cityNew.getLat(), cityNew.getLng(), cityNew.getName(), cityNew.getName());
                            mStartPositionEntity.setCity(cityNew.getName());
                            mStartPositionEntity.setAdCode(cityNew.getAdcode());
                            mStartPositionEntity.setCity(cityNew.getName());
                            mStartPositionEntity.setAdCode(cityNew.getAdcode());
                            processChangeCity();
                            mapHandler.sendEmptyMessage(0);
                        }

                    }

                    break;
                case 9:

                    // Start from a search: mapHandler 0 moves the camera and updates the
                    // controllers.
                    if (data.getExtras().get("item") != null) {
                        mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                        mapHandler.sendEmptyMessage(0);
                    }

                    break;
                case 10:

                    // End from a search: mapHandler 1 runs the confirm step.
                    if (data.getExtras().get("item") != null) {
                        mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                        mapHandler.sendEmptyMessage(1);
                    }

                    break;
                case 49:
                    if (data.getExtras().get("city") != null) {
                        City city = (City) data.getExtras().get("city");
                        // Same pattern as 38 and 39, for the route travel controller.
                        if (mRouteTravelViewController != null) {
                            if (mRouteTravelViewController.getLocationCity() == null) {
                                mRouteTravelViewController.setLocationCity(city);
                                mRouteTravelViewController.setStartText();
                                mRouteTravelViewController.getRouteData();
                            } else {
                                mRouteTravelViewController.setLocationCity(city);
                                mRouteTravelViewController.setStartText();
                                mRouteTravelViewController.getRouteData();
                            }
                        }
                    }
                    break;
                case 50:
                    if (data.getExtras().get("city") != null) {
                        City city = (City) data.getExtras().get("city");
                        if (mRouteTravelViewController != null) {
                            if (mRouteTravelViewController.getEndCity() == null) {
                                mRouteTravelViewController.setEndCity(city);
                                mRouteTravelViewController.setEndText();
                                mRouteTravelViewController.getRouteData();
                            } else {
                                mRouteTravelViewController.setEndCity(city);
                                mRouteTravelViewController.setEndText();
                                mRouteTravelViewController.getRouteData();
                            }
                            if (mRouteTravelViewController.getEndCity() != null) {
                                mRouteTravelViewController.setEndImageCloseVisible(0);
                            } else {
                                mRouteTravelViewController.setEndImageCloseVisible(8);
                            }
                        }
                    }
                    break;
                case 48:
                    // Back from the deposit screen opened with request 48: the order view resets
                    // to idle.
                    mMapViewController.setCallCutomerGone();
                    isContinueTimer = false;
                    initalOrder();
                    break;

                case 43:
                    // The end from the sharing search goes to the controllers first, then the
                    // confirm step runs with the sharing title.
                    if (data.getExtras().get("item") != null) {
                        mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                        setViewControllerEnd(mEndPositionEntity);
                        UiUtils.setGone(mIvTip);
                        mTvTitle.setClickable(false);
                        mLlTitle.setClickable(false);
                        mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
                        processEndPosition();
                    }
                    break;
                case 42:

                    if (data.getExtras().get("item") != null) {
                        mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                        setViewControllerStart(mStartPositionEntity);
                        // With an end already set, the start change goes straight to the confirm
                        // step; otherwise getStartType 2 keeps the chosen address when the camera
                        // stops.
                        if (mEndPositionEntity != null) {
                            UiUtils.setGone(mIvTip);
                            mTvTitle.setClickable(false);
                            mLlTitle.setClickable(false);
                            mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
                            processEndPosition();
                        } else {
                            getStartType = 2;
                            mapHandler.sendEmptyMessage(0);
                        }
                    }
                    break;
                case 11:
                    if (data.getExtras().get("item") != null) {
                        mStartPositionEntity = (PositionEntity) data.getExtras().get("item");
                        mapHandler.sendEmptyMessage(0);
                    }
                    break;
                case 12:
                    if (data.getExtras().get("item") != null) {
                        mEndPositionEntity = (PositionEntity) data.getExtras().get("item");
                        mapHandler.sendEmptyMessage(1);
                    }
                    break;

                case 19: {
                    // Store and position picks go to the rent controller with flags 15, 10, 16 and
                    // 11; city picks with 12 and 13.
                    Store mItem = (Store) data.getExtras().get("item");
                    setRentViewControllerInteracte(15, JsonUtil.toJson(mItem));

                    break;
                }
                case 18: {
                    PositionEntity startPosition = (PositionEntity) data.getExtras().get("item");
                    if (startPosition != null) {

                        setRentViewControllerInteracte(10, JsonUtil.toJson(startPosition));
                    }

                    break;
                }
                case 21: {
                    Store mItem = (Store) data.getExtras().get("item");
                    setRentViewControllerInteracte(16, JsonUtil.toJson(mItem));

                    break;
                }
                case 20: {
                    PositionEntity startPosition = (PositionEntity) data.getExtras().get("item");
                    if (startPosition != null) {

                        setRentViewControllerInteracte(11, JsonUtil.toJson(startPosition));
                    }

                    break;
                }
                case 22: {
                    City rentCity = (City) data.getExtras().get("city");
                    LoggerUtil.LogI("取车城市 Main  getCity:" + rentCity);
                    if (rentCity != null) {

                        setRentViewControllerInteracte(12, JsonUtil.toJson(rentCity));
                    }

                    break;
                }
                case 23: {
                    City returnCity = (City) data.getExtras().get("city");
                    LoggerUtil.LogI("还车城市 Main  returnCity:" + returnCity);
                    if (returnCity != null) {

                        setRentViewControllerInteracte(13, JsonUtil.toJson(returnCity));
                    }

                    break;
                }
                case 24: {
                    // A chosen start city goes to the controllers as flag 14.
                    City startCity = (City) data.getExtras().get("city");
                    if (startCity != null) {

                        setViewControllerInteracte(14, JsonUtil.toJson(startCity));
                    }

                    break;
                }


                case 51:

                    if (data.getExtras().get("itemVillage") != null) {
                        // Village start: the zone and site ids are kept for the end search, and
                        // end selection is unlocked.
                        sitesBeanNew = (OperZoneSite.ZonesBean.SitesBean) data.getExtras().get("itemVillage");
                        zoneBeanNew = (OperZoneSite.ZonesBean) data.getExtras().get("itemVillageZone");
                        ZoneId = zoneBeanNew.getZoneId();
                        SSiteId = sitesBeanNew.getSiteId();
                        isChangEndPosition = true;
                        // Without a start yet, the city fields come from the last reverse-geocode
                        // result.
                        if (mStartPositionEntity == null) {
                            mStartPositionEntity = new PositionEntity();
                            mStartPositionEntity.setCity(mVillagePositionEntity.getCity());
                            mStartPositionEntity.setCityCode(mVillagePositionEntity.getCityCode());
                            mStartPositionEntity.setAdCode(mVillagePositionEntity.getAdCode());
                            mStartPositionEntity.setLatitue(sitesBeanNew.getLat());
                            mStartPositionEntity.setLongitude(sitesBeanNew.getLng());
                            mStartPositionEntity.setAddress(sitesBeanNew.getSiteName());
                        } else {
                            mStartPositionEntity.setLatitue(sitesBeanNew.getLat());
                            mStartPositionEntity.setLongitude(sitesBeanNew.getLng());
                            mStartPositionEntity.setAddress(sitesBeanNew.getSiteName());
                        }
                        mapHandler.sendEmptyMessage(0);
                    }

                    break;
                case 52:

                    if (data.getExtras().get("itemVillage") != null) {
                        // Village end: a new end entity carries the site coordinates and all three
                        // ids, then mapHandler 1 runs the confirm step.
                        sitesBeanNew = (OperZoneSite.ZonesBean.SitesBean) data.getExtras().get("itemVillage");

                        DSiteId = sitesBeanNew.getSiteId();
                        PositionEntity endPosition = new PositionEntity();

                        endPosition.setLatitue(sitesBeanNew.getLat());
                        endPosition.setLongitude(sitesBeanNew.getLng());
                        endPosition.setAddress(sitesBeanNew.getSiteName());
                        endPosition.setZoneId(ZoneId);
                        endPosition.setSSiteId(SSiteId);
                        endPosition.setDSiteId(DSiteId);
                        mEndPositionEntity = endPosition;
                        mapHandler.sendEmptyMessage(1);
                    }

                    break;
                case 1001:
                    // Bus query results are passed on unchanged.
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1002:
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
                case 1003:
                    mBusViewController.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

        // Runs for every result with data, cancelled or not, while the online-sale panel is
        // visible.
        if (data != null && mOnlineSaleViewController != null) {
            if (mOnlineSaleViewController.getViewContrllerVisibility() == View.VISIBLE) {
                mOnlineSaleViewController.onActivityResult(data);
            }
        }
    }


    private void processChangeCity() {
        // A city change reloads system codes, privileges and user info; the privilege reply
        // rebuilds the bottom bar.
        mMainPresenterImpl.loadSysCode(initSysCode());
        mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);
        mMainPresenterImpl.loadGetUserInfo(initGetUserInfo());
    }

    private GetSysCode initSysCode() {
        // User type 1, with phone and token when logged in and empty strings otherwise.
        GetSysCode requestBean = new GetSysCode();
        // 用户类型
        requestBean.setUserType(1);
        if (mLoginInfo != null) {
            // 用户ID
            requestBean.setUserID(mLoginInfo.getPhone());
            // 用户token
            requestBean.setToken(mLoginInfo.getToken());
        } else {
            // 用户ID
            requestBean.setUserID("");
            // 用户token
            requestBean.setToken("");
        }

        // 签名
        requestBean.setSig("");
        // 操作系统和版本号
        requestBean.setOs("Android " + Build.VERSION.RELEASE);
        // 程序名称
        requestBean.setAssyName(getPackageName());
        // 客户端版本号
        requestBean.setAppVersion(Utils.getAppVersionName(this));
        // 参数大类串,多个大类用','隔开
        requestBean.setParamType("HYDZTOGETHERBIZ,CUSTOMTICKETDAYS,HYDZOTHERSERVICEURL,CUSTOMSERVICETEL,CHANGESENDTYPETIME,LEASEGETDEFAULT,LEASEGETFLAG,LEASEDRIVERFLAG," +
                "LEASEGETDEFAULT_CMP,LEASEGETFLAG_CMP,LEASEDRIVERFLAG_CMP,NOTSHOWNUMBUSINESS,UNLOGINBUSINESS,ORDERTYPEDAYS,ENDTIMEMODIFYFLAG,HYDZTAXIURL," +
                "HYDZMOBILEBASEURL,HYDZDTLCARORDERTYPE,BUYTICKETABILITY,SHOWINVOICEMODULE,SHOWALLSTATIONFLAG,HYDZ_BX_BUYDAYS,HYDZ_H5_URL,HYDZ_APPTOPTH5_URL," +
                "HYDZ_INSURANCENAME,HYDZ_BUYINSURANCE,HYDZ_USECARREASON,APPROVEBUSINESS,HYDZ_STOPBUYCLASSLINE,HYDZ_AESKEY,HYDZ_MAPTYPE,SELLABLEDAYS," +
                "HYDZ_MAP_ZOOMLEVEL,HYDZ_PAYDEPOSIT_MEMO,HYDZ_TAXIREMINDERDIS");
        // processSysCode and initCancelDialog read keys and code types named in these two lists,
        // such as CUSTOMSERVICETEL and HYDZ_CANCELTYPE, so a new key must be listed here before it
        // can arrive.
        requestBean.setCcType("HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON,PASSENGER_APPRAISE,HYDZ_BUSINESSTYPE,HYDZCYCLECODE,HYDZ_TOG_CANCELTYPE," +
                "HYDZ_SELFSTAY_USEREASON,HYDZ_TOG_PCANCELREASON,HYDZ_PAYTYPE_MEMO,HYDZROUTETYPE");
        requestBean.setTime(Utils.getUTCTimeStr());
        // 运行速度
        requestBean.setSpeed("");
        // 运行方向
        requestBean.setDirection(1);
        // 纬度
        requestBean.setLat(0.0);
        // 经度
        requestBean.setLng(0.0);
        // 地理名称
        requestBean.setAddress("");
        requestBean.setOptCode(Api.OptCode);
        // The language comes from the sticky Locale event.
        requestBean.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));

        return requestBean;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: an open drawer takes it first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }
            if (mCurrentOrder.getOrderState() < 0) {
                // Idle: two presses within 2000 ms exit. Example: a press at uptime 10000 shows
                // the hint and stores 10000; a press at 11500 is 1500 ms later and exits, one at
                // 12500 only shows the hint again.
                if (SystemClock.uptimeMillis() - mFirstTime > 2000) {
                    UiUtils.show(this, getResources().getString(R.string.again_exit));
                    mFirstTime = SystemClock.uptimeMillis();
                    return false;
                }
                // Location updates stop before the app exits.
                mLocationTask.stopLocate();
                AppManager.getAppManager().AppExit(this);
            } else {
                // State 0 goes back to idle instead of exiting, clearing the end point.
                if (mCurrentOrder.getOrderState() == 0) {
                    mCurrentOrder.setOrderState(-1);
                    mMapViewController.dismissTimeSelectDialog();
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    mIbBack.setImageResource(R.drawable.ic_person_selector);
                    mEndPositionEntity = null;
                    setViewControllerEnd(mEndPositionEntity);
                    setViewControllerInteracte(6, null);
                    isContinueTimer = false;
                    initalOrder();
                    return false;
                }
                // With an order running, exiting needs confirmation.
                dialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.tip4)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        AppManager.getAppManager().AppExit(MainActivity.this);
                    }
                });
                dialog.show();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocationGet(PositionEntity currCity) {
        // Each fix updates mMyLocation, the bus controller, the sticky LatLng and the saved
        // preferences that onResume and initalOrder read back.
        super.onLocationGet(currCity);
        mMyLocation = new LatLng(currCity.latitue, currCity.longitude);
        // Starts the base poll; does nothing when it already runs.
        startBaseTimer();
        PositionEntity entity = new PositionEntity();
        entity.latitue = mMyLocation.latitude;
        entity.longitude = mMyLocation.longitude;
        entity.setCity(currCity.getCity());
        mBusViewController.getLocationResult(entity);
        EventBus.getDefault().postSticky(mMyLocation);
        // The first fix sets the current city and title and loads the city data.
        if (this.currCity == null) {
            this.currCity = currCity;
            mTvTitle.setText(currCity.getCity());
            processChangeCity();
        }
        mSharedPreferencesUtil.putObjectWithGson("locaion", mMyLocation);
        mSharedPreferencesUtil.putObjectWithGson("locaioninfo", currCity);
        setViewControllerLocation();
        if (mOnlineSaleViewController != null) {
            mOnlineSaleViewController.reportPosition(currCity);
        }

        // Only the first fix moves the camera, pins the start marker and loads the ads.
        if (isChangeLocation) {
            isChangeLocation = false;
            CameraUpdate update = cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL);
            mAnyMap.animateCamera(update);
            //更新出发地图标
            if (mStartMark != null) {
                mStartMark.setPosition(mMyLocation);
                if (mCurrentOrder != null && mCurrentOrder.getOrderState() < 1) {
                    // While no order is running the pin is placed at the container's center pixel,
                    // and half the height is kept for initalOrder.
                    mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
                    mapHeight = mMapContainerView.getHeight() / 2;
                }
                if (!StringUtil.isEmptyString(currCity.getAddress())) {
                    mStartMark.setSnippet(currCity.getAddress());
                }
                mStartMark.showInfoWindow();
            }
            if (mRouteViewController != null) {
                mRouteViewController.setStartArea();
            }
            if (mRouteTravelViewController != null) {
                mRouteTravelViewController.setStartArea();
            }
            //刷新公告
            mMainPresenterImpl.loadGetAdvNotice(initGetAdvNotice());
        }
        // The position marker follows every fix.
        if (mPositionMark != null) {
            mPositionMark.setPosition(mMyLocation);
        }
    }

    @Override
    public void onRegecodeGet(PositionEntity mStartPositionEntity) {
        //获取逆地理编码
        this.mStartPositionEntity = mStartPositionEntity;
        // The reply becomes both the start point and the village copy used by request 51.
        mVillagePositionEntity = this.mStartPositionEntity;
        // An empty address is replaced by the current-position text.
        if (StringUtil.isEmptyString(this.mStartPositionEntity.getAddress())) {
            this.mStartPositionEntity.setAddress(getResources().getString(R.string.current_position));
        }
        // Business 21 takes its start from a village site instead, so geocoded starts are not
        // pushed to the controllers.
        if (mBisType != 21) {
            setViewControllerStart(this.mStartPositionEntity);
            setViewControllerInteracte(4, null);
        }
        if (mBisType == 31) {
            mExpressViewController.requestRoute();
        }
        // Reopens the pin's window with the new address.
        if (mStartMark != null) {
            mStartMark.hideInfoWindow();
            if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                isShowAddr = true;
                mStartMark.setSnippet(mStartPositionEntity.getAddress());
            } else {
                isShowAddr = false;
                mStartMark.setSnippet(getResources().getString(R.string.current_position));
            }
            mStartMark.showInfoWindow();
        }
        // Idle only: a start in another city switches the current city.
        if (mCurrentOrder.getOrderState() < 0) {
            String CurrentLocation = "";
            String EndLocation = "";
            // Cities compare by the first four characters of the ad code. Example: 330106 and
            // 330108 both give 3301, so nothing changes; 330106 and 310101 give 3301 and 3101, so
            // the start becomes the current city and city data reloads.
            if (currCity != null) {
                if (currCity.getAdCode().length() > 4) {
                    CurrentLocation = currCity.getAdCode().substring(0, 4);
                } else {
                    CurrentLocation = currCity.getAdCode();
                }
            }
            if (mStartPositionEntity.getAdCode().length() > 4) {
                EndLocation = mStartPositionEntity.getAdCode().substring(0, 4);
            } else {
                EndLocation = mStartPositionEntity.getAdCode();
            }
            if (currCity == null || !StringUtil.isEqualsString(CurrentLocation, EndLocation)) {
                currCity = mStartPositionEntity;
                mTvTitle.setText(currCity.getCity());
                processChangeCity();
            }
        }
    }

    @Override
    public void showLoadFailMsg(RequestCode code) {
        // Any failure re-enables the title, which onClick disabled while the area list loads.
        mLlTitle.setClickable(true);
        dismissProgressDialog();
        switch (code) {
            case UI_REQUEST_GETSYSCODE_ERR: {
                // The system-code retry dialog only appears while nothing has loaded yet.
                if (mGetSysCodeResult == null) {
                    showSysCodeDialog();
                }
                break;
            }
            case UI_REQUEST_GETCANCELFEE_ERR: {
                UiUtils.show(this, this.getResources().getString(R.string.loading_err1));
                break;
            }
        }
    }

    private boolean isExistFromUserPrivilige(int bisType) {
        // Linear search of the enabled types.
        for (Integer i : lstBistype) {
            if (bisType == i) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getUserPriviligeResult(UserPrivilige mUserPrivilige) {
        // Starts from the cached privileges; a reply with menus replaces them, and a null or
        // menu-less reply keeps the cache.
        UserPrivilige mUserPrivilige1 = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        if (mUserPrivilige == null || mUserPrivilige.getMenus() == null) {

        } else {
            if (mUserPrivilige.getErrNo() == 0) {
            } else if (mUserPrivilige.getErrNo() == 242) {
                // Error 242 without a message falls back to the default module alone; with a
                // message it only shows the message.
                if (StringUtil.isEmptyString(mUserPrivilige.getMsg())) {
                    UiUtils.show(MainActivity.this, getString(R.string.userprivilige_err));
                    lstBistype.clear();
                    lstBistype.add(Bistype.getDefaultModule());
                    generareModule();
                } else {
                    UiUtils.show(MainActivity.this, mUserPrivilige.getMsg());
                }
            }
            mUserPrivilige1 = mUserPrivilige;
        }
        this.mUserPrivilige = mUserPrivilige1;
        // The chosen privileges are saved, posted sticky and pushed to the controllers before the
        // bottom bar is rebuilt from them.
        mSharedPreferencesUtil.putObjectWithGson("UserPrivilige", this.mUserPrivilige);
        EventBus.getDefault().postSticky(this.mUserPrivilige);
        setViewControllerUserPrivilige(this.mUserPrivilige);
        processUserPrivilige();
        // Without a default business the current selection stays.
        if (StringUtil.isEmptyString(this.mUserPrivilige.getDefault())) {
            return;
        }
        Bistype.getDefaultModule();

        try {
            // The default business is used when enabled, otherwise the first enabled type; a
            // non-numeric default leaves mBisType unchanged.
            int bisINt = Integer.parseInt(this.mUserPrivilige.getDefault());
            if (isExistFromUserPrivilige(bisINt)) {
                mBisType = bisINt;
            } else {
                mBisType = lstBistype.get(0);
            }
        } catch (Exception e) {

        }
        // Leaving reservation mode restores the menu icon.
        if (isReservation) {
            isReservation = false;
            mIbBack.setImageResource(R.drawable.ic_person_selector);
        }
        setModule(mBisType);
    }

    @Override
    public void getExecutingOrderListResult(GetUnfinishOrderListResult getUnfinishOrderListResult) {
        // Kept for the banner tap, the dialog button and initalOrder.
        this.getUnfinishOrderListResult = getUnfinishOrderListResult;
        if (getUnfinishOrderListResult.getErrNo() != 0) {
            UiUtils.setGone(mLlOrderNum);
            setViewControllerNum(0);
            return;
        }
        if (getUnfinishOrderListResult.getErrNo() == 0) {
            if (orderListDialog == null) {
                // Built once; its text keeps the count of this reply.
                orderListDialog = new LenzDialog(MainActivity.this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.you_have) + getUnfinishOrder(getUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1)).setPositiveString(getResources().getString(R.string.enter)).setNegetiveString(getResources().getString(R.string.cancel)),
                        R.style.lenzDialog);
                orderListDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        orderListDialog.dismiss();
                        processUnfinishOrderList(MainActivity.this.getUnfinishOrderListResult);
                    }
                });
                orderListDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {

                        orderListDialog.dismiss();
                    }
                });
            }
            // No orders: no banner, and no automatic dialog later.
            if (getUnfinishOrderListResult.getOrders() == null || getUnfinishOrderListResult.getOrders().size() == 0) {
                UiUtils.setGone(mLlOrderNum);
                setViewControllerNum(0);
                isShowDialog = false;
            } else {
                // Not tracking: the dialog opens once and the banner shows the count. Tracking:
                // the banner needs more than one order. Example: tracking with 2 unfinished shows
                // 2; with 1 the banner hides.
                if (!isStartTimer) {
                    if (getUnfinishOrder(getUnfinishOrderListResult).size() > 0) {
                        if (isShowDialog) {
                            if (orderListDialog != null) {
                                orderListDialog.show();
                            }
                            isShowDialog = false;
                        }
                        UiUtils.setVisible(mLlOrderNum);
                        mTvOrderNum.setText(getResources().getString(R.string.you_have) + getUnfinishOrder(getUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1));
                    } else {
                        UiUtils.setGone(mLlOrderNum);
                    }
                } else {
                    if (getUnfinishOrder(getUnfinishOrderListResult).size() > 1) {
                        UiUtils.setVisible(mLlOrderNum);
                        mTvOrderNum.setText(getResources().getString(R.string.you_have) + getUnfinishOrder(getUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1));
                    } else {
                        UiUtils.setGone(mLlOrderNum);
                    }
                }
                // The map controller gets the count either way.
                setViewControllerNum(getUnfinishOrder(getUnfinishOrderListResult).size());
            }
        }
    }

    @Override
    public void getNoPayOrderListResult(GetAllOrderListResult getAllOrderListResult) {
        // Only successful replies with orders are scanned.
        if (getAllOrderListResult.getErrNo() == 0) {
            if (getAllOrderListResult.getOrders() == null || getAllOrderListResult.getOrders().size() == 0) {

            } else {
                if (getAllOrderListResult.getOrders() == null || getAllOrderListResult.getOrders().size() == 0) {
                } else {
                    isExsistNoPay = false;
                    // Unpaid means status 1 for business 32 and status 6 for the others; the first
                    // hit ends the scan.
                    for (GetAllOrderListResult.Orders order : getAllOrderListResult.getOrders()) {
                        if (order.getBisType() == 32) {
                            if (order.getStatus() == 1) {
                                isExsistNoPay = true;
                                break;
                            }
                        } else {
                            if (order.getStatus() == 6) {
                                isExsistNoPay = true;
                                break;
                            }
                        }
                    }
                }
                if (isExsistNoPay) {
                    dlgNoPay = new LenzDialog(MainActivity.this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.nopay_tip)).setPositiveString(getResources().getString(R.string.confirm)).setNegetiveString(getResources().getString(R.string.cancel)),
                            R.style.lenzDialog);
                    dlgNoPay.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            dlgNoPay.dismiss();
                            // Opens trip management on its type 2 list with the current-order
                            // flag.
                            Intent intent = new Intent(MainActivity.this, TripManageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtra("current", true);
                            intent.putExtras(bundle);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                    dlgNoPay.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            dlgNoPay.dismiss();
                        }
                    });
                    dlgNoPay.show();
                }
            }
        }
    }

    @Override
    public void getOrderStateResult(GetOrderState getOrderState) {
        // Failed polls are ignored, and the next tick asks again.
        if (getOrderState.getErrNo() != 0) {
            return;
        }
        if (getOrderState.getErrNo() == 0) {

            this.mGetOrderState = getOrderState;
            // isDeal false skips one reply, then re-arms.
            if (isDeal) {
                dealOrder(getOrderState);
            }
            if (isDeal == false) {
                isDeal = true;
            }
        }
        // Posted sticky for other screens.
        if (getOrderState != null && getOrderState.getErrNo() == 0) {
            EventBus.getDefault().postSticky(getOrderState);
            // A pending deposit fetches the order details for the same oid; getOrderInfoResult
            // then leads to the deposit screen.
            if (getOrderState.getPayDeposit() == 1) {
                tempOId = getOrderState.getOId();
                mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(tempOId));
            }
        }
        // Statuses 100, 101 and 102 hide the call-customer control.
        if (getOrderState != null) {
            if (getOrderState.getStatus() == 102 || getOrderState.getStatus() == 101 || getOrderState.getStatus() == 100) {
                if (mMapViewController.isCallCutomerStatus()) {
                    mMapViewController.setCallCutomerGone();
                }
            }
        }

    }

    @Override
    public void getExpressBusOrderResult(GetExpressBusOrderResult getExpressBusOrderResult) {
        if (getExpressBusOrderResult.getErrNo() != 0) {
            return;
        }
        dealExpressOrder(getExpressBusOrderResult);
    }

    @Override
    public void cancelExpressBusOrderResult(LoginInfoResult result) {
        // 241 is handled as an expired token and sends the user to login.
        if (result.getErrNo() == 241) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        }
        if (result.getErrNo() != 0) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.cancel_err));
            return;
        }
        if (cancelOrderDialog != null) {
            cancelOrderDialog.dismiss();
        }

        // Skips one in-flight order-state reply before resetting.
        isDeal = false;
        initalOrder();
    }

    @Override
    public void getAreaListResult(GetAreaListResult getAreaListResult) {
        // The title is clickable again once the list arrives.
        mLlTitle.setClickable(true);
        dismissProgressDialog();
        if (getAreaListResult.getErrNo() != 0) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.connect_server_failed));
            return;
        }
        if (getAreaListResult.getAreas() == null || getAreaListResult.getAreas().size() == 0) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.none_city_tip));
            return;
        }
        // The city picker's result returns as request 40.
        Intent intent = new Intent(MainActivity.this, ChangeAllCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", getAreaListResult);
        intent.putExtras(bundle);
        startActivityForResult(intent, 40);
    }

    @Override
    public void getSysCode(GetSysCodeResult getSysCodeResult) {
        // Success is saved, posted sticky and applied: params, version check, controllers, and the
        // drawer, whose arrays depend on the invoice flag.
        if (getSysCodeResult.getErrNo() == 0) {
            mSharedPreferencesUtil.putObjectWithGson("SYSCODE", getSysCodeResult);
            mGetSysCodeResult = getSysCodeResult;
            EventBus.getDefault().postSticky(mGetSysCodeResult);
            processSysCode();
            manager.checkVersion(Ugtype, Upgrade, UpAppVersion);
            setViewControllerSysCode();
            initDrawer();
            return;
        }
        // A failure only prompts when nothing has loaded before.
        if (mGetSysCodeResult == null) {
            showSysCodeDialog();
        }
    }

    @Override
    public void getCustomRouteOrderCharge(GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult) {
        // First step of the route payment: the charge is kept, then the order info is requested
        // for its oid.
        if (getCustomRouteOrderChargeResult.getErrNo() != 0) {
            UiUtils.show(MainActivity.this, getResources().getString(R.string.get_fee_fail));
            return;
        }
        this.getCustomRouteOrderChargeResult = getCustomRouteOrderChargeResult;
        mMainPresenterImpl.loadGetCustomRouteOrderInfo(initCustomRouteOrderInfo(
                getCustomRouteOrderChargeResult.getOId()));
    }





    @Override
    public void getCustomRouteOrderInfo(GetCustomRouteOrderInfoResult data) {
        if (data.getErrNo() == 241) {
            UiUtils.show(this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
        } else if (data.getErrNo() == 0 && data.getOrderInfo() != null) {
            // The charge from the first step must still be present.
            if (data == null || getCustomRouteOrderChargeResult == null || data.getErrNo() != 0) {
                UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            } else {
                // Info, charge and charge details are posted sticky before the payment screen
                // opens with business 32.
                EventBus.getDefault().postSticky(data);
                EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);
                if (getCustomRouteOrderChargeResult.getChargeDetis() != null) {
                    EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                }
                Intent intent = new Intent(MainActivity.this, PayActivity.class);
                intent.putExtra("bistype", 32);
                startActivity(intent);
            }
        } else {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
        }
    }
    @Override
    public void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult) {
        // A reply without order info shows an error instead of the map screen.
        if (passGetCarpoolOrderInfoResult == null ||passGetCarpoolOrderInfoResult.getOrderinfo() == null) {
            UiUtils.show(this, getResources().getString(R.string.ordertip2));
        } else {
            Intent intent = new Intent(MainActivity.this, InterCityPassMapActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("oid", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
            bundle.putSerializable("orders", passGetCarpoolOrderInfoResult);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void getAlarmSignalResult(AlarmSignalResult alarmSignalResult) {
        // The more dialog closes before the result message.
        if (moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        if (alarmSignalResult.getErrNo() == 0) {
            if (StringUtil.isEmptyString(alarmSignalResult.getMsg())) {
                UiUtils.show(this, getString(R.string.emergency_help_sucess));
            } else {
                UiUtils.show(this, alarmSignalResult.getMsg());
            }
        } else {
            if (StringUtil.isEmptyString(alarmSignalResult.getMsg())) {
                UiUtils.show(this, getString(R.string.emergency_help_failed));
            } else {
                UiUtils.show(this, alarmSignalResult.getMsg());
            }
        }
    }


    @Override
    public void getAdvNoticeResult(GetAdvNoticeResult data) {
        // Ads only for a successful, non-empty reply.
        if (data.getErrNo() == 0 && data.getAdvs() != null && data.getAdvs().size() != 0) {
            initAd(data.getAdvs());
        }
    }
    private void dealExpressOrder(GetExpressBusOrderResult data) {
        // Nearby-driver markers are cleared on every express reply.
        clearCarMarker();
        // Below status 3 the order can be cancelled; from 3 on, open cancel dialogs close and the
        // pay button appears.
        if (data.getStatus() < 3) {
            mTvMore.setText(getResources().getString(R.string.cancel_order));
            UiUtils.setVisible(mTvMore);
            mExpressViewController.setPayButtonVisible(View.GONE);
        } else {
            if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                cancelOrderDialog.dismiss();
            }
            if (cancelFeeDialog != null && cancelFeeDialog.isShowing()) {
                cancelFeeDialog.dismiss();
            }
            UiUtils.setGone(mTvMore);
            mExpressViewController.setPayButtonVisible(View.VISIBLE);
        }
        switch (data.getStatus()) {
            case 1:
                mExpressViewController.processExpressInfo(data);
                break;
            case 2:
                // Statuses 2 and 3 switch from searching to tracking: ripple, call tick, position
                // marker, pin and route are removed, and the first driver in the reply is shown.
                initSearchMarker();
                stopCallCarTimer();
                if (mPositionMark != null) {
                    mPositionMark.remove();
                    mSensorHelper.setCurrentMarker(null);
                }
                mExpressViewController.processOrderInfo(data);
                if(mStartMark != null) {
                    mStartMark.remove();
                }
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                // The reply must list at least one driver for these statuses.
                mDriverPosition = new LatLng(data.getDriverInfo().get(0).getLat(), data.getDriverInfo().get(0).getLng());
                // The driver marker is created once and reused.
                if (mDriverMark == null) {
                    mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                            icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType))));
                }
                // A new marker jumps to the driver; later it animates over 5000 ms, and only when
                // MapUtil.getDistance is above 10.
                if (mDriverMark.getPosition() == null) {
                    mDriverMark.setPosition(mDriverPosition);
                } else if (MapUtil.getDistance(mDriverMark.getPosition(), mDriverPosition) > 10) {
                    MapUtil.animateMarker(mDriverMark, mDriverPosition, 5000, 0);
                }
                mDriverMark.hideInfoWindow();
                break;
            case 3:
                initSearchMarker();
                stopCallCarTimer();
                if (mPositionMark != null) {
                    mPositionMark.remove();
                    mSensorHelper.setCurrentMarker(null);
                }
                mExpressViewController.processOrderInfo(data);
                if(mStartMark != null) {
                    mStartMark.remove();
                }
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                mDriverPosition = new LatLng(data.getDriverInfo().get(0).getLat(), data.getDriverInfo().get(0).getLng());
                if (mDriverMark == null) {
                    mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                            icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType))));
                }
                if (mDriverMark.getPosition() == null) {
                    mDriverMark.setPosition(mDriverPosition);
                } else if (MapUtil.getDistance(mDriverMark.getPosition(), mDriverPosition) > 10) {
                    MapUtil.animateMarker(mDriverMark, mDriverPosition, 5000, 0);
                }
                mDriverMark.hideInfoWindow();
                break;
            // 101 and 102 end tracking: the express poll stops and the screen resets.
            case 101:
                initSearchMarker();
                stopCallCarTimer();
                if (mPositionMark != null) {
                    mPositionMark.remove();
                    mSensorHelper.setCurrentMarker(null);
                }
                if(mStartMark != null) {
                    mStartMark.remove();
                }
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                stopExpressGetOrderTimer();
                initalOrder();
                break;
            case 102:
                initSearchMarker();
                stopCallCarTimer();
                if (mPositionMark != null) {
                    mPositionMark.remove();
                    mSensorHelper.setCurrentMarker(null);
                }
                if(mStartMark != null) {
                    mStartMark.remove();
                }
                if (polyLine != null) {
                    polyLine.remove();
                    polyLine = null;
                }
                stopExpressGetOrderTimer();
                initalOrder();
                break;
        }
    }

    @Override
    public void cancelOrderResult(LoginInfoResult cancelOrdersResult) {
        // 241 is an expired token; any other nonzero code is a failed cancel.
        if (cancelOrdersResult.getErrNo() == 241) {
            UiUtils.show(this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
        } else if (cancelOrdersResult.getErrNo() != 0) {
            UiUtils.show(this, getResources().getString(R.string.cancel_err));
        } else if (cancelOrdersResult.getErrNo() == 0) {
            // Success restarts the banner's seconds count.
            countTemp = 0;
            getUnfinishOrder(getUnfinishOrderListResult);
            cancelOrderDialog.dismiss();
            // A configured time enables the car-type check. Example: mChangeCarTypeTime 30,
            // tempTime 45 and differing car types may generate the order again when privileges
            // allow; tempTime 20 resets the counters and shows the cancel message.
            if(mChangeCarTypeTime!=0) {
                if (tempTime >= mChangeCarTypeTime && tempCarType != mEarlyCarType) {
                    isChangeCarType = true;
                    tempTime = 0;
                    // Generating again needs privileges, a code and isChangeGenerate; every other
                    // path resets both car types to -1.
                    if (mUserPrivilige != null && codes != null &&  mUserPrivilige.isEnableCarType(Integer.parseInt(codes.getCodeValue()), mBisType)) {
                        if (tempCarType != mEarlyCarType) {
                            if (isChangeGenerate) {
                                mMapViewController.generateOrder();
                            } else {
                                mEarlyCarType = -1;
                                tempCarType = -1;
                            }
                        } else {
                            mEarlyCarType = -1;
                            tempCarType = -1;
                        }
                    } else {
                        mEarlyCarType = -1;
                        tempCarType = -1;
                    }
                } else {
                    tempTime= 0;
                    isChangeCarType = true;
                    isChangeGenerate = false;
                    mEarlyCarType = -1;
                    tempCarType = -1;
                    UiUtils.show(this, getResources().getString(R.string.order_cancel));
                }
            }
            // A fee to pay keeps the order poll running through the reset and lets the next reply
            // through; otherwise polling stops and one in-flight reply is skipped.
            if (mGetCancelFeeResult != null && mGetCancelFeeResult.getPayFlag() == 1) {
                isContinueTimer = true;
                isDeal = true;
                initalOrder();
            } else {
                isContinueTimer = false;
                isDeal = false;
                initalOrder();
            }
        }
    }

    @Override
    public void getUserInfoResult(UserInfo userInfo) {
        // 241 removes the stored login.
        if (userInfo.getErrNo() == 241) {
            Utils.removeInfo(mSharedPreferencesUtil);
            mLoginInfo = null;
        } else if (userInfo.getErrNo() == 0) {
            EventBus.getDefault().postSticky(userInfo);
            String headUrl = userInfo.getHeadUrl();
            if(!StringUtil.isEmptyString(headUrl)) {
                RequestOptions options = new RequestOptions();
                // The avatar downloads in the background; without a URL the launcher icon is
                // shown.
                new DownLoadImage().execute(headUrl);
            }else{
                mCivHead.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            }
            if(userInfo!=null){
                // User type 1 gets a type suffix after the nickname; other users show the nickname
                // or no name row.
                if(userInfo.getUserType() ==1){
                    UiUtils.setVisible(mTvPersonName);
                    if(!StringUtil.isEmptyString(userInfo.getNick())){
                        mTvPersonName.setText(userInfo.getNick() + "(" + Utils.getUserType(userInfo.getUserType(), this) + ")");
                    }else{
                        mTvPersonName.setText(Utils.getUserType(userInfo.getUserType(), this));
                    }
                }else {
                    if(!StringUtil.isEmptyString(userInfo.getNick())) {
                        UiUtils.setVisible(mTvPersonName);
                        mTvPersonName.setText(userInfo.getNick());
                    }else{
                        UiUtils.setGone(mTvPersonName);
                    }
                }

            }
            if(!StringUtil.isEmptyString(mLoginInfo.getPhone())) {
                UiUtils.setVisible(mTvPersonPhone);
                // Shows the first three characters and those from index 7, with four stars
                // between. Example: 12345678901 becomes 123****8901. The phone needs at least 7
                // characters.
                String telephone = mLoginInfo.getPhone();
                // mask the middle digits of the phone number
                String telephoneStr = telephone.substring(0, 3) + "****" + telephone.substring(7);
                mTvPersonPhone.setText(telephoneStr);
            }
        }
    }

    @Override
    public void getOrderInfoResult(GetOrderInfoResult data) {
        // A failed detail request resets the order view.
        if (data.getErrNo() != 0) {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            isContinueTimer = false;
            initalOrder();
        } else {
            mGetOrderInfoResult = data;
            // Non-express orders use tempOId when set, otherwise the current oid.
            if(mBisType != 31 && !tempOId.equals("")) {
                mMainPresenterImpl.loadGetOrderResultState(initGetOrderResult(tempOId));
            }else{
                mMainPresenterImpl.loadGetOrderResultState(initGetOrderResult(mCurrentOrder.getOid()));
            }
        }
    }

    @Override
    public void getOrderResultState(GetOrderResultState data) {
        if (data.getErrNo() != 0) {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            isContinueTimer = false;
            initalOrder();
        } else {
            {
                // Order details, result state and charge details are posted sticky for the payment
                // screens.
                EventBus.getDefault().postSticky(mGetOrderInfoResult);
                EventBus.getDefault().postSticky(data);
                if(data.getChargeDetis() != null){
                    EventBus.getDefault().postSticky(data.getChargeDetis());
                }
                // Business 31 refreshes its panel and opens payment unless the payment screen is
                // already in the activity stack.
                if(mBisType == 31){
                    mExpressViewController.initOrderInfo();
                    mExpressViewController.setLocationButtonVisible(View.GONE);
                    if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayActivity")){
                        startActivity(PayActivity.class);
                    }
                }else {
                    // A deposit due on an order that is not cancelled opens the deposit screen,
                    // whose return arrives as request 48.
                    if(mGetOrderInfoResult != null && mGetOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1 && mGetOrderInfoResult.getOrderInfo().get(0).getStatus() != 102) {
                        mGetCancelFeeResult = null;
                        if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayDepositActivity")) {
                            startActivityForResult(PayDepositActivity.class, 48);
                            return;
                        }
                    }
                    // State 6 opens payment and resets, but only when the payment screen is not
                    // already open.
                    if (mCurrentOrder.getOrderState() == 6) {
                        mGetCancelFeeResult = null;
                        if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayActivity")){
                            startActivity(PayActivity.class);
                            isContinueTimer = false;
                            initalOrder();
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads the avatar off the main thread; as an inner class it can set mCivHead in
     * onPostExecute, which runs on the main thread.
     */
    public class DownLoadImage extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Any failure is printed and yields null.
            String imgUrl = urls[0];
            Bitmap bitmap = null;
            try {
                URL url = new URL(imgUrl);
                InputStream is = url.openStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap keeps the current avatar.
            if(result != null) {
                mCivHead.setImageBitmap(result);
            }
        }
    }




    @Override
    public void getMessageResult(GetNotifyMessageResult getNotifyMessageResult) {
        // A message dialog on screen blocks this reply, so prompts do not stack.
        if(messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        failedCount = 0;
        lstFailedOrderMsgId.clear();
        if(getNotifyMessageResult.getErrNo() == 0) {
            List<GetNotifyMessageResult.Messages> messagesList = getNotifyMessageResult.getMessages();
            for(int j = 0; j < messagesList.size(); j++) {
                // Unread type 5 messages are counted, and the last one is kept for the
                // single-message dialog.
                if(messagesList.get(j).getType() == 5 && messagesList.get(j).getIsRead() == 0) { // 下单失败
                    failedCount ++;
                    lstFailedOrderMsgId.add(messagesList.get(j).getMsgId());
                    message = messagesList.get(j);
                }
                // Each unread type 9 notice opens its own dialog at once and is marked read when
                // confirmed; messageDialog then holds the last one shown.
                if(messagesList.get(j).getType() == 9 && messagesList.get(j).getIsRead() == 0) {
                    final GetNotifyMessageResult.Messages notice = messagesList.get(j);
                    final LenzDialog noticeDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setMode(DefaultParams.Mode.SINGLE).setTitle(messagesList.get(j).getTitle()).setContent(messagesList.get(j).getContent()).setPositiveString(getResources().getString(R.string.yes)), R.style.lenzDialog);
                    messageDialog = noticeDialog;
                    noticeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(notice.getMsgId()));
                            noticeDialog.dismiss();
                        }
                    });
                    noticeDialog.show();
                }
            }
            if(failedCount > 0) {
                // One failure: both buttons mark all listed messages read and reset; the positive
                // one opens the detail for its aId.
                if(failedCount == 1) {
                    messageDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(message.getTitle()).setContent(message.getContent()).setPositiveString(getResources().getString(R.string.yes)).setNegetiveString(getResources().getString(R.string.no)), R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            for(int i = 0; i < lstFailedOrderMsgId.size(); i ++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            startActivity(new Intent(MainActivity.this, ApprovalDetailActivity.class).putExtra("type", "apply").putExtra("aId", message.getAId()));
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            for(int i = 0; i < lstFailedOrderMsgId.size(); i ++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                        }
                    });
                    messageDialog.show();
                } else if(failedCount > 1) {
                    // Several failures: a generic prompt whose positive button opens the apply
                    // list.
                    messageDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.approval_tip3)).setPositiveString(getResources().getString(R.string.yes)).setNegetiveString(getResources().getString(R.string.no)), R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                            for(int i = 0; i < lstFailedOrderMsgId.size(); i ++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            initalOrder();
                            startActivity(new Intent(MainActivity.this, ApplyActivity.class));
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            for(int k = 0; k < lstFailedOrderMsgId.size(); k ++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(k)));
                            }
                        }
                    });
                    messageDialog.show();
                }
            }
        }
    }

    @Override
    public void getApvListResult(GetApvListResult getApvListResult) {
        // An open approval prompt blocks this reply.
        if(approvalDialog != null && approvalDialog.isShowing()) {
            return;
        }
        approvalCount = 0;
        if(getApvListResult.getErrNo() == 0) {
            lstApproval = getApvListResult.getApvInfo();
            if(lstApproval != null) {
                for(int i = 0; i < lstApproval.size(); i ++) {
                    if(lstApproval.get(i).getStatus() == 1) {
                        approvalCount ++;
                        mApvInfo = lstApproval.get(i);
                    }
                }
                if(approvalCount > 0) {
                    // The same approval prompts again only after 10 minutes. Example: answered at
                    // uptime 1,000,000 ms, a poll at 1,500,000 is 500,000 ms later and stays
                    // quiet; one at 1,700,000 prompts. A different aId prompts at once.
                    if(StringUtil.isEqualsString(tempAId,mApvInfo.getAId())){
                        if(SystemClock.uptimeMillis() - approvalTime > 10 * 60 * 1000) { // 10分钟之后
                            initApvDialog();
                        }
                    } else {
                        initApvDialog();
                    }
                }
            }
        }
    }

    // 审批框
    private void initApvDialog() {
        approvalDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.approval_tip)).setPositiveString(getResources().getString(R.string.approval_tip2)).setNegetiveString(getResources().getString(R.string.approval_tip1)), R.style.lenzDialog);
        approvalDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                // Either button remembers the approval and the time, starting the 10-minute quiet
                // period.
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
                if(approvalCount == 1) {
                    startActivity(new Intent(MainActivity.this, ApprovalDetailActivity.class).putExtra("type","approval").putExtra("aId",mApvInfo.getAId()));
                } else if(approvalCount > 1) {
                    startActivity(new Intent(MainActivity.this, ApprovalActivity.class));
                }
            }
        });
        approvalDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
            }
        });
        approvalDialog.show();
    }

    @Override
    public void getConfirmOrderListResult(GetConfirmOrderListResult getConfirmOrderListResult) {
        LoggerUtil.LogI("获取需确认订单: " + getConfirmOrderListResult.getErrNo());
        // 241: one token-expired dialog that logs out when confirmed.
        if (getConfirmOrderListResult.getErrNo() == 241) {
            if (getConfirmOrderDialog == null && !isLoginInfoOut) {
                getConfirmOrderDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params()
                        .setMode(DefaultParams.Mode.SINGLE)
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.token_err))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        , R.style.lenzDialog);
                getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        getConfirmOrderDialog.dismiss();
                        setViewControllerLogout();
                        // 重置对话框单例
                        getConfirmOrderDialog = null;
                    }
                });
                getConfirmOrderDialog.show();
                isLoginInfoOut = true;
            }
            return;
        } else {
            // Any other code re-arms the token dialog.
            isLoginInfoOut = false;
        }
        if(getConfirmOrderListResult.getErrNo() == 0 && getConfirmOrderListResult.getOrders() != null && getConfirmOrderListResult.getOrders().size() != 0) {
            // Only the first order counts, only while no prompt is pending and when it has no
            // approval id.
            if(getConfirmOrderDialog == null && StringUtil.isEmptyString(getConfirmOrderListResult.getOrders().get(0).getAId())) {
                // Flag 0: a single-button notice that answers with flag 0.
                if(getConfirmOrderListResult.getOrders().get(0).getFlag() == 0) {
                    getConfirmOrderDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.systemcancel_tip)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            getConfirmOrderDialog.dismiss();
                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                        }
                    });
                    getConfirmOrderDialog.show();
                } else {
                    // Build version 3, business 5 and order type 1 use the taxi prompt: confirm
                    // sets mChangeTaxi and answers 1, continue answers 1, close answers 0.
                    if (Api.VERSION == 3 && mBisType == 5 && mOrderType == 1) {
                        if (mTaxiDialog == null || (mTaxiDialog != null && !mTaxiDialog.isShowing())) {
                            mTaxiDialog = new TaxiDialog(this);
                            mTaxiDialog.builder()
                                    .setTitle(getString(R.string.change_taxi_tips))
                                    .setContent(getString(R.string.are_you_change_taxi))
                                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mChangeTaxi = true;
                                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 1));
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.continue_calling), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 1));
                                        }
                                    })
                                    .setCloseButton(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                                        }
                                    }).setCancelable(false).show();
                        }
                    } else {
                        // Otherwise two buttons answer 1 and 0.
                        getConfirmOrderDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.systemcancel_tip)).setPositiveString(getResources().getString(R.string.applydetail_reseach)).setNegetiveString(getResources().getString(R.string.ignore)), R.style.lenzDialog);
                        getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                getConfirmOrderDialog.dismiss();
                                mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 1));
                            }
                        });
                        getConfirmOrderDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                getConfirmOrderDialog.dismiss();
                                mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                            }
                        });
                        getConfirmOrderDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void getCancelFeeResult(GetCancelFeeResult getCancelFeeResult) {
        // Ends the progress dialog that initGetCancelFee opened.
        dismissProgressDialog();
        mGetCancelFeeResult = getCancelFeeResult;
        if(getCancelFeeResult.getErrNo() == 0) {
            // The reason list is rebuilt before either dialog can show it.
            initCancelDialog();
            // payFlag 1 shows the fee warning first, using the server's tip when given; confirming
            // it opens the reasons.
            if(getCancelFeeResult.getPayFlag() == 1) {
                String string = getResources().getString(R.string.cancelfee_tips);
                if(!StringUtil.isEmptyString(getCancelFeeResult.getPayTip())) {
                    string = getCancelFeeResult.getPayTip();
                }
                cancelFeeDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(string)
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel))
                        , R.style.lenzDialog);
                cancelFeeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFeeDialog.dismiss();
                        cancelOrderDialog.show();
                    }
                });
                cancelFeeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFeeDialog.dismiss();
                    }
                });
                cancelFeeDialog.show();
            } else {
                cancelOrderDialog.show();
            }
        } else {
            if (StringUtil.isEmptyString(getCancelFeeResult.getMsg())) {
                UiUtils.show(MainActivity.this, getResources().getString(R.string.loading_err1));
            } else {
                UiUtils.show(MainActivity.this, getCancelFeeResult.getMsg());
            }
        }
    }

    @Override
    public void cancelOrderConfirmResult(CancelOrderConfirmResult cancelOrderConfirmResult) {
        if(cancelOrderConfirmResult.getErrNo() == 0) {
            // The pending prompt is released so the next confirm-order reply can prompt again.
            getConfirmOrderDialog = null;
            if(cancelOrderConfirmResult.getOrderInfo() != null) {
                // Accepting the taxi switch restores the order as business 17, otherwise with its
                // own type. Both paths set start and end before processEndPosition, which needs
                // them.
                if (mChangeTaxi) {
                    setViewControllerBisType(17);
                    setModule(17);
                    setViewControllerOrderType(cancelOrderConfirmResult.getOrderInfo().getOType());
                    setViewControllerCarType(cancelOrderConfirmResult.getOrderInfo().getCarType());
                    mStartPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getSLat(), cancelOrderConfirmResult.getOrderInfo().getSLng(), cancelOrderConfirmResult.getOrderInfo().getSrcAdr(), "");
                    mStartPositionEntity.setAdCode(cancelOrderConfirmResult.getOrderInfo().getSAdCode());
                    mEndPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getDLat(), cancelOrderConfirmResult.getOrderInfo().getDLng(), cancelOrderConfirmResult.getOrderInfo().getDestAdr(), "");
                    setViewControllerStart(mStartPositionEntity);
                    processEndPosition();
                    mMapViewController.processCancelConfirmOrder(17, cancelOrderConfirmResult.getOrderInfo().getOType(), cancelOrderConfirmResult.getOrderInfo().getOTime(), cancelOrderConfirmResult.getOrderInfo().getEOTime());
                    mChangeTaxi = false;
                } else {
                    setViewControllerBisType(cancelOrderConfirmResult.getOrderInfo().getBisType());
                    // 切换业务模式
                    setModule(cancelOrderConfirmResult.getOrderInfo().getBisType());
                    setViewControllerOrderType(cancelOrderConfirmResult.getOrderInfo().getOType());
                    setViewControllerCarType(cancelOrderConfirmResult.getOrderInfo().getCarType());
                    mStartPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getSLat(), cancelOrderConfirmResult.getOrderInfo().getSLng(), cancelOrderConfirmResult.getOrderInfo().getSrcAdr(), "");
                    mStartPositionEntity.setAdCode(cancelOrderConfirmResult.getOrderInfo().getSAdCode());
                    mEndPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getDLat(), cancelOrderConfirmResult.getOrderInfo().getDLng(), cancelOrderConfirmResult.getOrderInfo().getDestAdr(), "");
                    setViewControllerStart(mStartPositionEntity);
                    processEndPosition();
                    mMapViewController.processCancelConfirmOrder(cancelOrderConfirmResult.getOrderInfo().getBisType(), cancelOrderConfirmResult.getOrderInfo().getOType(), cancelOrderConfirmResult.getOrderInfo().getOTime(), cancelOrderConfirmResult.getOrderInfo().getEOTime());
                }
            }
        }
    }

    /**
     * 获取城市
     **/
    private GetAreaList initGetAreaList() {
        // Opens the progress dialog as a side effect; getAreaListResult or showLoadFailMsg closes
        // it.
        showProgressDialog(getResources().getString(R.string.loading));
        GetAreaList getAreaList = new GetAreaList();
        if(mLoginInfo != null) {
            getAreaList.setPhone(mLoginInfo.getPhone());
            getAreaList.setToken(mLoginInfo.getToken());
        } else {
            getAreaList.setPhone("");
            getAreaList.setToken("");
        }
        // The area request is sent with business type 0.
        getAreaList.setBistype(0);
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



    @OnClick({R.id.llCustomer, R.id.llCenterModule, R.id.ll_title, R.id.ib_back, R.id.tv_right,R.id.llOrderNum, R.id.llService, R.id.llShare})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                //获取城市
                mMainPresenterImpl.loadGetAreaList(initGetAreaList());
                // Disabled until the reply or a failure re-enables it, so repeated taps send one
                // request.
                mLlTitle.setClickable(false);
                break;
            case R.id.ib_back:
                // Search status 2 also hides the call-customer control.
                if (mGetOrderState!=null){
                    if (mGetOrderState.getSearchStatus()==2){
                        mMapViewController.setCallCutomerGone();
                    }
                }
                // States 0 to 100 leave the order view for idle; otherwise the button opens the
                // drawer.
                if (mCurrentOrder.getOrderState() >= 0 && mCurrentOrder.getOrderState() <= 100) {
                    mCurrentOrder.setOrderState(-1);
                    mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
                    mIbBack.setImageResource(R.drawable.ic_person_selector);
                    mEndPositionEntity = null;
                    setViewControllerEnd(mEndPositionEntity);
                    if (mBisType == 21) {
                        setViewControllerInteracte(27, null);
                    } else {
                        setViewControllerInteracte(6, null);
                    }
                    isContinueTimer = false;
                    isDeal = false;
                    initalOrder();
                    isChangEndPosition=false;
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.tv_right:
                // Right button: refresh for business 15, the express cancel prompt for 31,
                // otherwise a cancel-fee request before state 4 and the more dialog from state 4
                // on.
                if (mBisType == 15) {
                    mOnlineSaleViewController.refreshPage();
                } else if (mBisType == 31) {
                    //快递的取消单
                    cancelExpressDialog.show();
                } else {
                    if (mCurrentOrder.getOrderState() < 4) {
                        mMainPresenterImpl.loadGetCancelFee(initGetCancelFee(mCurrentOrder.getOid()));
                    } else {
                        moreDialog.show();
                    }
                }
                break;
            case R.id.llOrderNum:
                // Restores count from countTemp before restoring the order.
                count = countTemp;
                if (!Utils.isNetworkAvailable(this)) {
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    return;
                } else {
                    // isDeal true lets the first poll reply for the restored order through.
                    isDeal = true;
                    processUnfinishOrderList(getUnfinishOrderListResult);
                }
                break;
            case R.id.llCenterModule:
                // A new popup on each tap, with this activity getting the item index.
                mModulePopWindows = new ModulePopWindows(this, mLlMainBottom,lstBistype, mUserPrivilige,listBistypeFiveName);
                mModulePopWindows.setModulePopOnClickListener(this);
                mModulePopWindows.showPopupWindow();
                break;
            case R.id.llShare:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.llService:
                startActivity(SelfServiceActivity.class);
                break;
            case R.id.llCustomer:
                dialog = new LenzDialog(this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.call_Customer))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        final Intent intent = new Intent(
                                "android.intent.action.CALL", Uri.parse("tel:"
                                + Api.CustomerPhone));
                        // The call needs the CALL_PHONE permission; without it only a message
                        // shows.
                        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            UiUtils.show(MainActivity.this, getResources().getString(R.string.call_err));
                            return;
                        }
                        startActivity(intent);
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    private void setModule(int bistype){
      // A type with a slot is selected by clicking that slot, which runs its listener. With more
      // than five types, one without a slot goes to the center module; with five or fewer it
      // changes nothing.
      if (lstBistype.size()>5){
          if (lstModuleView.get(bistype)!=null){
              lstModuleView.get(bistype).performClick();
          }else {
              changeCenterModule(bistype, "");
          }
      }else {
          if (lstModuleView.get(bistype)!=null){
              lstModuleView.get(bistype).performClick();
          }
      }
    }

    /**
     * 点击中央的模块改变模块
     * @param bistype
     * @param name 第五个页面选择服务
     */
    private void changeCenterModule(int bistype, String name){
        // Resets every slot icon and label to normal, marks the center as selected, then switches
        // the business.
        for (Map.Entry<Integer, LinearLayout> integerLinearLayoutEntry : lstModuleView.entrySet()) {
            LinearLayout layout = integerLinearLayoutEntry.getValue();
            ImageView iv = (ImageView) layout.getChildAt(0);
            TextView tv = (TextView) layout.getChildAt(1);
            iv.setImageResource(Bistype.getBisTypeNorPicId(this,integerLinearLayoutEntry.getKey()));
            tv.setTextColor(getResources().getColor(R.color.color_text_grey));
        }
        ivCenterModule.setImageResource(R.drawable.bt_add_sel);
        // An empty name uses the business type's own name.
        if (name==null || name.equals("")){
            tvCenterModule.setText(Bistype.getBisTypeName(this, bistype, mUserPrivilige));
        }else {
            tvCenterModule.setText(Bistype.getBisTypeNewName(this, bistype, mUserPrivilige, name));
        }
        changeBottomIcon(bistype,name);
    }

    @Override
    public void onPopItemClick(int type) {
        // type indexes the parallel lists.
        changeCenterModule(lstBistype.get(type), listBistypeFiveName.get(type));
    }

    //未完成订单
    private List<GetUnfinishOrderListResult.Orders> getUnfinishOrder(GetUnfinishOrderListResult getUnfinishOrderListResult) {
        // Filters to orders that count as unfinished; a null result gives an empty list.
        List<GetUnfinishOrderListResult.Orders> lstOrders = new ArrayList<>();
        if (getUnfinishOrderListResult != null && getUnfinishOrderListResult.getOrders() != null) {
            for (GetUnfinishOrderListResult.Orders orders : getUnfinishOrderListResult.getOrders()) {
                // Businesses 32 and 15 always count; others only with status 0 to 6. Example:
                // business 5 at status 100 is dropped, business 32 at status 100 kept.
                if (orders.getBisType() != 32 && orders.getBisType() != 15) {
                    if (orders.getStatus() >= 0 && orders.getStatus() <= 6) {
                        lstOrders.add(orders);
                    }
                } else {
                    lstOrders.add(orders);
                }
            }
        }
        return lstOrders;
    }


    private void showVersion() {
        // Runtime permissions are only requested from Android M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPrivilige();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPrivilige() {
        //拿到缺少的权限
        String[] permissons = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_WIFI_STATE};
        //看看是不是都有权限
        List<String> mPermission = new ArrayList<>();

        // Only missing permissions are requested, with request code 1.
        for (int i = 0; i < permissons.length; i++) {
            if (checkSelfPermission(permissons[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermission.add(permissons[i]);
            }
        }
        //数组长度0说明用户所有权限都给了
        if (mPermission.size() == 0) {
            return;
        }
        String[] mPermissonNeed = new String[mPermission.size()];
        for (int j = 0; j < mPermissonNeed.length; j++) {
            mPermissonNeed[j] = mPermission.get(j);
        }
        requestPermissions(mPermissonNeed, 1);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                // Below Android Q, the first denied permission opens a dialog offering settings or
                // exit, and the loop stops there; from Q on denials are not prompted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.no_system_permission)).setCancelable(false).setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Always true on versions that reach here, so the app details
                                // screen opens.
                                if (Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        }).setNegativeButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AppManager.getAppManager().AppExit(MainActivity.this);
                            }
                        }).create().show();
                        return;
                    }
                }
            }
        }
    }

    private void showShareDialog() {
        teamCardShareDialog = new TeamCardShareDialog.Builder(this, new OnDialogItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ShareInfoEntity entity = new ShareInfoEntity();
                // Trip text needs a city and driver info; otherwise the app name is shared.
                if (currCity != null && mGetOrderState!=null && mGetOrderState.getDriverInfo() != null && mGetOrderState.getDriverInfo().size() != 0) {
                    entity.setContent(String.format(getString(R.string.tripshare_content),
                            Bistype.getBisTypeName(MainActivity.this, mBisType, mUserPrivilige),
                            mGetOrderState.getDriverInfo().get(0).getCard(),
                            currCity.getAddress()));
                } else {
                    entity.setContent(getString(R.string.app_name));
                }
                // Positions 1 to 3 pick the share target; each needs the share app installed.
                switch (position) {
                    case 1:
                        if (Utils.isWeixinAvilible(MainActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXCircleform(MainActivity.this, entity);
                        } else {
                            UiUtils.show(MainActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                    case 2:
                        if (Utils.isWeixinAvilible(MainActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXPlatform(MainActivity.this, entity);
                        } else {
                            UiUtils.show(MainActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                    case 3:
                        if (Utils.isWeixinAvilible(MainActivity.this)) {
                            teamCardShareDialog.dismiss();
                            Utils.addWXFavorite(MainActivity.this, entity);
                        } else {
                            UiUtils.show(MainActivity.this, getString(R.string.no_wechat));
                        }
                        break;
                }
            }
        }).create();
        teamCardShareDialog.show();
    }

    private void showSysCodeDialog() {
        // The single dialog from init is shown at most once at a time.
        if (!sysCodeDialog.isShowing()) {
            sysCodeDialog.show();
        }
    }



	private void init() {
		// Defaults first, so later replies can overwrite them.
		Upgrade = getResources().getString(R.string.update_default);
		mCancelOrderDesc = getResources().getString(R.string.cancel_reason1);

		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		sysCodeDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
				.setContent(getResources().getString(R.string.network_err))
				.setNegetiveString(getResources().getString(R.string.try_again))
				.setPositiveString(getResources().getString(R.string.To_set_up)), R.style.lenzDialog);
		// Try again reloads the system codes; the other button opens the roaming settings.
		sysCodeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

			@Override
			public void onClick(View v) {
				sysCodeDialog.dismiss();
				mMainPresenterImpl.loadSysCode(initSysCode());
			}
		});
		sysCodeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {

			@Override
			public void onClick(View arg0) {
				sysCodeDialog.dismiss();
				Intent mIntent = new Intent();
				mIntent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
				startActivity(mIntent);

			}
		});

		moreDialog = new MoreDialog(this);
		moreDialog.setOnItemClickListener(new MoreDialog.OnItemClickListener() {

			@Override
			public void onItemClickListener(int position) {
				// Positions 1 share, 2 call support, 3 send the emergency signal.
				switch (position) {
				case 1:// 分享
					moreDialog.dismiss();
					showShareDialog();
					break;
				case 2:// 联系客服
					dialog = new LenzDialog(MainActivity.this,
							new Params().setTitle(getResources().getString(R.string.system_tip))
									.setContent(getResources().getString(R.string.call_Customer))
									.setPositiveString(getResources().getString(R.string.confirm))
									.setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
					dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
						@Override
						public void onClick(View v) {
							if (moreDialog.isShowing()) {
								moreDialog.dismiss();
							}
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Api.CustomerPhone));
							if (ActivityCompat.checkSelfPermission(MainActivity.this,
									Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								UiUtils.show(MainActivity.this,
										MainActivity.this.getResources().getString(R.string.call_err));
								return;
							}
							startActivity(intent);
						}
					});
					dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					dialog.show();
					break;
				case 3:// 紧急求助
					dialog = new LenzDialog(MainActivity.this,
							new Params().setTitle(getResources().getString(R.string.system_tip))
									.setContent(getResources().getString(R.string.emergency_help_tip))
									.setPositiveString(getResources().getString(R.string.confirm))
									.setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
					dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							mMainPresenterImpl.loadGetAlarmSignal(initAlarmSignal());
						}
					});
					dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					dialog.show();
					break;
				}
			}
		});

		dlgNoCar = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
				.setContent(getResources().getString(R.string.no_answer_call))
				.setPositiveString(getResources().getString(R.string.confirm)).setMode(DefaultParams.Mode.SINGLE),
				R.style.lenzDialog);
		dlgNoCar.setOnClickPositiveListener(new OnClickPositiveListener() {

			@Override
			public void onClick(View v) {
				// Cancels the current order with reason 6 and resets, without generating again.
				isChangeGenerate = false;
				mCancelOrderType = 6;
				mCancelOrderDesc = getResources().getString(R.string.cancel_reason);
				tempOId = mCurrentOrder.getOid();
				mMainPresenterImpl.loadCancelOrder(initCancelOrder());
				isContinueTimer = false;
				initalOrder();
				dlgNoCar.dismiss();
			}
		});

		cancelExpressDialog = new LenzDialog(this,
				new Params().setTitle(getResources().getString(R.string.system_tip))
						.setContent(getResources().getString(R.string.cancel_expressorder_tip))
						.setPositiveString(getResources().getString(R.string.confirm))
						.setNegetiveString(getResources().getString(R.string.cancel)),
				R.style.lenzDialog);
		cancelExpressDialog.setOnClickPositiveListener(new OnClickPositiveListener() {

			@Override
			public void onClick(View arg0) {
				cancelExpressDialog.dismiss();
				mMainPresenterImpl.loadCancelExpressBusOrder(initCancelExpressOrder());
			}
		});
		cancelExpressDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

			@Override
			public void onClick(View arg0) {
				cancelExpressDialog.dismiss();
			}
		});

		// Idle order with state -1; many callbacks read mCurrentOrder, so it must exist before the
		// presenter and map listeners can call back.
		mCurrentOrder = new Order();
		mCurrentOrder.setOrderState(-1);
		mMainPresenterImpl = new MainPresenterImpl(this);

		// 按当前地图类型获取逆地理编码任务
		mRegeocodeTask = MapUtil.getRegeocodeTask(Common.mapType, this);
		// Replies arrive in onRegecodeGet.
		mRegeocodeTask.setOnRegeocodeGetListener(this);

		mTvTitle.setText(getResources().getString(R.string.app_name));
		mIbBack.setImageResource(R.drawable.ic_person_selector);

		// Login and privileges from preferences, pushed to the controllers before markers and
		// menus are built.
		mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
		mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige",
				UserPrivilige.class);

		setViewControllerLoginfo(mLoginInfo);
		setViewControllerUserPrivilige(mUserPrivilige);

		UiUtils.setVisible(mIvTip);
		// Markers use the sensor helper that initMap created.
		initMarker();
		initDrawer();
		setViewControllerOrderType(1);
		// Builds the bottom bar from the cached privileges.
		processUserPrivilige();
		// A stored login also posts itself sticky and loads unpaid orders and favorite addresses.
		if (mLoginInfo != null) {
			EventBus.getDefault().postSticky(mLoginInfo);
			mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
			mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
		}
		showGPSTip();
		startBaseTimer();

		// Build version 19 hides the service entry.
		if (Api.VERSION == 19) {
			UiUtils.setGone(llService);
		}
	}

	private void showGPSTip() {
		// A GPS prompt appears only when GPS is off.
		boolean ok = Utils.isGpsEnabled(this);
		if (!ok) {
			final LenzDialog gpsDialog = new LenzDialog(this,
					new Params().setTitle(getResources().getString(R.string.system_tip))
							.setContent(getResources().getString(R.string.no_gps_tip))
							.setPositiveString(getResources().getString(R.string.confirm))
							.setNegetiveString(getResources().getString(R.string.cancel)),
					R.style.lenzDialog);
			gpsDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
				@Override
				public void onClick(View v) {
					gpsDialog.dismiss();
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
				}
			});
			gpsDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
				@Override
				public void onClick(View v) {
					gpsDialog.dismiss();
				}
			});
			gpsDialog.show();
		}
	}

	private void initAd(List<GetAdvNoticeResult.AdvsBean> advs) {
		List<AdInfo> listads = new ArrayList<>();
		List<AdInfo> first = new ArrayList<>();
		List<AdInfo> later = new ArrayList<>();
		List<AdInfo> left = new ArrayList<>();
		for (GetAdvNoticeResult.AdvsBean adv : advs) {
			// Only info type 2; display type 1 goes to first, 2 to left, 3 to later.
			if (adv.getInfotype() == 2) {
				AdInfo info = new AdInfo();
				if (adv.getDisplaytype() == 1) {
					info.setActivityImg(adv.getImagepath());
					first.add(info);
				} else if (adv.getDisplaytype() == 2) {
					info.setActivityImg(adv.getImagepath());
					left.add(info);
				} else if (adv.getDisplaytype() == 3) {
					info.setActivityImg(adv.getImagepath());
					later.add(info);
				}
			}
		}

		boolean isFirst = mSharedPreferencesUtil.getBoolean("isFirst", true);
		// First run shows first-type ads when any. Otherwise later-type ads show at most once a
		// day, left-type ads the rest of the time. Example: later ads last shown yesterday are
		// shown and today's time saved; a second call today shows left ads.
		if (isFirst) {
			// 保存数据显示过
			mSharedPreferencesUtil.putBoolean("isFirst", false);
			if (first.size() != 0) {
				listads.addAll(first);
			} else {
				if (later.size() != 0) {
					long adSpTime = mSharedPreferencesUtil.getLong("adTime", 0);
					boolean isToday = CommonUtil.isToday(adSpTime);
					if (!isToday) {
						listads.addAll(later);
						mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
					} else {
						listads.addAll(left);
					}
				} else {
					listads.addAll(left);
				}
			}
		} else {
			if (later.size() != 0) {
				long adSpTime = mSharedPreferencesUtil.getLong("adTime", 0);
				boolean isToday = CommonUtil.isToday(adSpTime);
				if (!isToday) {
					listads.addAll(later);
					mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
				} else {
					listads.addAll(left);
				}
			} else {
				listads.addAll(left);
			}
		}
		// Nothing shows when the chosen list is empty.
		if (listads.size() != 0) {
			AdManager manager = new AdManager(this, listads);
			manager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
			manager.showAdDialog(-12);
		}
	}

	/**
	 * 处理、初始化权限，菜单显示
	 */
	private void processUserPrivilige() {
		// The three parallel lists are rebuilt together.
		lstBistype.clear();
		mCodes.clear();
		listBistypeFiveName.clear();
		Bistype.addLoginModule(listBistypeFiveName, lstBistype, mUserPrivilige, mLoginInfo, mCodes);

		// No selection yet picks the first enabled type; addLoginModule must add at least one.
		if (mBisType == -1) {
			mBisType = lstBistype.get(0);
		}
		generareModule();
	}

	/**
	 * 一菜单,五菜单动态调整底部的高度及距离地图的高度
	 * 
	 * @param llModuleHeight
	 *            底部的高度
	 * @param llContainerBottom
	 *            底部距离地图的高度
	 */
	private void adjustModule(int llModuleHeight, int llContainerBottom) {
		/* 获取布局的属性 */
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llModule.getLayoutParams();
		/* 改变布局属性的高度 */
		params.height = Utils.Dp2Px(this, llModuleHeight);
		/* 设置布局的属性 */
		llModule.setLayoutParams(params);
		/* 设置底部距离地图的高度 */
		RelativeLayout.LayoutParams boottomPa = (RelativeLayout.LayoutParams) mLlContainer.getLayoutParams();
		// Heights and margins are dp values converted to pixels.
		boottomPa.setMargins(0, 0, 0, Utils.Dp2Px(this, llContainerBottom));
		mLlContainer.setLayoutParams(boottomPa);
	}

	private void generareModule() {
		// All slots hide and the map clears before the layout for the current count is applied.
		UiUtils.setGone(llModule1, llModule2, llModule3, llCenterModule, llModule4, llModule5);
		lstModuleView.clear();

		// One type: no bar at all, and the type is applied directly.
		if (lstBistype.size() == 1) {
			UiUtils.setGone(mLlMainBottom, mapBottomView);
			adjustModule(70, 0);
			changeBottomIcon(lstBistype.get(0), "");
		} else {
			UiUtils.setVisible(mLlMainBottom);
			if (lstBistype.size() > 5) {
				// 多菜单
				adjustModule(70, 55);

				// More than five types: slots 1, 2, 4 and 5 take the first four types, slot 3
				// gives way to the center module, and the rest are reached through the popup.
				UiUtils.setGone(llModule3);
				UiUtils.setVisible(llModule1, llModule2, llCenterModule, llModule4, llModule5);

				llModule.setBackgroundResource(R.drawable.bottommodulemore);
				lstModuleView.put(lstBistype.get(0), llModule1);
				lstModuleView.put(lstBistype.get(1), llModule2);
				lstModuleView.put(lstBistype.get(2), llModule4);
				lstModuleView.put(lstBistype.get(3), llModule5);

				for (int i = 0; i < 4; i++) {
					generateModuleView(lstBistype.get(i), lstModuleView.get(lstBistype.get(i)), mCodes.get(i),
							listBistypeFiveName.get(i));
				}
			} else {
				// Two to five types fill the slots from the left.
				adjustModule(55, 55);
				llModule.setBackgroundResource(R.drawable.bottommodule);
				UiUtils.setGone(llCenterModule);
				switch (lstBistype.size()) {
				case 5:
					lstModuleView.put(lstBistype.get(0), llModule1);
					lstModuleView.put(lstBistype.get(1), llModule2);
					lstModuleView.put(lstBistype.get(2), llModule3);
					lstModuleView.put(lstBistype.get(3), llModule4);
					lstModuleView.put(lstBistype.get(4), llModule5);

					UiUtils.setVisible(llModule1, llModule2, llModule3, llModule4, llModule5);
					break;
				case 4:
					lstModuleView.put(lstBistype.get(0), llModule1);
					lstModuleView.put(lstBistype.get(1), llModule2);
					lstModuleView.put(lstBistype.get(2), llModule3);
					lstModuleView.put(lstBistype.get(3), llModule4);

					UiUtils.setVisible(llModule1, llModule2, llModule3, llModule4);
					UiUtils.setGone(llModule5);
					break;
				case 3:
					lstModuleView.put(lstBistype.get(0), llModule1);
					lstModuleView.put(lstBistype.get(1), llModule2);
					lstModuleView.put(lstBistype.get(2), llModule3);

					UiUtils.setVisible(llModule1, llModule2, llModule3);
					UiUtils.setGone(llModule4, llModule5);
					break;
				case 2:
					lstModuleView.put(lstBistype.get(0), llModule1);
					lstModuleView.put(lstBistype.get(1), llModule2);
					UiUtils.setVisible(llModule1, llModule2);
					UiUtils.setGone(llModule3, llModule4, llModule5);
					break;
				}
				for (int i = 0; i < lstBistype.size(); i++) {
					generateModuleView(lstBistype.get(i), lstModuleView.get(lstBistype.get(i)), mCodes.get(i),
							listBistypeFiveName.get(i));
				}
			}

			// Reselects the current business, by clicking its slot or through the center module.
			if (lstModuleView.get(mBisType) != null) {
				lstModuleView.get(mBisType).performClick();
			} else {
				changeCenterModule(mBisType, "");
			}
		}
	}

	private void generateModuleView(int defaultBistyeId, LinearLayout llModuleBg, String code, String name) {
		ImageView imageView = (ImageView) llModuleBg.getChildAt(0);
		imageView.setImageResource(Bistype.getBisTypeNorPicId(this, defaultBistyeId));
		TextView textView = (TextView) llModuleBg.getChildAt(1);
		textView.setTextColor(getResources().getColor(R.color.color_text_grey));
		textView.setText(Bistype.getBisTypeNameByCode(this, defaultBistyeId, mUserPrivilige, code));
		// The click resets the center module when it exists, marks this slot, switches the
		// business and resets the other slots.
		llModuleBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lstBistype.size() > 5) {
					// 还原中间
					ivCenterModule.setImageResource(R.drawable.bt_add_nor);
					tvCenterModule.setText(getResources().getString(R.string.others));
				}
				imageView.setImageResource(Bistype.getBisTypeSelPicId(MainActivity.this, defaultBistyeId));
				textView.setTextColor(getResources().getColor(R.color.bg_title_bar));
				changeBottomIcon(defaultBistyeId, name);
				/* 业务类型为31且订单状态在0~100之间时，重置订单与地图 */
				if (defaultBistyeId == 31 && mCurrentOrder.getOrderState() >= 0
						&& mCurrentOrder.getOrderState() <= 100) {
					// Selecting business 31 during an order in states 0 to 100 resets to idle
					// first.
					mCurrentOrder.setOrderState(-1);
					mAnyMap.animateCamera(
							cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
					mIbBack.setImageResource(R.drawable.ic_person_selector);
					mEndPositionEntity = null;
					setViewControllerEnd(mEndPositionEntity);
					setViewControllerInteracte(6, null);
					isContinueTimer = false;
					isDeal = false;
					initalOrder();
				}
				// 重置其它方式的图标和字体颜色
				for (Map.Entry<Integer, LinearLayout> entry : lstModuleView.entrySet()) {
					if (entry.getKey() != defaultBistyeId) {
						LinearLayout moduleBg = entry.getValue();
						((ImageView) moduleBg.getChildAt(0))
								.setImageResource(Bistype.getBisTypeNorPicId(MainActivity.this, entry.getKey()));
						((TextView) moduleBg.getChildAt(1))
								.setTextColor(getResources().getColor(R.color.color_text_grey));
					}
				}
			}
		});
	}




    private void processOrder() {
        // Service timeout from the privileges for the current business, 0 when missing.
        mOverTime = 0;
        if (mUserPrivilige != null) {
            if (mUserPrivilige.getModules(mBisType) != null) {
                mOverTime = mUserPrivilige.getModules(mBisType).getSerTimeout();
            }
        }
        // Business 31 uses the express panel; the others the map panel, which processes the order.
        if (mBisType == 31) {
            mMapViewController.setViewContrllerVisibility(View.GONE);
            mRegularBusViewController.setViewContrllerVisibility(View.GONE);
            mExpressViewController.setViewContrllerVisibility(View.VISIBLE);
        } else {
            mMapViewController.setViewContrllerVisibility(View.VISIBLE);
            mRegularBusViewController.setViewContrllerVisibility(View.GONE);
            mExpressViewController.setViewContrllerVisibility(View.GONE);
            mMapViewController.processOrder();
        }
        UiUtils.setGone(mLlMainBottom, mapBottomView);
        mIbBack.setImageResource(R.drawable.ic_white_back);
        mMapViewController.setZoomVisiable();
        // Dialogs tied to the previous order are dropped.
        dlgPw = null;
        dlgReservation = null;
        if (mStartMark != null)
            mStartMark.remove();
        tempOId = "";
        // Old labels go and a new pin is added before the camera moves to the order's start.
        initLabelMarker();
        initStartMarker();
        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()), MapConstant.MAP_ZOOM_LEVEL));
        // Business 31 hides the pin and polls the express order; the others show the pin at the
        // start, tick every second and poll every three seconds.
        if (mBisType == 31) {
            mStartMark.setVisible(false);
            mExpressViewController.setBottomVisiable(View.GONE);
            startGetExpressOrderTimer(mCurrentOrder.getOid());
        } else {
            mStartMark.setVisible(true);
            mStartMark.setPosition(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()));
            startCallCarTimer();
            startGetOrderTimer(mCurrentOrder.getOid());
        }
    }

    private void initLabelMarker() {
        // Fields are nulled so dealOrder's all-null check can redraw them.
        if (mStartText != null) {
            mStartText.remove();
            mStartText = null;
        }

        if (mStartLabelMarker != null) {
            mStartLabelMarker.remove();
            mStartLabelMarker = null;
        }

        if (mEndText != null) {
            mEndText.remove();
            mEndText = null;
        }

        if (mEndLabelMarker != null) {
            mEndLabelMarker.remove();
            mEndLabelMarker = null;
        }
    }

    /**
     * 初始化
     */
    private void initalOrder() {
        // Returns to idle state -1 and leaves markers, panels and title ready for a new order.
        stopCallCarTimer();
        // isContinueTimer true keeps the order poll running.
        if (!isContinueTimer)
            stopGetOrderTimer();
        stopExpressGetOrderTimer();
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        // Idle view: taxi flag off, tip visible, menu icon, clickable title with the city name, no
        // route and no ripple.
        isTaxi = 0;
        UiUtils.setVisible(mIvTip);
        mIbBack.setImageResource(R.drawable.ic_person_selector);
        mTvTitle.setClickable(true);
        mLlTitle.setClickable(true);
        if (currCity != null)
            mTvTitle.setText(currCity.getCity());
        if (polyLine != null) {
            polyLine.remove();
            polyLine = null;
        }
        initSearchMarker();
        searchStatus = -1;

        initLabelMarker();

        // The banner shows the unfinished count from the last reply when logged in.
        if (mLoginInfo != null) {
            if (getUnfinishOrder(getUnfinishOrderListResult).size() <= 0) {
                UiUtils.setGone(mLlOrderNum);
            } else {
                UiUtils.setVisible(mLlOrderNum);
                mTvOrderNum.setText(getResources().getString(R.string.you_have) + getUnfinishOrder(getUnfinishOrderListResult).size() + getResources().getString(R.string.you_have1));
            }
        } else {
            UiUtils.setGone(mLlOrderNum);
        }

        mCancelOrderType = 1;
        // The cancel reason returns to the first list entry.
        if (mMenuItems != null && mMenuItems.size() != 0)
            mCancelOrderDesc = mMenuItems.get(0).mOperName;
        UiUtils.setGone(mTvMore);
        UiUtils.setVisible(llTop);
        mExpressViewController.initOrderInfo();
        mMapViewController.initOrder();
        // Without a regenerate request the end point is cleared too; 21 uses flag 26, the others
        // 9.
        if (!isChangeGenerate) {
            mEndPositionEntity = null;
            setViewControllerEnd(mEndPositionEntity);
            if (mBisType == 21) {
                setViewControllerInteracte(26, null);
            } else {
                setViewControllerInteracte(9, null);
            }
        }
        isChangeGenerate = false;
        // Both second counters restart.
        count = 0;
        tempTime = 0;
        if (mMyLocation != null) {
            mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL));
        }

        // The position marker is rebuilt, falling back to the saved location when no fix has come
        // yet.
        if (mPositionMark != null) {
            mPositionMark.remove();
            mSensorHelper.setCurrentMarker(null);
        }
        if (mMyLocation == null)
            mMyLocation = (LatLng) mSharedPreferencesUtil.getObjectWithGson("locaion", LatLng.class);

        if (mMyLocation != null) {
            initPositionMarker();
            mPositionMark.setPosition(mMyLocation);
            mStartMark.remove();
            initStartMarker();
        }
        isRelayOrder = false;

        // A blank sticky Order replaces the last posted one.
        EventBus.getDefault().postSticky(new Order());
        // A new idle order, then the menus and the current business are reapplied.
        mCurrentOrder = new Order();
        mCurrentOrder.setOrderState(-1);
        processUserPrivilige();
        setModule(mBisType);

        // The driver marker and every nearby car marker are removed, and the route and camera
        // flags re-armed.
        if (mDriverMark != null)
            mDriverMark.remove();
        mDriverMark = null;
        isMoveCamera = true;
        isStopDriver2Start = false;
        isStopStart2End = false;

        clearCarMarker();
        UiUtils.setVisible(mapBottomView);
        // The pin returns to its saved height at the horizontal center.
        if (mapHeight != 0) {
            mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mapHeight);
        } else {
            mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
        }
        // Geocodes the location to refill the start; mMyLocation must be set by now, from a fix or
        // the saved preference.
        mRegeocodeTask.search(mMyLocation.latitude, mMyLocation.longitude);


    }

    private void initStartMarker() {
        // Anchored at its bottom center so the pin's tip marks the point; placed at mMyLocation,
        // which must be set.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.flat(true);
        markerOptions.anchor(0.5f, 1);
        markerOptions.position(new LatLng(mMyLocation.latitude, mMyLocation.longitude));
        markerOptions.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_map_center_pin)));
        mStartMark = mAnyMap.addMarker(markerOptions);
        mStartMark.showInfoWindow();
    }

    private PassGetRideOrderInfo initPassGetRideOrderInfo(String oId) {
        PassGetRideOrderInfo info = new PassGetRideOrderInfo();
        if (mLoginInfo != null) {
            info.setPhone(mLoginInfo.getPhone());
            info.setToken(mLoginInfo.getToken());
        }
        info.setSig("");
        info.setOid(oId);
        info.setTime(Utils.getUTCTimeStr());
        info.setSpeed("");
        // Direction 0 here, unlike most request builders.
        info.setDirection(0);
        info.setLat(0);
        info.setLng(0);
        info.setAddress("");
        return info;
    }

    private void getAllOrderInfo(int sNum, int eNum) {
        // Logged in only; sent straight through mHttpRequestTask, so the reply arrives in
        // OnHttpResponse as UI_REQUEST_GetALLORDERINFO.
        if (mLoginInfo != null) {
            GetOrderList info = new GetOrderList();
            info.setPhone(mLoginInfo.getPhone());
            info.setToken(mLoginInfo.getToken());
            info.setSig("");
            info.setRoType(2);
            info.setsTime("");
            info.seteTime("");
            info.setsNum(sNum);
            info.seteNum(eNum);
            info.setTime(Utils.getUTCTimeStr());
            info.setSpeed("");
            info.setDirection(1);
            info.setLat(0);
            info.setLng(0);
            info.setAddress("");
            mHttpRequestTask.requestGetAllOrderInfo(info);
        }
    }

    /**
     * 处理未完成订单
     */
    private void processUnfinishOrderList(GetUnfinishOrderListResult result) {
        // Exactly one unfinished order is routed by business type; any other count resets and
        // opens trip management.
        if (result != null && result.getOrders() != null) {
            List<GetUnfinishOrderListResult.Orders> unfinishOrder = getUnfinishOrder(result);
            if (unfinishOrder.size() == 1) {
                // Business 32: below status 100 the payment chain starts, otherwise a route detail
                // screen chosen by build version 6.
                if (unfinishOrder.get(0).getBisType() == 32) {

                    if (unfinishOrder.get(0).getStatus() < 100) {
                        mMainPresenterImpl.loadGetCustomRouteOrderCharge(initGetCustomRouteOrderResult(unfinishOrder.get(0).getOId()));
                    } else {
                        Intent intent;
                        if (Api.VERSION == 6)
                            intent = new Intent(this, CustomRouteOrderDetailActivity.class);
                        else
                            intent = new Intent(this, CommCustomRouteOrderDetailActivity.class);
                        intent.putExtra("oId", unfinishOrder.get(0).getOId());
                        intent.putExtra("bistype", unfinishOrder.get(0).getBisType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loginfo", mLoginInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    return;
                } else if (unfinishOrder.get(0).getBisType() == 4) {
                    getAllOrderInfo(startPage, endPage);
                    return;
                } else if (unfinishOrder.get(0).getBisType() == 18) {
                    mMainPresenterImpl.loadGetPassGetCarpoolOrderInfo(initPassGetCarpoolOrderInfo(unfinishOrder.get(0).getOId()));
                    return;
                } else if (unfinishOrder.get(0).getBisType() == 15) {
                    if (unfinishOrder.get(0).getStatus() < 100) {
                        Intent intent = new Intent(this, CommonWebViewActivity.class);
                        intent.putExtra("title", getString(R.string.wssp));
                        intent.putExtra("url", String.format("/Ticket/OrderPay?model=2&OrderNo=%s", unfinishOrder.get(0).getOId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, CommonWebViewActivity.class);
                        intent.putExtra("title", getString(R.string.wssp));
                        intent.putExtra("url", String.format("/Ticket/HistoryOrderInfo?model=2&OrderNo=%s", unfinishOrder.get(0).getOId()));
                        startActivity(intent);
                    }
                    return;
                } else if (unfinishOrder.get(0).getBisType() == 10 || unfinishOrder.get(0).getBisType() == 12) {

                    // Businesses 10 and 12 open the rent detail screen.
                    Intent intent = new Intent(this, TripRentDetailActivity.class);
                    intent.putExtra("oId", unfinishOrder.get(0).getOId());
                    intent.putExtra("bistype", unfinishOrder.get(0).getBisType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loginfo", mLoginInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                } else {
                    // A waiting reservation (order types 2, 4, 5) opens the deposit check or the
                    // trip detail.
                    if (unfinishOrder.get(0).getStatus() == 0 && (unfinishOrder.get(0).getOType() == 2 || unfinishOrder.get(0).getOType() == 4 || unfinishOrder.get(0).getOType() == 5)) {
                        if (unfinishOrder.get(0).getPayDeposit() == 1) {
                            getOrderInfo(unfinishOrder.get(0).getOId(), unfinishOrder.get(0).getBisType());
                        } else {
                            Intent intent = new Intent(this, TripDetailActivity.class);
                            intent.putExtra("oId", unfinishOrder.get(0).getOId());
                            intent.putExtra("bistype", unfinishOrder.get(0).getBisType());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("loginfo", mLoginInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        return;
                    }
                }
                // Any other order is restored here: points, taxi flag and order fields are copied,
                // and the sticky post runs receiveOrder, which starts tracking.
                mStartPositionEntity = new PositionEntity(unfinishOrder.get(0).getLat(), unfinishOrder.get(0).getLng(), unfinishOrder.get(0).getSrcAdr(), "");
                setViewControllerStart(mStartPositionEntity);
                mEndPositionEntity = new PositionEntity(unfinishOrder.get(0).getDLat(), unfinishOrder.get(0).getDLng(), unfinishOrder.get(0).getDestAdr(), "");
                setViewControllerEnd(mEndPositionEntity);
                if (unfinishOrder.get(0).getBisType() == 1 || unfinishOrder.get(0).getBisType() == 17) {
                    isTaxi = 1;
                } else {
                    isTaxi = 0;
                }
                mCurrentOrder.setAId(unfinishOrder.get(0).getAId());
                mCurrentOrder.setOrderState(unfinishOrder.get(0).getStatus());
                mCurrentOrder.setCreateTime(unfinishOrder.get(0).getOctime());
                mCurrentOrder.setoTime(unfinishOrder.get(0).getOTime());
                mCurrentOrder.setOid(unfinishOrder.get(0).getOId());
                mCurrentOrder.setBisType(unfinishOrder.get(0).getBisType());
                mCurrentOrder.setoType(unfinishOrder.get(0).getOType());
                mCurrentOrder.setCarType(unfinishOrder.get(0).getCarType());
                // Current-position fields are zeroed.
                mCurrentOrder.setLat(0);
                mCurrentOrder.setLng(0);
                mCurrentOrder.setTgtName(unfinishOrder.get(0).getTgtName());
                mCurrentOrder.setTgtPhone(unfinishOrder.get(0).getTgtPhone());

                mCurrentOrder.setSlat(unfinishOrder.get(0).getLat());
                mCurrentOrder.setSlng(unfinishOrder.get(0).getLng());
                mCurrentOrder.setSrcadr(unfinishOrder.get(0).getSrcAdr());

                mCurrentOrder.setDlat(unfinishOrder.get(0).getDLat());
                mCurrentOrder.setDlng(unfinishOrder.get(0).getDLng());
                mCurrentOrder.setDestadr(unfinishOrder.get(0).getDestAdr());
                // EventBus delivers this post to receiveOrder while this activity is registered.
                EventBus.getDefault().postSticky(mCurrentOrder);//发送EventBus
            } else {
                //非单个订单时进入行程管理页面
                isContinueTimer = false;
                initalOrder();
                Intent intent = new Intent(this, TripManageActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);

            }
            // tempOId is cleared after routing.
            tempOId = "";

            // The banner stays only for more than one order.
            if (unfinishOrder.size() > 1) {
                UiUtils.setVisible(mLlOrderNum);
                mTvOrderNum.setText(getResources().getString(R.string.you_have) + unfinishOrder.size() + getResources().getString(R.string.you_have1));
            } else {
                UiUtils.setGone(mLlOrderNum);
            }
        }

    }



    private void dealOrder(GetOrderState state) {
        // Runs for each successful poll: the title locks to the business name, car markers clear
        // and the map panel gets the reply.
        UiUtils.setGone(mIvTip);
        mTvTitle.setClickable(false);
        mLlTitle.setClickable(false);
        if (mChangeBistype) {
            mTvTitle.setText(Bistype.getBisTypeName(this, 17, mUserPrivilige));
        } else {
            mTvTitle.setText(Bistype.getBisTypeName(this, mBisType, mUserPrivilige));
        }
        clearCarMarker();
        if (mBisType != 11) {
            if (state.getStatus() == 1 && state.getSearchStatus() == 2 && searchStatus == 1) {
                int bisType = mBisType;
            }
        }
        mMapViewController.processOrderInfo(state);
        UiUtils.setVisible(mTvMore);
        // Cancelling is offered for an immediate order at status 0 and for statuses 1 to 3;
        // otherwise the cancel dialogs close and the button shows more.
        if ((state.getStatus() == 0 && mCurrentOrder.getoType() == 1) || (state.getStatus() >= 1 && state.getStatus() < 4)) {
            mMapViewController.showTips(state.getTips());
            mTvMore.setText(getResources().getString(R.string.cancel_order));
        } else {
            if (cancelOrderDialog != null) {
                if (cancelOrderDialog.isShowing()) {
                    cancelOrderDialog.dismiss();
                }
            }
            if (cancelFeeDialog != null) {
                if (cancelFeeDialog.isShowing()) {
                    cancelFeeDialog.dismiss();
                }
            }
            mMapViewController.setTipsGone();
            mTvMore.setText(getResources().getString(R.string.regularbus_more));
        }

        // 102 ends here: message, one reply skipped, reset.
        if (state.getStatus() == 102) {
            isContinueTimer = false;
            isDeal = false;
            UiUtils.show(this, getResources().getString(R.string.order_cancel));

            initalOrder();
            return;
        } else if (state.getStatus() == 1) {
            // Status 1 keeps searching; a nonzero driver count goes into the pin's tag for render.
            mCurrentOrder.setOrderState(1);

            if (mStartMark != null) {
                if (state.getDriver_num() != 0) {
                    mStartMark.setTag(getResources().getString(R.string.tip2) + state.getDriver_num() + getResources().getString(R.string.tip));
                } else {
                    mStartMark.setTag(null);
                }
            }


        } else {
            if (state.getStatus() == 0) {
                // A reservation accepted by a driver (order types 2, 4, 5) shows the driver
                // details once, then resets.
                if (mCurrentOrder.getoType() == 2 || mCurrentOrder.getoType() == 4 || mCurrentOrder.getoType() == 5) {
                    //接预约单
                    GetOrderState.DriverInfo driverInfo = state.getDriverInfo().get(0);
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    if (dlgReservation == null) {
                        // Each line is added only when its field is non-empty.
                        String content = "";
                        if (mCurrentOrder != null) {
                            if (mCurrentOrder.getSrcadr() != null && !mCurrentOrder.getSrcadr().isEmpty()) {
                                content = getResources().getString(R.string.up) + mCurrentOrder.getSrcadr() + "\n";
                            }
                            if (mCurrentOrder.getDestadr() != null && !mCurrentOrder.getDestadr().isEmpty()) {
                                content = content + getResources().getString(R.string.down) + mCurrentOrder.getDestadr() + "\n";
                            }
                        }
                        if (driverInfo != null) {
                            if (driverInfo.getName() != null && !driverInfo.getName().isEmpty()) {
                                content = content + getResources().getString(R.string.orderdriver) + driverInfo.getName() + "\n";
                            }
                            if (driverInfo.getCard() != null && !driverInfo.getCard().isEmpty()) {
                                content = content + getResources().getString(R.string.carnum) + driverInfo.getCard() + "\n";
                            }
                            if (driverInfo.getPhone() != null && !driverInfo.getPhone().isEmpty()) {
                                content = content + getResources().getString(R.string.driverphone) + driverInfo.getPhone();
                            }
                        }
                        dlgReservation = new LenzDialog(this,
                            new com.telnetro.android.widget.dialog.Params()
                                .setTitle(getResources().getString(R.string.reservation_success)).setContent(content)
                                .setPositiveString(getResources().getString(R.string.confirm))
                                .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                        dlgReservation.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View view) {
                                dlgReservation.dismiss();
                            }
                        });
                        dlgReservation.show();
                    }
                    // The reservation dialog stays open while the view resets.
                    isContinueTimer = false;
                    initalOrder();
                    return;
                } else if (mCurrentOrder.getoType() == 1) {
                    //接力单
                    isRelayOrder = true;
                }
            }
            // From here a driver is assigned: ripple, call tick, position marker and pin are
            // removed.
            initSearchMarker();

            stopCallCarTimer();
            if (this.mPositionMark != null) {
                this.mPositionMark.remove();
                this.mSensorHelper.setCurrentMarker(null);
            }
            
            if (this.mStartMark != null) {
                this.mStartMark.remove();
            }
            if (state.getStatus() <= 100) {
                // The first driver in the reply places or animates the driver marker, with the
                // same 10 and 5000 ms rule as dealExpressOrder.
                if (state.getDriverInfo().size() != 0) {
                    GetOrderState.DriverInfo driverInfo = state.getDriverInfo().get(0);
                    mDriverPosition = new LatLng(driverInfo.getLat(), driverInfo.getLng());

                    if (mDriverMark == null) {
                        mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType))));
                    }
                    if (mDriverPosition != null) {
                        if (mDriverMark.getPosition() == null) {
                            mDriverMark.setPosition(mDriverPosition);
                        } else if (MapUtil.getDistance(mDriverMark.getPosition(), mDriverPosition) > 10) {//距离相差10m则执行动画
                            MapUtil.animateMarker(mDriverMark, mDriverPosition, 5000, 0);
                        }
                    }
                    if (mDriverMark.isInfoWindowShown() && (state.getStatus() >= 4)) {
                        mDriverMark.hideInfoWindow();
                    }
                    // Labels are drawn when all four parts are missing, except at status 6.
                    if (state.getStatus() != 6 && mStartText == null && mEndText == null && mStartLabelMarker == null && mEndLabelMarker == null) {
                        drawStartEndText();
                    }
                }
            }
            // Status 2 draws driver to start once; status 0 or 3 to 100 draws start to end once.
            if (state.getStatus() == 2) {
                if (!isStopDriver2Start) {
                    if (polyLine != null) {
                        polyLine.remove();
                        polyLine = null;
                    }
                    if (mDriverPosition != null) {
                        LatLng startLatLng = new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng());
                        routeSearch(mDriverPosition, startLatLng);
                    }
                    isStopDriver2Start = true;
                }
            } else if (state.getStatus() == 0 || (state.getStatus() > 2 && state.getStatus() <= 100)) {
                if (!isStopStart2End) {
                    if (polyLine != null) {
                        polyLine.remove();
                        polyLine = null;
                    }
                    LatLng startLatLng = new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng());
                    LatLng endLatLng = new LatLng(mCurrentOrder.getDlat(), mCurrentOrder.getDlng());
                    routeSearch(startLatLng, endLatLng);
                    isStopStart2End = true;
                }
            }

            switch (state.getStatus()) {
                // Distance and arrival time from the pin to the driver, shown on the driver
                // marker; mStartMark was removed from the map above but its position is still
                // read.
                case 0:
                    setTitle(getResources().getString(R.string.already_order));

                    double dis = Utils.getDistance(mStartMark.getPosition().longitude, mStartMark.getPosition().latitude, mDriverPosition.longitude,
                        mDriverPosition.latitude);
                    if (mDriverMark != null) {
                        isShowAddr = false;
                        String tip = String.format(getResources().getString(R.string.tip3), "" + Utils.subFloat(dis), Utils.getArriveTime(dis));
                        mDriverMark.setSnippet(tip);
                        mDriverMark.showInfoWindow();
                    }
                    break;
                // Status 2: camera to the start at zoom 17 once, and the distance tip on the start
                // label.
                case 2:
                    mCurrentOrder.setOrderState(2);
                    setTitle(getResources().getString(R.string.waiting_order));
                    if (isMoveCamera == true) {
                        if (mStartMark != null)
                            mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mStartMark.getPosition(), 17));
                        isMoveCamera = false;
                    }
                    //显示距离时间
                    double dis1 = Utils.getDistance(mStartMark.getPosition().longitude, mStartMark.getPosition().latitude, mDriverPosition.longitude,
                        mDriverPosition.latitude);
                    if (mStartLabelMarker != null) {
                        isShowAddr = false;
                        String tip = String.format(getResources().getString(R.string.tip3), "" + Utils.subFloat(dis1), Utils.getArriveTime(dis1));
                        mStartLabelMarker.setSnippet(tip);
                        mStartLabelMarker.showInfoWindow();
                    }
                    break;
                case 3: {
                    mCurrentOrder.setOrderState(3);
                    setTitle(getResources().getString(R.string.waiting_up));
                    if (isMoveCamera == true) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mStartMark.getPosition(), MapConstant.MAP_ZOOM_LEVEL));
                        isMoveCamera = false;
                    }
                    isShowAddr = false;
                    mDriverMark.setSnippet(getResources().getString(R.string.waiting_up));
                    mDriverMark.showInfoWindow();
                    break;
                }
                case 4: {
                    mCurrentOrder.setOrderState(4);
                    setTitle(getResources().getString(R.string.excuting1));

                    // Status 4 recenters at zoom 16 when the driver's screen point is within 60 px
                    // of either side, above moveY, or within 250 px of the bottom. Example: on a
                    // 1080 px wide screen x must stay between 60 and 1020.
                    Point point = mAnyMap.getProjection().toScreenLocation(mDriverPosition);
                    // moveY is the panel height plus 10 dp, the status bar and 50 px.
                    int moveY = mMapViewController.getOrderInfoHeight() + Utils.Dp2Px(this, 10) + Utils.getStatusBarHeight(this) + 50;
                    if (isMoveCamera == true) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), MapConstant.MAP_ZOOM_LEVEL));
                        isMoveCamera = false;
                    } else if ((point.x < 60 || point.x > Utils.getScreenHW(this)[0] - 60) || (point.y < moveY) || (point.y > (Utils.getScreenHW(this)[1] - 250))) {
                        // 司机位置移出可视区域时重新居中
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), 16));
                    }
                    mDriverMark.setSnippet(getResources().getString(R.string.excuting2));
                    break;
                }
                case 5:
                    mCurrentOrder.setOrderState(5);
                    if (isMoveCamera == true) {
                        mAnyMap.animateCamera(cameraUpdateFactory.newLatLngZoom(mDriverMark.getPosition(), MapConstant.MAP_ZOOM_LEVEL));
                        isMoveCamera = false;
                    }
                    setTitle(getResources().getString(R.string.waiting_fee));
                    mDriverMark.setSnippet(getResources().getString(R.string.fee2));
                    break;
                case 6:
                    // Status 6: without a cancel fee to pay the current oid is kept; polling stops
                    // and the details are fetched, which leads to payment.
                    if (mGetCancelFeeResult == null || mGetCancelFeeResult.getPayFlag() == 0) {
                        tempOId = mCurrentOrder.getOid();
                    }

                    stopGetOrderTimer();
                    mCurrentOrder.setOrderState(6);
                    if (tempOId.equals("") || tempOId == null) {
                        mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(mCurrentOrder.getOid()));
                    } else {
                        mMainPresenterImpl.loadGetOrderInfo(initGetOrderInfo(tempOId));
                    }
                    setTitle(getResources().getString(R.string.waiting_pay));
                    mDriverMark.setSnippet(getResources().getString(R.string.sucess));
                    break;
                case 100:
                    mCurrentOrder.setOrderState(100);
                    setTitle(getResources().getString(R.string.sucess1));
                    isContinueTimer = false;
                    // Taxi or business 21 orders pay through a screen that gets a result holding
                    // only the oid, posted sticky, and the Integer 3 event.
                    if ((isTaxi == 1) || mBisType == 21) {
                        GetOrderInfoResult result = new GetOrderInfoResult();
                        List<GetOrderInfoResult.OrderInfo> list = new ArrayList<>();
                        GetOrderInfoResult.OrderInfo orderInfo = new GetOrderInfoResult.OrderInfo();
                        orderInfo.setOId(state.getOId());
                        list.add(orderInfo);
                        result.setOrderInfo(list);
                        EventBus.getDefault().postSticky(result);
                        EventBus.getDefault().post(3);
                        Intent intent = new Intent(MainActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("ispay", true);
                        intent.putExtra("payway", 5);
                        startActivity(intent);
                    }
                    initalOrder();
                    break;
                // 101 and 102 are stored as local state 100 before the reset.
                case 101:
                    tempOId = mCurrentOrder.getOid();
                    mCurrentOrder.setOrderState(100);
                    setTitle(getResources().getString(R.string.sucess1));
                    isContinueTimer = false;
                    initalOrder();
                    break;
                case 102:
                    tempOId = mCurrentOrder.getOid();
                    mCurrentOrder.setOrderState(100);
                    setTitle(getResources().getString(R.string.sucess1));
                    isContinueTimer = false;
                    initalOrder();
                    break;
            }
        }
        // Records the status of this reply.
        searchStatus = state.getStatus();
    }

    /**
     * 开启叫车定时器，每秒发送一次消息
     */
    public void startCallCarTimer() {
        // Ticks every 1000 ms, the first at once; does nothing while running.
        if (this.mCallCarTimer == null) {
            this.mCallCarTimer = new Timer();
            this.callCarTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            };
            this.mCallCarTimer.scheduleAtFixedRate(callCarTimerTask, 0, 1000);
        }
    }

    /**
     * 停止叫车定时器
     */
    public void stopCallCarTimer() {
        // Does nothing when stopped; clearing both fields lets the next start build new ones.
        if (this.callCarTimerTask != null) {
            this.callCarTimerTask.cancel();
            this.callCarTimerTask = null;
        }
        if (this.mCallCarTimer != null) {
            this.mCallCarTimer.cancel();
            this.mCallCarTimer = null;
        }
    }

    /**
     * 开启GetOrder定时器
     */
    public void startGetOrderTimer(String oId) {
        // The oid is captured by the task, so a different order needs a stop first; polls every
        // 3000 ms starting at once.
        if (this.mGetOrderTimer == null) {
            isStartTimer = true;
            this.mGetOrderTimer = new Timer();
            this.getOrderTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.obj = oId;
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            this.mGetOrderTimer.scheduleAtFixedRate(getOrderTimerTask, 0, 3000);//每三秒一次
        }
    }

    /**
     * 停止GetOrder定时器
     */
    public void stopGetOrderTimer() {
        if (this.getOrderTimerTask != null) {
            this.getOrderTimerTask.cancel();
            this.getOrderTimerTask = null;
        }
        if (this.mGetOrderTimer != null) {
            // isStartTimer is shared with the express timer, so stopping either clears it.
            isStartTimer = false;
            this.mGetOrderTimer.cancel();
            this.mGetOrderTimer = null;
        }
    }

    /**
     * 开启基础定时器，每五秒发送一次消息
     */
    public void startBaseTimer() {
        // Every 5000 ms, the first tick at once.
        if (this.mBaseTimer == null) {
            this.mBaseTimer = new Timer();
            this.baseTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            };
            this.mBaseTimer.scheduleAtFixedRate(baseTimerTask, 0, 5000);
        }
    }

    /**
     * 停止基础定时器
     */
    public void stopBaseTimer() {
        if (this.baseTimerTask != null) {
            this.baseTimerTask.cancel();
            this.baseTimerTask = null;
        }
        if (this.mBaseTimer != null) {
            this.mBaseTimer.cancel();
            this.mBaseTimer = null;
        }
    }

    public void startGetExpressOrderTimer(String oId) {
        if (this.mGetExpressOrderTimer == null) {
            isStartTimer = true;
            this.mGetExpressOrderTimer = new Timer();
            this.getExpressOrderTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.obj = oId;
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            };
            this.mGetExpressOrderTimer.scheduleAtFixedRate(getExpressOrderTimerTask, 0, 3000);//每三秒一次
        }
    }

    /**
     * 停止GetExpressOrder定时器
     */
    public void stopExpressGetOrderTimer() {
        if (this.getExpressOrderTimerTask != null) {
            this.getExpressOrderTimerTask.cancel();
            this.getExpressOrderTimerTask = null;
        }
        if (this.mGetExpressOrderTimer != null) {
            isStartTimer = false;
            this.mGetExpressOrderTimer.cancel();
            this.mGetExpressOrderTimer = null;
        }
    }

    private CancelExpressBusOrder initCancelExpressOrder() {
        CancelExpressBusOrder cancelExpressBusOrder = new CancelExpressBusOrder();
        // Cancels the current order with reason 0 and no description; logged out leaves every
        // field unset.
        if (mLoginInfo != null) {
            cancelExpressBusOrder.setPhone(mLoginInfo.getPhone());
            cancelExpressBusOrder.setToken(mLoginInfo.getToken());
            cancelExpressBusOrder.setSig("");
            cancelExpressBusOrder.setoId(mCurrentOrder.getOid());
            cancelExpressBusOrder.setReason(0);
            cancelExpressBusOrder.setDesc("");
            cancelExpressBusOrder.setTime(Utils.getUTCTimeStr());
            cancelExpressBusOrder.setSpeed("");
            cancelExpressBusOrder.setDirection(1);
            cancelExpressBusOrder.setLat(0.0);
            cancelExpressBusOrder.setLng(0.0);
            cancelExpressBusOrder.setAddress("");
        }
        return cancelExpressBusOrder;
    }



  private AlarmSignal initAlarmSignal(){
    AlarmSignal signal = new AlarmSignal();
    if (mLoginInfo != null){
      signal.setPhone(mLoginInfo.getPhone());
      signal.setToken(mLoginInfo.getToken());
      signal.setSig("");
      signal.setOid(mCurrentOrder.getOid());
      signal.setTime(Utils.getUTCTimeStr());
      signal.setSpeed("");
      signal.setDirection(1);
      signal.setLat(0);
      signal.setLng(0);
      signal.setAddress("");
    }
    return signal;
  }

  private CancelOrder initCancelOrder(){
    CancelOrder cancelOrder = new CancelOrder();
    if (mLoginInfo != null){
      cancelOrder.setPhone(mLoginInfo.getPhone());
      cancelOrder.setToken(mLoginInfo.getToken());
      cancelOrder.setSig("");
      // Uses tempOId, not the current order, so callers set tempOId first.
      cancelOrder.setoId(tempOId);
      // mCancelOrderType is set by the reason list to position plus 1.
      cancelOrder.setReason(mCancelOrderType);
      cancelOrder.setDesc(mCancelOrderDesc);
      cancelOrder.setTime(Utils.getUTCTimeStr());
      cancelOrder.setSpeed("");
      cancelOrder.setDirection(1);
      cancelOrder.setLat(0);
      cancelOrder.setLng(0);
      cancelOrder.setAddress("");
    }
    return cancelOrder;
  }
  private GetExpressBusOrder initExpressOrderState(String orderOID){
    GetExpressBusOrder getExpressBusOrder = new GetExpressBusOrder();
    if (mLoginInfo != null){
      getExpressBusOrder.setPhone(mLoginInfo.getPhone());
      getExpressBusOrder.setToken(mLoginInfo.getToken());
      getExpressBusOrder.setSig("");
      getExpressBusOrder.setoId(orderOID);
      getExpressBusOrder.setTime(Utils.getUTCTimeStr());
      getExpressBusOrder.setSpeed("");
      getExpressBusOrder.setDirection(1);
      getExpressBusOrder.setLat(0);
      getExpressBusOrder.setLng(0);
      getExpressBusOrder.setAddress("");
    }
    return getExpressBusOrder;
  }
  private GetOrder initOrderState(String orderOID){
    // These builders fill phone, token and the other fields only when logged in, with a UTC time
    // and blank place fields.
    GetOrder getOrder = new GetOrder();
    if (mLoginInfo != null){
      getOrder.setPhone(mLoginInfo.getPhone());
      getOrder.setToken(mLoginInfo.getToken());
      getOrder.setSig("");
      getOrder.setoId(orderOID);
      getOrder.setTime(Utils.getUTCTimeStr());
      getOrder.setSpeed("");
      getOrder.setDirection(1);
      getOrder.setLat(0);
      getOrder.setLng(0);
      getOrder.setAddress("");
    }
    return getOrder;
  }

  private GetUnfinishOrderList initGetUnfinishOrderList(){
    GetUnfinishOrderList getUnfinishOrderList = new GetUnfinishOrderList();
    if (mLoginInfo != null){
      getUnfinishOrderList.setPhone(mLoginInfo.getPhone());
      getUnfinishOrderList.setToken(mLoginInfo.getToken());
      getUnfinishOrderList.setSig("");
      getUnfinishOrderList.setTime(Utils.getUTCTimeStr());
      getUnfinishOrderList.setSpeed("");
      getUnfinishOrderList.setDirection(1);
      getUnfinishOrderList.setLat(0);
      getUnfinishOrderList.setLng(0);
      getUnfinishOrderList.setAddress("");
    }
    return getUnfinishOrderList;
  }
  private GetApvList initGetApvList(){
    GetApvList getApvList = new GetApvList();
    if (mLoginInfo != null){
      getApvList.setUserType(1);
      getApvList.setUserID(mLoginInfo.getPhone());
      getApvList.setToken(mLoginInfo.getToken());
      getApvList.setSig("");
      // rType 4 and aType 0 with an empty time range and numbers 0.
      getApvList.setrType(4);
      getApvList.setaType(0);
      getApvList.setsTime("");
      getApvList.seteTime("");
      getApvList.setsNum(0);
      getApvList.seteNum(0);
      getApvList.setTime(Utils.getUTCTimeStr());
      getApvList.setSpeed("");
      getApvList.setDirection(1);
      getApvList.setLat(0);
      getApvList.setLng(0);
      getApvList.setAddress("");
    }
    return getApvList;
  }

  private GetNotifyMessage initGetMessage(){
    GetNotifyMessage getNotifyMessage = new GetNotifyMessage();
    if (mLoginInfo != null){
      getNotifyMessage.setUserType(1);
      getNotifyMessage.setUserID(mLoginInfo.getPhone());
      getNotifyMessage.setToken(mLoginInfo.getToken());
      getNotifyMessage.setSig("");
      // roType 3 with start and end numbers 1.
      getNotifyMessage.setRoType(3);
      getNotifyMessage.setsTime("");
      getNotifyMessage.seteTime("");
      getNotifyMessage.setsNum(1);
      getNotifyMessage.seteNum(1);
      getNotifyMessage.setTime(Utils.getUTCTimeStr());
      getNotifyMessage.setSpeed("");
      getNotifyMessage.setDirection(1);
      getNotifyMessage.setLat(0);
      getNotifyMessage.setLng(0);
      getNotifyMessage.setAddress("");
    }
    return getNotifyMessage;
  }



  private CancelOrderConfirm initCancelOrderConfirm(String orderOId,int sFlag){
    CancelOrderConfirm cancelOrderConfirm = new CancelOrderConfirm();
    if (mLoginInfo != null){
      cancelOrderConfirm.setPhone(mLoginInfo.getPhone());
      cancelOrderConfirm.setToken(mLoginInfo.getToken());
      cancelOrderConfirm.setSig("");
      cancelOrderConfirm.setoId(orderOId);
      // sFlag 1 or 0 as the prompt button chose.
      cancelOrderConfirm.setFlag(sFlag);
      cancelOrderConfirm.setTime(Utils.getUTCTimeStr());
      cancelOrderConfirm.setSpeed("");
      cancelOrderConfirm.setDirection(1);
      cancelOrderConfirm.setLat(0);
      cancelOrderConfirm.setLng(0);
      cancelOrderConfirm.setAddress("");
    }
    return cancelOrderConfirm;
  }
  private GetConfirmOrderList initGetConfirmOrderList(){
    GetConfirmOrderList getConfirmOrderList = new GetConfirmOrderList();
    if (mLoginInfo != null){
      getConfirmOrderList.setPhone(mLoginInfo.getPhone());
      getConfirmOrderList.setToken(mLoginInfo.getToken());
      getConfirmOrderList.setSig("");
      getConfirmOrderList.setTime(Utils.getUTCTimeStr());
      getConfirmOrderList.setSpeed("");
      getConfirmOrderList.setDirection(1);
      getConfirmOrderList.setLat(0);
      getConfirmOrderList.setLng(0);
      getConfirmOrderList.setAddress("");
    }
    return getConfirmOrderList;
  }
  private GetOrderResult initGetOrderResult(String orderNo){
    GetOrderResult getOrderResult = new GetOrderResult();
    if (mLoginInfo != null){
      getOrderResult.setPhone(mLoginInfo.getPhone());
      getOrderResult.setToken(mLoginInfo.getToken());
      getOrderResult.setSig("");
      getOrderResult.setoId(orderNo);
      // Carries the current business type.
      getOrderResult.setBistype(mBisType);
      getOrderResult.setTime(Utils.getUTCTimeStr());
      getOrderResult.setSpeed("");
      getOrderResult.setDirection(1);
      getOrderResult.setLat(0);
      getOrderResult.setLng(0);
      getOrderResult.setAddress("");
    }
    return getOrderResult;
  }
  private GetOrderInfo initGetOrderInfo(String oid){
    GetOrderInfo getOrderInfo = new GetOrderInfo();
    if (mLoginInfo != null){
      getOrderInfo.setUserType(1);
      getOrderInfo.setUserID(mLoginInfo.getPhone());
      getOrderInfo.setToken(mLoginInfo.getToken());
      getOrderInfo.setSig("");
      getOrderInfo.setoId(oid);
      getOrderInfo.setBistype(mBisType);
      getOrderInfo.setTime(Utils.getUTCTimeStr());
      getOrderInfo.setSpeed("");
      getOrderInfo.setDirection(1);
      getOrderInfo.setLat(0);
      getOrderInfo.setLng(0);
      getOrderInfo.setAddress("");
    }
    return getOrderInfo;
  }
  private UpMessageRead initUpMessageRead(String msgId){
    UpMessageRead upMessageRead = new UpMessageRead();
    if (mLoginInfo != null){
      upMessageRead.setUserType(1);
      upMessageRead.setUserID(mLoginInfo.getPhone());
      upMessageRead.setToken(mLoginInfo.getToken());
      upMessageRead.setSig("");
      upMessageRead.setMsgId(msgId);
      upMessageRead.setTime(Utils.getUTCTimeStr());
      upMessageRead.setSpeed("");
      upMessageRead.setDirection(1);
      upMessageRead.setLat(0);
      upMessageRead.setLng(0);
      upMessageRead.setAddress("");
    }
    return upMessageRead;
  }
  private GetUserInfo initGetUserInfo(){
    GetUserInfo getUserInfo = new GetUserInfo();
    if (mLoginInfo != null){
      getUserInfo.setPhone(mLoginInfo.getPhone());
      getUserInfo.setToken(mLoginInfo.getToken());
    }
    // Signature, time and blank place fields are set even when logged out.
    getUserInfo.setSig("");
    getUserInfo.setTime(Utils.getUTCTimeStr());
    getUserInfo.setSpeed("");
    getUserInfo.setDirection(1);
    getUserInfo.setLat(0);
    getUserInfo.setLng(0);
    getUserInfo.setAddress("");
    return getUserInfo;
  }
  private GetCancelFee initGetCancelFee(String oid){
    // Opens the progress dialog that getCancelFeeResult or showLoadFailMsg closes.
    showProgressDialog(getResources().getString(R.string.loading));
    GetCancelFee getCancelFee = new GetCancelFee();
    if (mLoginInfo != null){
      getCancelFee.setPhone(mLoginInfo.getPhone());
      getCancelFee.setToken(mLoginInfo.getToken());
      getCancelFee.setSig("");
      getCancelFee.setOid(oid);
      getCancelFee.setTime(Utils.getUTCTimeStr());
      getCancelFee.setSpeed("");
      getCancelFee.setDirection(1);
      getCancelFee.setLat(0);
      getCancelFee.setLng(0);
      getCancelFee.setAddress("");
    }
    return getCancelFee;
  }
  private GetOrderList initGetAllOrderInfo() {
    GetOrderList getOrderList = new GetOrderList();
    if (mLoginInfo != null){
      getOrderList.setPhone(mLoginInfo.getPhone());
      getOrderList.setToken(mLoginInfo.getToken());
      getOrderList.setSig("");
      getOrderList.setRoType(2);
      getOrderList.setsTime("");
      getOrderList.seteTime("");
      // sNum and eNum 0, unlike getAllOrderInfo's page range.
      getOrderList.setsNum(0);
      getOrderList.seteNum(0);
      getOrderList.setTime(Utils.getUTCTimeStr());
      getOrderList.setSpeed("");
      getOrderList.setDirection(1);
      getOrderList.setLat(0);
      getOrderList.setLng(0);
      getOrderList.setAddress("");
    }
    return getOrderList;
  }
  
  private GetFavoriteAddress initFavoriteAddress() {
    if (mLoginInfo != null) {
      GetFavoriteAddress getFavoriteAddress = new GetFavoriteAddress();
      getFavoriteAddress.setPhone(mLoginInfo.getPhone());
      getFavoriteAddress.setToken(mLoginInfo.getToken());
      getFavoriteAddress.setSig("");
      getFavoriteAddress.setaType(0);
      getFavoriteAddress.setTime(Utils.getUTCTimeStr());
      getFavoriteAddress.setSpeed("");
      getFavoriteAddress.setDirection(1);
      getFavoriteAddress.setLat(0);
      getFavoriteAddress.setLng(0);
      getFavoriteAddress.setAddress("");
      return getFavoriteAddress;
    }
    // Logged out returns an empty request; callers only use it when logged in.
    return new GetFavoriteAddress();
  }
  private GetOrderResult initGetCustomRouteOrderResult(String orderNo){
    // Same as initGetOrderResult without the business type.
    GetOrderResult getOrderResult = new GetOrderResult();
    if (mLoginInfo != null){
      getOrderResult.setPhone(mLoginInfo.getPhone());
      getOrderResult.setToken(mLoginInfo.getToken());
      getOrderResult.setSig("");
      getOrderResult.setoId(orderNo);
      getOrderResult.setTime(Utils.getUTCTimeStr());
      getOrderResult.setSpeed("");
      getOrderResult.setDirection(1);
      getOrderResult.setLat(0);
      getOrderResult.setLng(0);
      getOrderResult.setAddress("");
    }
    return getOrderResult;
  }
  private GetCustomRouteOrderInfo initCustomRouteOrderInfo(String oid){
    GetCustomRouteOrderInfo mGetCustomRouteOrderInfo = new GetCustomRouteOrderInfo();
    if (mLoginInfo != null){
      mGetCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
      mGetCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
    }
    mGetCustomRouteOrderInfo.setSig("");
    mGetCustomRouteOrderInfo.setOid(oid);
    mGetCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
    mGetCustomRouteOrderInfo.setSpeed("");
    mGetCustomRouteOrderInfo.setDirection(1);
    mGetCustomRouteOrderInfo.setLat(0);
    mGetCustomRouteOrderInfo.setLng(0);
    mGetCustomRouteOrderInfo.setAddress("");
    return mGetCustomRouteOrderInfo;
  }
  private GetAdvNotice initGetAdvNotice() {
    GetAdvNotice getAdvNotice = new GetAdvNotice();
    if (mLoginInfo != null){
      getAdvNotice.setUserID(mLoginInfo.getPhone());
      getAdvNotice.setToken(mLoginInfo.getToken());
    }
    getAdvNotice.setUserType(1);
    getAdvNotice.setOptcode(Api.OptCode);
    getAdvNotice.setSig("");
    getAdvNotice.setTime(Utils.getUTCTimeStr());
    getAdvNotice.setSpeed("");
    getAdvNotice.setDirection(1);
    getAdvNotice.setLat(0);
    getAdvNotice.setLng(0);
    getAdvNotice.setAddress("");
    return getAdvNotice;
  }
  private PassGetCarpoolOrderInfo initPassGetCarpoolOrderInfo(String oid){
    PassGetCarpoolOrderInfo mPassGetCarpoolOrderInfo = new PassGetCarpoolOrderInfo();
    if (mLoginInfo != null){
      mPassGetCarpoolOrderInfo.setPhone(mLoginInfo.getPhone());
      mPassGetCarpoolOrderInfo.setToken(mLoginInfo.getToken());
    }
    mPassGetCarpoolOrderInfo.setSig("");
    mPassGetCarpoolOrderInfo.setOid(oid);
    mPassGetCarpoolOrderInfo.setTime(Utils.getUTCTimeStr());
    mPassGetCarpoolOrderInfo.setSpeed("");
    mPassGetCarpoolOrderInfo.setDirection(0);
    mPassGetCarpoolOrderInfo.setLat(0);
    mPassGetCarpoolOrderInfo.setLng(0);
    mPassGetCarpoolOrderInfo.setAddress("");
    return mPassGetCarpoolOrderInfo;
  }



  /**
   * Plans a driving route between the two points and draws it as a textured polyline,
   * replacing any previously drawn route.
   */
  private void routeSearch(LatLng start,LatLng end){
    // The reply may arrive later; the line in place at that time is replaced, so the newest reply
    // wins.
    mAnyMap.routeSearch(start, end, AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
      @Override
      public void OnRouteSearchResult(List<LatLng> lines) {

        if (polyLine != null) {
          polyLine.remove();
          polyLine = null;
        }
        PolylineOptions options = new PolylineOptions();
        // Width 20 with the bus station texture.
        options.width(20);
        options.addAll(lines);
        polyLine = mAnyMap.addPolyline(options);
        polyLine.setCustomTexture(bitmapDescriptorFactory
            .fromResource(R.drawable.ic_busstation_line));
      }});
  }



  /**
   * Draws or updates the markers of nearby drivers. While the current order is in state 0,
   * only drivers whose card type equals carType are shown.
   */
  private void drawDriverMarker(int carType,GetRangeDriverInfoResult mGetRangeDriverResult){
    if (mGetRangeDriverResult.getErrNo() == 0){
      // Only successful replies update markers.
      mArriveTime=mGetRangeDriverResult.getArriveTime();
      if (mGetRangeDriverResult.getDrivers() != null) {
        List<GetRangeDriverInfoResult.Drivers>tempCarList=new ArrayList<>();
        // While in state 0 only drivers of the chosen car type are kept; an empty card type is
        // skipped.
        if (mCurrentOrder != null && mCurrentOrder.getOrderState() == 0){
          List<GetRangeDriverInfoResult.Drivers> tempList= mGetRangeDriverResult.getDrivers();
          for (int i=0;i<tempList.size();i++){
            if (!tempList.get(i).getCardType().isEmpty()&& Integer.parseInt(tempList.get(i).getCardType()) == carType){
              tempCarList.add(tempList.get(i));
            }
          }
        }else {
          tempCarList.addAll(mGetRangeDriverResult.getDrivers());
        }
        // Rebuilds the reply pids and the marker pids.
        mPidList.clear();
        for (GetRangeDriverInfoResult.Drivers mDrivers : tempCarList) {
          mPidList.add(mDrivers.getPid());
        }
        mDriverMarkerPidList.clear();
        for (Marker mMarker : mDriverMarkerList) {
          mDriverMarkerPidList.add(mMarker.getTitle());
        }

        // With no markers, one is added per driver, titled with its pid.
        if (mDriverMarkerList.size()==0){
          for (GetRangeDriverInfoResult.Drivers mDrivers : tempCarList) {
            mDriverMarkerPidList.add(mDrivers.getPid());
            mDriverMarkerList.add(mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType)))
                .title(mDrivers.getPid())
                .position(new LatLng(mDrivers.getLat(), mDrivers.getLng()))));
          }
        }else {
            // Otherwise matching markers move, then processDiffCar adds and removes.
            for (GetRangeDriverInfoResult.Drivers mDrivers : tempCarList){
              for (Marker mMarker : mDriverMarkerList){
                  // markers are titled with the driver's pid
                  if (StringUtil.isEqualsString(mMarker.getTitle(),mDrivers.getPid())){
                    LatLng endPoint = new LatLng(mDrivers.getLat(), mDrivers.getLng());
                    // only animate when the driver moved more than 10 (map distance units)
                    double distance = MapUtil.getDistance(mMarker.getPosition(), endPoint);
                    if(distance > 10.0d){
                      MapUtil.animateMarker(mMarker, endPoint, 1000 * 5, 0);
                    }
                  }
              }
            }
          processDiffCar(tempCarList);
        }
      }
    }
    // Pins stay above the car markers.
    if (mStartMark != null) {
      mPositionMark.setToTop();
      mStartMark.setToTop();
    }
  }


  /**
   * Adds markers for drivers that are newly reported and removes markers of drivers
   * that are no longer reported.
   * @param driverList the drivers currently reported
   */
  private void processDiffCar(final List<GetRangeDriverInfoResult.Drivers>driverList){
    // Example: markers for A and B, reply with B and C. Reply pids minus marker pids leave C, so a
    // marker for C is added; marker pids A, B, C minus reply pids leave A, whose marker is
    // removed.
    List<String>tempReceivePidList=new ArrayList<>();
    List<String>tempSavePidList=new ArrayList<>();
    tempReceivePidList.addAll(mPidList);
    tempSavePidList.addAll(mDriverMarkerPidList);
    tempReceivePidList.removeAll(tempSavePidList);
    for (String tempPid:tempReceivePidList){
      for (GetRangeDriverInfoResult.Drivers mDriverInfo:driverList){
        if (StringUtil.isEqualsString(tempPid,mDriverInfo.getPid())){
          mDriverMarkerPidList.add(mDriverInfo.getPid());
          mDriverMarkerList.add(mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
              .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType)))
              .title(mDriverInfo.getPid())
              .position(new LatLng(mDriverInfo.getLat(), mDriverInfo.getLng()))));
        }
      }
    }
    tempSavePidList.clear();
    tempReceivePidList.clear();
    tempReceivePidList.addAll(mPidList);
    tempSavePidList.addAll(mDriverMarkerPidList);
    tempSavePidList.removeAll(tempReceivePidList); // pids whose markers are no longer reported
    for (String tempPid:tempSavePidList){
      for (int i=0;i<mDriverMarkerList.size();i++){
        if (StringUtil.isEqualsString(tempPid,mDriverMarkerList.get(i).getTitle())){
          mDriverMarkerList.get(i).remove();
          mDriverMarkerList.remove(i);
        }
      }
    }
  }

  /** Removes all driver markers from the map. */
  private void clearCarMarker(){
    // Removes every car marker and both lists.
    if (mDriverMarkerList.size() > 0) {
      for (int i = 0; i < mDriverMarkerList.size(); i++) {
        mDriverMarkerList.get(i).remove();
      }
      mDriverMarkerList.clear();
      mDriverMarkerPidList.clear();
    }

  }



    /**
     * 初始化取消订单原因对话框
     */
    private void initCancelDialog() {
        // Builds the reason list, then the dialog.
        mMenuItems = new ArrayList<>();
        GetSysCodeResult sysCodeResult = mGetSysCodeResult;
        if (sysCodeResult != null && sysCodeResult.getCodes() != null) {
            List<GetSysCodeResult.Codes> codeList = mGetSysCodeResult.getCodes();
            if (codeList != null || codeList.size() != 0) {
                for (int i = 0; i < codeList.size(); i++) {
                    // A HYDZ_CANCELTYPE code is used when the first comma field of its expand
                    // value is 0. Example: 0,1 is used, 1,0 is not.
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
        // The last entry is always the close entry.
        if (mMenuItems.size() != 0) {
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        } else {
            // 没有系统配置的原因时使用默认原因
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason1), 0));
            // Default reasons when no code matches.
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason2), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason3), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason4), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason5), 0));
            mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel_reason6), 0));
        }
        mCancelOrderType = 1;
        // The reason defaults to the first entry and type 1.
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
                    // A reason cancels the current order with type position plus 1. Example: the
                    // third entry sends reason 3.
                    tempOId = mCurrentOrder.getOid();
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
        // Centered marker for the user's position, handed to the sensor helper; every removal also
        // clears it there.
        MarkerOptions options = new MarkerOptions();
        options.flat(true);
        options.anchor(0.5F, 0.5F);
        options.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_home_loaction)));
        mPositionMark = mAnyMap.addMarker(options);
        mSensorHelper.setCurrentMarker(mPositionMark);
    }

    private void initMarker() {
        // The position marker first, then the pin at the container's center with the
        // getting-address text.
        initPositionMarker();
        MarkerOptions options = new MarkerOptions();
        options.flat(true);
        options.anchor(0.5F, 1.0F);
        options.icon(bitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_map_center_pin)));
        mStartMark = mAnyMap.addMarker(options);
        isShowAddr = false;
        // 起点标记固定在地图中心
        mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
        mStartMark.setSnippet(getResources().getString(R.string.getaddress));
        mStartMark.showInfoWindow();
    }

    private void initMap(int mapType, Bundle savedInstanceState) {
        // The map view comes from MapUtil for the configured map type, and the factories and the
        // map come from it.
        mMapContainerView = MapUtil.getMapView(mapType, this);
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        // Receives the saved state that onSaveInstanceState stored.
        mMapContainerView.onCreate(savedInstanceState);
        // Every marker's info window is rendered by render; getInfoContents is not used because
        // getInfoWindow returns a view.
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
                // While idle the pin's window hides as soon as the map moves.
                if (mMyLocation != null && mCurrentOrder.getOrderState() < 0 && mStartMark != null) {
                    mStartMark.hideInfoWindow();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (mCurrentOrder.getOrderState() < 0) {
                    // When the camera stops: getStartType 1 geocodes the center and jumps the pin;
                    // 2 keeps the chosen address once and goes back to 1.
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
                        // Business 31 also requests its route.
                        if (mStartMark != null) {
                            if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress())) {
                                mStartMark.setSnippet(mStartPositionEntity.getAddress());
                            }
                            mStartMark.showInfoWindow();
                            getStartType = 1;
                        }
                        if (mBisType == 31) {
                            mExpressViewController.requestRoute();
                        }
                    }
                }
            }
        });
        // Created here so initMarker can use it later in init.
        mSensorHelper = new SensorEventHelper(this);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * 初始化各业务界面控制器
     */
    private void initViewController() {
        // Every controller attaches to the same container and reports changes here, except the bus
        // controller, which gets no listener.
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
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;
        // Example: a click at 1000 passes; one at 1150 is 150 ms later and is ignored without
        // updating the time; one at 1250 passes.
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
        // Locked closed, so swiping does not open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 图标数据
        String[] persons_text;
        TypedArray persons_icon;
        ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();

        // Arrays chosen by build version 4 and the invoice flag; DrawerListClick uses the same
        // split.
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
        // Icon ids are copied out and the array recycled; the text array must not be longer than
        // the icon array.
        int len = persons_icon.length();
        int[] mPersons_icon = new int[len];
        for (int i = 0; i < len; i++) {
            mPersons_icon[i] = persons_icon.getResourceId(i, 0);
        }
        persons_icon.recycle();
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
                // Ignores fast double taps on the header.
                if (isFastDoubleClick()) {
                    return;
                }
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
                mLvLeftDrawer.setItemChecked(position, true);
                DrawerListClick(position);
            }

        });

    }




    public void DrawerListClick(int position) {
        // Position mapping per array set: version 4 has five rows, no invoice seven, invoice
        // eight; rows that need login send the user to login first.
        if (Api.VERSION == 4) {
            switch (position) {
                case 0:
                    if (mLoginInfo == null) {
                        UiUtils.show(this, getResources().getString(R.string.nologin));
                        startActivity(LoginActivity.class);
                        return;
                    }
                    startActivity(TripManageActivity.class);
                    break;
                case 1:
                    if (mLoginInfo == null) {
                        UiUtils.show(this, getResources().getString(R.string.nologin));
                        startActivity(LoginActivity.class);
                        return;
                    }
                    startActivity(WalletActivity.class);
                    break;
                case 2:
                    if (mLoginInfo == null) {
                        UiUtils.show(this, getResources().getString(R.string.nologin));
                        startActivity(LoginActivity.class);
                        return;
                    }
                    startActivity(MessageActivity.class);
                    break;
                case 3:
                    startActivity(new Intent(this, SettingActivity.class));
                    break;
                case 4:
                    if (mLoginInfo == null) {
                        UiUtils.show(this, getResources().getString(R.string.no_login));
                        return;
                    }
                    dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                            .setContent(getResources().getString(R.string.is_logout))
                            .setPositiveString(getResources().getString(R.string.confirm))
                            .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            setViewControllerLogout();

                        }
                    });

                    dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
            }
        } else {
            if (SHOWINVOICEMODULE == 0) {//无行程报销

                switch (position) {
                    case 0:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(TripManageActivity.class);
                        break;
                    case 1:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(new Intent(this, ApplyActivity.class));
                        break;
                    case 2:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(new Intent(this, ApprovalActivity.class));
                        break;
                    case 3:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(WalletActivity.class);
                        break;

                    case 4:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }

                        startActivity(MessageActivity.class);
                        break;
                    case 5:
                        startActivity(new Intent(this, SettingActivity.class));
                        break;
                    case 6:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.no_login));
                            return;
                        }
                        dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                                .setContent(getResources().getString(R.string.is_logout))
                                .setPositiveString(getResources().getString(R.string.confirm))
                                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                setViewControllerLogout();

                            }
                        });

                        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                }

            } else {//行程报销

                switch (position) {
                    case 0:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(TripManageActivity.class);
                        break;
                    case 1:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(new Intent(this, ApplyActivity.class));
                        break;
                    case 2:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(new Intent(this, ApprovalActivity.class));
                        break;
                    case 3:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(WalletActivity.class);
                        break;
                    case 4:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(InvoiceActivity.class);
                        break;
                    case 5:
                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.nologin));
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(MessageActivity.class);
                        break;
                    case 6:
                        startActivity(new Intent(this, SettingActivity.class));
                        break;

                    case 7:

                        if (mLoginInfo == null) {
                            UiUtils.show(this, getResources().getString(R.string.no_login));
                            return;
                        }
                        dialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
                                .setContent(getResources().getString(R.string.is_logout))
                                .setPositiveString(getResources().getString(R.string.confirm))
                                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                setViewControllerLogout();

                            }
                        });

                        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                }

            }
        }


    }

    /**
     * 退出登录之后，页面清空数据
     */
    private void setViewControllerLogout() {
        // Clears login state in the controllers, drops cached privileges and login, resets to idle
        // and restores the drawer header; any exception is printed.
        try {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            approvalTime = 0;
            // Login-bound prompts can appear again after the next login.
            orderListDialog = null;
            isShowDialog = true;
            mLoginInfo = null;
            mUserPrivilige = null;
            mMapViewController.logout();
            mOnlineSaleViewController.logout();
            setViewControllerLoginfo(mLoginInfo);
            setViewControllerUserPrivilige(mUserPrivilige);
            // -1 lets processUserPrivilige pick the first type for the guest menus.
            mBisType = -1;
            mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);//获取用户权限，刷新页面
            isContinueTimer = false;
            // A sticky FaddressEvent is posted for other screens.
            EventBus.getDefault().postSticky(new FaddressEvent());//发送粘性事件
            initalOrder();
            if (mSharedPreferencesUtil != null) {
                Utils.removeInfo(mSharedPreferencesUtil);
            }
            if (mStartMark != null) {
                mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
            }
            UiUtils.setGone(mTvPersonPhone, mLlOrderNum);
            UiUtils.setVisible(mTvPersonName);
            mTvPersonName.setText(getResources().getString(R.string.login1));
            mCivHead.setImageResource(R.drawable.ic_person_image);

            File file = new File(FileUtil.getAbosoluteDir(this).getAbsolutePath() + "/download/headimage.jpeg");
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setViewControllerLoginfo(LoginInfo loginInfo) {
        // Every call needs all controllers created.
        mMapViewController.setLoginInfo(loginInfo);
        mExpressViewController.setLoginInfo(loginInfo);
        mRouteViewController.setLoginInfo(loginInfo);//定制公交
        mRouteTravelViewController.setLoginInfo(loginInfo);//份份巴士（乘车券）
        mRegularBusViewController.setLoginInfo(loginInfo);//包车
        mRentViewController.setLoginInfo(loginInfo);
        mOnlineSaleViewController.setLoginInfo(loginInfo);
        mSharingCarViewController.setLoginInfo(loginInfo);
        mInterCityViewController.setLoginInfo(loginInfo);
    }

    private void setViewControllerLocation() {
        mRegularBusViewController.setMyLocation(mMyLocation);//包车设置当前位置
        mRentViewController.setMyLocation(mMyLocation);//租车设置当前位置
        mMapViewController.setMyLocation(mMyLocation);
    }

    private void setViewControllerNum(int num) {
        // The only setter here with a null check.
        if (mMapViewController != null) {
            mMapViewController.setUnfinishOrderListNum(num);
        }
    }

    private void setViewControllerUserPrivilige(UserPrivilige userPrivilige) {
        mMapViewController.setUserPrivilige(userPrivilige);
        mExpressViewController.setUserPrivilige(userPrivilige);//快车
        mRouteViewController.setUserPrivilige(userPrivilige);//定制公交
        mRouteTravelViewController.setUserPrivilige(userPrivilige);
        mRegularBusViewController.setUserPrivilige(userPrivilige);//包车
        mRentViewController.setUserPrivilige(userPrivilige);//租车
    }

    private void setViewControllerStart(PositionEntity positionEntity) {
        // Four controllers get the start; setViewControllerEnd gives three the end.
        mMapViewController.setStartPositionEntity(positionEntity);
        mExpressViewController.setStartPositionEntity(positionEntity);//快车向页面传递上车地址
        mSharingCarViewController.setStartPositionEntity(positionEntity);
        mInterCityViewController.setStartPositionEntity(positionEntity);
    }

    private void setViewControllerEnd(PositionEntity positionEntity) {
        mMapViewController.setEndPositionEntity(positionEntity);
        mSharingCarViewController.setEndPositionEntity(positionEntity);
        mInterCityViewController.setEndPositionEntity(positionEntity);
    }

    /**
     * The field is assigned from the argument (900 mapped to 32) before the fan-out, so every
     * controller below receives the same value. The car types are updated after the map controller
     * has been given the new type.
     */
    private void setViewControllerBisType(int bisType) {
        if (bisType == 900) {
            mBisType = 32;
        } else {
            mBisType = bisType;
        }
        mMapViewController.setBisType(mBisType);
        mMapViewController.updateCarType();
        mExpressViewController.setBisType(mBisType);
        mRentViewController.setBisType(mBisType);//向租车传递业务类型
        mSharingCarViewController.setBisType(mBisType);
        mInterCityViewController.setBisType(mBisType);
    }

    private void setViewControllerOrderType(int orderType) {
        mOrderType = orderType;
        mMapViewController.setOrderType(orderType);//向地图传递订单类型

    }

    /**
     * 刷新租车页面
     */
    private void refreshRentCarViewControllerData() {
        //设置城市
        City city = EventBus.getDefault().getStickyEvent(City.class);
        // City from the sticky City; the start entity is used for both pickup and return.
        if (city != null) {
            mRentViewController.setGetCarCity(city);
            mRentViewController.setReturnCarCity(city);
            mMapViewController.setGetCarCity(city);
            mMapViewController.setReturnCarCity(city);
        }
        //设置位置
        if (mStartPositionEntity != null) {
            mRentViewController.setGetCarPositionEntity(mStartPositionEntity);
            mRentViewController.setReturnPositionEntity(mStartPositionEntity);
            mMapViewController.setGetCarPositionEntity(mStartPositionEntity);
            mMapViewController.setReturnPositionEntity(mStartPositionEntity);
        }

        //刷新租车页面
        mRentViewController.refreshData(10);

        //刷新租车车型,车行
        mMapViewController.refreshRentData();
    }

    private void setViewControllerCarType(int carType) {
        mCarType = carType;
        mMapViewController.setCarType(mCarType);//向地图传递车型
    }

    private void setViewControllerSysCode() {
        mRentViewController.setGetSysCodeResult(mGetSysCodeResult);
        mMapViewController.setGetSysCodeResult(mGetSysCodeResult);
        mExpressViewController.setGetSysCodeResult(mGetSysCodeResult);
        mServiceViewController.setGetSysCodeResult(mGetSysCodeResult);
        mRouteViewController.setGetSysCodeResult(mGetSysCodeResult);
        mRouteTravelViewController.setGetSysCodeResult(mGetSysCodeResult);
    }

    /**
     * 租车
     */
    private void setRentViewControllerInteracte(int flag, String str) {
        // Order type 12 outside business 10 goes to the rent controller nested in the map panel;
        // otherwise to the standalone one. Example: type 12 with business 5 goes nested; with
        // business 10 standalone.
        if (mOrderType == 12 && mBisType != 10) {
            if (mMapViewController != null && mMapViewController.getRentCarViewController() != null) {
                setOnActivityInteracteViewListener(mMapViewController.getRentCarViewController());
                if (mOnActivityInteracteViewListener != null) {
                    mOnActivityInteracteViewListener.onActivityInteracteViewListener(flag, str);
                }
            }

        } else {
            if (mRentViewController != null) {
                setOnActivityInteracteViewListener(mRentViewController);
                if (mOnActivityInteracteViewListener != null) {
                    mOnActivityInteracteViewListener.onActivityInteracteViewListener(flag, str);
                }

            }
        }


    }

    private void setViewControllerInteracte(int flag, String str) {
        // The same flag goes to the map, rent and express controllers in that order; each handles
        // the flags it knows.
        if (mMapViewController != null) {
            setOnActivityInteracteViewListener(mMapViewController);
            if (mOnActivityInteracteViewListener != null) {
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(flag, str);
            }
        }
        if (mRentViewController != null) {
            setOnActivityInteracteViewListener(mRentViewController);
            if (mOnActivityInteracteViewListener != null) {
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(flag, str);
            }

        }
        if (mExpressViewController != null) {
            setOnActivityInteracteViewListener(mExpressViewController);
            if (mOnActivityInteracteViewListener != null) {
                mOnActivityInteracteViewListener.onActivityInteracteViewListener(flag, str);
            }

        }
    }



    @Override
    public void OnHttpResponse(RequestCode requestCode, final String result) {
        // Replies to requests sent through mHttpRequestTask directly; request errors are ignored.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GetORDERINFO:
                GetOrderInfoResult bean = JsonUtil.fromJson(result, GetOrderInfoResult.class);
                if (bean.getErrNo() == 241) {
                    UiUtils.show(MainActivity.this, getResources().getString(R.string.token_err));
                    return;
                } else if (bean.getErrNo() != 0) {
                    return;
                }
                if (bean.getErrNo() == 0) {

                    // A deposit on a live order opens the deposit screen, posting the details
                    // sticky first.
                    if (bean.getOrderInfo().get(0).getStatus() != 102 && bean.getOrderInfo().get(0).getPayDeposit() == 1) {
                        if (!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayDepositActivity")) {
                            EventBus.getDefault().postSticky(bean);
                            Intent intent = new Intent(MainActivity.this, PayDepositActivity.class);
                            intent.putExtra("bistype", bean.getOrderInfo().get(0).getBisType());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case UI_REQUEST_GetALLORDERINFO:
                GetAllOrderListResult allBean = JsonUtil.fromJson(result, GetAllOrderListResult.class);
                GetAllOrderListResult.Orders express = null;

                // The last business-4 order in the list is used.
                for (int i = 0; i < allBean.getOrders().size(); i++) {
                    if (allBean.getOrders().get(i).getBisType() == 4) {
                        express = allBean.getOrders().get(i);
                    }
                }
                if (express == null) {
                    UiUtils.show(MainActivity.this, getResources().getString(R.string.orderinfo_err));
                    break;
                }

                // Without a trip id the passenger info is fetched; with one the driver trip info,
                // unless the order is 101 or 102.
                if (StringUtil.isEmptyString(express.getTid())) {
                    mHttpRequestTask.requestPassGetRideOrderInfo(initPassGetRideOrderInfo(express.getOId()));

                } else {
                    if (express.getStatus() != 101 && express.getStatus() != 102) {
                        intentOid = express.getOId();
                        mHttpRequestTask.requestDrGetRideTripInfo(initDrGetRideTripInfo(express.getTid()));

                    } else {
                        switch (express.getStatus()) {
                            case 101:
                                //当前行程已超时
                                UiUtils.show(MainActivity.this, getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                //当前订单已取消
                                UiUtils.show(MainActivity.this, getResources().getString(R.string.order_cancel));
                                break;
                        }
                    }
                }
                break;
            case UI_REQUEST_DrGetRideTripInfo:
                LoggerUtil.LogI("车主顺风车行程详细信息:" + result);
                DrGetRideTripInfoResult drBean = JsonUtil.fromJson(result, DrGetRideTripInfoResult.class);
                if (drBean.getErrNo() == 0 && drBean.getTrip() != null) {

                    // A trip without orders only shows its status.
                    if (drBean.getTrip().getOrders() == null || drBean.getTrip().getOrders().size() == 0) {

                        switch (drBean.getTrip().getStatus()) {
                            case 101:
                                //当前行程已超时
                                UiUtils.show(MainActivity.this, getResources().getString(R.string.order_overtime));
                                break;
                            case 102:
                                //当前订单已取消
                                UiUtils.show(MainActivity.this, getResources().getString(R.string.order_cancel));
                                break;
                        }
                        return;
                    }

                    Intent intent = new Intent(MainActivity.this, ShareCarDrMapActivity.class);

                    intent.putExtra("oid", intentOid);

                    //获取乘客信息
                    DrGetRideTripInfoResult.TripBean.OrderBean order = new DrGetRideTripInfoResult.TripBean.OrderBean();
                    // The order with the kept oid; none matching leaves an empty order.
                    for (DrGetRideTripInfoResult.TripBean.OrderBean orderBean : drBean.getTrip().getOrders()) {
                        if (StringUtil.isEqualsString(orderBean.getOid(), intentOid)) {
                            order = orderBean;
                        }
                    }

                    TripBean trip = new TripBean();
                    trip.setName(order.getPName()); //乘客名
                    trip.setTime(order.getUcTime());
                    trip.setPassNum(order.getPassNum());
                    trip.setOid(order.getOid());
                    trip.setPhone(order.getPPhone());
                    trip.setState(order.getEvaluate());
                    trip.setHeadurl(order.getHeadUrl());
                    trip.setAmount(order.getExpenses());
                    trip.setStartPositionEntity(new PositionEntity(order.getSLat(), order.getSLng(), order.getSrcadr(), ""));
                    trip.setEndPositionEntity(new PositionEntity(order.getDLat(), order.getDLng(), order.getDestadr(), ""));

                    Bundle bundle = new Bundle();

                    bundle.putSerializable("trip", trip);
                    bundle.putSerializable("orders", drBean);

                    intent.putExtras(bundle);

                    startActivity(intent);

                } else {
                    //错误码
                    UiUtils.show(MainActivity.this, getResources().getString(R.string.ordertip2));
                }
                break;
            case UI_REQUEST_PassGetRideOrderInfo:
                PassGetRideOrderInfoResult bean2 = JsonUtil.fromJson(result, PassGetRideOrderInfoResult.class);

                if (bean2 == null || bean2.getOrderinfo() == null) {
                    //错误码
                    UiUtils.show(MainActivity.this, getResources().getString(R.string.ordertip2));
                    return;
                }
                Intent intent = new Intent(MainActivity.this, ShareCarPassMapActivity.class);

                Bundle bundle = new Bundle();

                intent.putExtra("oid", bean2.getOrderinfo().getOId());
                bundle.putSerializable("orders", bean2);

                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case UI_REQUEST_GETCITYLIST://获取全部城市
                LoggerUtil.LogI(getString(R.string.getcitylist) + result);
                GetCityListResult bean3 = JsonUtil.fromJson(result, GetCityListResult.class);

                if (bean3.getErrNo() == 241) {
                    return;
                }

                if (bean3.getErrNo() == 0) {
                    new ArrayList<>();

                    // The sticky city is matched in the list; the result sets pickup and return
                    // cities for both rent views.
                    GetCityListResult.City item = getCarCity(bean3.getCitys(), EventBus.getDefault().getStickyEvent(City.class));

                    City city = new City();
                    city.setCode(item.getCityCode());
                    city.setName(item.getCiytName());

                    mRentViewController.clearCarCity();
                    mRentViewController.clearReturnCarCity();

                    mRentViewController.setGetCarCity(city);
                    mRentViewController.setReturnCarCity(city);

                    mMapViewController.clearCarCity();
                    mMapViewController.clearReturnCarCity();

                    mMapViewController.setGetCarCity(city);
                    mMapViewController.setReturnCarCity(city);

                    mRentViewController.refreshData(10);
                    mMapViewController.refreshRentData();
                    isGetCity = true;
                }
                break;
        }
    }

    private void changeModule(int position) {
        // Exactly one controller is visible per business type; unknown types show the map panel.
        switch (position) {
            case 900://预约出行
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.VISIBLE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 20://班车
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.VISIBLE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 32://热点路线
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.VISIBLE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 31://快递
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.VISIBLE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 16://实时公交
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setVisible();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 10://包车
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.VISIBLE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            // 12 shows the rent panel like 10.
            case 12:
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.VISIBLE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 100://全能小巴
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.VISIBLE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 15://线上售票
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.VISIBLE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 4://拼车
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.VISIBLE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
            case 18://城际通勤
                mMapViewController.setViewContrllerVisibility(View.GONE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.VISIBLE);
                break;
            default:
                mMapViewController.setViewContrllerVisibility(View.VISIBLE);
                mRegularBusViewController.setViewContrllerVisibility(View.GONE);
                mRentViewController.setViewContrllerVisibility(View.GONE);
                mBusViewController.setGone();
                mExpressViewController.setViewContrllerVisibility(View.GONE);
                mRouteViewController.setViewContrllerVisibility(View.GONE);
                mRouteTravelViewController.setViewContrllerVisibility(View.GONE);
                mOnlineSaleViewController.setViewContrllerVisibility(View.GONE);
                mServiceViewController.setViewContrllerVisibility(View.GONE);
                mSharingCarViewController.setViewContrllerVisibility(View.GONE);
                mInterCityViewController.setViewContrllerVisibility(View.GONE);
                break;
        }
    }


    private void drawRadar(LatLng startPos) {
        // Starts the ripple only when none exists: 4 ripples, fill alpha 100, 4000 ms.
        if (mapRipple == null) {
            mapRipple = new MapRippleView(mAnyMap, startPos, this, MapConstant.MAP_ZOOM_LEVEL);
            mapRipple.withNumberOfRipples(4);
            mapRipple.withFillColor(Color.argb(100, 163, 210, 228));
            mapRipple.withRippleDuration(4000);
            mapRipple.withStrokeWidth(2);
            mapRipple.startRippleMapAnimation();
        }
    }

    private float getZoom() {
        // The map zoom constant is the fallback when there is no camera position.
        float zoom = MapConstant.MAP_ZOOM_LEVEL;
        if (mAnyMap.getCameraPosition() != null) {
            zoom = mAnyMap.getCameraPosition().zoom;
        }
        return zoom;
    }

    private void getRangeDriInfo(int mBisType) {
        // The parameter shadows the field; asked only with a start point and while the order state
        // is 0 or less.
        if (mStartPositionEntity != null) {
            if (mCurrentOrder != null && mCurrentOrder.getOrderState() <= 0) {
                mMapViewController.getRangeDriver(new LatLng(mStartPositionEntity.latitue, mStartPositionEntity.longitude), mBisType);
            }
        }
    }

    private void changeBottom(int position) {
        // These types skip the nearby-driver refresh.
        if (position != 16
                && position != 10
                && position != 12
                && position != 20
                && position != 15
                && position != 31
                && position != 32
                && position != 100) {
            clearDriverInfo();
            getRangeDriInfo(mBisType);
        }
    }

    private void clearDriverInfo() {
        clearCarMarker();
        mMapViewController.clearCarNumTip();
    }

    /**
     * 获取全部城市
     */
    private void getCityList() {
        // Logged out sends the request with no fields set.
        final GetCityList getcitylist = new GetCityList();
        if (mLoginInfo != null) {
            getcitylist.setOptCode(Api.OptCode);
            getcitylist.setPhone(mLoginInfo.getPhone());
            getcitylist.setToken(mLoginInfo.getToken());
            getcitylist.setBistype(10);
            getcitylist.setSig("");
            getcitylist.setTime(Utils.getUTCTimeStr());
        }
        mHttpRequestTask.requestGetCityList(getcitylist);
    }

    /********************* 顺风车 *************************/

    /**
     * 获取订单信息
     */
    private void getOrderInfo(String oid, int bistype) {
        // Direct request; the reply arrives in OnHttpResponse's UI_REQUEST_GetORDERINFO case, not
        // in getOrderInfoResult.
        if (mLoginInfo != null) {
            final GetOrderInfo getOrderInfo = new GetOrderInfo();
            getOrderInfo.setUserType(1);
            getOrderInfo.setUserID(mLoginInfo.getPhone());
            getOrderInfo.setToken(mLoginInfo.getToken());
            getOrderInfo.setSig("");
            getOrderInfo.setoId(oid);
            getOrderInfo.setBistype(bistype);
            getOrderInfo.setTime(Utils.getUTCTimeStr());
            getOrderInfo.setSpeed("");
            getOrderInfo.setDirection(1);
            getOrderInfo.setLat(0);
            getOrderInfo.setLng(0);
            getOrderInfo.setAddress("");
            mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
        }
    }

    /**
     * 车主查询行程详情
     */
    private DrGetRideTripInfo initDrGetRideTripInfo(String tid) {
        final DrGetRideTripInfo drGetRideTripInfo = new DrGetRideTripInfo();
        if (mLoginInfo != null) {
            drGetRideTripInfo.setPhone(mLoginInfo.getPhone());
            drGetRideTripInfo.setToken(mLoginInfo.getToken());
        }
        drGetRideTripInfo.setSig("");
        drGetRideTripInfo.setTid(tid);
        drGetRideTripInfo.setTime(Utils.getUTCTimeStr());
        drGetRideTripInfo.setSpeed("");
        drGetRideTripInfo.setDirection(0);
        drGetRideTripInfo.setLat(0);
        drGetRideTripInfo.setLng(0);
        drGetRideTripInfo.setAddress("");
        return drGetRideTripInfo;
    }



    private GetCityListResult.City getCarCity(List<GetCityListResult.City> data, City value) {
        // Example: a sticky Alpha matches Alpha City in either direction; no match returns the
        // first city, and null input returns null.
        GetCityListResult.City city = null;
        if (data != null && value != null) {
            for (GetCityListResult.City data1 : data) {
                if (data1.getCiytName().contains(value.getName()) || value.getName().contains(data1.getCiytName())) {
                    city = data1;
                    break;
                }
            }
            if (city == null && data.size() > 0) {
                city = data.get(0);
            }
        }
        return city;
    }

    private void changeBottomIcon(int bisType, String typeName) {
        // Business types of 900 and above are handled as type 32
        if (bisType >= 900) {
            bisType = 32;
        }
        // The visible panel switches first, then the business type is set for each known type;
        // types not listed keep the previous mBisType.
        changeModule(bisType);
        switch (bisType) {
            case 31:
                setViewControllerBisType(31);
                mExpressViewController.requestRoute();
                break;
            case 32:
                setViewControllerBisType(32);
                break;
            case 100:
                setViewControllerBisType(100);
                break;
            case 1:
                setViewControllerBisType(1);
                break;
            case 2:
                setViewControllerBisType(2);
                break;
            case 3:
                setViewControllerBisType(3);
                break;
            case 4:
                setViewControllerBisType(4);
                break;
            case 5:
                setViewControllerBisType(5);
                break;
            case 6:
                setViewControllerBisType(6);
                break;
            case 7:
                setViewControllerBisType(7);
                break;
            case 9:
                setViewControllerBisType(9);
                break;
            case 10:
                setViewControllerBisType(10);
                refreshRentCarViewControllerData();
                break;
            case 11:
                setViewControllerBisType(11);
                break;
            case 12:
                setViewControllerBisType(12);
                refreshRentCarViewControllerData();
                break;
            case 14:
                setViewControllerBisType(14);
                break;
            case 15:
                setViewControllerBisType(15);
                break;
            case 16:
                setViewControllerBisType(16);
                break;
            case 17:
                setViewControllerBisType(17);
                break;
            case 18:
                setViewControllerBisType(18);
                break;
            case 19:
                setViewControllerBisType(19);
                break;
            case 20:
                setViewControllerBisType(20);
                mRegularBusViewController.refreshData();
                break;
            case 21:
                setViewControllerBisType(21);
                break;
            default:
                break;
        }
        // These businesses disable map gestures and the info-window click.
        if (mBisType == 100
                || mBisType == 32
                || mBisType == 15
                || mBisType == 16
                || mBisType == 10
                || mBisType == 4
                || mBisType == 18) {
            mAnyMap.getUiSettings().setAllGesturesEnabled(false);
            mAnyMap.setOnInfoWindowClickListener(null);
        } else {
            mAnyMap.getUiSettings().setAllGesturesEnabled(true);
            mAnyMap.setOnInfoWindowClickListener(this);
        }
        changeBottom(mBisType);
        // State 0 titles the order with the business name, or the sharing title for 4 and 18.
        if (mCurrentOrder.getOrderState() == 0) {
            if (mBisType == 4
                    || mBisType == 18) {
                mTvTitle.setText(getString(R.string.sharingcar_trip_confirm));
            } else {
                mTvTitle.setText(Bistype.getBisTypeName(this, mBisType, mUserPrivilige));
            }
        }
        mMapViewController.generateTabs();
        // Polling of 4 and 18 runs only while selected.
        if (mBisType == 4) {
            mSharingCarViewController.startGetOrderTimer();
        } else {
            mSharingCarViewController.stopGetOrderTimer();
        }
        if (mBisType == 18) {
            mInterCityViewController.startGetOrderTimer();
        } else {
            mInterCityViewController.stopGetOrderTimer();
        }
        // 15 shows a refresh button; 32 passes the type name and refreshes the start areas.
        if (mBisType == 15) {
            UiUtils.setVisible(mTvMore);
            UiUtils.setGone(mIvRight);
            mTvMore.setText(getResources().getString(R.string.refresh));
        } else if (mBisType == 32
                || mBisType == 900) {
            UiUtils.setGone(mIvRight, mTvMore);
            mRouteViewController.setTypeName(typeName);
            mRouteViewController.setStartArea();
            mRouteTravelViewController.setStartArea();
        } else {
            UiUtils.setGone(mTvMore, mIvRight);
        }
    }
}
