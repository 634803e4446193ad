package com.cymelio.passenger.activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.mirelor.passenger.wxapi.WXPayEntryActivity;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
        ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.tv_right)
    TextView mTvMore;
    private MapViewController mMapViewController;
    private Marker mStartMark, mPositionMark; // 出发地、当前位置 marker
    private Marker mStartLabelMarker, mEndLabelMarker;
    private Text mStartText, mEndText;
    private Timer mGetOrderTimer, mCallCarTimer, mBaseTimer, mGetExpressOrderTimer;
    private TimerTask getOrderTimerTask, callCarTimerTask, baseTimerTask, getExpressOrderTimerTask;
    private NormalListDialog cancelOrderDialog;
    private LenzDialog cancelFeeDialog;
    private LenzDialog dialog;
    private boolean isStopStart2End, isStopDriver2Start;
    private boolean isShowAddr = true;
    private boolean isStartTimer = false; //getOrder主动获取定时器是否开启
    private boolean isMoveCamera = true; //是否移动地图 默认移动
    private int mBisType = -1; //当前订单业务类型
    private int searchStatus = -1; //记录上一次查询到的订单状态
    private String tempOId = "";
    private boolean isRelayOrder = false; //是否接力单判断
    private boolean isContinueTimer = false;//是否开启定时器
    private boolean isDeal = true;//是否处理订单
    private MainPresenterImpl mMainPresenterImpl;
    private Order mCurrentOrder;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private AnyMap mAnyMap;
    private CameraUpdateFactory cameraUpdateFactory;
    private int isTaxi;
    private GetNotifyMessageResult.Messages message;
    private LenzDialog dlgReservation;
    private Polyline polyLine;
    private boolean mChangeBistype = false;
    private GetCancelFeeResult mGetCancelFeeResult;//取消费用信息
    private UserPrivilige mUserPrivilige;//特权信息
    private Marker mDriverMark;//司机位置坐标
    private LatLng mDriverPosition;
    private SensorEventHelper mSensorHelper;

    /**
     * This applies one polled order state to the title, the cancel action, map markers, the route
     * line and the timers.
     */
    private void dealOrder(GetOrderState state) {
        // On each state, the title tip is hidden and taps on the title are disabled.
        UiUtils.setGone(mIvTip);
        mTvTitle.setClickable(false);
        mLlTitle.setClickable(false);
        // With mChangeBistype set, the title shows bisType 17 instead of the current order's type.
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
        // The cancel action is offered only while the status is 1–3, or 0 on an oType 1 order.
        // Otherwise any open cancel or cancel-fee dialog is dismissed, so a cancel cannot go on
        // for an order that has moved past that point.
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

        // Status 102 ends the order here and returns before markers, routes or the switch below
        // are touched.
        if (state.getStatus() == 102) {
            isContinueTimer = false;
            isDeal = false;
            UiUtils.show(this, getResources().getString(R.string.order_cancel));

            initalOrder();
            return;
        } else if (state.getStatus() == 1) {
            mCurrentOrder.setOrderState(1);

            // The tag carries the driver count text only when the count is non-zero. Otherwise it
            // is set to null, which clears text from an earlier poll.
            if (mStartMark != null) {
                if (state.getDriver_num() != 0) {
                    mStartMark.setTag(getResources().getString(R.string.tip2) + state.getDriver_num() + getResources().getString(R.string.tip));
                } else {
                    mStartMark.setTag(null);
                }
            }


        } else {
            if (state.getStatus() == 0) {
                // For oType 2, 4 or 5 at status 0, a reservation-success dialog is shown and the
                // order is reset. Polling stops and no driver is tracked on the map.
                if (mCurrentOrder.getoType() == 2 || mCurrentOrder.getoType() == 4 || mCurrentOrder.getoType() == 5) {
                    //接预约单
                    GetOrderState.DriverInfo driverInfo = state.getDriverInfo().get(0);
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    // The dialog is built only once, so later polls with the same state do not
                    // stack dialogs. Empty or null fields are left out of its text.
                    if (dlgReservation == null) {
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
                    isContinueTimer = false;
                    initalOrder();
                    return;
                } else if (mCurrentOrder.getoType() == 1) {
                    //接力单
                    isRelayOrder = true;
                }
            }
            // Every status other than 1 and 102 reaches here. The call-car timer is stopped and
            // the own-position and start markers are replaced by the search marker.
            initSearchMarker();

            stopCallCarTimer();
            if (this.mPositionMark != null) {
                this.mPositionMark.remove();
                // This detaches the sensor helper so it stops updating the removed marker.
                this.mSensorHelper.setCurrentMarker(null);
            }
            
            if (this.mStartMark != null) {
                this.mStartMark.remove();
            }
            // The driver marker follows only the first reported driver, and only while the status
            // is at most 100.
            if (state.getStatus() <= 100) {
                if (state.getDriverInfo().size() != 0) {
                    GetOrderState.DriverInfo driverInfo = state.getDriverInfo().get(0);
                    mDriverPosition = new LatLng(driverInfo.getLat(), driverInfo.getLng());

                    if (mDriverMark == null) {
                        // It is created once per order. The centre anchor puts the icon's middle
                        // on the coordinate.
                        mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType))));
                    }
                    if (mDriverPosition != null) {
                        // The first fix is placed directly because there is no earlier point to
                        // animate from. Later fixes animate over 5000 ms.
                        if (mDriverMark.getPosition() == null) {
                            mDriverMark.setPosition(mDriverPosition);
                        } else if (MapUtil.getDistance(mDriverMark.getPosition(), mDriverPosition) > 10) {//距离相差10m则执行动画
                            MapUtil.animateMarker(mDriverMark, mDriverPosition, 5000, 0);
                        }
                    }
                    // From status 4 on, an open driver info window is closed. The cases below set
                    // the new snippet.
                    if (mDriverMark.isInfoWindowShown() && (state.getStatus() >= 4)) {
                        mDriverMark.hideInfoWindow();
                    }
                    // Start and end labels are drawn once, only when none of the four exist, and
                    // never at status 6.
                    if (state.getStatus() != 6 && mStartText == null && mEndText == null && mStartLabelMarker == null && mEndLabelMarker == null) {
                        drawStartEndText();
                    }
                }
            }
            // Each route leg is requested once per order: driver to pickup at status 2, and start
            // to destination at status 0 or 3–100. The flags keep the route from being drawn again
            // on every 3-second poll. Any earlier polyline is removed first, so only one route is
            // on the map.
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
                    // The flag is set even when no driver fix exists yet, so this leg is not
                    // requested again on later polls.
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
                case 0:
                    setTitle(getResources().getString(R.string.already_order));

                    double dis = Utils.getDistance(mStartMark.getPosition().longitude, mStartMark.getPosition().latitude, mDriverPosition.longitude,
                        mDriverPosition.latitude);
                    if (mDriverMark != null) {
                        isShowAddr = false;
                        // The snippet shows the distance between pickup and driver and the arrival
                        // time estimated from it.
                        String tip = String.format(getResources().getString(R.string.tip3), "" + Utils.subFloat(dis), Utils.getArriveTime(dis));
                        mDriverMark.setSnippet(tip);
                        mDriverMark.showInfoWindow();
                    }
                    break;
                case 2:
                    mCurrentOrder.setOrderState(2);
                    setTitle(getResources().getString(R.string.waiting_order));
                    // The camera moves by itself only once per order. After that, panning by the
                    // user is left alone; status 4 also re-centres when the driver leaves the
                    // view.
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

                    Point point = mAnyMap.getProjection().toScreenLocation(mDriverPosition);
                    // moveY is the top band covered by the status bar, the order info panel, 10 dp
                    // and 50 px more. With a 300 px panel, 10 dp = 30 px at density 3, and a 72 px
                    // status bar, moveY = 452. The camera re-centres when the driver is within 60
                    // px of either side, above that band, or within 250 px of the bottom.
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
                    // tempOId is taken from the current order only when there is no cancel fee
                    // result or its pay flag is 0. Otherwise the earlier id is kept, and order
                    // info is fetched for that one.
                    if (mGetCancelFeeResult == null || mGetCancelFeeResult.getPayFlag() == 0) {
                        tempOId = mCurrentOrder.getOid();
                    }

                    // Polling stops before the final order info is requested, so no further state
                    // can overwrite status 6.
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
                    // For isTaxi 1 or bisType 21, completion hands off to the payment screen.
                    if ((isTaxi == 1) || mBisType == 21) {
                        GetOrderInfoResult result = new GetOrderInfoResult();
                        List<GetOrderInfoResult.OrderInfo> list = new ArrayList<>();
                        GetOrderInfoResult.OrderInfo orderInfo = new GetOrderInfoResult.OrderInfo();
                        orderInfo.setOId(state.getOId());
                        list.add(orderInfo);
                        result.setOrderInfo(list);
                        // A sticky post keeps the result available to the payment screen, which
                        // starts only after the post. It carries just the order id.
                        EventBus.getDefault().postSticky(result);
                        EventBus.getDefault().post(3);
                        Intent intent = new Intent(MainActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("ispay", true);
                        intent.putExtra("payway", 5);
                        startActivity(intent);
                    }
                    // The reset runs after the payment screen has been started, for every
                    // completed order.
                    initalOrder();
                    break;
                case 101:
                    tempOId = mCurrentOrder.getOid();
                    // Status 101 is recorded locally as 100, the same as a completed order.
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
        // This is stored last, so the checks above compare the new status with the one from the
        // previous poll.
        searchStatus = state.getStatus();
    }

    /**
     * 开启叫车定时器，每秒发送一次消息
     */
    public void startCallCarTimer() {
        if (this.mCallCarTimer == null) {
            this.mCallCarTimer = new Timer();
            // A java.util.Timer runs tasks on its own background thread, so each tick only posts a
            // message to mHandler. The what codes are 0 call car, 1 get order, 2 express order and
            // 3 base.
            this.callCarTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            };
            // A delay of 0 makes the first tick fire at once, then once every 1000 ms.
            this.mCallCarTimer.scheduleAtFixedRate(callCarTimerTask, 0, 1000);
        }
    }

    /**
     * 停止叫车定时器
     */
    public void stopCallCarTimer() {
        if (this.callCarTimerTask != null) {
            this.callCarTimerTask.cancel();
            this.callCarTimerTask = null;
        }
        if (this.mCallCarTimer != null) {
            // Both fields are nulled after cancel so the next start builds a new Timer. A
            // cancelled java.util.Timer cannot be scheduled again.
            this.mCallCarTimer.cancel();
            this.mCallCarTimer = null;
        }
    }

    /**
     * 开启GetOrder定时器
     */
    public void startGetOrderTimer(String oId) {
        if (this.mGetOrderTimer == null) {
            // isStartTimer is shared with the express order timer, so stopping either timer clears
            // it.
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
            // The order id is captured when the task is created. While the timer runs, a new call
            // is ignored by the null guard, so switching orders needs stop first, then start.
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
            isStartTimer = false;
            this.mGetOrderTimer.cancel();
            this.mGetOrderTimer = null;
        }
    }

    /**
     * 开启基础定时器，每五秒发送一次消息
     */
    public void startBaseTimer() {
        // The null guard means repeated calls never start a second base timer.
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

    /**
     * This builds the cancel request from the login phone and token. Without a login it returns an
     * empty request with no order id. Reason 0, direction 1 and a 0.0 position are always sent,
     * and the time is a UTC string.
     */
    private CancelExpressBusOrder initCancelExpressOrder() {
        CancelExpressBusOrder cancelExpressBusOrder = new CancelExpressBusOrder();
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
}
