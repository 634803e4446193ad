package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.bubbleview.BubbleTextView;
import com.telnetro.android.widget.dialog.HomePageDialog;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.update.UpdateManager;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.cymelio.passenger.widget.maprippleview.MapRippleView;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private CameraUpdateFactory cameraUpdateFactory;
    @BindView(R.id.bubbleTextView)
    BubbleTextView mBubbleTextView;

    //地图提供者
    private AnyMap mAnyMap;

    //以下是方便后续操作，先各个相关变量
    private MapViewController mMapViewController;

    private Marker mStartMark;//上车地点编辑点
    private Marker mPositionMark;

    private PositionEntity mStartPositionEntity;//起点地点实体

    private int mBisType = -1;//业务类型
    private Order mCurrentOrder;//订单对象
    private int isTaxi;

    private Marker mStartLabelMarker;//逐个处理文字点("上"字样)
    private Marker mEndLabelMarker;//逐个处理文字点("下"字样)

    private Text mEndText;//逐个处理文字
    private Text mStartText;//逐个处理文字

    private UpdateManager manager;
    private int mChangeCarTypeTime = 0;
    private ArrayList<GetSysCodeResult.Codes> lstCarTypeName = new ArrayList<>();
    private int getStartType = 1;
    private int Ugtype = 0;
    private boolean isRelayOrder = false;
    private String Upgrade = "";
    private String UpAppVersion = "";
    private boolean isFirst = true;

    /**
     * Any message hides the bubble tip; processEndPosition posts one 2000 ms after showing it.
     */
    private Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBubbleTextView.setVisibility(View.GONE);
        }
    };

    /**
     * 接收Order对象事件eventBus
     *
     * @param order
     */
    @Subscribe
    public void receiveOrder(Order order) {
        // Orders without an oid are ignored. Otherwise the drawer is closed and both timers are
        // stopped before the current order is replaced.
        if (!StringUtil.isEmptyString(order.getOid())) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
            stopCallCarTimer();
            stopGetOrderTimer();

            mCurrentOrder = order;
            setViewControllerBisType(mCurrentOrder.getBisType());
            // Business types 1 and 17 set isTaxi to 1; any other type leaves isTaxi at its
            // previous value.
            if (mCurrentOrder.getBisType() == 1) {
                isTaxi = 1;
            } else {
                if (mCurrentOrder.getBisType() == 17) {
                    isTaxi = 1;
                }
            }

            setViewControllerOrderType(mCurrentOrder.getoType());
            setModule(mCurrentOrder.getBisType());
            setViewControllerCarType(mCurrentOrder.getCarType());

            mStartPositionEntity = new PositionEntity(mCurrentOrder.getSlat(), mCurrentOrder.getSlng(), mCurrentOrder.getSrcadr(), "");
            mEndPositionEntity = new PositionEntity(mCurrentOrder.getDlat(), mCurrentOrder.getDlng(), mCurrentOrder.getDestadr(), "");

            // The start marker is removed and rebuilt by initStartMarker, then moved to the
            // order's pickup point. So mStartMark must already exist here.
            mStartMark.remove();
            initStartMarker();
            mStartMark.setPosition(new LatLng(mCurrentOrder.getSlat(), mCurrentOrder.getSlng()));
            CameraUpdate cu = cameraUpdateFactory.newLatLngZoom(mStartMark.getPosition(), 14);
            mAnyMap.moveCamera(cu);
            processOrder();
        }
    }

    private GetSysCodeResult mGetSysCodeResult;
    private GetSysCodeResult.Codes codes;

    private void processSysCode() {
        // Only a result with errNo 0 is applied. Empty upgrade fields keep their earlier values.
        if (mGetSysCodeResult != null && mGetSysCodeResult.getErrNo() == 0) {
            Ugtype = mGetSysCodeResult.getUgType();
            if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpGrade())) {
                Upgrade = mGetSysCodeResult.getUpGrade();
            }
            if (!StringUtil.isEmptyString(mGetSysCodeResult.getUpAppVersion())) {
                UpAppVersion = mGetSysCodeResult.getUpAppVersion();
            }

            if (mGetSysCodeResult.getParams() != null) {

                // The car type list is cleared and refilled from codes of type HYDZ_SENDTYPE
                // inside this loop. With an empty params list it is never refilled.
                for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                    if (mGetSysCodeResult.getCodes() != null) {
                        lstCarTypeName.clear();
                        for (GetSysCodeResult.Codes codes : mGetSysCodeResult.getCodes()) {
                            if (codes.getCodeType().equals("HYDZ_SENDTYPE")) {
                                lstCarTypeName.add(codes);
                            }
                        }
                    }

                    // Each key below overwrites a static Api field or a member only when its value
                    // is non-empty. A missing key keeps the current setting for every later user
                    // of Api.
                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("CUSTOMSERVICETEL")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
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
                            // Integer.parseInt throws NumberFormatException if the value is not a
                            // plain integer.
                            mChangeCarTypeTime = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        }
                    }

                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("UNLOGINBUSINESS")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            unloginTypes = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }
                    if (mGetSysCodeResult.getParams().get(i).getKey().equals("SHOWINVOICEMODULE")) {
                        if (mGetSysCodeResult.getParams().get(i).getValue() != null && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            SHOWINVOICEMODULE = Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                        }
                    }
                }
            }
        }
    }

    private MapRippleView mapRipple;
    private boolean isShowAddr = true;
    private int mArriveTime = 0;
    private String unloginTypes;
    private int SHOWINVOICEMODULE;

    /**
     * 初始化搜索图标
     */
    private void initSearchMarker() {
        // The ripple animation is stopped before dropping the reference, so it does not keep
        // running on the map.
        if (mapRipple != null) {
            mapRipple.stopRippleMapAnimation();
            mapRipple = null;
        }
    }

    @BindView(R.id.mapBottomView)
    View mapBottomView;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    private PositionEntity mEndPositionEntity;

    private void processEndPosition() {
        if (mMapViewController != null && mEndPositionEntity != null) {
            // mCurrentOrder must be non-null here. State 0 is what lets onInfoWindowClick reopen
            // the pickup search.
            mCurrentOrder.setOrderState(0);
            mIbBack.setImageResource(R.drawable.ic_white_back);
            setViewControllerEnd(mEndPositionEntity);

            // Business type 21 uses interaction 25; all others use 5.
            if (mBisType == 21) {
                setViewControllerInteracte(25, null);
            } else {
                setViewControllerInteracte(5, null);
            }
            // Types 4 and 18 never show the bubble tip.
            if (mBisType != 4 && mBisType != 18) {
                mBubbleTextView.setVisibility(View.VISIBLE);
                tipHandler.sendEmptyMessageDelayed(0, 2000);
            }

            mStartMark.remove();
            UiUtils.setGone(mapBottomView);

            // Old label markers and texts are removed before drawStartEndText adds new ones,
            // otherwise each call would stack another pair. The text is removed along with its
            // marker because both are created together.
            if (mStartLabelMarker != null) {
                mStartLabelMarker.remove();
                mStartText.remove();
            }

            if (mEndLabelMarker != null) {
                mEndLabelMarker.remove();
                mEndText.remove();
            }

            drawStartEndText();

            // Message 2 is posted 500 ms after the labels are drawn.
            mapHandler.sendEmptyMessageDelayed(2, 500);

        }
    }

    /***重新绘制起点、终点相关*****/

    private void drawStartEndText() {
        // Anchor 0.5, 0.5 centres the icon on the coordinate rather than placing its bottom edge
        // there.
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

        // The position marker is hidden while the start and end labels are shown.
        mPositionMark.setVisible(false);

        // 0xFF000000 is opaque black text; the 0x00000000 background is fully transparent.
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
        double sLat;
        double eLat;
        // The two corners are sorted so the bounds get the smaller latitude and longitude first.
        // For example, start (24.5, 118.2) and end (24.4, 118.1) give corners (24.4, 118.1) and
        // (24.5, 118.2). Both label markers must exist, so drawStartEndText must run first.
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
        // Relay orders use different padding in the last two arguments (380, 20 instead of 70,
        // 360).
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

        // In address mode the start address and snippet are shown, but empty strings leave the
        // previous text. A non-zero arrival time is used once and then reset to 0.
        if (isShowAddr) {
            if (mStartPositionEntity != null) {
                if (!StringUtil.isEmptyString(mStartPositionEntity.getAddress()))
                    title.setText(mStartPositionEntity.getAddress());
                if (!StringUtil.isEmptyString(mStartPositionEntity.getSnippet()))
                    mTvAddress.setText(mStartPositionEntity.getSnippet());
            }

            if (mArriveTime != 0) {
                UiUtils.setGone(rlArrive);
                tvArrive.setText(mArriveTime + "");
                mArriveTime = 0;
            }
        } else {
            // The marker tag, when non-empty, is shown as the driver number.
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

            UiUtils.setGone(llSuccess, rlWarn, rlArrive);
            UiUtils.setVisible(llFailed);
            tvFailed.setText(mk.getSnippet());
            // Failure mode lasts for one render only; the next render shows the address again.
            isShowAddr = true;
        }
    }

    //上车地点动画
    public void startJumpAnimation() {
        // The marker is lifted 30 dp up in screen pixels, converted back to a map coordinate, and
        // animated there over 600 ms. If there is no screen point, nothing happens.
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
        // The pickup can only be changed while the order state is below 1. Request code 51
        // (village search, type 21) and 9 (general search) tell the two pickers apart when results
        // return.
        if (mCurrentOrder.getOrderState() < 1) {
            getStartType = 2;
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
        super.onCreate(savedInstanceState);
        setSetTitleBar(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // setContentView must come before ButterKnife.bind so the bound views exist.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initMap(Common.mapType, savedInstanceState);
        showVersion();
        initViewController();
        init();
        // "isClickOk" defaults to true, so the privacy dialog shows on first launch when
        // Api.VERSION is not 2.
        isFirst = mSharedPreferencesUtil.getBoolean("isClickOk", true);
        if (Api.VERSION != 2&&isFirst) {
            new HomePageDialog(this, Api.BASE_URL)
                    .builder()
                    .setTitle(Utils.getAppName(this) + getString(R.string.privacy_policy))
                    .setPositiveButton(getString(R.string.agree), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Storing false is what stops the dialog from appearing again.
                            mSharedPreferencesUtil.putBoolean("isClickOk", false);
                        }
                    })
                    .setNegativeButton(getString(R.string.disagree), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining only shows a toast. The dialog cannot be cancelled, so
                            // agreeing is the only way the flag changes.
                            Toast.makeText(MainActivity.this, R.string.you_must_agree_can_be_used, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
        manager = new UpdateManager(this);
    }

}
