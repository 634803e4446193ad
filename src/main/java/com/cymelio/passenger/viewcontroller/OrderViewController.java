/*
 * Drives the ride-order panel: it builds the car-type grid from the user's privileges, asks for a
 * fare estimate whenever the selection changes, checks the form, and submits the order through the
 * presenter. The host activity feeds state in through the setters: privileges, login, system
 * codes, positions, dates and order and business types. Changes go back out as numbered codes
 * through the view-controller change listener. The presenter replies through
 * getEstimateInfoResult, getGenerateOrderResult and showLoadFailMsg. Selection state lives in
 * mCarTypes, mCarType and mCtId, and both request builders read it. onCreatedView must run before
 * any setter that touches a view or the adapter.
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
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class OrderViewController extends ViewController<String> implements OrderViewControllerContract.View {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tvForeInfo)
    TextView mTvForeInfo;
    @BindView(R.id.gvCarModels)
    GridView mGvCarModels;
    @BindView(R.id.svCar)
    ExtendedHorizontalScrollView mSvCar;
    @BindView(R.id.rlCarType)
    RelativeLayout mRlCarType;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvReason)
    TextView mTvReason;
    @BindView(R.id.tvReasonNext)
    TextView mTvReasonNext;
    @BindView(R.id.llReasonNext)
    LinearLayout mLlReasonNext;
    @BindView(R.id.llReason)
    LinearLayout mLlReason;
    @BindView(R.id.llInvite)
    LinearLayout mLlInvite;
    @BindView(R.id.tvInvite)
    TextView mTvInvite;
    @BindView(R.id.ivScrollCarLeft)
    ImageView mIvScrollCarLeft;
    @BindView(R.id.ivScrollCarRight)
    ImageView mIvScrollCarRight;
    @BindView(R.id.btSubmitOrder)
    LinearLayout mBtSubmitOrder;
    @BindView(R.id.rlHelpCall)
    LinearLayout mRlHelpCall;
    @BindView(R.id.llForcast)
    RelativeLayout mLlForcast;
    @BindView(R.id.llCarTypeDetail)
    LinearLayout mLlCarTypeDetail;
    @BindView(R.id.ivCarTypeDetail)
    ImageView mIvCarTypeDetail;
    @BindView(R.id.tvCarType)
    TextView mTvCarType;
    @BindView(R.id.tvCarTypeDesc)
    TextView mTvCarTypeDesc;
    @BindView(R.id.llPsgNum)
    LinearLayout mllPsgNum;
    @BindView(R.id.tvPsgNum)
    TextView mTvPsgNum;
    @BindView(R.id.tv_taxi_title)
    TextView mTvTitle;
    @BindView(R.id.tv_taxi_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.rlRoot)
    LinearLayout mRlRoot;


    /**
     * A new picker is built on every tap of the passenger-count row; see setSeat.
     */
    private OptionsPickerView pvOptions;

    private ImageLoader loader;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private OrderViewControllerPresenterImpl mOrderViewControllerPresenterImpl;
    private CarTypeAdapter mCarTypeAdapter;
    /**
     * Car type codes shown in the grid. The adapter holds this same list, so the list is only ever
     * cleared and refilled, never replaced, or the grid would stop seeing changes.
     */
    private List<Integer> mCarTypes = new ArrayList<>();
    private Context mContext;
    /**
     * When set, the next initGenerateOrder restores positions and dates from tempOrder before it
     * builds the request, then clears this flag.
     */
    private boolean isChangeCarType = false;

    /**
     * Selected car type code, starting at 1. The value 255 makes both request builders send
     * business type 1 and car type 1.
     */
    private int mCarType = 1;
    private int mOrderType;
    private int mBisType;

    /**
     * Start time of the ride. For immediate orders (type 1) initGenerateOrder overwrites it with
     * the current time; order types 4 and 5 also use mUseEndDate.
     */
    private Date mUseDate;
    private Date mUseEndDate;
    private TgtInfo mTgtInfo;
    private String useReason = "";

    /**
     * One Order instance is reused for every successful submission; its fields are overwritten
     * each time.
     */
    private Order mCurrentOrder = new Order();
    /**
     * After a successful immediate order this points at the same object as mCurrentOrder, not at a
     * copy.
     */
    private Order tempOrder;

    private UserPrivilige mUserPrivilige;
    private LoginInfo mLoginInfo;
    private PositionEntity startPositionEntity;
    private PositionEntity endPositionEntity;
    private GetEstimateInfoResult mGetEstimateInfoResult;
    private GetSysCodeResult mGetSysCodeResult;
    /**
     * Invited passengers, refilled by updatePassenger and sent as the tgtrs list when invites are
     * enabled for the business type.
     */
    private List<TgtInfo> lstPassenger = new ArrayList<>();
    private EstimateInfoPopwindows mEstimateInfoPopwindows;
    private CarTypeDetailPopwindows mCarTypeDetailPopwindows;

    /**
     * Comma-separated business types that need a use reason, read from the APPROVEBUSINESS system
     * code. It keeps its last non-empty value even if a later system code result lacks the key.
     */
    private String APPROVEBUSINESS = "";
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Business types, as strings, for which a use reason is required; {"11"} until a system code
     * result supplies APPROVEBUSINESS.
     */
    private String[] reasonType = {"11"};
    /**
     * Passenger count from 1 to 4. It is sent as passCount only for business types 1 and 21, but
     * every estimate request carries it.
     */
    private int psgNum = 1;
    private String[] orderTypeOfCarTypeDetail;
    private String[] showInvite;
    /**
     * Threshold that isAboveTaxiMax parses as a double. An empty string, or the text "null" when
     * the system value was null, fails to parse, so the comparison returns false.
     */
    private String mTaxiMax = "";
    /**
     * Mileage from the last successful estimate reply, divided by 1000. It is compared with
     * mTaxiMax in generateOrder.
     */
    private double mMileage = 0d;
    /**
     * Passed to onViewControllerChangeToTaxiListener after a successful order. It is true only
     * when the user accepted the switch-to-taxi dialog in generateOrder.
     */
    private boolean isChangeTaxi = false;
    /**
     * Confirmation shown on submit while unfinished orders exist; its positive button calls
     * generateOrder.
     */
    private LenzDialog dialog;
    /**
     * Set by the host. With business type 19 a value of 0 makes generateOrder ask for confirmation
     * first.
     */
    private int CarNum;

    /**
     * Creates the presenter with this controller as its view, so presenter replies come back
     * through the contract methods below. It also initialises the shared ImageLoader with a
     * default configuration from this context.
     */
    public OrderViewController(Context context) {
        super(context);
        mContext = context;
        mOrderViewControllerPresenterImpl = new OrderViewControllerPresenterImpl(this);
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(mContext));
    }

    public boolean isChangeCarType() {
        return isChangeCarType;
    }

    public void setChangeCarType(boolean changeCarType) {
        isChangeCarType = changeCarType;
    }

    public GetSysCodeResult getGetSysCodeResult() {
        return mGetSysCodeResult;
    }

    public void setCarNum(int carNum) {
        CarNum = carNum;
    }

    /**
     * Stores the result and parses it right away, so the invite, reason, taxi threshold and
     * car-type-detail settings change as soon as a new result arrives.
     */
    public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        mGetSysCodeResult = getSysCodeResult;
        processSysCode();
    }

    /**
     * Scans the parameter list for four keys. For each key the last matching entry wins. Results
     * with a non-zero error number, or with no parameter list, leave every derived field as it
     * was.
     */
    private void processSysCode() {

        if (mGetSysCodeResult != null) {
            if (mGetSysCodeResult.getErrNo() == 0) {
                if (mGetSysCodeResult.getParams() != null) {
                    for (int i = 0; i < mGetSysCodeResult.getParams().size(); i++) {
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZ_TAXIREMINDERDIS")) {
                            // Concatenating with an empty string turns a null value into the text
                            // "null", which isAboveTaxiMax then treats as not numeric.
                            mTaxiMax = mGetSysCodeResult.getParams().get(i).getValue() + "";
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZDTLCARORDERTYPE") &&
                                mGetSysCodeResult.getParams().get(i).getValue() != null &&
                                !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // Example: the value "4,5" gives {"4","5"}, so isShowCarTypeDeatil
                            // returns true for order types 4 and 5.
                            orderTypeOfCarTypeDetail = mGetSysCodeResult.getParams().get(i).getValue().split(",");
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("HYDZTOGETHERBIZ") &&
                                mGetSysCodeResult.getParams().get(i).getValue() != null &&
                                !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            // A value without a comma ends up as a one-element array, just as
                            // split would give, so isShowInvite always gets an array of entries.
                            if (mGetSysCodeResult.getParams().get(i).getValue().contains(",")) {
                                showInvite = mGetSysCodeResult.getParams().get(i).getValue().split(",");
                            } else {
                                showInvite = new String[]{mGetSysCodeResult.getParams().get(i).getValue()};
                            }
                        }
                        if (mGetSysCodeResult.getParams().get(i).getKey().equals("APPROVEBUSINESS") &&
                                mGetSysCodeResult.getParams().get(i).getValue() != null &&
                                !mGetSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                            APPROVEBUSINESS = mGetSysCodeResult.getParams().get(i).getValue();
                        }
                    }
                    // reasonType is replaced only when APPROVEBUSINESS holds text, so without that
                    // key the default {"11"} stays in place.
                    if (!StringUtil.isEmptyString(APPROVEBUSINESS)) {
                        reasonType = APPROVEBUSINESS.split(",");
                    }
                }
            }
        }
    }

    /**
     * Picks one of two car-type widgets. If the privilege module for the current business type has
     * car type texts and the order type is listed in orderTypeOfCarTypeDetail, the detail card
     * replaces the grid. Otherwise the grid is shown, except for business types 1 and 17, and the
     * card is hidden. This needs mGetSysCodeResult to be set, because its codes are read when the
     * card is filled.
     */
    public void processCarTypeDetail() {
        if (mUserPrivilige != null && mUserPrivilige.getModules(mBisType) != null && mUserPrivilige.getModules(mBisType).getCTexts() != null) {
            if (isShowCarTypeDeatil(mOrderType)) {

                UiUtils.setVisible(mLlCarTypeDetail);
                UiUtils.setGone(mRlCarType, mSvCar);

                if (mUserPrivilige.getModules(mBisType).getCTexts() == null || mUserPrivilige.getModules(mBisType).getCTexts().size() == 0) {
                    return;
                }
                // The first car type text becomes the default selection: its name, its type label
                // from the system codes, its image, and its type and id copied into mCarType and
                // mCtId.
                mTvCarType.setText(mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCTName());
                mTvCarTypeDesc.setText(Utils.getCarTypeName(mContext, mGetSysCodeResult.getCodes(), mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCType()));

                if (!StringUtil.isEmptyString(mUserPrivilige.getModules(mBisType).getCTexts().get(0).getUrl())) {
                    loader.displayImage(mUserPrivilige.getModules(mBisType).getCTexts().get(0).getUrl(), mIvCarTypeDetail);
                }
                mCarType = mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCType();
                mCtId = mUserPrivilige.getModules(mBisType).getCTexts().get(0).getCTId();

                // The popup is created lazily in onClick. If it already exists, it is refreshed
                // for the current business type so that it lists the right entries.
                if (mCarTypeDetailPopwindows != null) {
                    mCarTypeDetailPopwindows.updateData(mBisType);
                }
                // Reports the new mCarType to the listener with code 13.
                setCarType();

            } else {
                if (mBisType == 1 || mBisType == 17) {
                    UiUtils.setGone(mRlCarType, mSvCar);
                } else {
                    UiUtils.setVisible(mRlCarType, mSvCar);
                }
                UiUtils.setGone(mLlCarTypeDetail);
            }
        } else {
            UiUtils.setGone(mLlCarTypeDetail);
            UiUtils.setVisible(mRlCarType, mSvCar);
        }
    }

    /**
     * Returns true if orderType matches an entry in orderTypeOfCarTypeDetail. Parsing stops at the
     * first entry that is not an integer: with {"3","x","4"} and order type 4, the loop breaks at
     * "x" and the method returns false.
     */
    private boolean isShowCarTypeDeatil(int orderType) {
        if (orderTypeOfCarTypeDetail == null) {
            return false;
        }
        for (String i :  orderTypeOfCarTypeDetail) {
            try {
                if (Integer.parseInt(i) == orderType) {
                    return true;
                }
            } catch (Exception e) {

                break;
            }
        }
        return false;
    }

    public String getUseReason() {
        return useReason;
    }

    /**
     * Both reason labels show the same text, because only one of the two reason rows is visible at
     * a time; see accrodingBistypeShowReason.
     */
    public void setUseReason(String useReason) {
        this.useReason = useReason;
        mTvReason.setText(useReason);
        mTvReasonNext.setText(useReason);
    }

    /**
     * Replaces the invited-passenger list with the JSON array given. If parsing yields null, for
     * example with the empty string that initOrder passes, the list stays empty. The invite label
     * gets the count appended: three passengers give the invite text followed by "(3)".
     */
    public void updatePassenger(String json) {
        List<TgtInfo> result = JsonUtil.fromJson(json, new TypeToken<List<TgtInfo>>() {
        }.getType());
        lstPassenger.clear();
        if (result != null) {
            lstPassenger.addAll(result);
        }
        if (lstPassenger.size() == 0) {
            mTvInvite.setText(mContext.getString(R.string.invite_passenger));
        } else {
            mTvInvite.setText(mContext.getString(R.string.invite_passenger) + "(" + lstPassenger.size() + ")");
        }
    }

    public Date getUseDate() {
        return mUseDate;
    }

    public void setUseDate(Date useDate) {
        mUseDate = useDate;
    }

    public void setUseEndDate(Date useEndDate) {
        mUseEndDate = useEndDate;
    }

    public int getCarType() {
        return mCarType;
    }

    public void setTaxiCar() {
        UiUtils.setGone(mRlCarType, mSvCar);
    }

    /**
     * Sets mCarType, then selects every grid position holding that code and requests a new
     * estimate for each match. If the code is not in mCarTypes, mCarType still changes but no
     * estimate is requested.
     */
    public void setCarType(int carType) {
        this.mCarType = carType;
        if (mCarTypes.size() != 0) {
            for (int i = 0; i < mCarTypes.size(); i++) {

                // The Integer from the list is unboxed for the comparison, so codes are compared
                // by value.
                if (mCarTypes.get(i) == carType) {

                    if (mCarTypeAdapter != null) {
                        mCarTypeAdapter.setSelPosition(i);
                        mCarTypeAdapter.notifyDataSetChanged();
                    }

                    getEstimateInfo();
                }
            }
        }

    }

    /**
     * Count of unfinished orders supplied by the host. Any value above 0 makes submit show the
     * confirmation dialog instead of ordering at once.
     */
    private int unFinishOrderListNum;

    public void setUnfinishOrderListNum(int num) {
        this.unFinishOrderListNum = num;

    }

    public int getBisType() {
        return mBisType;
    }

    /**
     * The title is built from the call tip and the business type name. The name lookup uses
     * whatever mUserPrivilige holds at the time of the call, so privileges should be set first.
     * Only business type 17 shows the subtitle. The reason, invite and passenger-count rows are
     * then laid out for the new type.
     */
    public void setBisType(int bisType) {
        mBisType = bisType;
        mTvSubTitle.setVisibility(View.GONE);
        if (bisType == 17) {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mContext.getResources().getString(R.string.call_tip) + Bistype.getBisTypeName(mContext, bisType, mUserPrivilige));
            mTvSubTitle.setText(mContext.getResources().getString(R.string.pay_before_getting_off_the_car));
        } else {
            mTvTitle.setText(mContext.getResources().getString(R.string.call_tip) + Bistype.getBisTypeName(mContext, bisType, mUserPrivilige));
        }
        accrodingBistypeShowReason(bisType);

    }

    public int getOrderType() {
        return mOrderType;
    }

    /**
     * Rebuilds the car type list only when the privileges include code 255. For order types other
     * than 1, that entry is removed. Without 255 the list keeps its previous contents. Because it
     * uses mCarTypeAdapter, this must run after onCreatedView.
     */
    public void setOrderType(int orderType) {
        mOrderType = orderType;
        if (isExistTaix()) {
            mCarTypes.clear();
            mCarTypes.addAll(mUserPrivilige.getCarType(mBisType));
            // only immediate orders (type 1) may use the taxi car type
            if (mOrderType != 1) {
                // get returns an Integer, so this calls remove(Object) and deletes the first
                // element equal to 255. getTaixPosition always finds one here, because the list
                // was just refilled from privileges that isExistTaix showed to contain 255.
                mCarTypes.remove(mCarTypes.get(getTaixPosition()));
            }
        }
        // An empty list hides the car type area and the help-call row. Otherwise the forecast and
        // help-call rows are shown, and the grid is shown unless the business type is 1 or 17.
        if (mCarTypes.size() == 0) {
            UiUtils.setGone(mRlCarType, mSvCar, mRlHelpCall);
        } else {
            if (mBisType == 1 || mBisType == 17) {
                UiUtils.setGone(mRlCarType, mSvCar);
            } else {
                UiUtils.setVisible(mRlCarType, mSvCar);
            }
            UiUtils.setVisible(mLlForcast, mRlHelpCall);
        }

        setGridView(mCarTypes.size());
        // Keeps the current car type highlighted after the rebuild, or the first cell if it was
        // removed.
        mCarTypeAdapter.setSelPosition(getSelPosition(mCarType));
        mCarTypeAdapter.notifyData();
        getEstimateInfo();
    }

    /**
     * Returns the last index holding the given code, or 0 when none does. After a taxi entry is
     * removed, a selected 255 therefore falls back to position 0.
     */
    private int getSelPosition(int type) {
        int pos = 0;
        for (int i = 0; i < mCarTypes.size(); i++) {

            if (mCarTypes.get(i) == type) {
                pos = i;
            }
        }
        return pos;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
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
        mUserPrivilige = userPrivilige;
    }

    public void setForcastViewGone() {
        UiUtils.setGone(mLlForcast);
    }

    /**
     * Resets the order form: no target passenger, the change-passenger prompt, one passenger and
     * an empty invite list. It does not reset the car type, dates or positions.
     */
    public void initOrder() {
        mTgtInfo = null;
        mTvName.setText(mContext.getResources().getString(R.string.change_passenger));
        mTvPhone.setText("");

        psgNum = 1;
        mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));

        updatePassenger("");
    }

    public void logout() {
        updateCarTypes();

    }

    // car type 255 stands for taxi
    private boolean isExistTaix() {

        if (mUserPrivilige != null && mUserPrivilige.getCarType(mBisType) != null) {
            for (int i : mUserPrivilige.getCarType(mBisType)) {
                if (i == 255) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first 255 in mCarTypes, or 0 when there is none.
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
     * Id of the car type text chosen on the detail card; 0 means no specific entry. It is sent as
     * ctid with each order.
     */
    private int mCtId;

    /**
     * Rebuilds the car type selection from scratch. All car type widgets are hidden and the list
     * emptied first. Null privileges return right there, leaving the list empty. Business types 1
     * and 17 force car type 1 and show only the help-call row. Other types select the first code,
     * show the grid and request an estimate. processCarTypeDetail runs last and may then replace
     * the selection with the first detail entry.
     */
    public void updateCarTypes() {
        UiUtils.setGone(mSvCar, mIvScrollCarLeft, mIvScrollCarRight, mRlHelpCall, mLlCarTypeDetail, mRlCarType);

        mCarTypes.clear();
        mCarTypeAdapter.setSelPosition(0);
        if (mUserPrivilige == null) {
            return;
        }
        mCarTypes.addAll(mUserPrivilige.getCarType(mBisType));

        if (mCarTypes.size() == 0) {
            UiUtils.setGone(mSvCar, mRlCarType, mRlHelpCall);
        } else {
            if (mBisType == 1 || mBisType == 17) {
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
            // Reports the chosen type to the listener with code 13 before processCarTypeDetail can
            // change it again.
            setCarType();
        }
        processCarTypeDetail();
    }

    @Override
    protected void onBindView(String text) {

    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_order;
    }

    /**
     * Binds the views, then builds the adapter around the shared mCarTypes list and the
     * unfinished-order dialog. Every method that uses views, the adapter or this dialog depends on
     * this having run.
     */
    @Override
    protected void onCreatedView(View view) {
        ButterKnife.bind(this, view);

        // Placeholder image for the detail card until a car type text with a URL is displayed.
        mIvCarTypeDetail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_car));
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext, "passenger");
        mCarTypeAdapter = new CarTypeAdapter(mContext, mCarTypes);

        mGvCarModels.setAdapter(mCarTypeAdapter);
        mGvCarModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a cell selects it and takes its code from the same list the adapter
                // shows, so the position and mCarTypes stay in step. The new type is reported with
                // code 13. No estimate is requested here.
                mCarTypeAdapter.setSelPosition(position);
                mCarType = mCarTypes.get(position);

                setCarType();
                mCarTypeAdapter.notifyDataSetChanged();
            }

        });
        dialog = new LenzDialog(mContext, new Params()
                .setTitle(mContext.getResources().getString(R.string.system_tip))
                .setContent(mContext.getResources().getString(R.string.order_tip))
                .setPositiveString(mContext.getResources().getString(R.string.confirm))
                .setNegetiveString(mContext.getResources().getString(R.string.cancel)), R.style.lenzDialog);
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
     * Presenter callback for the estimate request. A null result is ignored, leaving the forecast
     * row as getEstimateInfo left it.
     */
    @Override
    public void getEstimateInfoResult(GetEstimateInfoResult getEstimateInfoResult) {
        if (getEstimateInfoResult != null) {
            showEstimateInfo(getEstimateInfoResult);
        }
    }

    /**
     * Presenter callback for submission. The submit button is re-enabled first on every path,
     * undoing the disabling done in generateOrder. Results handled by Utils.manageErrNo stop
     * there. Error 4 shows a dialog with the server message. Other non-zero errors show a toast.
     * Success clears the reason and invite list and then branches on the approval flag.
     */
    @Override
    public void getGenerateOrderResult(GenerateOrderResult generateOrderResult) {
        dismissProgressDialog();
        mBtSubmitOrder.setEnabled(true);
        mBtSubmitOrder.setBackgroundResource(R.drawable.opinion_submit_selector);

        if (Utils.manageErrNo(mContext, generateOrderResult.getErrNo(), generateOrderResult.getMsg())) {
            return;
        }
        if (generateOrderResult.getErrNo() == 4) {
            if (StringUtil.isEmptyString(generateOrderResult.getMsg())) {
                UiUtils.show(mContext, mContext.getResources().getString(R.string.generate_err));
            } else {
                // This local dialog shadows the field of the same name, so the unfinished-order
                // dialog is left as it is.
                final LenzDialog dialog = new LenzDialog(mContext, new Params()
                        .setTitle(mContext.getResources().getString(R.string.system_tip))
                        .setContent(generateOrderResult.getMsg())
                        .setPositiveString(mContext.getResources().getString(R.string.confirm))
                        .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                dialog.setCancelable(false);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            return;
        }

        if (generateOrderResult.getErrNo() != 0) {
            if (StringUtil.isEmptyString(generateOrderResult.getMsg())) {
                // When the message is empty, this build version shows a fixed message instead of
                // the generic resource string.
                if (Api.VERSION == 6) {
                    UiUtils.show(mContext, "当前业务您没有权限下单");
                } else {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.generate_err));
                }
            } else {
                UiUtils.show(mContext, generateOrderResult.getMsg());
            }
        } else {
            useReason = "";
            mTvReason.setText("");
            mTvReasonNext.setText("");
            updatePassenger("");

            // isApv 0 means the order was placed without approval. The reused mCurrentOrder is
            // filled from the reply and the current form, and sent to the listener as JSON with
            // code 8. startPositionEntity is read without a null check; the submit checks in
            // onClick ensure it is set.
            if (generateOrderResult.getIsApv() == 0) {
                mCurrentOrder.setOid(generateOrderResult.getOId());
                mCurrentOrder.setOrderState(1);
                mCurrentOrder.setCreateTime(generateOrderResult.getCreateTime());

                mCurrentOrder.setBisType(mBisType);
                mCurrentOrder.setoType(mOrderType);
                mCurrentOrder.setCarType(mCarType);
                // The driver position starts at 0,0 for a new order. The destination also falls
                // back to 0,0 and an empty address when the order has no end point.
                mCurrentOrder.setLat(0d);
                mCurrentOrder.setLng(0d);
                mCurrentOrder.setSlat(startPositionEntity.latitue);
                mCurrentOrder.setSlng(startPositionEntity.longitude);
                mCurrentOrder.setSrcadr(startPositionEntity.getAddress());

                mCurrentOrder.setDlat(endPositionEntity == null ? 0 : endPositionEntity.latitue);
                mCurrentOrder.setDlng(endPositionEntity == null ? 0 : endPositionEntity.longitude);
                mCurrentOrder.setDestadr(endPositionEntity == null ? "" : endPositionEntity.getAddress());
                mCurrentOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
                mCurrentOrder.setPetime(Utils.getUTCTimeStr(mUseEndDate));
                tempOrder = mCurrentOrder;
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(8, JsonUtil.toJson(mCurrentOrder));
                    getOnViewControllerChangeListener().onViewControllerChangeToTaxiListener(isChangeTaxi, mBisType);
                }

            } else if (generateOrderResult.getIsApv() == 1) {
                final LenzDialog dialogProgress = new LenzDialog(mContext, new Params()
                        .setTitle(mContext.getResources().getString(R.string.system_tip))
                        .setContent(mContext.getResources().getString(R.string.approval))
                        .setPositiveString(mContext.getResources().getString(R.string.confirm))
                        .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
                dialogProgress.setCancelable(true);
                dialogProgress.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialogProgress.dismiss();
                    }
                });
                dialogProgress.show();

                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(26, null);
                    getOnViewControllerChangeListener().onViewControllerChangeToTaxiListener(isChangeTaxi, mBisType);

                }
            }
            // Code 27 is sent after every successful submission, whatever the approval flag.
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(27, null);
            }
        }
    }

    /**
     * Only a failed generate request is handled: the progress dialog is closed, the submit button
     * restored and an error toast shown. Other request codes are ignored here.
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
     * Offers 1 to 4 passengers. The picker index is zero-based, so choosing index 2 sets psgNum to
     * 3. The new count is sent straight to the presenter as an estimate request, without the
     * position checks or the reset of the forecast row that getEstimateInfo does.
     */
    private void setSeat() {
        pvOptions = new OptionsPickerView<>(mContext);
        options1Items.clear();
        options1Items.add("1" + mContext.getResources().getString(R.string.preson));
        options1Items.add("2" + mContext.getResources().getString(R.string.preson));
        options1Items.add("3" + mContext.getResources().getString(R.string.preson));
        options1Items.add("4" + mContext.getResources().getString(R.string.preson));
        pvOptions.setPicker(options1Items);

        pvOptions.setTitle(mContext.getResources().getString(R.string.express_num));
        pvOptions.setTvTitleSize(15);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);//设置默认选中位置
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                psgNum = options1 + 1;
                mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));
                mOrderViewControllerPresenterImpl.loadGetEstimateInfo(initGetEstimateInfo());
            }
        });
        pvOptions.show();
    }

    @OnClick({R.id.btSubmitOrder, R.id.llReason, R.id.llInvite, R.id.llReasonNext, R.id.llForcast, R.id.llCarTypeDetail, R.id.llPsgNum, R.id.llChangePassenger})
    @Optional
    public void onClick(View view) {

        switch (view.getId()) {
            // Code 3 asks the host to change the passenger.
            case R.id.llChangePassenger:
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(3, null);
                }
                break;
            case R.id.llInvite:
                // Inviting needs a login; otherwise LoginActivity is started and nothing is sent.
                // Code 37 carries the current invite list as JSON.
                if (mLoginInfo == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(37, JsonUtil.toJson(lstPassenger));
                }
                break;
            // Both reason rows send code 5 with the current reason, so the host can prefill its
            // editor.
            case R.id.llReason:

                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(5, useReason);
                }
                break;
            case R.id.llReasonNext:

                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(5, useReason);
                }
                break;
            // Submit runs its checks in a fixed order: network, login (code 6 asks the host to log
            // in), business privilege, available car types, reason, time, then positions. Only
            // when all pass does it confirm or place the order.
            case R.id.btSubmitOrder:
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
                // Business types 1 and 17 hide the grid and always order car type 1, so an empty
                // list blocks only the other types.
                if (mCarTypes.size() == 0 && mBisType != 1 && mBisType != 17) {
                    UiUtils.show(mContext, mContext.getResources().getString(R.string.no_cartype));
                    return;
                }
                if (isShowReason()) {
                    if (StringUtil.isEmptyString(useReason)) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.reason));
                        return;
                    }
                }
                // A booked order must start more than 20 minutes from now. Seconds are zeroed but
                // milliseconds kept: at 10:00:30 the limit becomes 10:20:00, and 10:20:00 or
                // earlier is rejected. The time must also fall within the privilege's use period.
                // Immediate orders check the current time against that period instead.
                if (mOrderType != 1) {
                    if (mUseDate == null) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.input_reservation_time));
                        return;
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MINUTE, 20);
                        calendar.set(Calendar.SECOND, 0);

                        if (mUseDate.getTime() <= calendar.getTime().getTime()) {
                            UiUtils.show(mContext, mContext.getResources().getString(R.string.call_time_err));
                            return;
                        }
                        if (mUserPrivilige != null && !Utils.isInUsePeriod(mUserPrivilige, mBisType, mUseDate)) {

                            UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                            return;
                        }
                    }
                } else {
                    if (mUserPrivilige != null && !Utils.isInUsePeriod(mUserPrivilige, mBisType, new Date())) {

                        UiUtils.show(mContext, mContext.getResources().getString(R.string.time_err));
                        return;
                    }

                }
                // Order types 4 and 5 need only a start point. Other types also need an end point
                // whose address differs from the start address.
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

                    if (startPositionEntity.getAddress().equals(endPositionEntity.getAddress())) {
                        UiUtils.show(mContext, mContext.getResources().getString(R.string.startend_err));
                        return;
                    }
                }


                // With unfinished orders the user confirms first through the dialog built in
                // onCreatedView. Business type 21 also needs non-zero zone and site ids on the end
                // point, or the user is asked to choose the site again.
                if (unFinishOrderListNum > 0) {
                    dialog.show();
                } else {
                    if (mBisType == 21) {

                        if (endPositionEntity.getZoneId() != 0 && endPositionEntity.getSSiteId() != 0 && endPositionEntity.getDSiteId() != 0) {

                            generateOrder();
                        } else {
                            ToastUtils.toast(R.string.please_choice_site_again);
                        }
                    } else {
                        generateOrder();
                    }
                }
                break;
            case R.id.llForcast:
                // The estimate breakdown popup opens only when a matching estimate is cached and
                // its getStriveTotal value is non-zero.
                if (mGetEstimateInfoResult != null) {
                    if (mGetEstimateInfoResult.getStriveTotal() != 0) {
                        mEstimateInfoPopwindows = new EstimateInfoPopwindows(mContext, mRlRoot, mGetEstimateInfoResult);
                        mEstimateInfoPopwindows.showPopupWindow();
                    }
                }

                break;
            case R.id.llPsgNum:
                setSeat();
                break;
            case R.id.llCarTypeDetail:
                // The popup is created once, with the privileges, codes and business type current
                // at that moment. Later business type changes reach it through updateData in
                // processCarTypeDetail.
                if (mCarTypeDetailPopwindows == null) {
                    mCarTypeDetailPopwindows = new CarTypeDetailPopwindows(mContext, mRlRoot, mUserPrivilige, mGetSysCodeResult.getCodes(), mBisType);
                    mCarTypeDetailPopwindows.setPopWindowsOnClickListener(new CarTypeDetailPopwindows.PopWindowsOnClickListener() {
                        @Override
                        public void onPopItemClick(UserPrivilige.Modules.CTexts ctexts) {
                            // A chosen entry sets the card's name, type label, image, mCarType and
                            // mCtId. A null entry falls back to the popup's bare car type with
                            // mCtId 0 and an empty description. Both paths report the type with
                            // code 13 and request a new estimate.
                            if (ctexts != null) {
                                mTvCarType.setText(ctexts.getCTName());
                                mTvCarTypeDesc.setText(Utils.getCarTypeName(mContext, mGetSysCodeResult.getCodes(), ctexts.getCType()));

                                if (!StringUtil.isEmptyString(ctexts.getUrl())) {
                                    loader.displayImage(ctexts.getUrl(), mIvCarTypeDetail);
                                } else {
                                    mIvCarTypeDetail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_car));
                                }
                                mCarType = ctexts.getCType();
                                mCtId = ctexts.getCTId();
                            } else {
                                mTvCarType.setText(Utils.getCarTypeName(mContext, mGetSysCodeResult.getCodes(), mCarTypeDetailPopwindows.getCarType()));
                                mTvCarTypeDesc.setText("");
                                mCarType = mCarTypeDetailPopwindows.getCarType();
                                mCtId = 0;

                            }
                            setCarType();
                            getEstimateInfo();
                        }
                    });
                }

                mCarTypeDetailPopwindows.showPopupWindow();
                break;
        }
    }

    /**
     * Places the order through the presenter, sometimes after a dialog. Business type 19 with
     * CarNum 0 asks for confirmation first. With API version 3, business type 5, an immediate
     * order and mileage above mTaxiMax, the user is offered a switch to taxi. Every path that
     * sends the request shows progress and disables the submit button; the presenter callbacks
     * enable it again.
     */
    public void generateOrder() {
        if (mBisType == 19 && CarNum == 0) {
            final LenzDialog dialog = new LenzDialog(mContext, new Params()
                    .setTitle(mContext.getResources().getString(R.string.system_tip))
                    .setContent(mContext.getResources().getString(R.string.selfstay_tip))
                    .setPositiveString(mContext.getResources().getString(R.string.confirm))
                    .setNegetiveString(mContext.getResources().getString(R.string.cancel)), R.style.lenzDialog);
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
            if ((Api.VERSION == 3 && mBisType == 5 && mOrderType == 1 && isAboveTaxiMax(mMileage))) {
                // isChangeTaxi is set before the dialog opens. Cancelling sets it back to false,
                // while confirming keeps it true and changes mBisType to 17.
                isChangeTaxi = true;
                String content = mContext.getString(R.string.imediately_call_taxi);
                final LenzDialog dialog = new LenzDialog(mContext, new Params()
                        .setTitle(mContext.getResources().getString(R.string.change_taxi_tips))
                        .setContent(content)
                        .setPositiveString(mContext.getResources().getString(R.string.confirm))
                        .setNegetiveString(mContext.getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // This business type change is stored in the field, so it stays in effect
                        // after this order, and initGenerateOrder builds the request with type 17.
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
     * Only accepts a reply that matches the current selection, so a slow reply for an earlier
     * choice is ignored. Example: the user switches from car type 2 to 3, and a late reply for 2
     * does not match and leaves the forecast row as it was. mMileage is updated before this check,
     * even for replies that are then ignored.
     */
    public void showEstimateInfo(GetEstimateInfoResult getEstimateInfoResult) {
        if (getEstimateInfoResult.getErrNo() == 0) {
            mMileage = getEstimateInfoResult.getMileage() / 1000;
            // && binds tighter than ||, so the reply is accepted either when taxi 255 is selected
            // and the reply is for car type 1 (matching the mapping in initGetEstimateInfo), or
            // for any reply under business type 21.
            if (mCarType == 255 && getEstimateInfoResult.getCarType() == 1 || (mBisType == 21)) {
                mGetEstimateInfoResult = getEstimateInfoResult;
                // An empty fare range hides the forecast row. Otherwise the range is shown with
                // its fee coloured by Utils.setFeeColor.
                if (StringUtil.isEmptyString(getEstimateInfoResult.getExprange())) {
                    UiUtils.setGone(mLlForcast);
                } else {
                    UiUtils.setVisible(mLlForcast);
                    Utils.setFeeColor(mContext, mTvForeInfo, getEstimateInfoResult.getExprange(), 1.1f);
                }
            } else if (getEstimateInfoResult.getCarType() == mCarType && getEstimateInfoResult.getBisType() == mBisType) {
                mGetEstimateInfoResult = getEstimateInfoResult;
                if (StringUtil.isEmptyString(getEstimateInfoResult.getExprange())) {
                    UiUtils.setGone(mLlForcast);
                } else {
                    UiUtils.setVisible(mLlForcast);
                    Utils.setFeeColor(mContext, mTvForeInfo, getEstimateInfoResult.getExprange(), 1.1f);
                }
            }
        } else {
            UiUtils.setGone(mLlForcast);
        }
    }

    /**
     * Returns true only when mTaxiMax parses as a number and the mileage is strictly greater.
     * Example: with mTaxiMax "30", a mileage of 30 gives false and 30.5 gives true.
     */
    private boolean isAboveTaxiMax(double mileage) {
        try {
            return mileage > Double.parseDouble(mTaxiMax);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Parses each configured entry and compares it with bisType. The first entry that fails to
     * parse, such as " 5" with a leading space, makes the method return false even if a later
     * entry would match.
     */
    public boolean isShowInvite(int bisType) {
        if (showInvite == null) {
            return false;
        }
        try {
            for (String i : showInvite) {
                if (Integer.parseInt(i) == bisType) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * Compares the entries as strings with the current mBisType, so "5" matches business type 5
     * but "05" or " 5" does not.
     */
    private boolean isShowReason() {
        if (reasonType != null) {
            for (String i : reasonType) {
                if (i.equals(mBisType + "")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The passenger-count row appears only for business types 1 and 21, and showing it resets the
     * count to 1. Reason and invite rows are laid out in four ways: reason with invite uses the
     * second reason row, reason alone uses the first, invite alone shows only the invite row, and
     * neither hides all of them. isShowReason reads mBisType while isShowInvite uses the
     * parameter; setBisType sets the field first, so both refer to the same type there.
     */
    public void accrodingBistypeShowReason(int bisType) {
        if (bisType == 1 || bisType == 21) {
            psgNum = 1;
            mTvPsgNum.setText(String.format(mContext.getString(R.string.taxi_passenger_num), psgNum));
            UiUtils.setVisible(mllPsgNum);
        } else {
            UiUtils.setGone(mllPsgNum);
        }

        if (isShowReason()) {
            if (isShowInvite(bisType)) {
                UiUtils.setVisible(mLlReasonNext, mLlInvite, view, view1);
                UiUtils.setGone(mLlReason);
            } else {
                UiUtils.setVisible(mLlReason, view);
                UiUtils.setGone(mLlReasonNext, mLlInvite, view1);
            }
        } else {
            if (isShowInvite(bisType)) {
                UiUtils.setVisible(mLlInvite, view);
                UiUtils.setGone(mLlReason, mLlReasonNext, view1);
            } else {
                UiUtils.setGone(mLlReason, mLlReasonNext, mLlInvite, view, view1);
            }
        }
    }

    /**
     * Reports the current mCarType as text with code 13. The grid selection is not changed here.
     */
    public void setCarType() {

        if (getOnViewControllerChangeListener() != null) {
            getOnViewControllerChangeListener().onViewControllerChangeListener(13, mCarType + "");
        }

    }

    /**
     * A non-null target updates only the name label and leaves the phone label as it was. A null
     * target shows the "me" label and clears the phone.
     */
    public void setTgtInfo(TgtInfo tgtInfo) {
        mTgtInfo = tgtInfo;
        if (tgtInfo != null) {
            mTvName.setText(tgtInfo.tgtName);
        } else {
            mTvName.setText(mContext.getResources().getString(R.string.me));
            mTvPhone.setText("");
        }
    }

    /**
     * Clears the cached estimate and hides the forecast row before asking for a new one, so an old
     * price is never shown for a new selection. Order types 4 and 5 need only a start point once
     * mUseDate is set. Every other case, including types 4 and 5 without a date, needs both start
     * and end points, or no request is made.
     */
    public void getEstimateInfo() {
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
     * Builds the submit request from the current form state. It can also change that state: when
     * isChangeCarType is set, positions and dates are restored from tempOrder and reported with
     * codes 29 and 30, and an immediate order stamps mUseDate with the current time.
     */
    private GenerateOrder initGenerateOrder() {
        if (isChangeCarType) {
            if (tempOrder != null) {

                startPositionEntity = new PositionEntity(tempOrder.getSlat(), tempOrder.getSlng(), tempOrder.getSrcadr(), "");
                endPositionEntity = new PositionEntity(tempOrder.getDlat(), tempOrder.getDlng(), tempOrder.getDestadr(), "");
                // Both dates are turned from the stored UTC strings back into local dates with the
                // same pattern.
                mUseDate = Utils.UTC2LocalDate(tempOrder.getoTime(), "yyyy-MM-dd HH:mm:ss");
                mUseEndDate = Utils.UTC2LocalDate(tempOrder.getPetime(), "yyyy-MM-dd HH:mm:ss");
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(29, JsonUtil.toJson(startPositionEntity));
                    getOnViewControllerChangeListener().onViewControllerChangeListener(30, JsonUtil.toJson(endPositionEntity));
                }
            }

            isChangeCarType = false;
        }
        GenerateOrder generateOrder = new GenerateOrder();
        // Without login, without a start point, or without an end point for order types other
        // than 4 and 5, a GenerateOrder with no fields set is returned.
        if (mLoginInfo == null) {
            return generateOrder;
        } else {

            if (startPositionEntity == null || (endPositionEntity == null && mOrderType != 4 && mOrderType != 5)) {
                return generateOrder;
            }
        }

        // The signature is left empty and the map type comes from Common.mapType.
        generateOrder.setPhone(mLoginInfo.getPhone());
        generateOrder.setToken(mLoginInfo.getToken());
        generateOrder.setSig("");
        generateOrder.setMapType(Common.mapType + "");

        // Passenger count is sent only for business types 1 and 21, the same types that show the
        // count row.
        if (mBisType == 1 || mBisType == 21) {
            generateOrder.setPassCount(psgNum);
        }
        // Business type 21 takes its zone and site ids and area code from the end point. The area
        // code is overwritten further down by setSadcode with the start point's code.
        if (mBisType == 21 && endPositionEntity != null) {
            generateOrder.setZoneId(endPositionEntity.getZoneId());
            generateOrder.setSSiteId(endPositionEntity.getSSiteId());
            generateOrder.setDSiteId(endPositionEntity.getDSiteId());
            generateOrder.setSadcode(endPositionEntity.getAreaCode());
        }


        generateOrder.setoType(mOrderType);
        // Code 41 tells the listener whether the order goes out as car type 1 ("1") or as the
        // chosen car type ("0"). Taxi 255 and business types 1 and 17 send "1"; taxi 255 is sent
        // as business type 1 with car type 1.
        if (mCarType == 255) {

            generateOrder.setBisType(1);
            generateOrder.setCarType(1);
            if (getOnViewControllerChangeListener() != null) {
                getOnViewControllerChangeListener().onViewControllerChangeListener(41, "1");
            }
        } else {
            generateOrder.setBisType(mBisType);
            if (mBisType == 1 || mBisType == 17) {
                generateOrder.setCarType(1);
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(41, "1");
                }
            } else {
                generateOrder.setCarType(mCarType);
                if (getOnViewControllerChangeListener() != null) {
                    getOnViewControllerChangeListener().onViewControllerChangeListener(41, "0");
                }

            }
        }

        // Without a chosen target passenger, the order is placed for the logged-in user under the
        // "me" label and the login phone.
        if (mTgtInfo == null) {
            generateOrder.setTgtName(mContext.getResources().getString(R.string.me));
            generateOrder.setTgtPhone(mLoginInfo.getPhone());
        } else {
            generateOrder.setTgtName(mTgtInfo.tgtName);
            generateOrder.setTgtPhone(mTgtInfo.tgtPhone);
        }

        // An immediate order takes the current time, and this also overwrites the mUseDate field.
        if (mOrderType == 1) {
            mUseDate = new Date();
        }

        generateOrder.setoTime(Utils.getUTCTimeStr(mUseDate));


        // Only order types 4 and 5 send an end time.
        if (mOrderType == 4 || mOrderType == 5) {
            generateOrder.setPetime(Utils.getUTCTimeStr(mUseEndDate));
        }

        generateOrder.setCtid(mCtId);
        generateOrder.setSlat(startPositionEntity.latitue);
        generateOrder.setSlng(startPositionEntity.longitude);
        generateOrder.setSrcAdr(startPositionEntity.getAddress());

        generateOrder.setdLat(endPositionEntity == null ? 0 : endPositionEntity.latitue);
        generateOrder.setdLng(endPositionEntity == null ? 0 : endPositionEntity.longitude);
        generateOrder.setDestAdr(endPositionEntity == null ? "" : endPositionEntity.getAddress());

        generateOrder.setTime(Utils.getUTCTimeStr());
        generateOrder.setSpeed("");
        generateOrder.setDirection(1);

        // The device's last saved location is read from shared preferences. When none is stored,
        // 0,0 and an empty address are sent.
        PositionEntity position = mSharedPreferencesUtil.getObjectWithGson("locaioninfo", PositionEntity.class);
        if (position == null) {
            generateOrder.setLat(0f);
            generateOrder.setLng(0f);
            generateOrder.setAddress("");
        } else {
            generateOrder.setLat(position.latitue);
            generateOrder.setLng(position.longitude);
            generateOrder.setAddress(position.getSnippet());
        }


        // The reason is sent only for business types that require one, so text typed for another
        // type is not sent.
        if (isShowReason()) {
            generateOrder.setUcReason(useReason);
        }

        generateOrder.setSadcode(startPositionEntity.getAdCode());

        // Invited passengers are copied into name and phone pairs only when invites are enabled
        // for this business type and the list is not empty.
        if (isShowInvite(mBisType)) {
            if (lstPassenger.size() != 0) {
                List<GenerateOrder.Tgtrs> tgtrsList = new ArrayList<GenerateOrder.Tgtrs>();
                GenerateOrder.Tgtrs tgtrs;
                for (TgtInfo tgtInfo : lstPassenger) {
                    tgtrs = new GenerateOrder.Tgtrs();
                    tgtrs.setName(tgtInfo.tgtName);
                    tgtrs.setPhone(tgtInfo.tgtPhone);
                    tgtrsList.add(tgtrs);
                }
                generateOrder.setTgtrs(tgtrsList);
            }
        }

        return generateOrder;

    }

    /**
     * Builds the estimate request from whatever state is set. Unlike initGenerateOrder it never
     * returns an empty request: login, start and end are each optional, with 0,0 and an empty
     * address when there is no end point. Immediate orders use the current time; booked orders use
     * mUseDate only when it is set.
     */
    private GetEstimateInfo initGetEstimateInfo() {
        GetEstimateInfo getEstimateInfo = new GetEstimateInfo();

        if (mLoginInfo != null) {
            getEstimateInfo.setPhone(mLoginInfo.getPhone());
            getEstimateInfo.setToken(mLoginInfo.getToken());
        }

        getEstimateInfo.setSig("");
        if (mOrderType == 1) {
            getEstimateInfo.setoTime(Utils.getUTCTimeStr());
        } else if (mUseDate != null) {
            getEstimateInfo.setoTime(Utils.getUTCTimeStr(mUseDate));
        }
        if ((mOrderType == 5 || mOrderType == 4) && mUseEndDate != null) {
            getEstimateInfo.setPetime(Utils.getUTCTimeStr(mUseEndDate));
        }

        getEstimateInfo.setOptCode(Api.OptCode);

        // Matches the 255 mapping in initGenerateOrder, so the reply for a taxi selection arrives
        // as car type 1, which showEstimateInfo accepts.
        if (mCarType == 255) {
            getEstimateInfo.setBisType(1);
            getEstimateInfo.setCarType(1);
        } else {
            getEstimateInfo.setBisType(mBisType);
            getEstimateInfo.setCarType(mCarType);
        }

        getEstimateInfo.setoType(mOrderType);
        if (startPositionEntity != null) {
            getEstimateInfo.setsLat(startPositionEntity.latitue);
            getEstimateInfo.setsLng(startPositionEntity.longitude);
            getEstimateInfo.setSrcAdr(startPositionEntity.getAddress());
            getEstimateInfo.setSadcode(startPositionEntity.getAdCode());

        }
        if (endPositionEntity != null) {
            getEstimateInfo.setdLat(endPositionEntity.latitue);
            getEstimateInfo.setdLng(endPositionEntity.longitude);
            getEstimateInfo.setDestAdr(endPositionEntity.getAddress());
        } else {
            getEstimateInfo.setdLat(0f);
            getEstimateInfo.setdLng(0f);
            getEstimateInfo.setDestAdr("");
        }

        getEstimateInfo.setTime(Utils.getUTCTimeStr());
        getEstimateInfo.setSpeed("");
        getEstimateInfo.setDirection(1);
        getEstimateInfo.setLat(0f);
        getEstimateInfo.setLng(0f);
        getEstimateInfo.setAddress("");

        getEstimateInfo.setCarryNum(psgNum);
        getEstimateInfo.setOptCode(Api.OptCode);
        // The language comes from the Locale held as a sticky event on the default EventBus.
        getEstimateInfo.setLang(Utils.getLanguageString(EventBus.getDefault().getStickyEvent(Locale.class)));

        // Business type 21 reads the zone and site ids from endPositionEntity when an end point
        // is set.
        if (mBisType == 21 && endPositionEntity != null) {
            getEstimateInfo.setZoneId(endPositionEntity.getZoneId());
            getEstimateInfo.setSSiteId(endPositionEntity.getSSiteId());
            getEstimateInfo.setDSiteId(endPositionEntity.getDSiteId());
        }

        return getEstimateInfo;
    }

    /**
     * Sizes the car-type grid for the given number of columns. Each column gets a fixed width
     * worked out from the screen width less 40 dp; if Dp2Px scales by 3 on a 1080-pixel screen,
     * that gives 960 / 12 = 80, and then 240 pixels per column. More than four types make the grid
     * wider than the scroll view, so the scroll arrows are enabled.
     */
    private void setGridView(int columns) {
        // The adapter is told to refresh its code data before the grid is resized.
        mCarTypeAdapter.setLstCode();
        mGvCarModels.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true for ACTION_MOVE consumes drag events on the grid itself, so the
                // GridView does not scroll vertically. Taps still get through to the item click
                // listener.
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });
        mGvCarModels.setNumColumns(columns);
        int gridviewWidth = Utils.getScreenHW(mContext)[0] - Utils.Dp2Px(mContext, 40);
        int width = gridviewWidth / Utils.Dp2Px(mContext, 4);
        LinearLayout.LayoutParams paramster = (LinearLayout.LayoutParams) mGvCarModels.getLayoutParams();
        paramster.width = Utils.Dp2Px(mContext, width) * columns;
        mGvCarModels.setLayoutParams(paramster);
        // With four or fewer types both arrows stay invisible and the scroll listener is cleared,
        // so callbacks from an earlier, longer list stop changing them.
        if (mCarTypes.size() <= 4) {
            UiUtils.setInvisible(mIvScrollCarLeft, mIvScrollCarRight);
            mSvCar.setScrollStateListener(null);
        } else {
            // Each scroll state shows the arrow that points to more content. At the far left only
            // the right arrow is visible, at the far right only the left arrow, and in between
            // both are visible.
            mSvCar.setScrollStateListener(new ExtendedHorizontalScrollView.IScrollStateListener() {

                @Override
                public void onScrollMostLeft() {
                    UiUtils.setInvisible(mIvScrollCarLeft);
                    UiUtils.setVisible(mIvScrollCarRight);
                }

                @Override
                public void onScrollFromMostLeft() {
                    UiUtils.setVisible(mIvScrollCarLeft);
                    UiUtils.setVisible(mIvScrollCarRight);
                }

                @Override
                public void onScrollMostRight() {
                    UiUtils.setInvisible(mIvScrollCarRight);
                    UiUtils.setVisible(mIvScrollCarLeft);
                }

                @Override
                public void onScrollFromMostRight() {
                    UiUtils.setVisible(mIvScrollCarRight);
                    UiUtils.setVisible(mIvScrollCarLeft);
                }
            });
        }
    }
}
