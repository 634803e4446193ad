package com.cymelio.passenger.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.share.OnDialogItemClickListener;
import com.cymelio.passenger.share.ShareInfoEntity;
import com.cymelio.passenger.share.TeamCardShareDialog;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.viewcontroller.OnlineSaleViewController;
import com.cymelio.passenger.widget.ModulePopWindows;
import com.cymelio.passenger.widget.MoreDialog;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main passenger screen and the view side of MainContract. It holds the map, the bottom module
 * bar, the title-bar order controls and the permission prompts.
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener,
        AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    @BindView(R.id.ivCenterModule)
    ImageView ivCenterModule;
    @BindView(R.id.llCenterModule)
    LinearLayout llCenterModule;
    @BindView(R.id.llService)
    LinearLayout llService;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.llMainBottom)
    LinearLayout mLlMainBottom;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tvCenterModule)
    TextView tvCenterModule;

    private AnyMap mAnyMap;
    private CameraUpdateFactory cameraUpdateFactory;
    private MapViewController mMapViewController;
    //当前城市详情
    private PositionEntity currCity;
    private PositionEntity mEndPositionEntity;

    private Map<Integer, LinearLayout> lstModuleView = new HashMap<>();//模块
    private boolean isContinueTimer = false;//是否继续倒计时
    private boolean isDeal = true;
    private volatile int count;//未完成订单数量
    private volatile int countTemp;//临时
    //我的位置
    private LatLng mMyLocation;

    /* P层 */
    private MainPresenterImpl mMainPresenterImpl;

    /* 一般属性 */
    private List<String> listBistypeFiveName = new ArrayList<>();
    private ModulePopWindows mModulePopWindows;
    /**
     * 包含可用的服务
     */
    private UserPrivilige mUserPrivilige;
    private int mBisType = -1;
    private boolean isChangEndPosition = false;
    /**
     * 未完成订单列表结果
     */
    private GetUnfinishOrderListResult getUnfinishOrderListResult;

    /**
     * 当前订单
     */
    private Order mCurrentOrder;

    private GetOrderState mGetOrderState;

    private List<Integer> lstBistype=new ArrayList<Integer>();

    /**
     * 系统编码输入框
     */
    private LenzDialog sysCodeDialog;
    /**
     * 拨打客服电话的对话框
     */
    private LenzDialog dialog;
    /**
     * 快递取消的对话框
     */
    private LenzDialog cancelExpressDialog;
    /**
     * 更多的对话框
     */
    private MoreDialog moreDialog;

    /**
     * 分享的对话框
     */
    private TeamCardShareDialog teamCardShareDialog;
    private OnlineSaleViewController mOnlineSaleViewController;

    @OnClick({R.id.llCustomer, R.id.llCenterModule, R.id.ll_title, R.id.ib_back, R.id.tv_right,R.id.llOrderNum, R.id.llService, R.id.llShare})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                //获取城市
                mMainPresenterImpl.loadGetAreaList(initGetAreaList());
                // The title is disabled right after the area request so repeated taps do not send
                // duplicate requests. Nothing in this method makes it clickable again.
                mLlTitle.setClickable(false);
                break;
            case R.id.ib_back:
                // When the search status is 2, the call-customer view is hidden before the order
                // view is reset. A null state skips this step.
                if (mGetOrderState!=null){
                    if (mGetOrderState.getSearchStatus()==2){
                        mMapViewController.setCallCutomerGone();
                    }
                }
                // An order state from 0 to 100 inclusive counts as an order view that back should
                // leave. Setting it to -1 makes the next press fall through to opening the drawer.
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
                    // Both flags are cleared here. Tapping llOrderNum sets isDeal back to true.
                    isContinueTimer = false;
                    isDeal = false;
                    initalOrder();
                    isChangEndPosition=false;
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.tv_right:
                if (mBisType == 15) {
                    mOnlineSaleViewController.refreshPage();
                } else if (mBisType == 31) {
                    //快递的取消单
                    cancelExpressDialog.show();
                } else {
                    // Below state 4 the cancel fee is fetched first. From state 4 up, the more
                    // dialog opens instead.
                    if (mCurrentOrder.getOrderState() < 4) {
                        mMainPresenterImpl.loadGetCancelFee(initGetCancelFee(mCurrentOrder.getOid()));
                    } else {
                        moreDialog.show();
                    }
                }
                break;
            case R.id.llOrderNum:
                // count takes countTemp before the network check, so it is updated even when the
                // tap ends with the network error.
                count = countTemp;
                if (!Utils.isNetworkAvailable(this)) {
                    UiUtils.show(this, getResources().getString(R.string.net_err));
                    return;
                } else {
                    isDeal = true;
                    processUnfinishOrderList(getUnfinishOrderListResult);
                }
                break;
            case R.id.llCenterModule:
                // The popup is rebuilt on every tap so it reflects the current lstBistype,
                // mUserPrivilige and listBistypeFiveName.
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
                // The listeners read the dialog field, so they always act on the dialog built by
                // the latest tap.
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        final Intent intent = new Intent(
                                "android.intent.action.CALL", Uri.parse("tel:"
                                + Api.CustomerPhone));
                        // CALL_PHONE is checked when the call is placed, because the user may have
                        // denied it in the startup request. Without it only an error is shown, and
                        // the confirm dialog is already dismissed.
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
      // With more than five bis types, a type that has no bottom view is shown in the center
      // module. With five or fewer, a type without a view is ignored.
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
        // Every bottom module is reset to its normal icon and grey text before the center module
        // is highlighted. Each layout must have an ImageView at child 0 and a TextView at child 1,
        // or the casts throw.
        for (Map.Entry<Integer, LinearLayout> integerLinearLayoutEntry : lstModuleView.entrySet()) {
            LinearLayout layout = integerLinearLayoutEntry.getValue();
            ImageView iv = (ImageView) layout.getChildAt(0);
            TextView tv = (TextView) layout.getChildAt(1);
            iv.setImageResource(Bistype.getBisTypeNorPicId(this,integerLinearLayoutEntry.getKey()));
            tv.setTextColor(getResources().getColor(R.color.color_text_grey));
        }
        ivCenterModule.setImageResource(R.drawable.bt_add_sel);
        // A null or empty name falls back to the default name for the bis type.
        if (name==null || name.equals("")){
            tvCenterModule.setText(Bistype.getBisTypeName(this, bistype, mUserPrivilige));
        }else {
            tvCenterModule.setText(Bistype.getBisTypeNewName(this, bistype, mUserPrivilige, name));
        }
        changeBottomIcon(bistype,name);
    }

    @Override
    public void onPopItemClick(int type) {
        // type indexes both lstBistype and listBistypeFiveName, so the two lists must stay the
        // same length and order.
        changeCenterModule(lstBistype.get(type), listBistypeFiveName.get(type));
    }

    //未完成订单
    private List<GetUnfinishOrderListResult.Orders> getUnfinishOrder(GetUnfinishOrderListResult getUnfinishOrderListResult) {
        List<GetUnfinishOrderListResult.Orders> lstOrders = new ArrayList<>();
        // A null result or a null order list gives an empty list.
        if (getUnfinishOrderListResult != null && getUnfinishOrderListResult.getOrders() != null) {
            for (GetUnfinishOrderListResult.Orders orders : getUnfinishOrderListResult.getOrders()) {
                // Types 32 and 15 are kept whatever their status. Every other type is kept only
                // with a status from 0 to 6 inclusive.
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
        // Runtime permission prompts exist only from API 23. Older versions grant permissions at
        // install.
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

        // Only permissions that are not yet granted are requested, so the user is not asked again
        // for ones already given.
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
        // Request code 1 must match the check in onRequestPermissionsResult.
        requestPermissions(mPermissonNeed, 1);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                // Below Android Q, the first denied result opens a non-cancelable dialog. On Q and
                // above, denials are not handled here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.no_system_permission)).setCancelable(false).setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                // The settings screen is launched from a dialog callback and runs
                                // as its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // API 9 and up opens the app-details settings page by package URI.
                                // The lower branch uses the older InstalledAppDetails extra.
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
                        // Returning after the first denial keeps it to at most one dialog, however
                        // many permissions were refused.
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
                // The trip text needs the current city, the order state and at least one driver.
                // It uses the first driver's card. Otherwise it shares the app name only.
                if (currCity != null && mGetOrderState!=null && mGetOrderState.getDriverInfo() != null && mGetOrderState.getDriverInfo().size() != 0) {
                    entity.setContent(String.format(getString(R.string.tripshare_content),
                            Bistype.getBisTypeName(MainActivity.this, mBisType, mUserPrivilige),
                            mGetOrderState.getDriverInfo().get(0).getCard(),
                            currCity.getAddress()));
                } else {
                    entity.setContent(getString(R.string.app_name));
                }
                // Positions 1 to 3 share to WeChat targets. Any other position builds the content
                // but shares nothing.
                switch (position) {
                    case 1:
                        if (Utils.isWeixinAvilible(MainActivity.this)) {
                            // The dialog closes only when WeChat is available, so the user can
                            // still pick another option after the warning.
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
        // Checking isShowing avoids calling show on a dialog already on screen.
        if (!sysCodeDialog.isShowing()) {
            sysCodeDialog.show();
        }
    }

}
