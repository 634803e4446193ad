/*
 * Shows the passenger's coupons in a list and, in selection mode, lets them choose coupons for an
 * order. In normal mode each onResume asks the server for the list. Selection mode instead reads
 * the sticky GetCuponListResult from EventBus and pre-marks coupons whose numbers came in the
 * "coupons" extra. A tap toggles the coupon in map within maxSelectNum and sends every selected
 * number for order oid. The server reply then either commits map into mapAdapter, which the
 * adapter renders, or rolls map back. Back always returns the committed numbers and the last
 * reply.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.CouponsAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetCuponList;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;
import com.cymelio.passenger.bean.requestbean.OrderUseCupons;
import com.cymelio.passenger.bean.requestbean.OrderUseCuponsResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券列表界面
 */
public class CouponsActivity extends BackableBaseActivity implements OnHttpResponseListener {

    @BindView(R.id.rlCoupons)
    RecyclerView mRlCoupons;
    @BindView(R.id.llNone)
    LinearLayout mLlNone;
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private HttpRequestTask httpRequestTask;
    /**
     * Owned by the activity but handed to the adapter in init, so setData must refill it in place
     * (clear and addAll), not reassign it.
     */
    private List<GetCuponListResult.Cupons> lstCupons=new ArrayList<>();
    private CouponsAdapter couponsAdapter;
    private GetCuponListResult getCuponListResult;
    /**
     * Pending selection by list index; a tap changes it before the server has answered.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Last server-confirmed selection, shared with the adapter through its constructor; map is
     * copied back from it when the server rejects a change.
     */
    private HashMap<Integer, Boolean> mapAdapter = new HashMap<>();
    /**
     * Index of the most recently selected coupon; it is the one dropped when the limit is reached
     * and another coupon is tapped.
     */
    private int lastSelectNum;
    private int maxSelectNum; //最大选择数量
    private boolean isSelectCoupons;
    private OrderUseCuponsResult orderUseCuponsResult;
    /**
     * Numbers sent in the latest use-coupons request; read again when the reply comes back.
     */
    private ArrayList<String> lstCouponsNo;
    /**
     * Replaced by the "coupons" extra in onCreate, which can be null when the extra is absent;
     * setData checks for that.
     */
    private ArrayList<String> lstSelectCupons=new ArrayList<>(); //传进来的优惠券列表
    private String oid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.pay_coupons));
        httpRequestTask = new HttpRequestTask();
        sharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = sharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        if(getIntent()!=null){
            isSelectCoupons=getIntent().getBooleanExtra("selectCoupons",false);
            // These extras only matter in selection mode; maxSelectNum stays 0 when "selectNum" is
            // missing.
            lstSelectCupons=getIntent().getStringArrayListExtra("coupons");
            maxSelectNum=getIntent().getIntExtra("selectNum",0);
            oid=getIntent().getStringExtra("oid");
        }
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, before any request is made, so replies reach
        // OnHttpResponse.
        httpRequestTask.setOnHttpResponseListener(this);
        // In normal mode the list is fetched again each time the screen comes back to the front.
        if(!isSelectCoupons){
            requestCuponList();
        }else{
            getCuponListResult=EventBus.getDefault().getStickyEvent(GetCuponListResult.class);
            setData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK: lstSelectCupons holds only confirmed numbers (or the incoming
        // list), and orderUseCuponsResult is null if no request was sent, or the last reply even
        // when its errNo was non-zero.
        Intent i = new Intent();
        i.putExtra("lstcoupons",lstSelectCupons);
        i.putExtra("coupons",orderUseCuponsResult);
        setResult(RESULT_OK,i);
        finish();
    }

    private void init(){
        couponsAdapter=new CouponsAdapter(this,lstCupons,isSelectCoupons,mapAdapter);
        couponsAdapter.setOnItemClickListener(new CouponsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Taps only change the selection in selection mode; in list mode they do nothing.
                if(isSelectCoupons){
                    requestUseCoupons(postion);
                }
            }
        });
        mRlCoupons.setAdapter(couponsAdapter);
        mRlCoupons.setLayoutManager(new LinearLayoutManager(this));
        mRlCoupons.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                // Adds a 20-pixel gap above every item except the first, spacing the cards apart.
                if (parent.getChildPosition(view) != 0)
                {
                    outRect.top = 20;
                }
            }
        });
    }
    //初始化数据
    private void setData(){
        // A missing result, a null list or an empty list all show the llNone view in place of the
        // list.
        if(getCuponListResult==null||getCuponListResult.getCupons()==null||getCuponListResult.getCupons().size()==0){
            UiUtils.setGone(mRlCoupons);
            UiUtils.setVisible(mLlNone);
        }else{
            UiUtils.setGone(mLlNone);
            UiUtils.setVisible(mRlCoupons);
            lstCupons.clear();
            lstCupons.addAll(getCuponListResult.getCupons());
            // Rebuilds the selection from the incoming numbers, discarding any pending change.
            // Example: coupons A, B, C with ["C","A"] passed in give map {0:true,1:false,2:true}
            // and lastSelectNum 2, the last index that matched.
            for(int i=0;i<lstCupons.size();i++){
                if(lstSelectCupons!=null&&lstSelectCupons.size()!=0){
                    map.put(i,false);
                    for(String str:lstSelectCupons){
                        if(lstCupons.get(i).getNo().equals(str)){
                            map.put(i,true);
                            lastSelectNum=i;
                            break;
                        }
                    }
                }else{
                    map.put(i,false);
                }
            }
            // Copies by index so the adapter's shared map is updated without being replaced.
            for(int i=0;i<map.size();i++){
                mapAdapter.put(i,map.get(i));
            }
            couponsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // On a network failure the list is redrawn from whatever result is already held, or the
        // empty view if there is none.
        if(requestCode==RequestCode.UI_REQUEST_ERROR){
            dismissProgressDialog();
            setData();
            LoggerUtil.LogI(getResources().getString(R.string.connect_server_failed));
            return;
        }
        switch (requestCode) {
            case UI_REQUEST_GETCUPONLIST:
                dismissProgressDialog();
                LoggerUtil.LogI(getString(R.string.getcuponlist)+result);
                getCuponListResult= JsonUtil.fromJson(result,GetCuponListResult.class);
                setData();
                break;
            case UI_REQUEST_ORDERUSECUPONS:
                LoggerUtil.LogI(getString(R.string.orderusecupons)+result);
                orderUseCuponsResult=JsonUtil.fromJson(result,OrderUseCuponsResult.class);
                // A rejected request that selected nothing hands map (now empty) to the adapter
                // without a message; any other rejection rolls map back to the confirmed selection
                // and shows the server's message, or a generic network error if it is empty.
                if(orderUseCuponsResult.getErrNo()!=0){
                    if(lstCouponsNo.size()==0){
                        couponsAdapter.setSelPosition(map);
                        couponsAdapter.notifyDataSetChanged();
                        return;
                    }
                    map.putAll(mapAdapter);
                    if(StringUtil.isEmptyString(orderUseCuponsResult.getMsg())){
                        UiUtils.show(this,getResources().getString(R.string.net_err));
                    }else{
                        UiUtils.show(this,orderUseCuponsResult.getMsg());
                    }
                    return;
                }
                // On success the pending selection becomes the confirmed one, and the returned
                // numbers are rebuilt in list order.
                couponsAdapter.setSelPosition(map);
                couponsAdapter.notifyDataSetChanged();
                mapAdapter.putAll(map);
                lstSelectCupons=new ArrayList<>();
                for(int i=0;i<map.size();i++){
                    if(map.get(i)){
                        lstSelectCupons.add(lstCupons.get(i).getNo());
                    }
                }
                break;
        }
    }

    //选中的进行请求
    private void requestUseCoupons(int position){
        //选择的数量
        int selectNum=0;
        // Counts the coupons already selected before this tap.
        for(int i=0;i<map.size();i++){
            if(map.get(i)){
                selectNum++;
            }
        }

        // Below the limit a tap simply toggles. At the limit, tapping an unselected coupon swaps
        // out lastSelectNum. Example: maxSelectNum 2, map {0:true,1:true,2:false}, lastSelectNum
        // 1; tapping 2 gives {0:true,1:false,2:true} and lastSelectNum 2. With maxSelectNum 0 the
        // swap branch always runs, so one coupon at a time can be selected.
        if(selectNum<maxSelectNum){  //如果选过的数量小于最大数量
            if(map.get(position)){
                map.put(position,false);
            }else {
                map.put(position, true);
                lastSelectNum = position;
            }
        }else{
            if(!map.get(position)){ //如果这次选的没有选过
                map.put(lastSelectNum,false);
                map.put(position, true);
                lastSelectNum = position;
            }else{
                map.put(position,false);
            }
        }
        //重新收集选中的优惠券编号
        lstCouponsNo=new ArrayList<>();
        for(int i=0;i<map.size();i++){
            if(map.get(i)){
                lstCouponsNo.add(lstCupons.get(i).getNo());
            }
        }
        // Without login info or an order id, map changes but no request is sent, so nothing
        // commits the change.
        if(mLoginInfo!=null&&!StringUtil.isEmptyString(oid)){
            OrderUseCupons orderUseCupons=new OrderUseCupons();
            orderUseCupons.setPhone(mLoginInfo.getPhone());
            orderUseCupons.setToken(mLoginInfo.getToken());
            orderUseCupons.setSig("");
            orderUseCupons.setoId(oid);
            orderUseCupons.setCupons(lstCouponsNo);
            orderUseCupons.setTime(Utils.getUTCTimeStr());
            orderUseCupons.setSpeed("");
            orderUseCupons.setDirection(1);
            orderUseCupons.setLat(0.0);
            orderUseCupons.setLng(0.0);
            orderUseCupons.setAddress("");
            httpRequestTask.requestOrderUseCupons(orderUseCupons);
        }
    }
    //发起优惠券列表请求
    private void requestCuponList() {
        // Without stored login info no request is sent, and the list stays as it is.
        if (mLoginInfo != null) {
            // Closed by dismissProgressDialog in OnHttpResponse, on either the list reply or a
            // request error.
            showProgressDialog(getResources().getString(R.string.loading));
            GetCuponList getCuponList = new GetCuponList();
            getCuponList.setPhone(mLoginInfo.getPhone());
            getCuponList.setToken(mLoginInfo.getToken());
            getCuponList.setSig("");
            getCuponList.setType(1);
            getCuponList.setTime(Utils.getUTCTimeStr());
            getCuponList.setSpeed("");
            getCuponList.setDirection(1);
            getCuponList.setLat(0.0);
            getCuponList.setLng(0.0);
            getCuponList.setAddress("");
            httpRequestTask.requestGetCuponList(getCuponList);
        }
    }



}
