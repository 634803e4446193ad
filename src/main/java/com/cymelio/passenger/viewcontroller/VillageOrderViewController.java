/*
 * Drives an order-entry panel: it holds the chosen business type, order type, car type, start and
 * end positions, dates, passengers and use reason, keeps the views in line with them, and turns
 * them into estimate and order requests. Server settings arrive through setGetSysCodeResult and
 * user rights through setUserPrivilige. setBisType, setOrderType and updateCarTypes then rebuild
 * the car-type grid and the reason and invite rows. Requests go through
 * OrderViewControllerPresenterImpl, whose answers come back in getEstimateInfoResult,
 * getGenerateOrderResult and showLoadFailMsg, while other screens learn of changes through
 * numbered events on the view-controller change listener. onCreatedView must run before any method
 * that touches bound views or the car-type adapter.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.reflect.TypeToken;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.LoginActivity;
import com.cymelio.passenger.adapter.CarTypeAdapter;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.OrderViewControllerContract;
import com.cymelio.passenger.presenter.OrderViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CarTypeDetailPopwindows;
import com.cymelio.passenger.widget.EstimateInfoPopwindows;
import com.cymelio.passenger.widget.ExtendedHorizontalScrollView;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the view side of the order contract; onBindView ignores its String argument, so all
 * state comes in through the public setters.
 */
public class VillageOrderViewController extends ViewController<String> implements OrderViewControllerContract.View {


    @BindView(R.id.tvCarType)
    TextView mTvCarType;
    @BindView(R.id.tvCarTypeDesc)
    TextView mTvCarTypeDesc;
    @BindView(R.id.ivCarTypeDetail)
    ImageView mIvCarTypeDetail;
    @BindView(R.id.btSubmitOrder)
    LinearLayout mBtSubmitOrder;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvPsgNum)
    TextView mTvPsgNum;
    @BindView(R.id.tvReason)
    TextView mTvReason;
    @BindView(R.id.llReason)
    LinearLayout mLlReason;
    @BindView(R.id.tvReasonNext)
    TextView mTvReasonNext;
    @BindView(R.id.llReasonNext)
    LinearLayout mLlReasonNext;
    @BindView(R.id.tvInvite)
    TextView mTvInvite;
    @BindView(R.id.llInvite)
    LinearLayout mLlInvite;
    @BindView(R.id.ivScrollCarLeft)
    ImageView mIvScrollCarLeft;
    @BindView(R.id.svCar)
    ExtendedHorizontalScrollView mSvCar;
    @BindView(R.id.ivScrollCarRight)
    ImageView mIvScrollCarRight;
    @BindView(R.id.llCarTypeDetail)
    LinearLayout mLlCarTypeDetail;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.llPsgNum)
    LinearLayout mllPsgNum;
    @BindView(R.id.rlRoot)
    LinearLayout mRlRoot;
    @BindView(R.id.tvForeInfo)
    TextView mTvForeInfo;
    @BindView(R.id.llForcast)
    RelativeLayout mLlForcast;
    @BindView(R.id.rlCarType)
    RelativeLayout mRlCarType;
    @BindView(R.id.rlHelpCall)
    LinearLayout mRlHelpCall;
    @BindView(R.id.gvCarModels)
    GridView mGvCarModels;
    @BindView(R.id.tv_taxi_title)
    TextView mTvTitle;
    @BindView(R.id.tv_taxi_subtitle)
    TextView mTvSubTitle;

    /**
     * Car-type codes shown in the grid, in display order. The same list object is given to
     * CarTypeAdapter in onCreatedView, so it is refilled in place rather than replaced, and
     * adapter positions index into it.
     */
    private List<Integer> mCarTypes = new ArrayList<>();
    private Context mContext;
    private CarTypeAdapter mCarTypeAdapter;
    /**
     * Selected car-type code, starting at 1. It is set from the grid, the detail popup,
     * setCarType(int) or updateCarTypes, and it is read when requests are built, where code 255 is
     * sent as business type 1 with car type 1.
     */
    private int mCarType = 1;
    /**
     * Id of the chosen car-kind entry. It stays 0 unless an entry from the detail list is picked,
     * and it is sent as ctid in orders.
     */
    private int mCtId;
    private int mBisType;
    private int mOrderType;
    /**
     * Requested start time. It is required for non-immediate orders, and initGenerateOrder
     * overwrites it with the current time for order type 1.
     */
    private Date mUseDate;
    /**
     * End time, sent only for order types 4 and 5.
     */
    private Date mUseEndDate;
    private PositionEntity startPositionEntity, endPositionEntity;
    private LoginInfo mLoginInfo;
    private GetSysCodeResult mGetSysCodeResult;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private OrderViewControllerPresenterImpl mOrderViewControllerPresenterImpl;
    private LenzDialog dialog;
    //当前正在进行的订单列表数量
    private int unFinishOrderListNum;
    /**
     * Set from every successful estimate response, before the car and business filter, as the raw
     * mileage divided by 1000; for example, 12500 becomes 12.5. generateOrder compares it with
     * mTaxiMax.
     */
    private double mMileage = 0;
    /**
     * Passed on after each successful order through onViewControllerChangeToTaxiListener. It is
     * set true only when the switch prompt is shown and is reset on cancel or on a plain submit.
     */
    private boolean isChangeTaxi = false; //默认不改线
    private CarTypeDetailPopwindows mCarTypeDetailPopwindows;
    private EstimateInfoPopwindows mEstimateInfoPopwindows;
    /**
     * Last estimate accepted by showEstimateInfo. getEstimateInfo clears it, so the forecast popup
     * is offered only for a result that matches the current selection.
     */
    private GetEstimateInfoResult mGetEstimateInfoResult;
    private ImageLoader loader;
    private UserPrivilige mUserPrivilige;
    /**
     * When true, the next initGenerateOrder restores positions and dates from tempOrder and then
     * clears the flag.
     */
    private boolean isChangeCarType = false;

    public boolean isChangeCarType() {
        return isChangeCarType;
    }

    public void setChangeCarType(boolean changeCarType) {
        isChangeCarType = changeCarType;
    }

    public GetSysCodeResult getGetSysCodeResult() {
        return mGetSysCodeResult;
    }

    /**
     * Only stored here; generateOrder checks it for business type 19, where 0 triggers an extra
     * confirmation.
     */
    public void setCarNum(int carNum) {
        CarNum = carNum;
    }

    private int CarNum;

    /**
     * Stores the result and at once re-reads its parameters, so it should be called before
     * anything depends on the reason, invite or detail settings.
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        mGetSysCodeResult = getSysCodeResult;
        processSysCode();
    }


    /**
     * Scans the key/value parameters once, and when a key appears more than once the last matching
     * entry wins. A null result, a non-zero error number or a missing parameter list leaves every
     * setting as it was. The three list-valued keys are applied only when their value is non-null
     * and non-empty.
     */
    private void processSysCode() {
        if (mGetSysCodeResult == null ||
                mGetSysCodeResult.getErrNo() != 0 ||
                mGetSysCodeResult.getParams() == null)
            return;
        for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
            if (mGetSysCodeResult.getParams().get(i).getKey().equals
                    ("HYDZ_TAXIREMINDERDIS")) {
                // Kept as text and parsed with Double.parseDouble only when an order is generated.
                mTaxiMax  = mGetSysCodeResult.getParams().get(i).getValue() + "";
            }
            if (mGetSysCodeResult.getParams().get(i).getKey().equals
                    ("HYDZDTLCARORDERTYPE") && mGetSysCodeResult.getParams().get(i).getValue() != null
                    && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                // Comma-separated order types; isShowCarTypeDeatil parses each entry as an
                // integer.
                orderTypeOfCarTypeDetail = mGetSysCodeResult.getParams().get(i).getValue().split(",");
            }
            if (mGetSysCodeResult.getParams().get(i).getKey().equals
                    ("HYDZTOGETHERBIZ") && mGetSysCodeResult.getParams().get(i).getValue() != null
                    && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                // A value without commas becomes a one-element array.
                if (mGetSysCodeResult.getParams().get(i).getValue().contains(",")) {
                    showInvite = mGetSysCodeResult.getParams().get(i).getValue().split(",");
                } else {
                    showInvite = new String[]{mGetSysCodeResult.getParams().get(i).getValue()};
                }
            }
            if (mGetSysCodeResult.getParams().get(i).getKey().equals
                    ("APPROVEBUSINESS") && mGetSysCodeResult.getParams().get(i).getValue() != null
                    && !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                APPROVEBUSINESS = mGetSysCodeResult.getParams().get(i).getValue();
            }
        }
        // reasonType keeps its default of "11" unless APPROVEBUSINESS holds text. Because that
        // field persists, a later result without the key keeps the earlier list.
        if (!StringUtil.isEmptyString(APPROVEBUSINESS))
            reasonType = APPROVEBUSINESS.split(",");
    }

    //车种详情只在配置的订单类型下显示，其他情况显示车型列表
    private String[] orderTypeOfCarTypeDetail;
    private String[] showInvite;
    private String APPROVEBUSINESS = "";//需要审批的业务,用，分隔
    /**
     * Chooses between the single car-kind panel and the car-type grid. Without rights, a module or
     * an entry list for the current business type, it falls back to the grid. For a configured
     * order type, the first entry becomes the default: its name, type description and image are
     * shown, mCarType and mCtId come from it, and the popup is refreshed. Otherwise the grid is
     * shown, except for business types 1 and 17, where it stays hidden.
     */
    public void processCarTypeDetail() {
        if (mUserPrivilige == null
                || mUserPrivilige.getModules(mBisType) == null
                || mUserPrivilige.getModules(mBisType).getCTexts() == null) {
            UiUtils.setGone(mLlCarTypeDetail);
            UiUtils.setVisible(mRlCarType, mSvCar);
            return;
        }
        if (isShowCarTypeDeatil(mOrderType)) {
            //如果当前订单类型在配置列表中，则显示车种信息,否则显示车型列表
            UiUtils.setVisible(mLlCarTypeDetail);
            UiUtils.setGone(mRlCarType, mSvCar);
            if (mUserPrivilige.getModules(mBisType).getCTexts() == null
                    || mUserPrivilige.getModules(mBisType).getCTexts().size() == 0)
                return;
            mTvCarType.setText(mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCTName());
            // mGetSysCodeResult must already be set here, because its codes are read without a
            // null check.
            mTvCarTypeDesc.setText(Utils.getCarTypeName(mContext,
                    mGetSysCodeResult.getCodes(),
                    mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCType()));
            if (!StringUtil.isEmptyString(mUserPrivilige.getModules(mBisType).getCTexts().get(0).getUrl())) {
                loader.displayImage(mUserPrivilige.getModules(mBisType).getCTexts().get
                        (0).getUrl(), mIvCarTypeDetail);
            }
            mCarType = mUserPrivilige.getModules(mBisType).getCTexts().get
                    (0).getCType();
            mCtId = mUserPrivilige.getModules(mBisType).getCTexts().get
                    (0).getCTId();
            if (mCarTypeDetailPopwindows != null)
                mCarTypeDetailPopwindows.updateData(mBisType);
            // Raises event 13 so the listener learns the new car type.
            setCarType();
        } else {
            if (mBisType == 1 || mBisType ==
                    17) {
                UiUtils.setGone(mRlCarType, mSvCar);
            } else {
                UiUtils.setVisible(mRlCarType, mSvCar);
            }

            UiUtils.setGone(mLlCarTypeDetail);
        }
    }

    /**
     * Returns true only when an entry parses to the given order type. The first entry that is not
     * an integer ends the scan with false, even if a later entry would match; for example, "4,x,5"
     * matches 4 but not 5.
     */
    private boolean isShowCarTypeDeatil(int mOrderType) {
        if (orderTypeOfCarTypeDetail == null)
            return false;
        for (String s : orderTypeOfCarTypeDetail) {
            try {
                if (Integer.parseInt(s) == mOrderType)
                    return true;

            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private String useReason = "";
    private Order mCurrentOrder = new Order();

    public String getUseReason() {
        return useReason;
    }


    /**
     * Writes the reason to both reason rows, because accrodingBistypeShowReason shows at most one
     * of them at a time.
     */
    public void setUseReason(String useReason) {
        this.useReason = useReason;
        mTvReason.setText(useReason);
        mTvReasonNext.setText(useReason);
    }


    private List<TgtInfo> lstPassenger = new ArrayList<>();

    /**
     * Parses a JSON array of TgtInfo and replaces the invite list in place; a null parse result
     * leaves the list empty. The label shows the count in brackets, so three passengers give the
     * invite text followed by "(3)". initOrder and a successful order pass "" to reset it.
     */
    public void updatePassenger(String strPassenger) {
        List<TgtInfo> lst = (List<TgtInfo>) JsonUtil.fromJson(strPassenger, new TypeToken<List<TgtInfo>>() {
        }.getType());
        lstPassenger.clear();
        if (lst != null)
            lstPassenger.addAll(lst);
        if (lstPassenger.size() == 0)
            mTvInvite.setText(mContext.getString(R.string.invite_passenger));
        else
            mTvInvite.setText(mContext.getString(R.string.invite_passenger) + "(" + lstPassenger.size() + ")");
    }

    public Date getUseDate() {
        return mUseDate;
    }

    public void setUseDate(Date useDate) {
        mUseDate = useDate;
    }

    public void setUseEndDate(Date useDate) {
        mUseEndDate = useDate;
    }

    public int getCarType() {
        return mCarType;
    }

    public void setTaxiCar() {
        UiUtils.setGone(mRlCarType, mSvCar);
    }

    /**
     * Stores the code even when the grid list is empty. Otherwise each matching index is selected
     * and an estimate is requested, and a code that is not in the list stays stored with no
     * selection and no estimate.
     */
    public void setCarType(int mCarType) {
        this.mCarType = mCarType;
        if (mCarTypes.size() == 0)
            return;
        for (int i = 0; i < mCarTypes.size(); i++) {
            if (mCarTypes.get(i) == mCarType) {
                if (mCarTypeAdapter != null) {
                    mCarTypeAdapter.setSelPosition(i);
                    mCarTypeAdapter.notifyDataSetChanged();
                }
                getEstimateInfo();
            }
        }
    }

    public void setUnfinishOrderListNum(int unFinishOrderListNum) {
        this.unFinishOrderListNum = unFinishOrderListNum;
    }

    public int getBisType() {
        return mBisType;
    }

    /**
     * The title joins the call prompt with the business type name looked up through the current
     * rights, so setUserPrivilige should be called first. Only type 17 shows the subtitle, and
     * every call hides it first, so switching away from 17 removes it.
     */
    public void setBisType(int bisType) {
        this.mBisType = bisType;
        mTvSubTitle.setVisibility(View.GONE);
        if (bisType == 17) {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mContext.getResources().getString(R.string.call_tip) + Bistype.getBisTypeName(mContext, bisType, mUserPrivilige));
            mTvSubTitle.setText(mContext.getResources().getString(R.string.pay_before_getting_off_the_car));
        } else
            mTvTitle.setText(mContext.getResources().getString(R.string.call_tip) + Bistype.getBisTypeName(mContext, bisType, mUserPrivilige));
        accrodingBistypeShowReason(bisType);
    }

    public int getOrderType() {
        return mOrderType;
    }

    /**
     * Rebuilds the grid for a new order type. When the rights for the business type include code
     * 255, the list is reloaded from them and 255 is dropped unless the order type is 1; for
     * example, [2,255,3] becomes [2,3] for order type 2. Without 255 the current list is kept. The
     * adapter then selects mCarType, or position 0 if it is absent, and a new estimate is
     * requested.
     */
    public void setOrderType(int orderType) {
        this.mOrderType = orderType;
        if (isExistTaix()) {
            mCarTypes.clear();
            mCarTypes.addAll(mUserPrivilige.getCarType(mBisType));
            if (orderType != 1) {
                // get returns an Integer, so remove(Object) is chosen, and the first element equal
                // to 255 is removed rather than an element by index.
                mCarTypes.remove(mCarTypes.get(getTaixPosition()));
            }
        }

        if (mCarTypes.size() == 0)
            UiUtils.setGone(mRlCarType, mSvCar, mRlHelpCall);
        else {
            if (mBisType == 1 || mBisType ==
                    17) {
                UiUtils.setGone(mRlCarType, mSvCar);
            } else {
                UiUtils.setVisible(mRlCarType, mSvCar);
            }
            UiUtils.setVisible(mLlForcast, mRlHelpCall);
        }
        setGridView(mCarTypes.size());
        // Needs the adapter that onCreatedView creates.
        mCarTypeAdapter.setSelPosition(getSelPosition(mCarType));
        mCarTypeAdapter.notifyData();
        getEstimateInfo();
    }

    /**
     * Returns the last index that holds the code, or 0 when the code is missing or the list is
     * empty.
     */
    private int getSelPosition(int mCarType) {

        int result = 0;
        for (int i = 0; i < mCarTypes.size(); i++) {
            if (mCarTypes.get(i) == mCarType) {
                result = i;
            }
        }
        return result;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.mLoginInfo = loginInfo;
    }

    public PositionEntity getStartPositionEntity() {
        return startPositionEntity;
    }

    public void setStartPositionEntity(PositionEntity startPositionEntity) {
        this.startPositionEntity = startPositionEntity;
    }

    public PositionEntity getEndPositionEntity() {
        return endPositionEntity;
    }

    public void setEndPositionEntity(PositionEntity endPositionEntity) {
        this.endPositionEntity = endPositionEntity;
    }

    public UserPrivilige getUserPrivilige() {
        return mUserPrivilige;
    }

    public void setUserPrivilige(UserPrivilige userPrivilige) {
        this.mUserPrivilige = userPrivilige;
    }

    public void setForcastViewGone() {
        UiUtils.setGone(mLlForcast);
    }

    /**
     * Resets the ride target to the account holder, the passenger count to 1 and the invite list
     * to empty. The name row shows the change-passenger prompt instead of the holder's label.
     */
    public void initOrder() {
        mTgtInfo = null;
        mTvName.setText(mContext.getResources().getString(R.string.change_passenger));
        mTvPhone.setText("");
        psgNum = 1;
        mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));
        updatePassenger("");
    }

    /**
     * Only rebuilds the car types from the rights currently stored; the login info field is left
     * as it is here.
     */
    public void logout() {
        updateCarTypes();
    }

    /**
     * True when the rights list for the current business type contains 255, and false when there
     * are no rights or no list.
     */
    private boolean isExistTaix() {
        if (mUserPrivilige == null || mUserPrivilige.getCarType(mBisType) == null) {
            return false;
        } else {
            for (Integer i : mUserPrivilige.getCarType(mBisType)) {
                if (i == 255)
                    return true;
            }
        }
        return false;
    }

    /**
     * Index of the first 255 in mCarTypes, or 0 when there is none. setOrderType calls it only
     * after isExistTaix has found 255 in the rights list that mCarTypes was just copied from.
     */
    private int getTaixPosition() {
        for (int i = 0; i < mCarTypes.size(); i++) {
            if (mCarTypes.get(i) == 255) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Rebuilds the grid from the rights for the current business type. Everything is hidden and
     * the selection reset first, so without rights the panel stays empty. For types 1 and 17 the
     * grid stays hidden and mCarType is forced to 1; otherwise the first code is selected, the
     * grid sized and an estimate requested. A non-empty list also sends event 13, and
     * processCarTypeDetail may then switch to the detail panel.
     */
    public void updateCarTypes() {
        UiUtils.setGone(mSvCar, mIvScrollCarLeft, mIvScrollCarRight, mRlHelpCall, mLlCarTypeDetail, mRlCarType);
        mCarTypes.clear();
        mCarTypeAdapter.setSelPosition(0);
        if (mUserPrivilige == null)
            return;
        mCarTypes.addAll(mUserPrivilige.getCarType(mBisType));
        if (mCarTypes.size() == 0)
            UiUtils.setGone(mSvCar, mRlCarType, mRlHelpCall);
        else {
            if (mBisType == 1 || mBisType ==
                    17) {
                mCarType = 1;
                UiUtils.setGone(mSvCar, mRlCarType);
                UiUtils.setVisible(mRlHelpCall);

            } else {
                mCarType = mCarTypes.get(0);
                UiUtils.setVisible(mSvCar, mRlCarType, mLlForcast, mRlHelpCall);
                setGridView(mCarTypes.size());
                mCarTypeAdapter.notifyData();
                getEstimateInfo();
            }
            setCarType();
        }
        processCarTypeDetail();
    }

    private ArrayList<String> options1Items = new ArrayList<>();

    /**
     * The presenter is given this view so its results come back through the contract methods. The
     * shared ImageLoader is set up with its default configuration to load car-kind images.
     */
    public VillageOrderViewController(Context context) {
        super(context);
        mContext = context;
        mOrderViewControllerPresenterImpl = new OrderViewControllerPresenterImpl(this);
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(mContext));
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_order;
    }

    @Override
    protected void onBindView(String str) {

    }

    /**
     * Binds the annotated views, then sets up the preferences store named "passenger" that
     * initGenerateOrder reads, the adapter over mCarTypes, grid taps and the pending-order dialog.
     */
    @Override
    protected void onCreatedView(View contentView) {
        ButterKnife.bind(this, contentView);
        mIvCarTypeDetail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_car));
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext, "passenger");
        mCarTypeAdapter = new CarTypeAdapter(mContext, mCarTypes);
        mGvCarModels.setAdapter(mCarTypeAdapter);
        // A tap selects the position, reads its code from mCarTypes and sends event 13; no
        // estimate is requested on this path.
        mGvCarModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                mCarTypeAdapter.setSelPosition(position);
                mCarType = mCarTypes.get(position);
                setCarType();
                mCarTypeAdapter.notifyDataSetChanged();
            }
        });
        //当前正在进行订单，弹窗提示
        dialog = new LenzDialog(mContext,
                new Params().
                        setTitle(mContext.getResources().

                                getString(R.string.system_tip)).

                        setContent(mContext.getResources().

                                getString(R.string.order_tip)).

                        setPositiveString(mContext.getResources().

                                getString(R.string.confirm)).

                        setNegetiveString(mContext.getResources().

                                getString(R.string.cancel)), R.style.lenzDialog
        );
        // Confirming goes on to generateOrder even though orders are open; cancelling leaves the
        // form untouched.
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                generateOrder();
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Null results are dropped. The rest go to showEstimateInfo, which decides whether they still
     * match the selection.
     */
    @Override
    public void getEstimateInfoResult(GetEstimateInfoResult mGetEstimateInfoResult) {
        if (mGetEstimateInfoResult != null) {
            showEstimateInfo(mGetEstimateInfoResult);
        }
    }

    /**
     * Handles the order response. The submit button is re-enabled first on every path, and
     * Utils.manageErrNo may then consume the error. Error 4 shows the server message in a dialog
     * that cannot be cancelled, and other non-zero errors show a toast. On success the reason and
     * invites are cleared and the flow branches on getIsApv.
     */
    @Override
    public void getGenerateOrderResult(GenerateOrderResult mGenerateOrderResult) {
        dismissProgressDialog();
        mBtSubmitOrder.setEnabled(true);
        mBtSubmitOrder.setBackgroundResource(R.drawable.opinion_submit_selector);
        if (Utils.manageErrNo(mContext, mGenerateOrderResult.getErrNo(), mGenerateOrderResult.getMsg()))
            return;
        if (mGenerateOrderResult.getErrNo() == 4) {

            // Without a message, a generic failure toast replaces the dialog.
            if (StringUtil.isEmptyString(mGenerateOrderResult.

                    getMsg()))
                UiUtils.show(mContext, mContext.getResources().

                        getString(R.string.generate_err));
            else {
                final LenzDialog dialog = new LenzDialog(mContext,
                        new Params().
                                setTitle(mContext.getResources().

                                        getString(R.string.system_tip)).

                                setContent(mGenerateOrderResult.getMsg())
                                .setPositiveString(mContext.getResources().

                                        getString(R.string.confirm)).setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog
                );
                dialog.setCancelable(false);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if (mGenerateOrderResult.getErrNo() != 0) {
            // 生成订单失败
            if (StringUtil.isEmptyString(mGenerateOrderResult.

                    getMsg()))
                if (Api.VERSION == 6) {
                    // The outer else further down pairs with the message-emptiness check, since
                    // this inner if already has its own else. A non-empty message is shown exactly
                    // as received.
                    UiUtils.show(mContext, "当前业务您没有权限下单");
                } else {
                    UiUtils.show(mContext, mContext.getResources().

                            getString(R.string.generate_err));
                }
            else
                UiUtils.show(mContext, mGenerateOrderResult.

                        getMsg());
        } else {
            //生成订单成功
            useReason = "";
            mTvReason.setText("");
            mTvReasonNext.setText("");
            updatePassenger("");
            // A value of 0 means the order was placed directly. A local Order is built from the
            // current form and sent as JSON with event 8.
            if (mGenerateOrderResult.getIsApv() == 0) {
                mCurrentOrder.setOid(mGenerateOrderResult.getOId());
                mCurrentOrder.setOrderState(1);
                mCurrentOrder.setCreateTime(mGenerateOrderResult.getCreateTime());
                mCurrentOrder.setBisType(mBisType);
                mCurrentOrder.setoType(mOrderType);
                mCurrentOrder.setCarType(mCarType);
                // No driver position is known yet, so 0 is stored.
                mCurrentOrder.setLat(0);
                mCurrentOrder.setLng(0);
                // startPositionEntity is read without a check here; submit validation requires it
                // for every order type.
                mCurrentOrder.setSlat(startPositionEntity.latitue);
                mCurrentOrder.setSlng(startPositionEntity.longitude);
                mCurrentOrder.setSrcadr(startPositionEntity.getAddress());
                if (endPositionEntity != null) {
                    mCurrentOrder.setDlat(endPositionEntity.latitue);
                    mCurrentOrder.setDlng(endPositionEntity.longitude);
                    mCurrentOrder.setDestadr(endPositionEntity.getAddress());
                } else {
                    mCurrentOrder.setDlat(0);
                    mCurrentOrder.setDlng(0);
                    mCurrentOrder.setDestadr("");
                }
                mCurrentOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
                mCurrentOrder.setPetime(Utils.getUTCTimeStr(
                        mUseEndDate));
                // tempOrder refers to the same object as mCurrentOrder, and initGenerateOrder
                // restores from it when isChangeCarType is set.
                tempOrder = mCurrentOrder;
                if (getOnViewControllerChangeListener() != null) {

                    getOnViewControllerChangeListener().onViewControllerChangeListener
                            (8, JsonUtil.toJson(mCurrentOrder));
                    getOnViewControllerChangeListener().onViewControllerChangeToTaxiListener(isChangeTaxi, mBisType);

                }
            } else if (mGenerateOrderResult.getIsApv() == 1) {
                // A value of 1 means the order awaits approval. An information dialog is shown and
                // event 26 is sent instead of the order JSON.
                final LenzDialog dialog = new LenzDialog(mContext,
                        new Params().
                                setTitle(mContext.getResources().

                                        getString(R.string.system_tip)).

                                setContent(mContext.getResources().

                                        getString(R.string.approval))
                                .setPositiveString(mContext.getResources().

                                        getString(R.string.confirm)).setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog
                );
                dialog.setCancelable(true);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(26, null);
                    getOnViewControllerChangeListener().onViewControllerChangeToTaxiListener(isChangeTaxi, mBisType);
                }
            }
            // Event 27 follows every successful order, whatever the approval value.
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(27, null);
            }
        }

    }

    private String[] reasonType = {"11"};
    private int psgNum = 1;
    private Order tempOrder;
    private TgtInfo mTgtInfo;

    /**
     * Only a failed generate request is handled: the button is re-enabled and a generic toast is
     * shown, while other codes are ignored.
     */
    @Override
    public void showLoadFailMsg(RequestCode code) {
        switch (code) {
            case UI_REQUEST_GENERATE_ERROR:
                dismissProgressDialog();
                mBtSubmitOrder.setEnabled(true);
                mBtSubmitOrder.setBackgroundResource(R.drawable.opinion_submit_selector);
                UiUtils.show(mContext, mContext.getResources().getString(R.string.generate_err1));
                break;
        }
    }

    /**
     * Builds a fresh single-column picker of 1 to 4 persons each time the row is tapped, starting
     * at the first entry. Picking index 2 sets psgNum to 3. The estimate is then requested
     * straight through the presenter, so unlike getEstimateInfo the old estimate is not cleared
     * and positions are not checked first.
     */
    private void setSeat() {
        pvOptions = new OptionsPickerView<>(mContext);
        options1Items.clear();
        options1Items.add("1" + mContext.getResources().getString(R.string.preson));
        options1Items.add("2" + mContext.getResources().getString(R.string.preson));
        options1Items.add("3" + mContext.getResources().getString(R.string.preson));
        options1Items.add("4" + mContext.getResources().getString(R.string.preson));
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.setTitle(mContext.getResources().getString(R.string.express_num));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                psgNum = options1 + 1;
                mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));
                mOrderViewControllerPresenterImpl.loadGetEstimateInfo(initGetEstimateInfo());
            }
        });
        pvOptions.show();
    }

    private String mTaxiMax = "";

    @OnClick({R.id.btSubmitOrder, R.id.llPsgNum, R.id.llReason, R.id.llReasonNext,
            R.id.llInvite, R.id.llChangePassenger, R.id.llCarTypeDetail, R.id.llForcast})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure: network, login (event 6
            // asks the listener to handle it), enabled rights, a non-empty car list for types
            // other than 1 and 17, a reason where the business type needs one, time rules, and
            // then positions.
            case R.id.btSubmitOrder:
                //发送呼叫订单请求
                if (!Utils.isNetworkAvailable(mContext)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.no_network));
                    return;
                }
                if (mLoginInfo == null) {
                    if (getOnViewControllerChangeListener() != null) {
                        getOnViewControllerChangeListener().onViewControllerChangeListener(6, null);
                    }

                    return;
                }
                if (mUserPrivilige != null) {
                    if (!mUserPrivilige.isEnable(mBisType)) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.no_userprivilige));
                        return;
                    }
                }
                if (mCarTypes.size() == 0 && (mBisType != 1 && mBisType !=
                        17)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.no_cartype));
                    return;
                }

                if (isShowReason() && StringUtil.isEmptyString(useReason)) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.reason));
                    return;
                }
                if (mOrderType != 1) {//预约
                    if (mUseDate == null) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.input_reservation_time));
                        return;
                    }
                    // The cutoff is now plus 20 minutes with seconds zeroed but milliseconds kept,
                    // and the use date must be later. At 10:05:30 the cutoff is just after
                    // 10:25:00, so 10:25 is rejected and 10:26 is accepted.
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.MINUTE, 20);
                    c.set(Calendar.SECOND, 0);
                    if (mUseDate.getTime() <= c.getTime().getTime()) { //预约时间:20分钟
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err));
                        return;
                    }
                    // Use periods from the rights are checked against the booked time here, and
                    // against the current time for immediate orders.
                    if (mUserPrivilige != null) {
                        if (!Utils.isInUsePeriod(mUserPrivilige, mBisType, mUseDate)) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                            return;
                        }
                    }
                } else {
                    if (mUserPrivilige != null) {
                        if (!Utils.isInUsePeriod(mUserPrivilige, mBisType, new Date())) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                            return;
                        }
                    }
                }

                // Order types 4 and 5 need only a start. The others need both ends, and the two
                // address texts must differ.
                if (mOrderType == 4 || mOrderType == 5) {
                    if (startPositionEntity == null) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.src_tips));
                        return;
                    }

                } else {
                    if (startPositionEntity == null) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.src_tips));
                        return;
                    }
                    if (endPositionEntity == null) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.des_tips));
                        return;
                    }
                    // Address strings are compared exactly, so two different points with the same
                    // address text are rejected.
                    if (startPositionEntity.getAddress().equals(endPositionEntity.getAddress())) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.startend_err));
                        return;
                    }
                }
                // With unfinished orders, the dialog built in onCreatedView decides whether
                // generateOrder runs.
                if (unFinishOrderListNum > 0) {
                    dialog.show();
                } else {
                    generateOrder();
                }

                break;
            case R.id.llPsgNum:
                setSeat();
                break;
            // Event 5 carries the current reason so the chooser can preselect it; both reason rows
            // behave the same way.
            case R.id.llReason:
                //事由选择
                if (getOnViewControllerChangeListener() != null) {

                    getOnViewControllerChangeListener().onViewControllerChangeListener(5, useReason);
                }
                break;
            case R.id.llReasonNext:
                //事由选择
                if (getOnViewControllerChangeListener() != null) {

                    getOnViewControllerChangeListener().onViewControllerChangeListener(5, useReason);
                }
                break;
            case R.id.llChangePassenger:
                if (getOnViewControllerChangeListener() != null) {

                    getOnViewControllerChangeListener().onViewControllerChangeListener(3, null);
                }
                break;
            case R.id.llInvite:
                // Without a login the login screen is started directly; otherwise event 37 carries
                // the current invite list as JSON.
                if (mLoginInfo == null) {

                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;

                }
                if (getOnViewControllerChangeListener() != null) {

                    getOnViewControllerChangeListener().onViewControllerChangeListener(37, JsonUtil.toJson(lstPassenger));
                }
                break;
            case R.id.llCarTypeDetail:
                // The popup is created once, with the business type of that moment and the codes
                // from mGetSysCodeResult, which must be set. processCarTypeDetail later refreshes
                // it through updateData.
                if (mCarTypeDetailPopwindows == null) {
                    mCarTypeDetailPopwindows = new CarTypeDetailPopwindows(mContext, mRlRoot, mUserPrivilige, mGetSysCodeResult.getCodes(),
                            mBisType);
                    mCarTypeDetailPopwindows.setPopWindowsOnClickListener(new CarTypeDetailPopwindows.PopWindowsOnClickListener() {
                        @Override
                        public void onPopItemClick(UserPrivilige.Modules.CTexts result) {
                            // A chosen entry supplies the name, description, image and ctid. A
                            // null result falls back to the popup's plain car type, with ctid 0
                            // and an empty description.
                            if (result != null) {
                                mTvCarType.setText(result.getCTName());
                                mTvCarTypeDesc.setText(Utils.getCarTypeName(mContext,
                                        mGetSysCodeResult.getCodes(),
                                        result.getCType()));
                                if (!StringUtil.isEmptyString(result.getUrl())) {
                                    loader.displayImage(result.getUrl(), mIvCarTypeDetail);
                                } else {
                                    mIvCarTypeDetail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_car));
                                }
                                mCarType = result.getCType();
                                mCtId = result.getCTId();
                            } else {
                                mTvCarType.setText(Utils.getCarTypeName(mContext, mGetSysCodeResult.getCodes(), mCarTypeDetailPopwindows.getCarType()));
                                mTvCarTypeDesc.setText("");
                                mCarType = mCarTypeDetailPopwindows.getCarType();
                                mCtId = 0;
                            }
                            // Sends event 13 and requests a fresh estimate for the new type.
                            setCarType();
                            getEstimateInfo();
                        }
                    });
                }
                mCarTypeDetailPopwindows.showPopupWindow();
                break;
            case R.id.llForcast:
                // The estimate popup opens only for an accepted estimate with a non-zero
                // getStriveTotal, and a new popup is built each time.
                if (mGetEstimateInfoResult != null) {
                    if (mGetEstimateInfoResult.getStriveTotal() != 0) {
                        mEstimateInfoPopwindows = new EstimateInfoPopwindows(mContext, mRlRoot, mGetEstimateInfoResult);
                        mEstimateInfoPopwindows.showPopupWindow();
                    }
                }
                break;

        }
    }

    /**
     * Sends the order, sometimes after a prompt. Business type 19 with CarNum 0 asks for
     * confirmation first. Otherwise, with VERSION 3, business type 5, an immediate order and a
     * configured distance below mMileage, the user is offered a switch: confirming sets mBisType
     * to 17 for the request, and cancelling sends it unchanged. Each sending path shows progress,
     * disables the button and calls the presenter, and getGenerateOrderResult or showLoadFailMsg
     * re-enables the button.
     */
    public void generateOrder() {

        if (mBisType == 19 && CarNum == 0) {

            LenzDialog dialog = new LenzDialog(mContext,
                    new Params().
                            setTitle(mContext.getResources().

                                    getString(R.string.system_tip)).
                            setContent(mContext.getResources().getString(R.string.selfstay_tip)).

                            setPositiveString(mContext.getResources().getString(R.string.confirm)).

                            setNegetiveString(mContext.getResources().getString(R.string.cancel)), R.style.lenzDialog
            );
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                    mBtSubmitOrder.setEnabled(false);
                    mBtSubmitOrder.setBackgroundResource(R.drawable.opinion_submit_no);
                    mOrderViewControllerPresenterImpl.loadGenerateOrder(initGenerateOrder());

                }
            });
            dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            //提示改线
            if (Api.VERSION == 3 && mBisType == 5 &&
                    mOrderType == 1 && !StringUtil.isEmptyString(mTaxiMax) && mMileage > Double.parseDouble(mTaxiMax)) {//计算距离大于mTaxiMax时提示改呼出租车
                // Set before the dialog so that confirming keeps it true; the cancel path resets
                // it.
                isChangeTaxi = true;
                String content = mContext.getString(R.string.imediately_call_taxi);
                final LenzDialog dialog = new LenzDialog(mContext,
                        new Params().
                                setTitle(mContext.getResources().

                                        getString(R.string.change_taxi_tips)).

                                setContent(content)
                                .setPositiveString(mContext.getResources().

                                        getString(R.string.confirm)).

                                setNegetiveString(mContext.getResources().

                                        getString(R.string.cancel)), R.style.lenzDialog
                );
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The new mBisType stays in the field after this order, not only in the
                        // request.
                        mBisType = 17;
                        showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                        mBtSubmitOrder.setEnabled(false);
                        mBtSubmitOrder.setBackgroundResource(R.drawable.opinion_submit_no);
                        mOrderViewControllerPresenterImpl.loadGenerateOrder(initGenerateOrder());
                    }
                });
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                        isChangeTaxi = false;
                        mBtSubmitOrder.setEnabled(false);
                        mBtSubmitOrder.setBackgroundResource(R.drawable.opinion_submit_no);
                        mOrderViewControllerPresenterImpl.loadGenerateOrder(initGenerateOrder());
                    }
                });

                dialog.show();
            } else {
                showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                isChangeTaxi = false;
                mBtSubmitOrder.setEnabled(false);
                mBtSubmitOrder.setBackgroundResource(R.drawable.opinion_submit_no);
                mOrderViewControllerPresenterImpl.loadGenerateOrder(initGenerateOrder());
            }
        }
    }

    /**
     * Stores the mileage from any successful response, then accepts the result only if it matches
     * the current selection. Because && binds tighter than ||, the first branch is taken when
     * mCarType is 255 and the answer is for car type 1, or for business type 21 whatever the car
     * type. Otherwise both car and business type must equal the current ones. A non-matching
     * answer is ignored, leaving the forecast hidden as getEstimateInfo left it.
     */
    public void showEstimateInfo(GetEstimateInfoResult mGetEstimateInfoResult) {
        if (mGetEstimateInfoResult.getErrNo() == 0) {
            mMileage = mGetEstimateInfoResult.getMileage() / 1000.0;
            if (mCarType == 255 && mGetEstimateInfoResult.getCarType() == 1 || mBisType == 21) {
                this.mGetEstimateInfoResult = mGetEstimateInfoResult;
                if (StringUtil.isEmptyString(mGetEstimateInfoResult.getExprange())) {
                    UiUtils.setGone(mLlForcast);
                } else {
                    UiUtils.setVisible(mLlForcast);
                    // The fee range text is shown through Utils.setFeeColor with a factor of 1.1,
                    // and an empty range hides the row instead.
                    Utils.setFeeColor(mContext, mTvForeInfo, mGetEstimateInfoResult.getExprange(), 1.1f);
                }
            } else if (mGetEstimateInfoResult.getCarType() == mCarType &&
                    mGetEstimateInfoResult.getBisType() == mBisType) {
                this.mGetEstimateInfoResult = mGetEstimateInfoResult;
                if (StringUtil.isEmptyString(mGetEstimateInfoResult.getExprange())) {
                    UiUtils.setGone(mLlForcast);
                } else {
                    UiUtils.setVisible(mLlForcast);
                    Utils.setFeeColor(mContext, mTvForeInfo, mGetEstimateInfoResult.getExprange(), 1.1f);
                }
            }
        } else {
            // An error response hides the forecast but does not update mMileage.
            UiUtils.setGone(mLlForcast);
        }


    }


    /**
     * True when a configured business type equals the argument. The first non-integer entry ends
     * the scan with false, and with no configuration no invite row is shown.
     */
    public boolean isShowInvite(int mBistype) {
        if (showInvite == null)
            return false;
        for (String s : showInvite) {
            try {
                if (Integer.parseInt(s) == mBistype) {
                    return true;
                }
            } catch (Exception e) {
                break;
            }
        }
        return false;
    }

    /**
     * Compares each configured text with mBisType written as text, so entries must match exactly;
     * split does not trim, so " 5" does not match 5. With the default list, only type 11 needs a
     * reason.
     */
    private boolean isShowReason() {

        if (reasonType != null)
            for (String s : reasonType) {
                if (s.equals("" + mBisType))
                    return true;
            }
        return false;
    }

    /**
     * The passenger-count row appears only for types 1 and 21 and is reset to 1 whenever it is
     * shown. With both reason and invite, the second reason row, the invite row and both dividers
     * are shown. With a reason only, the first reason row and one divider are shown; with an
     * invite only, the invite row and one divider; with neither, all are hidden.
     */
    public void accrodingBistypeShowReason(int mBistype) {
        if (mBistype == 1 || mBistype == 21) {
            psgNum = 1;
            mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));
            UiUtils.setVisible(mllPsgNum);
        } else {
            UiUtils.setGone(mllPsgNum);
        }
        if (isShowReason()) {
            if (isShowInvite(mBistype)) {
                UiUtils.setVisible(mLlReasonNext, mLlInvite, view, view1);
                UiUtils.setGone(mLlReason);
            } else {

                UiUtils.setVisible(mLlReason, view);
                UiUtils.setGone(mLlReasonNext, mLlInvite, view1);
            }

        } else {
            if (isShowInvite(mBistype)) {
                UiUtils.setVisible(mLlInvite, view);
                UiUtils.setGone(mLlReason, mLlReasonNext, view1);
            } else
                UiUtils.setGone(mLlReason, mLlReasonNext, mLlInvite, view, view1);
        }
    }

    /**
     * Reports the current car type as text through event 13; no request is made.
     */
    public void setCarType() {
        if (getOnViewControllerChangeListener() != null) {

            getOnViewControllerChangeListener().onViewControllerChangeListener(13, mCarType + "");
        }

    }

    /**
     * A null target shows the account holder's label and clears the phone. A non-null target shows
     * its name but leaves the phone text as it was.
     */
    public void setTgtInfo(TgtInfo info) {
        mTgtInfo = info;
        if (mTgtInfo != null) {

            mTvName.setText(mTgtInfo.tgtName);
        } else {
            mTvName.setText(mContext.getResources().getString(R.string.me));
            mTvPhone.setText("");
        }
    }

    /**
     * Clears the old forecast and the stored estimate before asking, so a slow reply for an older
     * selection is caught by the checks in showEstimateInfo. Order types 4 and 5 need a use date
     * and a start; the others need a start and an end. When these are missing nothing is requested
     * and the forecast stays hidden.
     */
    public void getEstimateInfo() {
        //调用geteinfo接口，计算预估金额
        setForcastViewGone();
        mGetEstimateInfoResult = null;
        if ((mOrderType == 4 || mOrderType == 5) && mUseDate != null) {
            if (startPositionEntity != null) {
                mOrderViewControllerPresenterImpl.loadGetEstimateInfo(initGetEstimateInfo());
            }
        } else {
            if (startPositionEntity != null && endPositionEntity != null) {
                mOrderViewControllerPresenterImpl.loadGetEstimateInfo(initGetEstimateInfo());
            }
        }
    }

    /**
     * Builds the order request from the form. When isChangeCarType is set, positions and dates are
     * first restored from tempOrder, with events 29 and 30 carrying them as JSON, and the flag is
     * cleared even when tempOrder is null.
     */
    private GenerateOrder initGenerateOrder() {
        if (isChangeCarType) {
            if (tempOrder != null) {
                startPositionEntity = new PositionEntity(tempOrder.getSlat(), tempOrder.getSlng(), tempOrder.getSrcadr(), "");
                endPositionEntity = new PositionEntity(tempOrder.getDlat(), tempOrder.getDlng(), tempOrder.getDestadr(), "");
                mUseDate = Utils.UTC2LocalDate(tempOrder.getoTime(), "yyyy-MM-dd HH:mm:ss");
                mUseEndDate = Utils.UTC2LocalDate(tempOrder.getPetime(), "yyyy-MM-dd HH:mm:ss");
                if (getOnViewControllerChangeListener() != null) {

                    getOnViewControllerChangeListener().onViewControllerChangeListener(29, JsonUtil.toJson(startPositionEntity));
                    getOnViewControllerChangeListener().onViewControllerChangeListener(30, JsonUtil.toJson(endPositionEntity));
                }
            }
            isChangeCarType= false;
        }
        GenerateOrder mGenerateOrder = null;

        // Without a login or a start position, or without an end position for order types other
        // than 4 and 5, an empty GenerateOrder is returned and still passed to the presenter by
        // the callers.
        if (mLoginInfo != null && startPositionEntity != null
                && (endPositionEntity != null || mOrderType == 4 || mOrderType == 5)) {
            mGenerateOrder = new GenerateOrder();
            mGenerateOrder.setPhone(mLoginInfo.getPhone());
            mGenerateOrder.setToken(mLoginInfo.getToken());
            mGenerateOrder.setSig("");
            mGenerateOrder.setMapType("" + Common.mapType);
            // The passenger count is sent only for business types 1 and 21.
            if (mBisType == 1 || mBisType == 21) {
                mGenerateOrder.setPassCount(psgNum);
            }
            // For business type 21, zone and site ids come from the end position.
            if (mBisType == 21 && endPositionEntity != null) {
                mGenerateOrder.setZoneId(endPositionEntity.getZoneId());
                mGenerateOrder.setSSiteId(endPositionEntity.getSSiteId());
                mGenerateOrder.setDSiteId(endPositionEntity.getDSiteId());
            }
            mGenerateOrder.setoType(mOrderType);
            // Code 255 is sent as business type 1 with car type 1, the same mapping as in
            // initGetEstimateInfo. Event 41 gets "1" here and for types 1 and 17, and "0"
            // otherwise.
            if (mCarType == 255) {
                mGenerateOrder.setBisType(1);
                mGenerateOrder.setCarType(1);
                if (getOnViewControllerChangeListener() != null) {

                    getOnViewControllerChangeListener().onViewControllerChangeListener(41, "1");
                }
            } else {
                mGenerateOrder.setBisType(mBisType);
                if (mBisType == 1 || mBisType == 17) {
                    mGenerateOrder.setCarType(1);
                    if (getOnViewControllerChangeListener() != null) {

                        getOnViewControllerChangeListener().onViewControllerChangeListener(41, "1");
                    }
                } else {
                    mGenerateOrder.setCarType(mCarType);
                    if (getOnViewControllerChangeListener() != null) {

                        getOnViewControllerChangeListener().onViewControllerChangeListener(41, "0");
                    }
                }
            }
            // Without a chosen target, the account holder's label and phone are used.
            if (mTgtInfo == null) {

                mGenerateOrder.setTgtName(mContext.getResources().getString(R.string.me));
                mGenerateOrder.setTgtPhone(mLoginInfo.getPhone());
            } else {
                mGenerateOrder.setTgtName(mTgtInfo.tgtName);
                mGenerateOrder.setTgtPhone(mTgtInfo.tgtPhone);
            }
            // For immediate orders mUseDate is overwritten with the current time, and the field
            // keeps that value afterwards.
            if (mOrderType == 1) {
                mUseDate = new Date();
            }
            mGenerateOrder.setoTime(Utils.getUTCTimeStr(mUseDate));

            if (mOrderType == 4 || mOrderType == 5) {
                mGenerateOrder.setPetime(Utils.getUTCTimeStr(mUseEndDate));
            }
            mGenerateOrder.setCtid(mCtId);
            mGenerateOrder.setSlat(startPositionEntity.latitue);
            mGenerateOrder.setSlng(startPositionEntity.longitude);
            mGenerateOrder.setSrcAdr(startPositionEntity.getAddress());
            if (endPositionEntity != null) {
                mGenerateOrder.setdLat(endPositionEntity.latitue);
                mGenerateOrder.setdLng(endPositionEntity.longitude);
                mGenerateOrder.setDestAdr(endPositionEntity.getAddress());
            } else {
                mGenerateOrder.setdLat(0);
                mGenerateOrder.setdLng(0);
                mGenerateOrder.setDestAdr("");
            }
            mGenerateOrder.setTime(Utils.getUTCTimeStr());
            mGenerateOrder.setSpeed("");
            mGenerateOrder.setDirection(1);
            // The location stored under the key "locaioninfo" gives the caller's own position;
            // when nothing is stored, zeros and an empty address are sent.
            PositionEntity position = (PositionEntity) mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class);
            if (position == null) {
                mGenerateOrder.setLat(0);
                mGenerateOrder.setLng(0);
                mGenerateOrder.setAddress("");
            } else {
                mGenerateOrder.setLat(position.latitue);
                mGenerateOrder.setLng(position.longitude);
                mGenerateOrder.setAddress(position.getSnippet());
            }
            // The reason is sent only when the business type requires one.
            if (isShowReason()) {
                mGenerateOrder.setUcReason(useReason);
            }
            mGenerateOrder.setSadcode(startPositionEntity.getAdCode());
            // Invitees are sent only when invites apply to the business type and the list is not
            // empty.
            if (isShowInvite(mBisType) && lstPassenger.size() != 0) {
                List<GenerateOrder.Tgtrs> list = new ArrayList<GenerateOrder.Tgtrs>();
                for (TgtInfo info : lstPassenger) {
                    GenerateOrder.Tgtrs tgtrs = new GenerateOrder.Tgtrs();
                    tgtrs.setName(info.tgtName);
                    tgtrs.setPhone(info.tgtPhone);
                    list.add(tgtrs);
                }
                mGenerateOrder.setTgtrs(list);
            }
            return mGenerateOrder;
        } else
            return new GenerateOrder();
    }

    private OptionsPickerView pvOptions;

    /**
     * Builds the estimate request. Unlike initGenerateOrder, it always returns a filled object and
     * accepts a missing login or missing positions. Immediate orders use the current time, and
     * other orders use mUseDate only when it is set. Code 255 is mapped to business type 1 with
     * car type 1, and the caller's own position is sent as zeros.
     */
    private GetEstimateInfo initGetEstimateInfo() {
        GetEstimateInfo mGetEstimateInfo = new GetEstimateInfo();
        if (mLoginInfo != null) {
            mGetEstimateInfo.setPhone(mLoginInfo.getPhone());
            mGetEstimateInfo.setToken(mLoginInfo.getToken());
        }

        mGetEstimateInfo.setSig("");
        if (mOrderType == 1) {
            mGetEstimateInfo.setoTime(Utils.getUTCTimeStr());
        } else {
            if (mUseDate != null) {
                mGetEstimateInfo.setoTime(Utils.getUTCTimeStr(mUseDate));
            }
        }

        if (mOrderType == 4 || mOrderType == 5) {
            if (mUseEndDate != null) {
                mGetEstimateInfo.setPetime(Utils.getUTCTimeStr(mUseEndDate));
            }
        }
        mGetEstimateInfo.setOptCode(Api.OptCode);
        if (mCarType == 255) {
            mGetEstimateInfo.setBisType(1);
            mGetEstimateInfo.setCarType(1);
        } else {
            mGetEstimateInfo.setBisType(mBisType);
            mGetEstimateInfo.setCarType(mCarType);
        }
        mGetEstimateInfo.setoType(mOrderType);
        if (startPositionEntity != null) {
            mGetEstimateInfo.setsLat(startPositionEntity.latitue);
            mGetEstimateInfo.setsLng(startPositionEntity.longitude);
            mGetEstimateInfo.setSrcAdr(startPositionEntity.getAddress());
            mGetEstimateInfo.setSadcode(startPositionEntity.getAdCode());
        }


        if (endPositionEntity != null) {
            mGetEstimateInfo.setdLat(endPositionEntity.latitue);
            mGetEstimateInfo.setdLng(endPositionEntity.longitude);
            mGetEstimateInfo.setDestAdr(endPositionEntity.getAddress());
        } else {
            mGetEstimateInfo.setdLat(0);
            mGetEstimateInfo.setdLng(0);
            mGetEstimateInfo.setDestAdr("");
        }
        mGetEstimateInfo.setTime(Utils.getUTCTimeStr());
        mGetEstimateInfo.setSpeed("");
        mGetEstimateInfo.setDirection(1);
        mGetEstimateInfo.setLat(0);
        mGetEstimateInfo.setLng(0);
        mGetEstimateInfo.setAddress("");
        mGetEstimateInfo.setCarryNum(psgNum);
        mGetEstimateInfo.setOptCode(Api.OptCode);
        // The language comes from the sticky Locale event on the default EventBus.
        mGetEstimateInfo.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));
        if (mBisType == 21 && endPositionEntity != null) {
            mGetEstimateInfo.setZoneId(endPositionEntity.getZoneId());
            mGetEstimateInfo.setSSiteId(endPositionEntity.getSSiteId());
            mGetEstimateInfo.setDSiteId(endPositionEntity.getDSiteId());
        }
        return mGetEstimateInfo;
    }

    /**
     * Lays the grid out as one row, with one column per car type. The cell size is the screen
     * width minus Dp2Px(40), divided by Dp2Px(4), passed through Dp2Px again and multiplied by
     * count. With Dp2Px(40)=120, Dp2Px(4)=12 and a 1080-pixel screen, (1080-120)/12 = 80, so three
     * types give a width of 3 * Dp2Px(80).
     */
    private void setGridView(int count) {
        mCarTypeAdapter.setLstCode();
        // Returning true for ACTION_MOVE consumes move events, so the grid does not handle them
        // itself, while taps still reach the item click listener.
        mGvCarModels.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }

        });
        mGvCarModels.setNumColumns(count);
        int width = (Utils.getScreenHW(mContext)[0] - Utils.Dp2Px(mContext, 40)) / Utils.Dp2Px(mContext, 4);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGvCarModels.getLayoutParams();
        params.width = count * Utils.Dp2Px(mContext, width);
        mGvCarModels.setLayoutParams(params);
        // Up to four types fit without arrows. More types enable the scroll listener, which hides
        // the left arrow at the left edge and the right arrow at the right edge.
        if (mCarTypes.size() <= 4) {
            UiUtils.setInvisible(mIvScrollCarLeft, mIvScrollCarRight);
            mSvCar.setScrollStateListener(null);
        } else {
            mSvCar.setScrollStateListener(new ExtendedHorizontalScrollView.IScrollStateListener() {
                @Override
                public void onScrollMostLeft() {
                    UiUtils.setInvisible(mIvScrollCarLeft);
                    UiUtils.setVisible(mIvScrollCarRight);
                }

                @Override
                public void onScrollFromMostLeft() {
                    UiUtils.setVisible(mIvScrollCarLeft);
                }

                @Override
                public void onScrollMostRight() {
                    UiUtils.setInvisible(mIvScrollCarRight);
                    UiUtils.setVisible(mIvScrollCarLeft);
                }

                @Override
                public void onScrollFromMostRight() {
                    UiUtils.setVisible(mIvScrollCarRight);
                }
            });

        }
    }
}
