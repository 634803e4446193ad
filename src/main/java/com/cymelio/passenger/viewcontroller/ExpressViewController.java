/*
 * Drives an express-bus booking panel in three states: booking, a submitted order still waiting to
 * be sent, and an order with a driver assigned. The host supplies login info, start position,
 * system codes and business type through setters, and calls requestRoute to fetch routes. Results
 * come back through the contract View methods, which this controller passes as "this" to its
 * presenter. The panel collects a route, a day (from a picker) and a seat count, then submits; a
 * successful order is passed to the host listener as JSON. Later, processExpressInfo or
 * processOrderInfo switch the panel to one of the order states, and initOrderInfo switches it back
 * to booking.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.LoginActivity;
import com.cymelio.passenger.adapter.ExpressRouteAdapter;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.bean.requestbean.GenerateExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetExpressRoutes;
import com.cymelio.passenger.bean.resultbean.GenerateExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetExpressRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.ExpressViewControllerContract;
import com.cymelio.passenger.presenter.ExpressViewControllerPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.cymelio.passenger.widget.SelectDialog.SelectDialog;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ExpressViewController extends ViewController<String> implements ExpressViewControllerContract.View,OnActivityInteracteViewListener{
    @BindView(R.id.tvExpressOrderDate)
    TextView mTvExpressOrderDate;
    @BindView(R.id.tvExpressOrderLine)
    TextView mTvExpressOrderLine;
    @BindView(R.id.tvExpressOrderNumber)
    TextView mTvExpressOrderNumber;
    @BindView(R.id.tvExpressOrderPhone)
    TextView mTvExpressOrderPhone;
    @BindView(R.id.tvExpressOrderState)
    TextView mTvExpressOrderState;
    @BindView(R.id.llExpressInfo)
    RelativeLayout mLlExpressInfo;
    @BindView(R.id.tvStart)
    TextView mTvStart;
    @BindView(R.id.tvProvince)
    TextView mTvProvince;
    @BindView(R.id.tvHowTime)
    TextView mTvHowTime;
    @BindView(R.id.tvExpressRoute)
    TextView mTvExpressRoute;
    @BindView(R.id.tvEstimate)
    TextView mTvEstimate;
    @BindView(R.id.llEstimate)
    LinearLayout mLlEstimate;
    @BindView(R.id.etUcNum)
    EditText mEtUcNum;
    @BindView(R.id.btSubmitOrder)
    Button mBtSubmitOrder;
    @BindView(R.id.btnPay)
    Button mBtnPay;
    @BindView(R.id.ivCallDriver)
    ImageView mIvCallDriver;
    @BindView(R.id.tvDriverCarNumber)
    TextView mTvDriverCarNumber;
    @BindView(R.id.tvOrderStatus)
    TextView mTvOrderStatus;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.llCarBrand)
    LinearLayout mLlCarBrand;
    @BindView(R.id.llOrderInfo)
    LinearLayout mLlOrderInfo;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ivLocation)
    ImageView mIvLocation;
    @BindView(R.id.tvDriverName)
    TextView mTvDriverName;
    @BindView(R.id.tvDriverPhone)
    TextView mTvDriverPhone;
    @BindView(R.id.tvCarBrand)
    TextView mTvCarBrand;
    @BindView(R.id.ivDriverHead)
    CircleImageView mIvDriverHead;
    @BindView(R.id.llTime)
    LinearLayout mLlTime;

    //日期选择器
    private OptionsPickerView pvOptions;
    //日期转换
    private SimpleDateFormat formart;
    /**
     * Pattern yyyy-MM-dd, used to format the use-car date shown by processExpressInfo.
     */
    private SimpleDateFormat formart1;
    private LoginInfo mLoginInfo;
    private UserPrivilige mUserPrivilige;
    private PositionEntity startPositionEntity;
    /**
     * Id of the selected route; 0 means no route is available, and submitting is refused while it
     * is 0.
     */
    private int rid;
    /**
     * Seat count parsed from mEtUcNum at submit time and copied into the order request.
     */
    private int ucNum;
    /**
     * The chosen local day at midnight; null until the picker is used, and reset to null by
     * initOrderInfo, which blocks submission.
     */
    private Date mUseDate;
    /**
     * Holds the open route dialog so its item listener can dismiss it after a selection.
     */
    private SelectDialog selectDialog;
    private ExpressViewControllerPresenterImpl mExpressViewControllerPresenterImpl;
    private String driverPhone="";
    private ImageLoader loader;
    /**
     * Cached driver photo; while it is non-null, processOrderInfo does not load the photo again.
     * initOrderInfo clears it for the next order.
     */
    private Bitmap mDriverImage;

    private int mBisType;
    /**
     * A single instance reused for every successful order: its fields are overwritten and it is
     * serialized to JSON for the host each time.
     */
    private Order mCurrentOrder=new Order();

    /**
     * False when no sticky Locale event exists or the language string is "zh-cn", true otherwise.
     */
    private boolean isEnglish;
    private Locale locale;
    /**
     * Passenger name and phone from the last type-7 interaction; empty strings when that JSON was
     * empty, null if no such interaction has happened yet. Both are sent with the order.
     */
    private String tgtName;
    private String tgtPhone;
    /**
     * Last route response; the route dialog is built from its list, so it must be set before the
     * route field is tapped.
     */
    private GetExpressRoutesResult mGetExpressRoutesResult;
    //日期区间
    private int mRange;
    /**
     * System-code response; its CUSTOMTICKETDAYS entry sets mRange.
     */
    private GetSysCodeResult mGetSysCodeResult;
    private Context mContext;

    /**
     * Keeps the context for resources, toasts, starting activities and the image loader setup.
     */
    public ExpressViewController(Context context) {
        super(context);
        this.mContext=context;
    }

    public void setLoginInfo(LoginInfo mLoginInfo) {
        this.mLoginInfo = mLoginInfo;
    }

    public void setUserPrivilige(UserPrivilige mUserPrivilige) {
        this.mUserPrivilige = mUserPrivilige;
    }

    /**
     * Refreshes the start address views right away, so this must be called after onCreatedView has
     * bound the views.
     */
    public void setStartPositionEntity(PositionEntity startPositionEntity) {
        this.startPositionEntity = startPositionEntity;
        setStartPosition();
    }

    public void setBisType(int mBisType) {
        this.mBisType = mBisType;
    }
    public int getBisType(){
        return mBisType;
    }

    /**
     * Parses the day range right away. onCreatedView resets mRange to 5, so a result set before
     * the view exists is overwritten.
     */
    public void setGetSysCodeResult(GetSysCodeResult mGetSysCodeResult) {
        this.mGetSysCodeResult = mGetSysCodeResult;
        processSysCode();
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_express;
    }

    /**
     * Binds views, sets up the image loader, presenter, picker and formats, and sets the day range
     * to a default of 5. The language flag is read from a sticky EventBus Locale event.
     */
    @Override
    protected void onCreatedView(View view) {
        ButterKnife.bind(this,view);
        //初始化加载图片工具
        loader=ImageLoader.getInstance();
        // The loader is a singleton that is initialized here with the default configuration built
        // from the stored context.
        loader.init(ImageLoaderConfiguration.createDefault(mContext));
        //初始化时间区间
        mRange=5;
        mExpressViewControllerPresenterImpl=new ExpressViewControllerPresenterImpl(this);
        pvOptions = new OptionsPickerView(mContext);
        formart=new SimpleDateFormat(mContext.getResources().getString(R.string.dateformat));
        formart1=new SimpleDateFormat("yyyy-MM-dd");
        // The sticky event is read once here, so a later locale change does not update isEnglish.
        locale= EventBus.getDefault().getStickyEvent(Locale.class);
        if(locale == null){
            isEnglish =false;
        }else if(Utils.getLanguageString(locale).equals("zh-cn")){
            isEnglish =false;
        }else {
            isEnglish =true;
        }
    }

    @Override
    protected void onBindView(String s) {

    }

    /**
     * Stores the response for the route dialog. When it succeeds with a non-empty list, the first
     * route is picked: its id, its name and its tips (estimate) are shown. Otherwise a "no route"
     * text is shown and rid is set to 0.
     */
    @Override
    public void getExpressRoutes(GetExpressRoutesResult result) {
        this.mGetExpressRoutesResult=result;
        // The error code, null list and empty list are all checked before get(0), so an empty
        // response never indexes the list.
        if(result.getErrNo()==0&&result.getRoutes()!=null&&result.getRoutes().size()!=0){
            //默认选择第一个路线
            rid=result.getRoutes().get(0).getRid();
            mTvExpressRoute.setText(result.getRoutes().get(0).getRName());
            setEstimate(result.getRoutes().get(0).getTips());
        }else {
            mTvExpressRoute.setText(mContext.getResources().getString(R.string.exprress_none_route));
            rid=0;
        }
    }

    /**
     * Submission finished: the progress dialog is closed and the submit button, disabled in
     * onClick, is enabled again. Error 241 or 1 opens LoginActivity, and any other non-zero error
     * shows the server message or a generic text.
     */
    @Override
    public void generateExpressBusOrder(GenerateExpressBusOrderResult result) {
        dismissProgressDialog();
        mBtSubmitOrder.setEnabled(true);
        if(result.getErrNo()==241){
            mContext.startActivity(new Intent(mContext,LoginActivity.class));
        }else if(result.getErrNo()==1){
            mContext.startActivity(new Intent(mContext,LoginActivity.class));
        }else if(result.getErrNo()!=0){
            if(StringUtil.isEmptyString(result.getMsg())){
                UiUtils.show(mContext,mContext.getResources().getString(R.string.generate_err));
            }else {
                UiUtils.show(mContext,result.getMsg());
            }
        }else {
            // On success the shared order gets the server id, state 1, creation time, business
            // type, start coordinates and address, and the UTC time of the chosen day. It is then
            // sent to the host as JSON with code 8.
            mCurrentOrder.setOid(result.getOId());
            mCurrentOrder.setOrderState(1);
            mCurrentOrder.setCreateTime(result.getCreateTime());
            mCurrentOrder.setBisType(mBisType);
            mCurrentOrder.setSlat(startPositionEntity.latitue);
            mCurrentOrder.setSlng(startPositionEntity.longitude);
            mCurrentOrder.setSrcadr(startPositionEntity.getAddress());
            mCurrentOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
            if(getOnViewControllerChangeListener()!=null){
                getOnViewControllerChangeListener().onViewControllerChangeListener(8,JsonUtil.toJson(mCurrentOrder));
            }
        }
    }

    /**
     * A failed request also has to close the progress dialog and re-enable submit; otherwise the
     * button would stay disabled.
     */
    @Override
    public void showLoadFailMsg(RequestCode requestCode) {
        dismissProgressDialog();
        mBtSubmitOrder.setEnabled(true);
    }

    /**
     * Only interaction type 7 is handled: it sets the passenger shown in mTvName and the name and
     * phone sent with the order. Other types are ignored.
     */
    @Override
    public void onActivityInteracteViewListener(int type, String json) {
        if(type==7){
            // An empty payload resets the passenger to the "me" label and clears both the name and
            // the phone.
            if(StringUtil.isEmptyString(json)){
                mTvName.setText(mContext.getResources().getString(R.string.me));
                mTvPhone.setText("");
                tgtName="";
                tgtPhone="";
            }else {
                TgtInfo tgtInfo=(TgtInfo) JsonUtil.fromJson(json,TgtInfo.class);
                mTvName.setText(tgtInfo.tgtName);
                tgtName=tgtInfo.tgtName;
                tgtPhone=tgtInfo.tgtPhone;
            }
        }
    }

    /**
     * One entry per selectable day, each a map with a "name" label and a "time" Calendar. It is
     * rebuilt on each opening of the picker.
     */
    private ArrayList<HashMap<String,Object>> options1Items=new ArrayList<HashMap<String,Object>>();

    @Optional
    @OnClick({R.id.llTime, R.id.tvExpressRoute, R.id.btSubmitOrder, R.id.ivLocation, R.id.btnPay,R.id.llChangePassenger,R.id.llStart})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.llStart:
                if(getOnViewControllerChangeListener()!=null){
                    getOnViewControllerChangeListener().onViewControllerChangeListener(9,null);
                }
                break;
            case R.id.llTime:
                initTimePicker();
                //时间选择器
                pvOptions.show();
                break;
            case R.id.llChangePassenger:
                if(getOnViewControllerChangeListener()!=null){
                    getOnViewControllerChangeListener().onViewControllerChangeListener(3,null);
                }
                break;
            case R.id.tvExpressRoute:
                // The route dialog opens only when a non-empty route list has arrived; otherwise
                // the same "no route" message is shown.
                if(mGetExpressRoutesResult!=null&&mGetExpressRoutesResult.getRoutes()!=null&&mGetExpressRoutesResult.getRoutes().size()!=0){
                    initDialog(mGetExpressRoutesResult.getRoutes());
                }else {
                    UiUtils.show(mContext,mContext.getResources().getString(R.string.exprress_none_route));
                }
                break;
            case R.id.btSubmitOrder:
                // Checks run in order (day, start position, route, seat count), and only the first
                // failing one is reported, as a toast.
                if(mUseDate==null){
                    UiUtils.show(mContext,mContext.getResources().getString(R.string.please_selecttime));
                }else if(startPositionEntity==null){
                    UiUtils.show(mContext,mContext.getResources().getString(R.string.src_tips));
                }else if(rid==0){
                    UiUtils.show(mContext,mContext.getResources().getString(R.string.exprress_none_route));
                } else if(StringUtil.isEmptyString(mEtUcNum.getText().toString())){
                    UiUtils.show(mContext,mContext.getResources().getString(R.string.select_ucnum));
                }else {
                    // The request is built from fields read at this moment, so the values of rid,
                    // mUseDate and tgtName when tapped are the ones sent.
                    ucNum=Integer.parseInt(mEtUcNum.getText().toString());
                    // Disabling the button blocks duplicate submissions until
                    // generateExpressBusOrder or showLoadFailMsg re-enables it.
                    mBtSubmitOrder.setEnabled(false);
                    showProgressDialog(mContext.getResources().getString(R.string.generateorder));
                    mExpressViewControllerPresenterImpl.loadGenerateExpressBusOrder(initGenerateExpressBusOrder());
                }
                break;
            case R.id.ivLocation:
                if(getOnViewControllerChangeListener()!=null){
                    getOnViewControllerChangeListener().onViewControllerChangeListener(31,null);
                }
                break;
            case R.id.btnPay:
                if(getOnViewControllerChangeListener()!=null){
                    getOnViewControllerChangeListener().onViewControllerChangeListener(32,null);
                }
                break;
        }
    }

    /**
     * Builds a new dialog on each call with a list of the given routes. The route list is final in
     * effect, so the item listener can index it by the tapped position.
     */
    private void initDialog(List<GetExpressRoutesResult.Routes> routes){
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_expressroute, null);
        ListView mSpinnerList = (ListView) contentView.findViewById(R.id.formcustomspinner_list);
        ExpressRouteAdapter mAdapter = new ExpressRouteAdapter(mContext, routes);
        mSpinnerList.setAdapter(mAdapter);
        mSpinnerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap copies the route's id, name and tips (estimate) into the form, just like
                // the default choice in getExpressRoutes, then closes the dialog.
                rid=routes.get(position).getRid();
                mTvExpressRoute.setText(routes.get(position).getRName());
                setEstimate(routes.get(position).getTips());
                selectDialog.dismiss();
            }
        });
        // The dialog is sized 220 by 320 dp, converted to pixels, and can be closed by touching
        // outside it.
        selectDialog = new SelectDialog(mContext, R.style.dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.Dp2Px(mContext,220.0F), Utils.Dp2Px(mContext,320.0F));
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
        selectDialog.addContentView(contentView, params);
    }


    /**
     * 处理系统 code 返回
     *
     * 时间区间
     */
    private void processSysCode(){
        // Without a response, a successful error code or a parameter list, mRange keeps its
        // current value.
        if(mGetSysCodeResult==null){
            return;
        }
        if(mGetSysCodeResult.getErrNo()==0){
            if(mGetSysCodeResult.getParams()==null){
                return;
            }
            for (int i=0;i<mGetSysCodeResult.getParams().size();i++){
                // The loop does not stop at the first match, so if the key appears more than once,
                // the last value wins.
                if(mGetSysCodeResult.getParams().get(i).getKey().equals("CUSTOMTICKETDAYS")){
                    int range=0;
                    try{
                        // A value that is not an integer, or is zero, falls back to 5 days: for
                        // example "7" gives 7, while "abc" or "0" gives 5.
                        range=Integer.parseInt(mGetSysCodeResult.getParams().get(i).getValue());
                    }catch (Exception e){
                        range=0;
                    }
                    if(range==0){
                        range=5;
                    }
                    mRange=range;
                }
            }
        }
    }


    /**
     * Hides the estimate row when the tips text is empty; otherwise shows it, with the color and
     * 1.1 size factor applied by Utils.setFeeColor.
     */
    private void setEstimate(String estimate){
        if(StringUtil.isEmptyString(estimate)){
            UiUtils.setGone(mLlEstimate);
        }else {
            UiUtils.setVisible(mLlEstimate);
            Utils.setFeeColor(mContext,mTvEstimate,estimate,1.1F);
        }
    }

    /**
     * Shows the waiting-order panel and hides both the booking controls and the driver panel. The
     * state text is always the "did not send" string.
     */
    public void processExpressInfo(GetExpressBusOrderResult result){
        UiUtils.setVisible(mLlExpressInfo);
        UiUtils.setGone(mLlBottom,mLlOrderInfo);
        // The raw date is passed with the input pattern yyyy/MM/dd HH:mm:ss and formart1, so the
        // output comes from formart1 (yyyy-MM-dd).
        mTvExpressOrderDate.setText(Utils.UTC2Local(result.getUseCarDate(),"yyyy/MM/dd HH:mm:ss",formart1));
        mTvExpressOrderLine.setText(result.getRName());
        mTvExpressOrderNumber.setText(result.getUCNum()+mContext.getResources().getString(R.string.preson));
        mTvExpressOrderPhone.setText(result.getLinkPhone());
        mTvExpressOrderState.setText(mContext.getResources().getString(R.string.did_not_send));
    }

    /**
     * Shows the driver panel and hides the booking and waiting panels. Only the first driver in
     * the list is used, and status 2 or 3 selects the status text.
     */
    public void processOrderInfo(GetExpressBusOrderResult result){
        UiUtils.setVisible(mLlOrderInfo);
        UiUtils.setGone(mLlBottom,mLlExpressInfo);
        if(result.getDriverInfo().size()!=0){
            GetExpressBusOrderResult.DriverInfo driverInfo=result.getDriverInfo().get(0);
            // The photo is fetched only when none is cached and a URL exists. Only a completed
            // load stores and displays the bitmap; start, failure and cancellation leave the cache
            // empty.
            if(mDriverImage==null&&!StringUtil.isEmptyString(driverInfo.getDHUrl())){
                loader.loadImage(driverInfo.getDHUrl(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        mDriverImage=null;
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        mDriverImage=null;
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mDriverImage=loadedImage;
                        setDriverHead(mDriverImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        mDriverImage=null;
                    }
                });
            }
            // The car-brand row is shown only when a brand is given.
            if (StringUtil.isEmptyString(driverInfo.getCarBrand())) {
                UiUtils.setGone(mLlCarBrand);
            } else {
                UiUtils.setVisible(mLlCarBrand);
                mTvCarBrand.setText(driverInfo.getCarBrand());
            }
            mTvDriverName.setText(driverInfo.getName());
            mTvDriverCarNumber.setText(driverInfo.getCard());
            driverPhone=driverInfo.getPhone();
            if(driverPhone!=null&&!driverPhone.isEmpty()){
                // Keeps the first three characters and everything from index 7 on, masking the
                // four in between: "12345678901" becomes "123****8901". The call button is shown
                // only when a phone exists.
                String driverPhoneStr=driverPhone.substring(0,3)+"****"+driverPhone.substring(7);
                mTvDriverPhone.setText(driverPhoneStr);
                UiUtils.setVisible(mIvCallDriver);
            }else {
                mTvDriverPhone.setText("");
                UiUtils.setGone(mIvCallDriver);
            }
        }
        // Statuses other than 2 and 3 leave the previous status text unchanged.
        switch (result.getStatus()){
            case 2:
                mTvOrderStatus.setText(mContext.getResources().getString(R.string.have_sentcar));
                break;
            case 3:
                mTvOrderStatus.setText(mContext.getResources().getString(R.string.enter_the_stroke));
                break;
        }
    }

    /**
     * A null bitmap leaves the current head image as it is.
     */
    public void setDriverHead(Bitmap bitmap){
        if(bitmap!=null){
            mIvDriverHead.setImageBitmap(bitmap);
        }
    }

    /**
     * Takes a View visibility constant and applies it to both the booking controls and the
     * location button.
     */
    public void setBottomVisiable(int visiable){
        mLlBottom.setVisibility(visiable);
        mIvLocation.setVisibility(visiable);
    }

    public void setPayButtonVisible(int visiable){
        mBtnPay.setVisibility(visiable);
    }

    /**
     * 初始化订单信息
     */
    public void initOrderInfo(){
        // Switches back to booking: booking controls and location button are shown, and the order
        // panels and pay button are hidden. The cached photo and chosen day are cleared and the
        // prompt text is restored.
        UiUtils.setVisible(mLlBottom,mIvLocation);
        UiUtils.setGone(mLlOrderInfo,mLlExpressInfo,mBtnPay);
        mDriverImage=null;
        mUseDate=null;
        mTvHowTime.setText(mContext.getResources().getString(R.string.please_selecttime));
    }

    public void setLocationButtonVisible(int visible){
        mIvLocation.setVisibility(visible);
    }

    /**
     * 根据起点 获得 当前可用的路线
     */
    public void requestRoute(){
        // Phone and token are set only when logged in, and the area code only when a start
        // position exists. Speed, direction and coordinates are sent as zero.
        GetExpressRoutes mGetExpressRoutes=new GetExpressRoutes();
        if(mLoginInfo!=null){
            mGetExpressRoutes.setPhone(mLoginInfo.getPhone());
            mGetExpressRoutes.setToken(mLoginInfo.getToken());
        }
        mGetExpressRoutes.setSig("");
        if(startPositionEntity!=null){
            mGetExpressRoutes.setSadcode(startPositionEntity.getAdCode());
        }
        // The request carries the current UTC time string, and the presenter's response arrives in
        // getExpressRoutes.
        mGetExpressRoutes.setTime(Utils.getUTCTimeStr());
        mGetExpressRoutes.setSpeed("0");
        mGetExpressRoutes.setDirection(0);
        mGetExpressRoutes.setLat(0.0);
        mGetExpressRoutes.setLng(0.0);
        mExpressViewControllerPresenterImpl.loadGetExpressRoutes(mGetExpressRoutes);
    }


    /**
     * Builds the order request from the current form state. When mLoginInfo is null, nothing is
     * set and an empty request is returned.
     */
    private GenerateExpressBusOrder initGenerateExpressBusOrder(){
        GenerateExpressBusOrder mGenerateExpressBusOrder = new GenerateExpressBusOrder();
        if(mLoginInfo!=null){
            mGenerateExpressBusOrder.setPhone(mLoginInfo.getPhone());
            mGenerateExpressBusOrder.setToken(mLoginInfo.getToken());
            mGenerateExpressBusOrder.setSig("");
            mGenerateExpressBusOrder.setMapType("Amap");//高德地图
            mGenerateExpressBusOrder.setoTime(Utils.getUTCTimeStr(mUseDate));
            // Start fields are filled only when a start position exists; onClick already refuses
            // to submit without one.
            if(startPositionEntity!=null){
                mGenerateExpressBusOrder.setSadcode(startPositionEntity.getAdCode());
                mGenerateExpressBusOrder.setSlat(startPositionEntity.latitue);
                mGenerateExpressBusOrder.setSlng(startPositionEntity.longitude);
                mGenerateExpressBusOrder.setSrcAdr(startPositionEntity.getAddress());
            }
            mGenerateExpressBusOrder.setUcReason("");
            mGenerateExpressBusOrder.setUcnum(ucNum); // 订票数量
            mGenerateExpressBusOrder.setRid(rid);

            mGenerateExpressBusOrder.setTgtName(tgtName);
            mGenerateExpressBusOrder.setTgtPhone(tgtPhone);
            mGenerateExpressBusOrder.setTime(Utils.getUTCTimeStr());
            mGenerateExpressBusOrder.setSpeed("");
            mGenerateExpressBusOrder.setDirection(1);
            mGenerateExpressBusOrder.setLat(0.0);
            mGenerateExpressBusOrder.setLng(0.0);
            mGenerateExpressBusOrder.setAddres("");
        }
        return mGenerateExpressBusOrder;
    }


    /**
     * Shows the start address, and shows the city only when it is not empty; without a start
     * position, nothing changes.
     */
    private void setStartPosition(){
        if(startPositionEntity==null){
            return;
        }
        mTvStart.setText(startPositionEntity.getAddress());
        if(!StringUtil.isEmptyString(startPositionEntity.getCity())){
            UiUtils.setVisible(mTvProvince);
            mTvProvince.setText(startPositionEntity.getCity());
        }else {
            UiUtils.setVisibleGone(mTvProvince);
        }
    }

    /**
     * 初始化时间列表
     */
    private void initTimePicker(){
        // The list is cleared so that opening the picker again does not add the same days a second
        // time.
        options1Items.clear();
        //初始化当前时间
        Calendar calendarTime=Calendar.getInstance();
        Date currentTime=new Date();
        calendarTime.setTime(currentTime);
        //当天的设置 开完时间点
        Calendar callendarToday=Calendar.getInstance();
        callendarToday.setTime(calendarTime.getTime());
        //时间列表
        for(int i=0;i<mRange;i++){
            // Each entry is a copy of today moved forward by i days, so mRange 5 gives today plus
            // the next four days.
            Calendar cc= Calendar.getInstance();
            cc.setTime(callendarToday.getTime());
            cc.add(Calendar.DAY_OF_MONTH,i);
            StringBuffer sb=new StringBuffer();
            // Month and day under 10 get a leading zero, each followed by its resource label, then
            // the weekday name, so month index 2 becomes "03" plus the month label.
            if((cc.get(Calendar.MONTH)+1)<10){
                sb.append("0"+(cc.get(Calendar.MONTH)+1)+mContext.getResources().getString(R.string.pickerview_month));
            }else {
                sb.append((cc.get(Calendar.MONTH)+1)+mContext.getResources().getString(R.string.pickerview_month));
            }
            if(cc.get(Calendar.DAY_OF_MONTH)<10){
                sb.append("0"+cc.get(Calendar.DAY_OF_MONTH)+mContext.getResources().getString(R.string.pickerview_day));
            }else {
                sb.append(cc.get(Calendar.DAY_OF_MONTH)+mContext.getResources().getString(R.string.pickerview_day));
            }
            sb.append(Utils.getDay(cc.get(Calendar.DAY_OF_WEEK),mContext));
            // The Calendar is stored beside its label, so the selection listener can get back the
            // exact day from the chosen index.
            HashMap<String,Object> day=new HashMap<String,Object>();
            day.put("name",sb.toString());
            day.put("time",cc);
            options1Items.add(day);
        }
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(calendarTime.getTime());
        if(calendar.get(Calendar.MINUTE)>30){
            calendar.add(Calendar.HOUR_OF_DAY,1);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
        }else {
            calendar.set(Calendar.MINUTE,30);
            calendar.set(Calendar.SECOND,0);
        }
        //时间选择器
        pvOptions.setPicker(options1Items);
        pvOptions.setTitle(mContext.getResources().getString(R.string.select_time));
        // Index 1 is selected by default, which is the second entry (tomorrow).
        pvOptions.setLabels("", "");
        //设置默认数据
        pvOptions.setSelectOptions(1, 0);
        //设置不滚动
        pvOptions.setCyclic(false);
        // Only the first wheel index is used; the other two are ignored.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Copies the year, month and day of the chosen entry into a fresh Calendar and
                // sets hour and minute to zero. Seconds and milliseconds keep their current
                // values.
                Calendar day=(Calendar)options1Items.get(options1).get("time");
                Calendar c=Calendar.getInstance();
                c.set(Calendar.YEAR,day.get(Calendar.YEAR));
                c.set(Calendar.MONTH,day.get(Calendar.MONTH));
                c.set(Calendar.DAY_OF_MONTH,day.get(Calendar.DAY_OF_MONTH));
                c.set(Calendar.HOUR_OF_DAY,0);
                c.set(Calendar.MINUTE,0);
                StringBuffer sb=new StringBuffer();
                sb.append(Utils.getDay(c.get(Calendar.DAY_OF_WEEK),mContext)+" ");
                //本地时间
                mUseDate=c.getTime();
                // Shows the day as year-month-day with an unpadded month number (month index 2
                // shows 3), followed by the weekday name and a trailing space.
                mTvHowTime.setText(c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH)+sb);
            }
        });
    }
}
