package com.cymelio.passenger.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.base.SensorEventHelper;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.ExpressViewController;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.MoreDialog;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.io.InputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener{


    @BindView(R.id.tv_right)
    TextView mTvMore;

    @BindView(R.id.civHead)
    CircleImageView mCivHead;

    @BindView(R.id.tvPersonName)
    TextView mTvPersonName;
    @BindView(R.id.tvPersonPhone)
    TextView mTvPersonPhone;



    private AnyMap mAnyMap;


    private SensorEventHelper mSensorHelper;

    private Marker mDriverMark;
    private Marker mPositionMark;

    private Marker mStartMark;
    private MoreDialog moreDialog;





    private MapViewController mMapViewController;

    private BitmapDescriptorFactory bitmapDescriptorFactory;



    private Polyline polyLine;

    private MainPresenterImpl mMainPresenterImpl;

    private  UserPrivilige mUserPrivilige;
    private volatile int countTemp;
    private LatLng mDriverPosition;


    private NormalListDialog cancelOrderDialog;
    private LenzDialog cancelFeeDialog;
    private ExpressViewController mExpressViewController;
    private GetCancelFeeResult mGetCancelFeeResult;
    private GetUnfinishOrderListResult getUnfinishOrderListResult;
    private GetOrderInfoResult mGetOrderInfoResult;
    private GetSysCodeResult.Codes codes;
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    private Order mCurrentOrder;
    private int tempTime;
    private boolean isChangeCarType = true;
    private boolean isChangeGenerate = true;
    /**
     * -1 means no business type or car type has been chosen yet.
     */
    private int mBisType = -1;
    private int tempCarType = -1;
    private int mEarlyCarType = -1;
    private int mChangeCarTypeTime = 0;
    /**
     * An empty string means no pending order id, so getOrderInfoResult falls back to the current
     * order.
     */
    private String tempOId = "";
    private boolean isContinueTimer = false;
    private boolean isDeal = true;



    @Override
    public void getCustomRouteOrderInfo(GetCustomRouteOrderInfoResult data) {
        // Error 241 shows the token message and opens the login screen. Any other error, or a
        // missing order, shows the fee failure.
        if (data.getErrNo() == 241) {
            UiUtils.show(this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
        } else if (data.getErrNo() == 0 && data.getOrderInfo() != null) {
            // The charge result stored from an earlier response is also required, because payment
            // needs both objects.
            if (data == null || getCustomRouteOrderChargeResult == null || data.getErrNo() != 0) {
                UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            } else {
                EventBus.getDefault().postSticky(data);
                EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);
                if (getCustomRouteOrderChargeResult.getChargeDetis() != null) {
                    EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                }
                Intent intent = new Intent(MainActivity.this, PayActivity.class);
                // Business type 32 is passed to the pay screen along with the sticky order and
                // charge data.
                intent.putExtra("bistype", 32);
                startActivity(intent);
            }
        } else {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
        }
    }
    @Override
    public void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult) {
        if (passGetCarpoolOrderInfoResult == null ||passGetCarpoolOrderInfoResult.getOrderinfo() == null) {
            UiUtils.show(this, getResources().getString(R.string.ordertip2));
        } else {
            Intent intent = new Intent(MainActivity.this, InterCityPassMapActivity.class);
            Bundle bundle = new Bundle();
            // The order id goes in as an extra, and the whole result is serialized under "orders".
            intent.putExtra("oid", passGetCarpoolOrderInfoResult.getOrderinfo().getOId());
            bundle.putSerializable("orders", passGetCarpoolOrderInfoResult);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void getAlarmSignalResult(AlarmSignalResult alarmSignalResult) {
        // The menu dialog is closed whatever the outcome. It must already have been created.
        if (moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        if (alarmSignalResult.getErrNo() == 0) {
            // A message from the server takes priority over the default success or failure text.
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
        // Ads are only set up for a successful result with a non-empty list.
        if (data.getErrNo() == 0 && data.getAdvs() != null && data.getAdvs().size() != 0) {
            initAd(data.getAdvs());
        }
    }
    private void dealExpressOrder(GetExpressBusOrderResult data) {
        clearCarMarker();
        // Statuses below 3 show the cancel action and hide payment. From 3 on, any open cancel
        // dialogs are closed and payment is shown instead.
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
                initSearchMarker();
                stopCallCarTimer();
                // The sensor helper is detached together with the removed position marker.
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
                // Both this status and the next need at least one entry in the driver info list.
                mDriverPosition = new LatLng(data.getDriverInfo().get(0).getLat(), data.getDriverInfo().get(0).getLng());
                // The driver marker is created once and reused on later updates.
                if (mDriverMark == null) {
                    mDriverMark = mAnyMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                            icon(bitmapDescriptorFactory.fromResource(Utils.getCarResIcon(mBisType))));
                }
                // A marker with no position is placed directly. It only animates when the distance
                // from getDistance is more than 10, and smaller changes leave it where it is.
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
                // Terminal statuses 101 and 102 clear the map overlays, stop polling and reset the
                // order view. Statuses with no case here only get the button changes above.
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
        if (cancelOrdersResult.getErrNo() == 241) {
            UiUtils.show(this, getResources().getString(R.string.token_err));
            startActivity(LoginActivity.class);
        } else if (cancelOrdersResult.getErrNo() != 0) {
            UiUtils.show(this, getResources().getString(R.string.cancel_err));
        } else if (cancelOrdersResult.getErrNo() == 0) {
            // The counter is reset and the unfinished-order list refreshed before the dialog
            // closes. cancelOrderDialog must already exist here.
            countTemp = 0;
            getUnfinishOrder(getUnfinishOrderListResult);
            cancelOrderDialog.dismiss();
            // A zero mChangeCarTypeTime turns off the car-type change handling, and the order is
            // simply reset below.
            if(mChangeCarTypeTime!=0) {
                // A new order is generated only once tempTime has reached the threshold, the car
                // type has changed, the user may use the chosen car type and generation is still
                // allowed. Every other path resets both car types to -1.
                if (tempTime >= mChangeCarTypeTime && tempCarType != mEarlyCarType) {
                    isChangeCarType = true;
                    tempTime = 0;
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
                    // Cancelled before the threshold: generation is switched off and the plain
                    // cancel message is shown.
                    tempTime= 0;
                    isChangeCarType = true;
                    isChangeGenerate = false;
                    mEarlyCarType = -1;
                    tempCarType = -1;
                    UiUtils.show(this, getResources().getString(R.string.order_cancel));
                }
            }
            // A pay flag of 1 on the last cancel-fee result keeps the timer running after the
            // reset. Any other value, or no result, stops it.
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
        // On error 241 the stored login info is cleared and nothing else is updated.
        if (userInfo.getErrNo() == 241) {
            Utils.removeInfo(mSharedPreferencesUtil);
            mLoginInfo = null;
        } else if (userInfo.getErrNo() == 0) {
            EventBus.getDefault().postSticky(userInfo);
            String headUrl = userInfo.getHeadUrl();
            if(!StringUtil.isEmptyString(headUrl)) {
                RequestOptions options = new RequestOptions();
                // The avatar loads in the background. With an empty URL the launcher icon is shown
                // instead.
                new DownLoadImage().execute(headUrl);
            }else{
                mCivHead.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            }
            if(userInfo!=null){
                // User type 1 always shows a name line, with the type label in brackets after the
                // nickname, or the label alone.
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
            // The phone comes from the stored login info, not from this response.
            if(!StringUtil.isEmptyString(mLoginInfo.getPhone())) {
                UiUtils.setVisible(mTvPersonPhone);
                String telephone = mLoginInfo.getPhone();
                // mask the middle digits of the phone number
                String telephoneStr = telephone.substring(0, 3) + "****" + telephone.substring(7);
                mTvPersonPhone.setText(telephoneStr);
            }
        }
    }

    @Override
    public void getOrderInfoResult(GetOrderInfoResult data) {
        // On failure the timer stops and the order view resets. On success the info is kept for
        // getOrderResultState, which posts it.
        if (data.getErrNo() != 0) {
            UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
            isContinueTimer = false;
            initalOrder();
        } else {
            mGetOrderInfoResult = data;
            // tempOId is used for every business type except 31, and only while it is non-empty.
            // Otherwise the current order's id is used, so mCurrentOrder must be set then.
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
                // Sticky events stay posted after this method returns, so a pay screen started
                // below can still read the order info, the result state and, when present, the
                // charge details.
                EventBus.getDefault().postSticky(mGetOrderInfoResult);
                EventBus.getDefault().postSticky(data);
                if(data.getChargeDetis() != null){
                    EventBus.getDefault().postSticky(data.getChargeDetis());
                }
                if(mBisType == 31){
                    mExpressViewController.initOrderInfo();
                    mExpressViewController.setLocationButtonVisible(View.GONE);
                    // The pay screen is only started when AppManager does not report it as open,
                    // so repeated results do not open a second copy.
                    if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayActivity")){
                        startActivity(PayActivity.class);
                    }
                }else {
                    // A pending deposit opens the deposit screen with request code 48 and returns,
                    // so the state-6 pay check below is skipped on this pass. Status 102 never
                    // routes to the deposit screen. The order info list must hold at least one
                    // entry.
                    if(mGetOrderInfoResult != null && mGetOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 1 && mGetOrderInfoResult.getOrderInfo().get(0).getStatus() != 102) {
                        mGetCancelFeeResult = null;
                        if(!AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.PayDepositActivity")) {
                            startActivityForResult(PayDepositActivity.class, 48);
                            return;
                        }
                    }
                    // Order state 6 opens payment, then stops the timer and resets the order view,
                    // but only if the pay screen is not already open.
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
     * Downloads the avatar off the UI thread. Any failure yields null, and the current image
     * stays.
     */
    public class DownLoadImage extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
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
            // Runs on the UI thread, so the view can be updated directly.
            if(result != null) {
                mCivHead.setImageBitmap(result);
            }
        }
    }
}
