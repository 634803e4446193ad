/*
 * Lets a passenger pick shifts of a custom route across several dates, choose riders, optionally
 * add insurance, watch a running price, and submit an order that leads into payment. init reads
 * the saved login and system parameters, takes the route from a sticky EventBus event and the
 * dates and stations from the intent, builds one tab per date and requests the shifts for the
 * first date. Every server reply comes back through OnHttpResponse, keyed by RequestCode. Selected
 * shifts, passengers, the rider count and the insurance switch all feed caculateTotalPrice and
 * showInsurance, which rebuild the totals from scratch on each change. Submitting runs three
 * requests in a fixed order: create the order, fetch its charge, then fetch its info; only the
 * last reply opens PayActivity.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.CustomRoutePassengerAdapter;
import com.cymelio.passenger.adapter.RouteShiftAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GenerateCustomRouteOrder;
import com.cymelio.passenger.bean.requestbean.GenerateCustomRouteShifts;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutePremiumList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteShifts;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.bean.resultbean.GenerateCustomRouteOrderResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutePremiumListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteShiftsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.EasySwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnHttpResponseListener so that the single HttpRequestTask created in init reports the
 * outcome of every request, whatever its kind, to OnHttpResponse.
 */
public class GenerateCustomRouteActivity extends BackableBaseActivity implements OnHttpResponseListener {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.lvShifts)
    ListView mLvShifts;
    @BindView(R.id.llNowPassenger)
    LinearLayout mLlNowPassenger;
    @BindView(R.id.tv_noshifts_tip)
    TextView mTvNoshiftsTip;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.llPrice)
    LinearLayout mLlPrice;
    @BindView(R.id.tvAddPassenger)
    TextView mTvAddPassenger;
    @BindView(R.id.tvMinus)
    TextView mTvMinus;
    @BindView(R.id.tvNum)
    TextView mTvNum;
    @BindView(R.id.tvPlus)
    TextView mTvPlus;
    @BindView(R.id.lvPassenger)
    ListView mLvPassenger;
    @BindView(R.id.llPsg)
    LinearLayout mLlPsg;
    @BindView(R.id.ll_insurance)
    LinearLayout mLlInsurance;
    @BindView(R.id.tv_insurance_tip)
    TextView mTvInsuranceTip;
    @BindView(R.id.ivInsurance)
    EasySwitchButton IvInsurance;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvPlanPrice)
    TextView mTvPlanPrice;
    @BindView(R.id.tvTotalPrice)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tvRouteStart)
    TextView mTvRouteStart;
    @BindView(R.id.tvRouteEnd)
    TextView mTvRouteEnd;
    @BindView(R.id.tv_rinfo)
    TextView mTvRInfo;
    @BindView(R.id.btSubmit)
    Button mBtSubmit;
    @BindView(R.id.rlAddTicket)
    RelativeLayout mRlAddTicket;

    /**
     * One task instance sends every request from this screen, so replies from different requests
     * all arrive in OnHttpResponse and must be told apart by RequestCode.
     */
    private HttpRequestTask mHttpRequestTask;
    //登录
    private LoginInfo mLoginInfo;
    //sharepreference
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Read once in init and scanned by processSysCode; it is not consulted again after startup.
     */
    private GetSysCodeResult getSysCodeResult;


    private int numTicket = 0;//总票数

    private int numPerson = 0;//使用时间人数

    /**
     * Shifts for the currently selected date tab. The same list object is handed to
     * RouteShiftAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<GetCustomRouteShiftsResult.Shifts> lstShifts = new ArrayList<>();
    /**
     * Shifts the user has chosen, across all date tabs. Selection keeps at most one entry per
     * date, and the list's size is the number of shifts multiplied into every ticket count.
     */
    private List<GenerateCustomRouteShifts> lstGenerateShifts = new ArrayList<>();
    /**
     * Latest shifts reply; generateOrder prefers its start and end stations over the ones from the
     * intent.
     */
    private GetCustomRouteShiftsResult getCustomRouteShiftsResult;
    private RouteShiftAdapter mRouteShiftAdapter;
    private GetCustomRouteShifts.Station startStations;
    private GetCustomRouteShifts.Station endStations;
    private int buyticketability = 1;//{本地逻辑，无符号}ticketproperty的使用用户类型，0-全部类型 1-实名+非实名 2-仅实名

    /**
     * Comes from the intent extra "type". Zero and non-zero change the tip text, which layout
     * processLayout shows, and how generateOrder sets exetype and Tnum; the shifts request sends
     * it plus one.
     */
    private int type;
    private List<Psgers> lstPsgers = new ArrayList<>();
    /**
     * Each value list holds one fare per ticket, so its size divided by the number of selected
     * shifts gives the riders of that type in initDialog.
     */
    private HashMap<Integer, ArrayList<Double>> priceMap = new HashMap<Integer, ArrayList<Double>>();//key乘车人类型
    /**
     * Rebuilt from zero by every caculateTotalPrice call; initDialog treats zero as "nothing to
     * show".
     */
    private double totalFee;

    /**
     * Stored from the charge reply and kept until the order-info reply arrives, because both are
     * posted together before PayActivity opens.
     */
    private GetCustomRouteOrderChargeResult getCustomRouteOrderChargeResult;
    public static final int REQUEST_ADDPASSENGER = 1;
    public static final int REQUEST_LOGIN = 3;
    private GetCustomRoutesResult.Routes route;
    private CustomRoutePassengerAdapter mCustomRoutePassengerAdapter;
    private double insuranceFee;
    /**
     * Holds the oId of the new order; the charge reply handler reads it again to request the order
     * info.
     */
    private GenerateCustomRouteOrderResult generateCustomRouteOrderResult;
    /**
     * Cleared on each submit so that a 241 reply opens LoginActivity at most once per submit.
     */
    private boolean isStop2Login;
    /**
     * Date strings from the intent, each with "-" separators. They become the tab labels and the
     * takedates of the premium request.
     */
    private ArrayList<String> lstDate;
    private List<GetCustomRoutePremiumListResult.PremInfoBean> lstPremInfo = new ArrayList<>();
    /**
     * Keyed by premium amount; each value list holds one empty string per insured ticket, so only
     * its size matters, as a count.
     */
    private HashMap<Double, ArrayList<String>> insuranceMap = new HashMap<>();
    private String insuranceDesc;
    private LenzDialog dialog;
    /**
     * Set to the first shift of each non-empty shifts reply. Every fare and premium in
     * caculateTotalPrice and requestGetCustomRoutePremiumList is read from this shift, so a shifts
     * reply must have arrived before either runs.
     */
    private GetCustomRouteShiftsResult.Shifts mShifts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the @BindView fields find their
        // views, and init relies on those fields being bound.
        setContentView(R.layout.activity_generatecustomroute);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.custom_route_buy));
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches this activity as the listener each time it returns to the foreground.
        mHttpRequestTask.setOnHttpResponseListener(this);

        // mLoginInfo is null when the user was not logged in at startup or after a 241 reply
        // cleared it, so coming back from LoginActivity reloads the saved login and refreshes the
        // user's privileges.
        if (mLoginInfo == null) {
            mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
            mHttpRequestTask.requestGetUserPrivilige(mLoginInfo);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        // Every reply, including errors, closes the progress dialog first, so each request that
        // shows one needs no separate cleanup.
        dismissProgressDialog();
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }
        // A failed order creation re-enables the submit button, which OnClick disabled before
        // sending.
        if (requestCode == RequestCode.UI_REQUEST_GENERATECUSTOMROUTEORDER_ERROR) {
            UiUtils.show(this, getResources().getString(R.string.generate_err));
            mBtSubmit.setEnabled(true);
            return;
        }

        switch (requestCode) {
            case UI_REQUEST_GETCUSTOMROUTESHIFTS://获取班次信息
                LoggerUtil.LogI("班次信息" + response);

                // The reply may belong to any date tab; the list and selection are rebuilt against
                // whichever tab is selected when it arrives.
                getCustomRouteShiftsResult = JsonUtil.fromJson(response, GetCustomRouteShiftsResult.class);
                if (getCustomRouteShiftsResult.getShifts() == null)
                    break;
                //更新班次
                lstShifts.clear();
                lstShifts.addAll(getCustomRouteShiftsResult.getShifts());
                setShiftsHeight(lstShifts.size());

                // The highlight is reset and then restored only when a stored selection has both
                // this shift's id and the current tab's date, so a shift picked on another date is
                // not highlighted here.
                mRouteShiftAdapter.setSelPosition(-1);
                String date = mTablayout.getTabAt(mTablayout.getSelectedTabPosition()).getText().toString();//当前得到的日期
                for (int i = 0; i < lstShifts.size(); i++) {
                    for (int j = 0; j < lstGenerateShifts.size(); j++) {
                        if (StringUtil.isEqualsString(lstShifts.get(i).getId(), lstGenerateShifts.get(j).getShid()) && StringUtil.isEqualsString(lstGenerateShifts.get(j).getDate(), date)) {//班次已经选中
                            mRouteShiftAdapter.setSelPosition(i);
                            mLvShifts.smoothScrollToPosition(i);
                        }
                    }
                }
                mRouteShiftAdapter.notifyDataSetChanged();
                // The premium list is requested again for every non-empty reply, using this
                // reply's first shift as mShifts, so premiums always match the fares used for
                // pricing.
                if (lstShifts.size() != 0) {
                    UiUtils.setVisible(mLvShifts);
                    UiUtils.setGone(mTvNoshiftsTip);
                    mShifts = lstShifts.get(0);
                    requestGetCustomRoutePremiumList();
                } else {
                    UiUtils.setGone(mLvShifts);
                    UiUtils.setVisible(mTvNoshiftsTip);
                }
                break;
            case UI_REQUEST_GETUSERPRIVILIGE:
                //--保存个人信息
                UserPrivilige userPrivilige = JsonUtil.fromJson(response, UserPrivilige.class);
                // Saved to preferences under "UserPrivilige"; nothing in this activity reads it
                // back.
                mSharedPreferencesUtil.putObjectWithGson("UserPrivilige", userPrivilige);
                break;
            case UI_REQUEST_GENERATECUSTOMROUTEORDER://生成定制车票
                LoggerUtil.LogI(getString(R.string.generatecustomrouteorder) + response);
                generateCustomRouteOrderResult = JsonUtil.fromJson(response, GenerateCustomRouteOrderResult.class);
                // Error 241 shows the server message, or token_err when the message is empty,
                // clears the login and opens LoginActivity once per submit via isStop2Login.
                if (generateCustomRouteOrderResult.getErrNo() == 241) {
                    if (StringUtil.isEmptyString(generateCustomRouteOrderResult.getMsg())) {
                        UiUtils.show(this, getResources().getString(R.string.token_err));
                    } else {
                        UiUtils.show(this, generateCustomRouteOrderResult.getMsg());
                    }
                    mLoginInfo = null;
                    mBtSubmit.setEnabled(true);
                    if (!isStop2Login) {
                        isStop2Login = true;
                        startActivity(LoginActivity.class);
                    }
                    break;
                }
                // Any other non-zero error shows the message, falling back to generate_err, and
                // unlocks the button so the user can try again.
                if (generateCustomRouteOrderResult.getErrNo() != 0) {
                    if (StringUtil.isEmptyString(generateCustomRouteOrderResult.getMsg())) {
                        UiUtils.show(this, getResources().getString(R.string.generate_err));
                    } else {
                        UiUtils.show(this, generateCustomRouteOrderResult.getMsg());
                    }
                    mBtSubmit.setEnabled(true);
                    break;
                }
                UiUtils.show(this, getResources().getString(R.string.generate_success));

                // After a successful order, the route detail and date screens are closed if they
                // are still open, so leaving payment does not return to them.
                if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.CustomRouteDetailActivity")) {
                    //关闭指定Activity
                    Activity activity = AppManager.getAppManager().getActivity(CustomRouteDetailActivity.class);
                    if (activity != null) {
                        AppManager.getAppManager().finishActivity(activity);

                    }
                }
                if (AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.CustomRouteDateActivity")) {
                    //关闭指定Activity
                    Activity activity = AppManager.getAppManager().getActivity(CustomRouteDateActivity.class);
                    if (activity != null) {
                        AppManager.getAppManager().finishActivity(activity);
                    }
                }
                // Step two of the submit chain: ask for the charge of the new order. The charge
                // reply then triggers step three.
                getOrderResult(generateCustomRouteOrderResult.getOId());
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERCHARGE://预申请
                LoggerUtil.LogI(getString(R.string.customrouteorderchagre) + response);
                getCustomRouteOrderChargeResult = JsonUtil.fromJson(response, GetCustomRouteOrderChargeResult.class);
                // A failed charge lookup ends this screen; the order already exists on the server
                // at this point.
                if (getCustomRouteOrderChargeResult.getErrNo() != 0) {
                    UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
                    finish();
                    break;
                }


                // Step three uses the oId kept from the creation reply, since the charge reply is
                // not read for it.
                requestOrderInfo(generateCustomRouteOrderResult.getOId());
                break;
            case UI_REQUEST_GETCUSTOMROUTEORDERINFO:
                LoggerUtil.LogI(getString(R.string.getcustomrouteorderinfo) + response);
                GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult = JsonUtil.fromJson(response, GetCustomRouteOrderInfoResult.class);
                // Here a 241 reply also closes this screen after opening LoginActivity, unlike the
                // creation step, which keeps the screen open.
                if (getCustomRouteOrderInfoResult.getErrNo() == 241) {
                    mLoginInfo = null;
                    UiUtils.show(this, getResources().getString(R.string.token_err));
                    startActivity(LoginActivity.class);
                    finish();
                    break;
                }
                if (getCustomRouteOrderInfoResult.getErrNo() != 0 || getCustomRouteOrderInfoResult.getOrderInfo() == null) {
                    UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
                    finish();
                    break;
                }
                // Both the info and the stored charge are required; then they, and the charge
                // details when present, go out as sticky events so that PayActivity can read them
                // once it starts.
                if (getCustomRouteOrderInfoResult == null || getCustomRouteOrderChargeResult == null || getCustomRouteOrderInfoResult.getErrNo() != 0) {
                    UiUtils.show(this, getResources().getString(R.string.get_fee_fail));
                    finish();
                } else {
                    EventBus.getDefault().postSticky(getCustomRouteOrderInfoResult);
                    EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult);
                    if (getCustomRouteOrderChargeResult.getChargeDetis() != null) {
                        EventBus.getDefault().postSticky(getCustomRouteOrderChargeResult.getChargeDetis());
                    }
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("bistype", 32);
                    startActivity(intent);
                    finish();
                }
                break;
            case UI_REQUEST_GETCUSTOMROUTEPREMIUMLIST://获取保险
                LoggerUtil.LogI("获取定制班线保险的保费保额:" + response);
                GetCustomRoutePremiumListResult getCustomRoutePremiumListResult = JsonUtil.fromJson(response, GetCustomRoutePremiumListResult.class);
                // Only a successful reply replaces the premiums; on failure the old list stays and
                // getInsurance keeps matching against it.
                if (getCustomRoutePremiumListResult.getErrNo() == 0) {
                    lstPremInfo.clear();
                    lstPremInfo.addAll(getCustomRoutePremiumListResult.getPremInfo());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否可以添加乘客
     */
    private boolean isAddPassenger(Psgers travelTp) {
        boolean flag = true;
        for (Psgers item : lstPsgers) {
            if (StringUtil.isEqualsString(item.getIdentity(), travelTp.getIdentity())) {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Zero is Activity.RESULT_CANCELED, so a cancelled passenger picker leaves the current
        // list untouched.
        if (resultCode == 0)
            return;
        if (requestCode == REQUEST_ADDPASSENGER) {//使用人信息
            List<Psgers> passengers = new ArrayList<>();
            // The picker returns the full passenger list under "item", and it replaces lstPsgers
            // rather than being merged into it.
            if (data.getExtras().getSerializable("item") != null) {
                passengers = (List<Psgers>) data.getExtras().getSerializable("item");
            }
            if (passengers != null) {
                lstPsgers.clear();
                lstPsgers.addAll(passengers);
                Utils.setListViewHeight(mLvPassenger, lstPsgers.size());
                mCustomRoutePassengerAdapter.notifyDataSetChanged();

                if (lstPsgers.size() == 0) {
                    UiUtils.setGone(mLlPsg);
                    mTvAddPassenger.setText(getString(R.string.custom_route_add_passenger));
                } else {
                    UiUtils.setVisible(mLlPsg);
                    mTvAddPassenger.setText(getString(R.string.custom_route_add_passenger) + "(" + lstPsgers.size() + ")");
                }
                // getPsgNum leaves out type 3 passengers, so for example 3 passengers with one of
                // type 3, on 2 shifts, give numTicket = 2 × 2 = 4.
                numTicket = getPsgNum() * lstGenerateShifts.size();
                showInsurance();
                caculateTotalPrice();
            }
        }
    }

    @Optional
    @OnClick({R.id.btSubmit, R.id.ll_total, R.id.tvAddPassenger, R.id.tvMinus, R.id.tvPlus,R.id.tv_description})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btSubmit:
                // The checks run in order: logged in, at least one shift, then passengers for
                // real-name routes (with at least one adult when Api.VERSION is 6) or a positive
                // rider count otherwise.
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                if (lstGenerateShifts.size() == 0) {
                    UiUtils.show(this, getString(R.string.custom_route_passenger_err2));
                    return;
                }
                if (route.getRealCer() == 1) {//实名制
                    if (lstPsgers.size() == 0) {
                        UiUtils.show(this, getResources().getString(R.string.custom_route_passenger_err));
                        return;
                    } else {
                        if (Api.VERSION == 6 && getAdultPsgNum() == 0) {
                            UiUtils.show(this, getResources().getString(R.string.custom_route_passenger_err_adult));
                            return;
                        }
                    }
                } else {//非实名制
                    if (numPerson <= 0) {
                        UiUtils.show(this, getString(R.string.custom_route_passenger_err1));
                        return;
                    }
                }
                showProgressDialog(getString(R.string.loading));
                // The button stays disabled until a failure reply re-enables it, which blocks a
                // second submit while one is in flight.
                mBtSubmit.setEnabled(false);
                isStop2Login = false;
                generateOrder();
                break;
            case R.id.ll_total:
                initDialog();
                break;
            case R.id.tvAddPassenger://添加乘客
                if (mLoginInfo == null) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(this, AddPassengerActivity.class);
                Bundle bundle = new Bundle();
                // The current list is passed in so the picker starts from it; its reply replaces
                // the list in onActivityResult.
                bundle.putSerializable("passengers", (Serializable) lstPsgers);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_ADDPASSENGER);
                break;
            case R.id.tvMinus://减少使用时间人数
                // numPerson never goes below zero; at zero the minus button is greyed and
                // unclickable until plus is pressed.
                if (numPerson == 0)
                    return;

                numPerson--;
                if (numPerson <= 0) {
                    mTvMinus.setTextColor(getResources().getColor(R.color.bg_grey));
                    mTvMinus.setClickable(false);
                } else {
                    mTvMinus.setTextColor(getResources().getColor(R.color.black));
                    mTvMinus.setClickable(true);
                }
                mTvNum.setText(numPerson + "");
                // For non-real-name routes tickets are riders × selected shifts, for example 3
                // riders on 2 shifts give 6.
                numTicket = lstGenerateShifts.size() * numPerson;
                showInsurance();
                caculateTotalPrice();
                break;
            case R.id.tvPlus://增加使用时间人数
                numPerson++;
                if (numPerson > 0) {
                    mTvMinus.setTextColor(getResources().getColor(R.color.black));
                    mTvMinus.setClickable(true);
                } else {
                    mTvMinus.setTextColor(getResources().getColor(R.color.bg_grey));
                    mTvMinus.setClickable(false);
                }
                mTvNum.setText(numPerson + "");
                numTicket = lstGenerateShifts.size() * numPerson;
                showInsurance();
                caculateTotalPrice();
                break;
            case R.id.tv_description:
                Intent intent1 = new Intent(this,CommonWebViewActivity.class);
                intent1.putExtra("title",getString(R.string.ticket_notice));
                // A relative path; CommonWebViewActivity receives it as given.
                intent1.putExtra("url", "/content/html/ClasslineDesc.html");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Maps passenger type codes 1 to 5 to a ticket label, falling back to the adult label; every
     * type except 1 gets a trailing colon.
     */
    private String getPsgName(int type) {
        String psgName = getString(R.string.custom_route_adult_ticket);
        switch (type) {
            case 1://成人
                return psgName = getString(R.string.custom_route_adult_ticket);
            case 2://儿童
                return psgName = getString(R.string.custom_route_child_ticket) + ":";
            case 3://携票儿童
                return psgName = getString(R.string.custom_route_child_free_ticket) + ":";
            case 4://学生票
                return psgName = getString(R.string.custom_route_student_ticket) + ":";
            case 5://残军票
                return psgName = getString(R.string.custom_route_military_residual_ticket) + ":";
            default:
                return psgName;
        }
    }

    /**
     * Builds the price breakdown from the maps filled by the last caculateTotalPrice call.
     * totalFee is zero whenever no shift is selected, so the early return also keeps the division
     * below from seeing zero shifts.
     */
    private void initDialog() {
        if (totalFee == 0) {
            UiUtils.show(this, getString(R.string.price_detail_err));
            return;
        }
        String content = "";
        Iterator iter = priceMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();

            if (((ArrayList<Double>) entry.getValue()).size() != 0) {
                // Example: an adult list of 6 fares at 20 with 2 selected shifts prints the 20
                // fare, 6 / 2 = 3 units and 2 shifts. The unit count is integer division, and only
                // the first fare is shown because every fare of one type comes from the same
                // mShifts field.
                content += Utils.getTicketName(this, (int) entry.getKey()) + ":" + "¥" + ((ArrayList<Double>) entry.getValue()).get(0) + " X " + ((ArrayList<Double>) entry.getValue()).size() / lstGenerateShifts.size() + getString(R.string.uint1) + " X " + lstGenerateShifts.size() + getString(R.string.shifts) + "\n";

            }
        }
        // Insurance lines appear only while the switch is on; each line is a premium amount and
        // how many tickets carry it.
        if (IvInsurance.isChecked()) {
            Iterator iter1 = insuranceMap.entrySet().iterator();
            while (iter1.hasNext()) {
                Map.Entry entry = (Map.Entry) iter1.next();
                content += getString(R.string.custom_route_insurance) + ":" + "¥" + entry.getKey() + " X " + ((ArrayList<String>) entry.getValue()).size() + getString(R.string.custom_route_part) + "\n";
            }
        }

        dialog = new LenzDialog(this,
                new Params()
                        .setMode(DefaultParams.Mode.SINGLE)
                        .setTitle(getResources().getString(R.string.price_detail))
                        .setContent(content)
                        .setPositiveString(getResources().getString(R.string.confirm)),
                R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void caculateTotalPrice() {
        totalFee = 0;
        priceMap.clear();
        insuranceMap.clear();
        // The tab label uses "/" but premium takedates use "-", so the separator is swapped back
        // before matching. Every ticket is priced with this one date, even for shifts picked on
        // other tabs.
        String takeDate = mTablayout.getTabAt(mTablayout.getSelectedTabPosition()).getText().toString().replace("/", "-");
        if (IvInsurance.isChecked()) {//购买保险
            // Real-name pricing charges one ticket per passenger per selected shift at that
            // passenger type's fare. Example with insurance: 2 shifts, one adult at 30 with
            // premium 2 and one child at 15 with premium 1 give priceMap {1:[30,30], 2:[15,15]},
            // insuranceMap {2:[2 entries], 1:[2 entries]} and totalFee 60 + 30 + 4 + 2 = 96.
            if (route != null && route.getRealCer() == 1) {//实名制


                // Without passengers the total shows zero and the maps stay empty, so initDialog
                // sees totalFee 0.
                if (lstPsgers.size() == 0) {
                    mTvTotalPrice.setText("¥" + 0);
                    return;
                }
                for (GenerateCustomRouteShifts generateCustomRouteShifts : lstGenerateShifts) {
                    for (Psgers travelTp : lstPsgers) {
                        // A type outside 1 to 5 still gets an empty list but adds no fare, and
                        // initDialog skips empty lists.
                        if (priceMap.get(travelTp.getPType()) == null) {
                            ArrayList<Double> priceList = new ArrayList<>();
                            priceMap.put(travelTp.getPType(), priceList);
                        }
                        if (travelTp.getPType() == 1) {//成人票
                            priceMap.get(travelTp.getPType()).add(mShifts.getTicPrices());
                            totalFee += mShifts.getTicPrices();
                            // insuranceFee is zero when no premium matches this fare and date,
                            // which still creates a zero-keyed group in insuranceMap.
                            insuranceFee = getInsurance(mShifts.getTicPrices(), takeDate);
                            if (insuranceMap.get(insuranceFee) == null) {
                                ArrayList<String> list = new ArrayList<>();
                                insuranceMap.put(insuranceFee, list);
                            }
                            insuranceMap.get(insuranceFee).add("");
                            totalFee += insuranceFee;
                        } else if (travelTp.getPType() == 2) {//儿童票
                            priceMap.get(travelTp.getPType()).add(mShifts.getChildPrice());
                            totalFee += mShifts.getChildPrice();
                            insuranceFee = getInsurance(mShifts.getChildPrice(), takeDate);
                            if (insuranceMap.get(insuranceFee) == null) {
                                ArrayList<String> list = new ArrayList<>();
                                insuranceMap.put(insuranceFee, list);
                            }
                            insuranceMap.get(insuranceFee).add("");
                            totalFee += insuranceFee;
                        } else if (travelTp.getPType() == 3) {//携票儿童票
                            priceMap.get(travelTp.getPType()).add(mShifts.getXietPrice());
                            totalFee += mShifts.getXietPrice();
                            insuranceFee = getInsurance(mShifts.getXietPrice(), takeDate);
                            if (insuranceMap.get(insuranceFee) == null) {
                                ArrayList<String> list = new ArrayList<>();
                                insuranceMap.put(insuranceFee, list);
                            }
                            insuranceMap.get(insuranceFee).add("");
                            totalFee += insuranceFee;
                        } else if (travelTp.getPType() == 4) {//学生票
                            priceMap.get(travelTp.getPType()).add(mShifts.getStudPrice());
                            totalFee += mShifts.getStudPrice();
                            insuranceFee = getInsurance(mShifts.getStudPrice(), takeDate);
                            if (insuranceMap.get(insuranceFee) == null) {
                                ArrayList<String> list = new ArrayList<>();
                                insuranceMap.put(insuranceFee, list);
                            }
                            insuranceMap.get(insuranceFee).add("");
                            totalFee += insuranceFee;
                        } else if (travelTp.getPType() == 5) {//残军票
                            priceMap.get(travelTp.getPType()).add(mShifts.getArmyPrice());
                            totalFee += mShifts.getArmyPrice();
                            insuranceFee = getInsurance(mShifts.getArmyPrice(), takeDate);
                            if (insuranceMap.get(insuranceFee) == null) {
                                ArrayList<String> list = new ArrayList<>();
                                insuranceMap.put(insuranceFee, list);
                            }
                            insuranceMap.get(insuranceFee).add("");
                            totalFee += insuranceFee;
                        }
                    }
                }
                mTvTotalPrice.setText("¥" + Utils.getDouble(totalFee));

            } else {//非实名制

                // Non-real-name riders are all priced at the adult fare. Example: 3 riders, 2
                // shifts, fare 20 and premium 1 give 6 entries under key 1 and totalFee 120 + 6 =
                // 126.
                if (priceMap.get(1) == null) {
                    ArrayList<Double> priceList = new ArrayList<>();
                    priceMap.put(1, priceList);
                }
                for (int i = 0; i < numPerson; i++) {
                    for (GenerateCustomRouteShifts generateCustomRouteShifts : lstGenerateShifts) {
                        priceMap.get(1).add(mShifts.getTicPrices());
                        totalFee += mShifts.getTicPrices();
                        insuranceFee = getInsurance(mShifts.getTicPrices(), takeDate);
                        if (insuranceMap.get(insuranceFee) == null) {
                            ArrayList<String> list = new ArrayList<>();
                            insuranceMap.put(insuranceFee, list);
                        }
                        insuranceMap.get(insuranceFee).add("");
                        totalFee += insuranceFee;
                    }
                }
                mTvTotalPrice.setText("¥" + Utils.getDouble(totalFee));
            }
        } else {//无保险
            // The branches without insurance mirror the ones above but skip getInsurance, so
            // insuranceMap stays empty.
            if (route != null && route.getRealCer() == 1) {//实名制


                if (lstPsgers.size() == 0) {
                    mTvTotalPrice.setText("¥" + mShifts.getTicPrices() * 0);
                    return;
                }
                for (GenerateCustomRouteShifts generateCustomRouteShifts : lstGenerateShifts) {
                    for (Psgers travelTp : lstPsgers) {
                        if (priceMap.get(travelTp.getPType()) == null) {
                            ArrayList<Double> priceList = new ArrayList<>();
                            priceMap.put(travelTp.getPType(), priceList);
                        }
                        if (travelTp.getPType() == 1) {//成人票
                            priceMap.get(travelTp.getPType()).add(mShifts.getTicPrices());
                            totalFee += mShifts.getTicPrices();
                        } else if (travelTp.getPType() == 2) {//儿童票
                            priceMap.get(travelTp.getPType()).add(mShifts.getChildPrice());
                            totalFee += mShifts.getChildPrice();

                        } else if (travelTp.getPType() == 3) {//携票儿童票
                            priceMap.get(travelTp.getPType()).add(mShifts.getXietPrice());
                            totalFee += mShifts.getXietPrice();

                        } else if (travelTp.getPType() == 4) {//学生票
                            priceMap.get(travelTp.getPType()).add(mShifts.getStudPrice());
                            totalFee += mShifts.getStudPrice();

                        } else if (travelTp.getPType() == 5) {//残军票
                            priceMap.get(travelTp.getPType()).add(mShifts.getArmyPrice());
                            totalFee += mShifts.getArmyPrice();
                        }
                    }
                }
                mTvTotalPrice.setText("¥" + Utils.getDouble(totalFee));

            } else {//非实名制
                if (priceMap.get(1) == null) {
                    ArrayList<Double> priceList = new ArrayList<>();
                    priceMap.put(1, priceList);
                }
                if (priceMap.get(1) == null) {
                    ArrayList<Double> priceList = new ArrayList<>();
                    priceMap.put(1, priceList);
                }
                // The loop runs numPerson × selected shifts times; with zero of either the total
                // stays zero.
                for (int i = 0; i < numPerson; i++) {
                    for (GenerateCustomRouteShifts generateCustomRouteShifts : lstGenerateShifts) {
                        priceMap.get(1).add(mShifts.getTicPrices());
                        totalFee += mShifts.getTicPrices();
                    }
                }
                mTvTotalPrice.setText("¥" + Utils.getDouble(totalFee));

            }
        }
    }

    /**
     * 根据票价和搭乘日期获取保险费用
     */
    private double getInsurance(double ticketPrice, String takeDate) {
        for (GetCustomRoutePremiumListResult.PremInfoBean premInfoBean : lstPremInfo) {
            if (premInfoBean.getTicketPrice() == ticketPrice && StringUtil.isEqualsString(takeDate, premInfoBean.getTakeDate())) {
                return premInfoBean.getPremium();
            }
        }
        return 0;
    }

    /**
     * Premiums are requested for every distinct non-zero fare of mShifts on every date in lstDate,
     * so getInsurance can later match any fare and tab date.
     */
    private void requestGetCustomRoutePremiumList() {
        GetCustomRoutePremiumList getCustomRoutePremiumList = new GetCustomRoutePremiumList();

        if (mLoginInfo != null) {
            getCustomRoutePremiumList.setPhone(mLoginInfo.getPhone());
            getCustomRoutePremiumList.setToken(mLoginInfo.getToken());
        } else {
            getCustomRoutePremiumList.setPhone("");
            getCustomRoutePremiumList.setToken("");
        }

        if (route != null) {
            getCustomRoutePremiumList.setRid(route.getRid());
        }

        if (startStations != null) {
            getCustomRoutePremiumList.setSstaid(startStations.getStaId());
        }

        if (endStations != null) {
            getCustomRoutePremiumList.setEstaid(endStations.getStaId());
        }
        List<GetCustomRoutePremiumList.TickInfo> tickInfos = new ArrayList<>();//票价信息数组

        //去除重复价格和日期
        Set<Double> priceSet = new HashSet<>();
        // The set removes duplicate fares. Example: adult 20, child 10, student 10 give {20.0,
        // 10.0}; with 3 dates that makes 2 × 3 = 6 TickInfo entries.
        if (mShifts.getTicPrices() != 0)//成人票
            priceSet.add(mShifts.getTicPrices());
        if (mShifts.getChildPrice() != 0)//儿童票
            priceSet.add(mShifts.getChildPrice());
        if (mShifts.getXietPrice() != 0)//携票儿童票
            priceSet.add(mShifts.getXietPrice());
        if (mShifts.getStudPrice() != 0)//学生票
            priceSet.add(mShifts.getStudPrice());
        if (mShifts.getArmyPrice() != 0)//残军票
            priceSet.add(mShifts.getArmyPrice());

        for (Double item : priceSet) {
            for (String date : lstDate) {
                GetCustomRoutePremiumList.TickInfo tickInfo = new GetCustomRoutePremiumList.TickInfo();
                // Concatenating a Double gives its toString form, so 20 is sent as "20.0".
                tickInfo.setTicketprice(item + "");
                tickInfo.setTakedate(date);
                tickInfos.add(tickInfo);
            }
        }
        getCustomRoutePremiumList.setTickInfo(tickInfos);


        getCustomRoutePremiumList.setSig("");
        getCustomRoutePremiumList.setTime(Utils.getUTCTimeStr());
        getCustomRoutePremiumList.setSpeed("");
        getCustomRoutePremiumList.setDirection(1);
        getCustomRoutePremiumList.setLat(0);
        getCustomRoutePremiumList.setLng(0);
        getCustomRoutePremiumList.setAddress("");
        mHttpRequestTask.requestGetCustomRoutePremiumList(getCustomRoutePremiumList);
    }

    /**
     * Builds the order from current screen state. It sends lstGenerateShifts itself, so the Tnum
     * values set below stay on those selection objects after the call.
     */
    private void generateOrder() {
        GenerateCustomRouteOrder generateCustomRouteOrder = new GenerateCustomRouteOrder();

        if (mLoginInfo != null) {
            generateCustomRouteOrder.setPhone(mLoginInfo.getPhone());
            generateCustomRouteOrder.setToken(mLoginInfo.getToken());
        }
        generateCustomRouteOrder.setSig("");
        generateCustomRouteOrder.setRid(route.getRid());
        generateCustomRouteOrder.setRname(route.getRName());
        // For non-zero type, exetype is 0 and each shift keeps the Tnum it got when it was
        // selected, which was the passenger count at that moment.
        if (type != 0) {
            generateCustomRouteOrder.setExetype(0);
        } else {
            // For type 0 every shift's Tnum is refreshed to the passenger count on real-name
            // routes or to numPerson otherwise, and exetype is 1.
            for (GenerateCustomRouteShifts generateCustomRouteShifts : lstGenerateShifts) {
                if (route != null && route.getRealCer() == 1) {//实名制
                    generateCustomRouteShifts.setTnum(lstPsgers.size());
                } else {//非实名制
                    generateCustomRouteShifts.setTnum(numPerson);
                }
            }
            generateCustomRouteOrder.setExetype(1);
        }

        generateCustomRouteOrder.setShifts(lstGenerateShifts);

        // Stations from the latest shifts reply take priority; the intent's stations are used only
        // when the reply has none.
        if (getCustomRouteShiftsResult != null && getCustomRouteShiftsResult.getSSta() != null) {
            generateCustomRouteOrder.setSsta(getCustomRouteShiftsResult.getSSta());
        } else if (startStations != null) {
            generateCustomRouteOrder.setSsta(startStations);
        }
        if (getCustomRouteShiftsResult != null && getCustomRouteShiftsResult.getESta() != null) {
            generateCustomRouteOrder.setEsta(getCustomRouteShiftsResult.getESta());
        } else if (endStations != null) {
            generateCustomRouteOrder.setEsta(endStations);
        }
        GenerateCustomRouteOrder.Insurance insurance = new GenerateCustomRouteOrder.Insurance();
        // The insured count is numTicket, the same number shown by showInsurance.
        if (IvInsurance.isChecked()) {
            insurance.setFlag(1);
            insurance.setNum(numTicket);
        } else {
            insurance.setFlag(0);
            insurance.setNum(0);
        }
        generateCustomRouteOrder.setInsurance(insurance);
        generateCustomRouteOrder.setPsgers(lstPsgers);

        generateCustomRouteOrder.setTime(Utils.getUTCTimeStr());
        generateCustomRouteOrder.setSpeed("");
        generateCustomRouteOrder.setDirection(1);
        generateCustomRouteOrder.setLat(0);
        generateCustomRouteOrder.setLng(0);
        generateCustomRouteOrder.setAddress("");
        mHttpRequestTask.requestGenerateCustomRouteOrder(generateCustomRouteOrder);
    }

    /**
     * 预申请
     */
    private void getOrderResult(String oId) {

        GetOrderResult getOrderResult = new GetOrderResult();
        if (mLoginInfo != null) {
            getOrderResult.setPhone(mLoginInfo.getPhone());
            getOrderResult.setToken(mLoginInfo.getToken());
            getOrderResult.setSig("");
            getOrderResult.setoId(oId);
            getOrderResult.setTime(Utils.getUTCTimeStr());
            getOrderResult.setSpeed("");
            getOrderResult.setDirection(1);
            getOrderResult.setLat(0);
            getOrderResult.setLng(0);
            getOrderResult.setAddress("");
            mHttpRequestTask.requestGetCustomRouteOrderCharge(getOrderResult);
        }
    }

    /**
     * 获取定制班次订单信息
     */
    private void requestOrderInfo(String oId) {
        GetCustomRouteOrderInfo getCustomRouteOrderInfo = new GetCustomRouteOrderInfo();

        if (mLoginInfo != null) {
            getCustomRouteOrderInfo.setPhone(mLoginInfo.getPhone());
            getCustomRouteOrderInfo.setToken(mLoginInfo.getToken());
        }
        getCustomRouteOrderInfo.setSig("");
        getCustomRouteOrderInfo.setOid(oId);
        getCustomRouteOrderInfo.setTime(Utils.getUTCTimeStr());
        getCustomRouteOrderInfo.setSpeed("");
        getCustomRouteOrderInfo.setDirection(1);
        getCustomRouteOrderInfo.setLat(0);
        getCustomRouteOrderInfo.setLng(0);
        getCustomRouteOrderInfo.setAddress("");
        mHttpRequestTask.requestGetCustomRouteOrderInfo(getCustomRouteOrderInfo);
    }

    private void init() {
        // Default insurance name, which processSysCode may replace with HYDZ_INSURANCENAME.
        insuranceDesc = getString(R.string.custom_route_insurance1);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        //获取系统参数
        getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        // Runs before the insurance switch listener is set at the end of init, so setChecked here
        // does not trigger caculateTotalPrice before any shift is loaded.
        processSysCode();

        // type is still its default 0 here because it is read from the intent further down.
        mRouteShiftAdapter = new RouteShiftAdapter(this, lstShifts, type);
        mLvShifts.setAdapter(mRouteShiftAdapter);
        //解决ListView和ScrollView嵌套问题
        mLvShifts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Stops the outer ScrollView from taking the gesture so the nested shift list can
                // scroll; returning false lets the ListView handle the event as usual.
                scrollview.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mLvShifts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts with no remaining seats cannot be selected.
                if (lstShifts.get(position).getResSeat() == 0) {
                    UiUtils.show(GenerateCustomRouteActivity.this, getResources().getString(R.string.no_ticket));
                    return;
                }
                // Tapping the highlighted shift deselects it and removes every stored selection
                // with that shift id, whatever its date.
                if (mRouteShiftAdapter.getSelPosition() == position) {//当前班次要取消
                    mRouteShiftAdapter.setSelPosition(-1);
                    for (Iterator<GenerateCustomRouteShifts> it = lstGenerateShifts.iterator(); it.hasNext(); ) {
                        GenerateCustomRouteShifts item = it.next();
                        if (StringUtil.isEqualsString(item.getShid(), lstShifts.get(position).getId())) {
                            it.remove();
                        }
                    }
                } else {//选择班次
                    String tabDate = mTablayout.getTabAt(mTablayout.getSelectedTabPosition()).getText().toString();
                    boolean isAdd = true;
                    // A shift id already stored, on any date, is not added again and the highlight
                    // does not move.
                    for (Iterator<GenerateCustomRouteShifts> it = lstGenerateShifts.iterator(); it.hasNext(); ) {
                        GenerateCustomRouteShifts item = it.next();
                        if (StringUtil.isEqualsString(item.getShid(), lstShifts.get(position).getId())) {
                            isAdd = false;
                        }
                    }
                    // Example: if a shift is already stored for the current tab date, choosing
                    // another one on that tab replaces it, keeping one shift per date.
                    if (isAdd) {
                        // 同一日期只保留一个班次
                        for (Iterator<GenerateCustomRouteShifts> it = lstGenerateShifts.iterator(); it.hasNext(); ) {
                            if (StringUtil.isEqualsString(it.next().getDate(), tabDate)) {
                                it.remove();
                            }
                        }

                        GenerateCustomRouteShifts shifts = new GenerateCustomRouteShifts();
                        shifts.setShname(lstShifts.get(position).getName());
                        shifts.setShid(lstShifts.get(position).getId());
                        shifts.setTnum(lstPsgers.size());
                        shifts.setDate(tabDate);
                        lstGenerateShifts.add(shifts);
                        mRouteShiftAdapter.setSelPosition(position);
                    }
                }
                if (route.getRealCer() == 1) {//实名制
                    numTicket = lstGenerateShifts.size() * getPsgNum();
                } else {//非实名制
                    numTicket = lstGenerateShifts.size() * numPerson;
                }
                mRouteShiftAdapter.notifyDataSetChanged();

                // The price labels show the tapped row's adult fare, while the total is computed
                // from mShifts.
                mTvPrice.setText("¥" + lstShifts.get(position).getTicPrices());
                mTvPlanPrice.setText("¥" + lstShifts.get(position).getTicPrices());
                showInsurance();
                caculateTotalPrice();
            }
        });

        // The route must have been posted as a sticky event before this screen opens; several
        // later steps read route.getRealCer() without a null check.
        route = EventBus.getDefault().getStickyEvent(GetCustomRoutesResult.Routes.class);

        if (getIntent() != null) {
            // A missing "type" extra would make this unboxing fail, so the caller must always
            // supply it.
            type = (Integer) getIntent().getExtras().get("type");
            lstDate = getIntent().getStringArrayListExtra("dates");

            startStations = (GetCustomRouteShifts.Station) getIntent().getSerializableExtra("start");
            endStations = (GetCustomRouteShifts.Station) getIntent().getSerializableExtra("end");


            if (type == 0) {
                mTvTips.setText(getString(R.string.customroute_tip1));
            } else {
                mTvTips.setText(getString(R.string.customroute_tip));
            }
            mTvTips.setSelected(true);


            // buyticketability has been set by processSysCode at this point, while route comes
            // from the sticky event read just above.
            processLayout(buyticketability, type);
            mTvRInfo.setText(getIntent().getStringExtra("routename"));
            if (startStations != null) {
                mTvRouteStart.setText(startStations.getStaName());
            }
            if (endStations != null) {
                mTvRouteEnd.setText(endStations.getStaName());
            }


        }
        //添加日期
        for (String item : lstDate) {
            // Tab labels use "/" separators; every place that sends a tab date swaps them back to
            // "-".
            mTablayout.addTab(mTablayout.newTab().setText(item.replace("-", "/")));
        }

        showProgressDialog(getResources().getString(R.string.loading));
        // The first request uses the first date directly, since the tab listener is not attached
        // yet.
        mHttpRequestTask.requestGetCustomRouteShifts(initGetCustomRouteShifts(type + 1, lstDate.get(0)));//第一页面请求的时候是1

        // Attached after the tabs are added, so the automatic selection of the first tab does not
        // send a second request for the same date.
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showProgressDialog(getResources().getString(R.string.loading));
                mHttpRequestTask.requestGetCustomRouteShifts(initGetCustomRouteShifts(type + 1, tab.getText().toString().replace("/", "-")));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mCustomRoutePassengerAdapter = new CustomRoutePassengerAdapter(this, lstPsgers);
        mCustomRoutePassengerAdapter.setRemoveItemClickListener(new CustomRoutePassengerAdapter.RemoveItemClickListener() {
            // Runs after the adapter reports a removal from lstPsgers, the same list it was given,
            // and recomputes counts, labels and the total from what remains.
            @Override
            public void onRemoveItemClick() {
                numTicket = getPsgNum() * lstGenerateShifts.size();
                if (lstPsgers.size() == 0) {
                    UiUtils.setGone(mLlPsg);
                    mTvAddPassenger.setText(getString(R.string.custom_route_add_passenger));
                } else {
                    UiUtils.setVisible(mLlPsg);
                    mTvAddPassenger.setText(getString(R.string.custom_route_add_passenger) + "(" + lstPsgers.size() + ")");
                    // The list height is recalculated only while passengers remain, since the
                    // whole block is hidden when none do.
                    Utils.setListViewHeight(mLvPassenger, lstPsgers.size());
                }
                showInsurance();
                caculateTotalPrice();
            }
        });
        mLvPassenger.setAdapter(mCustomRoutePassengerAdapter);
        IvInsurance.setOnCheckChangedListener(new EasySwitchButton.OnOpenedListener() {
            @Override
            public void onChecked(View view, boolean checked) {
                showInsurance();
                caculateTotalPrice();
            }
        });
    }

    /**
     * The type parameter shadows the field; callers pass the field plus one. Without a login the
     * phone and token are sent as empty strings.
     */
    private GetCustomRouteShifts initGetCustomRouteShifts(int type, String tabDate) {
        GetCustomRouteShifts getCustomRouteShifts = new GetCustomRouteShifts();

        if (mLoginInfo != null) {
            getCustomRouteShifts.setPhone(mLoginInfo.getPhone());
            getCustomRouteShifts.setToken(mLoginInfo.getToken());
        } else {
            getCustomRouteShifts.setPhone("");
            getCustomRouteShifts.setToken("");
        }
        getCustomRouteShifts.setOptcode(Api.OptCode);
        getCustomRouteShifts.setSig("");
        getCustomRouteShifts.setModel("Android");
        getCustomRouteShifts.setType(type);
        getCustomRouteShifts.setSsta(startStations);
        getCustomRouteShifts.setEsta(endStations);
        if (route != null) {
            getCustomRouteShifts.setRid(route.getRid());
            getCustomRouteShifts.setRname(route.getRName());
        }
        getCustomRouteShifts.setSdate(tabDate);
        getCustomRouteShifts.setTime(Utils.getUTCTimeStr());
        getCustomRouteShifts.setSpeed("");
        getCustomRouteShifts.setDirection(1);
        getCustomRouteShifts.setLat(0);
        getCustomRouteShifts.setLng(0);
        getCustomRouteShifts.setAddress("");
        return getCustomRouteShifts;
    }

    /**
     * Chooses between a view-only layout, which hides the bottom bar, passenger sections and
     * insurance and retitles the screen, and a buying layout. With buyticketability 1 type 0 is
     * view-only; with 2 non-zero type is view-only; any other value always shows the buying
     * layout.
     */
    private void processLayout(int buyticketability, int type) {
        if (buyticketability == 1) {//非实名制+实名制
            if (type == 0) {
                UiUtils.setGone(mLlBottom, mLlNowPassenger, mRlAddTicket, mLlInsurance);
                UiUtils.setVisible(mLlPrice);
                setTitle(getString(R.string.car_info));
            } else {
                UiUtils.setVisible(mLlBottom, mLlPrice);
                // In the buying layout real-name routes show the passenger list and hide the rider
                // stepper, and other routes show the stepper instead.
                if (route != null && route.getRealCer() == 1) {//实名制
                    UiUtils.setGone(mRlAddTicket);
                    UiUtils.setVisible(mLlNowPassenger);
                } else {
                    UiUtils.setGone(mLlNowPassenger);
                    UiUtils.setVisible(mRlAddTicket);
                }
            }
        } else if (buyticketability == 2) {//实名制
            if (type == 0) {
                UiUtils.setVisible(mLlBottom, mLlPrice);
                if (route != null && route.getRealCer() == 1) {//实名制
                    UiUtils.setVisible(mLlNowPassenger);
                    UiUtils.setGone(mRlAddTicket);
                } else {
                    UiUtils.setVisible(mRlAddTicket);
                    UiUtils.setGone(mLlNowPassenger);
                }
            } else {
                UiUtils.setGone(mLlBottom, mLlInsurance, mLlNowPassenger, mRlAddTicket);
                UiUtils.setVisible(mLlPrice);
                setTitle(getString(R.string.car_info));
            }
        } else {
            if (type == 0) {
                UiUtils.setVisible(mLlBottom, mLlPrice);
                if (route != null && route.getRealCer() == 1) {//实名制
                    UiUtils.setVisible(mLlNowPassenger);
                    UiUtils.setGone(mRlAddTicket);
                } else {
                    UiUtils.setVisible(mRlAddTicket);
                    UiUtils.setGone(mLlNowPassenger);
                }
            } else {
                UiUtils.setVisible(mLlBottom, mLlPrice);
                if (route != null && route.getRealCer() == 1) {//实名制
                    UiUtils.setGone(mRlAddTicket);
                    UiUtils.setVisible(mLlNowPassenger);
                } else {
                    UiUtils.setGone(mLlNowPassenger);
                    UiUtils.setVisible(mRlAddTicket);
                }
            }
        }
    }

    /**
     * Counts passengers of type 1; OnClick uses it to require an adult when Api.VERSION is 6.
     */
    private int getAdultPsgNum() {
        int total = 0;
        for (Psgers item : lstPsgers) {
            if (item.getPType() == 1) {
                total++;
            }
        }
        return total;
    }

    /**
     * Counts every passenger except type 3; this count times the selected shifts becomes numTicket
     * on real-name routes.
     */
    private int getPsgNum() {
        int total = 0;
        for (Psgers item : lstPsgers) {
            if (item.getPType() != 3) {//不是携票儿童
                total++;
            }
        }
        return total;
    }

    private void showInsurance() {
        if (IvInsurance.isChecked()) {
            // insuranceDesc is joined after formatting, so a % in the system parameter is copied.
            mTvInsuranceTip.setText(insuranceDesc + String.format(getString(R.string.custom_route_insurance_num), numTicket));
        } else {
            // The tip text depends only on the switch and numTicket, so callers must update
            // numTicket before calling this.
            mTvInsuranceTip.setText(getString(R.string.custom_route_insurance_unselect));
        }
    }

    /**
     * Scans every saved parameter. A value that fails to parse is ignored and leaves the current
     * setting, and when a key appears more than once the last valid value wins.
     */
    private void processSysCode() {
        if (getSysCodeResult != null && getSysCodeResult.getErrNo() == 0 && getSysCodeResult.getParams() != null) {
            for (int i = 0; i < getSysCodeResult.getParams().size(); i++) {
                if (getSysCodeResult.getParams().get(i).getKey().equals("BUYTICKETABILITY")
                        && getSysCodeResult.getParams().get(i).getValue() != null
                        && !getSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                    try {
                        buyticketability = Integer.parseInt(getSysCodeResult.getParams().get(i).getValue());
                    } catch (Exception ex) {

                    }
                }
                if (getSysCodeResult.getParams().get(i).getKey().equals("HYDZ_INSURANCENAME")
                        && getSysCodeResult.getParams().get(i).getValue() != null
                        && !getSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                    insuranceDesc = getSysCodeResult.getParams().get(i).getValue();
                }
                if (getSysCodeResult.getParams().get(i).getKey().equals("HYDZ_BUYINSURANCE")
                        && getSysCodeResult.getParams().get(i).getValue() != null
                        && !getSysCodeResult.getParams().get(i).getValue().isEmpty()) {
                    try {
                        int buyInsurance = Integer.parseInt(getSysCodeResult.getParams().get(i).getValue());
                        // 0 hides insurance; 1 shows it unchecked; any other number shows it
                        // checked.
                        if (buyInsurance == 0) {//不做保险
                            UiUtils.setGone(mLlInsurance);
                        } else if (buyInsurance == 1) {//默认不选择保险
                            UiUtils.setVisible(mLlInsurance);
                            IvInsurance.setChecked(false);
                        } else {//默认选择保险
                            UiUtils.setVisible(mLlInsurance);
                            IvInsurance.setChecked(true);
                        }
                        showInsurance();
                    } catch (Exception ex) {

                    }
                }
            }
        }
    }

    /**
     * 设置listview高度
     */
    private void setShiftsHeight(int size) {
        // Rows are sized at 50dp each: 2 shifts give 100dp and 5 give 250dp, while more than 5 fix
        // the list at 150dp and it scrolls inside the ScrollView.
        if (size > 5) {
            mLvShifts.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.Dp2Px(this, 150)));
        } else {
            mLvShifts.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.Dp2Px(this, size * 50)));
        }
    }
}
