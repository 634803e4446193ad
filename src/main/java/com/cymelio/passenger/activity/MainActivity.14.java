package com.cymelio.passenger.activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.telnetro.android.utils.FileUtil;
import com.cymelio.passenger.utils.Utils;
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
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen. It holds one controller per business type and pushes shared state to them: login,
 * user privileges, system codes, location, start and end points, business, order and car type.
 * Most setters call their controllers without a null check, so they must only run after every
 * controller has been created.
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    /**
     * Holds -1 until a business type is chosen, and goes back to -1 on logout.
     */
    private int mBisType = -1;//业务类型 默认-1
    private int mOrderType = 1;


    private InterCityViewController mInterCityViewController;//跨城
    private SharingCarViewController mSharingCarViewController;//拼车
    private OnlineSaleViewController mOnlineSaleViewController;//网约车
    private RentViewController mRentViewController;//租车
    private RegularBusViewController mRegularBusViewController;//包车
    private RouteViewController mRouteViewController;//定制公交
    private ExpressViewController mExpressViewController;//快车
    private RouteTravelViewController mRouteTravelViewController;//份份巴士（乘车券）
    private ServiceViewController mServiceViewController;//代驾
    private MapViewController mMapViewController;

    private MainPresenterImpl mMainPresenterImpl;
    private MapContainerView mMapContainerView;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.llOrderNum)
    RelativeLayout mLlOrderNum;
    @BindView(R.id.tvPersonName)
    TextView mTvPersonName;
    @BindView(R.id.tvPersonPhone)
    TextView mTvPersonPhone;
    @BindView(R.id.civHead)
    CircleImageView mCivHead;

    private Marker mStartMark;
    private LatLng mMyLocation;
    private PositionEntity mStartPositionEntity;

    private OnActivityInteracteViewListener mOnActivityInteracteViewListener;
    private UserPrivilige mUserPrivilige;//用户权限


    private LenzDialog dialog;
    private LenzDialog orderListDialog;
    /**
     * Set back to true on logout.
     */
    private boolean isShowDialog = true;
    /**
     * Set back to 0 on logout.
     */
    private long approvalTime = 0L;
    private boolean isContinueTimer = false;
    /**
     * Read only as zero or non-zero by the drawer menu.
     */
    private int SHOWINVOICEMODULE;


    /**
     * The position must match the drawer list for the active layout. With Api.VERSION 4 there are
     * five entries (trip, wallet, message, setting, logout). Otherwise SHOWINVOICEMODULE picks a
     * seven-entry layout when it is 0, or an eight-entry one that puts the invoice item at 4. Any
     * position outside the active layout does nothing.
     */
    public void DrawerListClick(int position) {
        if (Api.VERSION == 4) {
            switch (position) {
                case 0:
                    // Entries that need a session show a toast, open the login screen and return
                    // without opening the target.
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
                // Settings is the only entry in each layout that opens without a session.
                case 3:
                    startActivity(new Intent(this, SettingActivity.class));
                    break;
                case 4:
                    // Logout without a session only shows a toast. Unlike the other entries, it
                    // does not open the login screen.
                    if (mLoginInfo == null) {
                        UiUtils.show(this, getResources().getString(R.string.no_login));
                        return;
                    }
                    // The listeners below dismiss whatever dialog the shared field holds when they
                    // are clicked. Reassigning the field while a dialog is showing would leave the
                    // older one undismissed.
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
            // Only a value of exactly 0 selects the seven-entry layout. Any other value, including
            // one never assigned, selects the invoice layout.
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

                // The invoice item at 4 shifts message, setting and logout one position down
                // compared with the layout above.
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
        // Any exception stops the remaining steps and is only printed. The rest of the reset, such
        // as clearing preferences or deleting the avatar file, is then skipped.
        try {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            approvalTime = 0;
            orderListDialog = null;
            isShowDialog = true;
            // The session is cleared before it is pushed to the controllers, so each one receives
            // null rather than the old login.
            mLoginInfo = null;
            mUserPrivilige = null;
            mMapViewController.logout();
            mOnlineSaleViewController.logout();
            setViewControllerLoginfo(mLoginInfo);
            setViewControllerUserPrivilige(mUserPrivilige);
            // Goes back to the initial "no business type" value that the field starts with.
            mBisType = -1;
            // Requested with a null login, so the privileges are reloaded for a signed-out user.
            mMainPresenterImpl.loadGetUserPrivilige(mLoginInfo);//获取用户权限，刷新页面
            // Stops the timer from continuing on its next check.
            isContinueTimer = false;
            EventBus.getDefault().postSticky(new FaddressEvent());//发送粘性事件
            initalOrder();
            if (mSharedPreferencesUtil != null) {
                Utils.removeInfo(mSharedPreferencesUtil);
            }
            if (mStartMark != null) {
                // Moves the start marker back to the centre of the map view in pixels. For
                // example, a 1080x1920 container puts it at 540, 960.
                mStartMark.setPositionByPixels(mMapContainerView.getWidth() / 2, mMapContainerView.getHeight() / 2);
            }
            UiUtils.setGone(mTvPersonPhone, mLlOrderNum);
            UiUtils.setVisible(mTvPersonName);
            mTvPersonName.setText(getResources().getString(R.string.login1));
            mCivHead.setImageResource(R.drawable.ic_person_image);

            // The delete result is ignored, so a missing file does not interrupt logout.
            File file = new File(FileUtil.getAbosoluteDir(this).getAbsolutePath() + "/download/headimage.jpeg");
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Passes the same login, which may be null, to nine controllers. The service controller is not
     * among them.
     */
    private void setViewControllerLoginfo(LoginInfo loginInfo) {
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

    /**
     * Only these three controllers receive the current location.
     */
    private void setViewControllerLocation() {
        mRegularBusViewController.setMyLocation(mMyLocation);//包车设置当前位置
        mRentViewController.setMyLocation(mMyLocation);//租车设置当前位置
        mMapViewController.setMyLocation(mMyLocation);
    }

    /**
     * The only fan-out setter that checks for null, so it can run before the map controller
     * exists.
     */
    private void setViewControllerNum(int num) {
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
     * The field is assigned from the argument before the fan-out, so every controller below
     * receives the same value. The car types are updated after the map controller has been given
     * the new type.
     */
    private void setViewControllerBisType(int bisType) {
        if (bisType == 900) {
            mBisType = 32;
        }
        mBisType = bisType;
        mMapViewController.setBisType(mBisType);
        mMapViewController.updateCarType();
        mExpressViewController.setBisType(mBisType);
        mRentViewController.setBisType(mBisType);//向租车传递业务类型
        mSharingCarViewController.setBisType(mBisType);
        mInterCityViewController.setBisType(mBisType);
    }

    /**
     * The stored order type decides which rent controller receives events in
     * setRentViewControllerInteracte.
     */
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
        // The sticky City event is used as both the pick-up and the return city. If no city has
        // been posted, the existing cities stay as they are.
        if (city != null) {
            mRentViewController.setGetCarCity(city);
            mRentViewController.setReturnCarCity(city);
            mMapViewController.setGetCarCity(city);
            mMapViewController.setReturnCarCity(city);
        }
        //设置位置
        if (mStartPositionEntity != null) {
            // The current start point serves as both the pick-up and the return location.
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

    private int mCarType;

    private void setViewControllerCarType(int carType) {
        mCarType = carType;
        mMapViewController.setCarType(mCarType);//向地图传递车型
    }

    private GetSysCodeResult mGetSysCodeResult;

    /**
     * Passes the field as it stands, so it is null until a system code result has been stored.
     */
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
        // Order type 12 sends the event to the rent controller inside the map controller, unless
        // the business type is 10. Every other case sends it to the standalone rent controller.
        // The listener field keeps the last target after the call.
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

    /**
     * Sends the same flag and text to the map, rent and express controllers, in that order.
     * Afterwards the listener field holds the last non-null controller it was set to.
     */
    private void setViewControllerInteracte(int flag, String str) {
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


}
