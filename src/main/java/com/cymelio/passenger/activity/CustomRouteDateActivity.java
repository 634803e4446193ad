/*
 * Lets the passenger pick departure dates for a custom route. It reads the buyable and sellable
 * day counts from the stored system parameters, then builds a month-by-month calendar adapter over
 * the range from today to today plus sellDays minus one. The adapter reports the chosen days,
 * which are kept as "year-month-day" strings. Next sorts them and passes them to
 * GenerateCustomRouteActivity with the route type, route name and both stations. init must run
 * before initDateAdapter, because it sets the day counts the adapter uses.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.CustomRouteDateAdapter;
import com.cymelio.passenger.bean.CustomRouteDate;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteShifts;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 定制路线选择日期界面
 */

public class CustomRouteDateActivity extends BackableBaseActivity {
    @BindView(R.id.rl_date)
    RecyclerView mRlDate;
    @BindView(R.id.tvPlanTitle)
    TextView mTvPlanTitle;
    @BindView(R.id.tv_rinfo)
    TextView mTvRinfo;
    @BindView(R.id.tvRouteStart)
    TextView mTvRouteStart;
    @BindView(R.id.tvRouteEnd)
    TextView mTvRouteEnd;
    private GetCustomRoutesResult.Routes route;
    private GetCustomRouteShifts.Station startStation;
    private GetCustomRouteShifts.Station endStation;
    private int type;
    private CustomRouteDateAdapter mCustomRouteDateAdapter;
    /**
     * Chosen dates as unpadded "y-M-d" strings; it starts with today before the adapter reports
     * any selection.
     */
    private ArrayList<String> lstDate=new ArrayList<>();
    /**
     * Both counts stay 1 unless processSysCode finds a valid non-zero value; with sellDays 1 the
     * range is today only.
     */
    private int buyDays = 1;  //可购买
    private int sellDays = 1;  //可售卖
    private GetSysCodeResult getSysCodeResult;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    //日期格式器
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    //日期排序
    private Comparator<String> comparator = new Comparator<String>() {
        // Returns 1 when o1 is later, 0 when the strings are equal and -1 otherwise; it also
        // returns -1 when either string fails to parse.
        @Override
        public int compare(String o1, String o2) {
            long oo1,oo2;
            int result=-1;
            try {
                Date d1=sdf.parse(o1);
                Date d2=sdf.parse(o2);
                oo1 = d1.getTime();
                oo2 = d2.getTime();
                if(oo1>oo2){
                    result=1;
                }
                if(o1.equals(o2)){
                    result=0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customroutedate);
        ButterKnife.bind(this);
        setTitle(getString(R.string.departure_date));
        init();
        initDateAdapter();
    }

    private void initDateAdapter(){
        Calendar startDate=Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The end of the range is inclusive: sellDays 10 ends nine days after today.
        endDate.add(Calendar.DAY_OF_MONTH, sellDays-1);
        String addDateToList=startDate.get(Calendar.YEAR)+"-"+(startDate.get(Calendar.MONTH)+1)+"-"+startDate.get(Calendar.DAY_OF_MONTH);
        lstDate.add(addDateToList);
        List<Calendar> lstMouth=new ArrayList<>();
        //需要显示的月份数,跨年时显示两个月
        int startMouth=endDate.get(Calendar.MONTH)-startDate.get(Calendar.MONTH)+1;
        if(endDate.get(Calendar.YEAR)-startDate.get(Calendar.YEAR)>0){
            startMouth=2;
        }
        for(int i=0;i<startMouth;i++){
            Calendar calendar=Calendar.getInstance();
            // Each entry is the current month moved forward i months, so the list starts at
            // today's month.
            calendar.add(Calendar.MONTH, i);
            lstMouth.add(calendar);
        }

        // The title first counts the pre-filled today entry, so it reads 1 before any tap.
        String selectDateNum=String.format(getString(R.string.custom_route_date),lstDate.size());
        Utils.setFeeColor(this,mTvPlanTitle,selectDateNum,1.2f);
        mCustomRouteDateAdapter=new CustomRouteDateAdapter(this,lstMouth,startDate,endDate,buyDays);
        mCustomRouteDateAdapter.setDateChangeListener(new CustomRouteDateAdapter.DateChangeListener() {
            @Override
            public void onDateChangeListener(List<CustomRouteDate> lstSelectDate) {
                // Each report replaces the whole list, so the pre-filled today entry is gone once
                // the adapter reports a selection.
                lstDate.clear();
                for(CustomRouteDate mCustomRouteDate:lstSelectDate){
                    // Adds one to the month, as done for Calendar.MONTH above, so both sources
                    // give the same string form.
                    String addDateToList=mCustomRouteDate.getYear()+"-"+(mCustomRouteDate.getMouth()+1)+"-"+mCustomRouteDate.getDay();
                    lstDate.add(addDateToList);
                }
                String selectDateNum=String.format(getString(R.string.custom_route_date),lstDate.size());
                Utils.setFeeColor(CustomRouteDateActivity.this,mTvPlanTitle,selectDateNum,1.2f);
            }
        });
        mRlDate.setAdapter(mCustomRouteDateAdapter);
        mRlDate.setLayoutManager(new LinearLayoutManager(this));
    }
    private void init(){
        mSharedPreferencesUtil=new SharedPreferencesUtil(this,"passenger");
        getSysCodeResult=mSharedPreferencesUtil.getObjectWithGson("SYSCODE",GetSysCodeResult.class);
        processSysCode();
        if(getIntent()!=null){
            // The cast requires a "type" extra stored as an int; the two stations may be absent,
            // and their labels are then left unset.
            type=(int)getIntent().getExtras().get("type");
            startStation=(GetCustomRouteShifts.Station)getIntent().getSerializableExtra("start");
            endStation=(GetCustomRouteShifts.Station)getIntent().getSerializableExtra("end");
        }
        if(startStation!=null){
            mTvRouteStart.setText(startStation.getStaName());
        }
        if(endStation!=null){
            mTvRouteEnd.setText(endStation.getStaName());
        }
        //路线名
        route=EventBus.getDefault().getStickyEvent(GetCustomRoutesResult.Routes.class);
        if(route!=null&&!StringUtil.isEmptyString(route.getRName())){
            UiUtils.setVisible(mTvRinfo);
            mTvRinfo.setText(route.getRName());
        }else{
            UiUtils.setGone(mTvRinfo);
        }
    }
    @OnClick({R.id.btNext})
    @Optional
    public void OnClick(View view){
        if(view.getId()==R.id.btNext){
            if(lstDate.size()==0){
                UiUtils.show(this,getString(R.string.please_select_date));
                return;
            }
            // Sorted so that the next screen receives the dates in ascending order.
            Collections.sort(lstDate,comparator);
            Intent intent=new Intent(this,GenerateCustomRouteActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("type",type);
            // The route name may be null when no sticky route was posted.
            bundle.putString("routename",route!=null?route.getRName():null);
            bundle.putSerializable("start",startStation);
            bundle.putSerializable("end",endStation);
            bundle.putStringArrayList("dates",lstDate);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //读取系统参数中的可购买天数和可售卖天数
    private void processSysCode() {
        // Reads only a successful result (errNo 0) that has a parameter list.
        if (getSysCodeResult != null&&getSysCodeResult.getErrNo() == 0&&getSysCodeResult.getParams()!=null){
            for (int i = 0; i < getSysCodeResult.getParams().size(); i++) {
                if (getSysCodeResult.getParams().get(i).getKey().equals("HYDZ_BX_BUYDAYS")) {
                    if(getSysCodeResult.getParams().get(i).getValue()!=null&&!getSysCodeResult.getParams().get(i).getValue().isEmpty()){
                        try {
                            // A zero, empty or non-numeric value leaves the default of 1.
                            int day=Integer.parseInt(getSysCodeResult.getParams().get(i).getValue());
                            if(day!=0) {
                                buyDays = day;
                            }
                        }catch (Exception e){
                            //数值无效时保留默认值
                        }
                    }
                } else if (getSysCodeResult.getParams().get(i).getKey().equals("SELLABLEDAYS")) {
                    if(getSysCodeResult.getParams().get(i).getValue()!=null&&!getSysCodeResult.getParams().get(i).getValue().isEmpty()){
                        try {
                            int day=Integer.parseInt(getSysCodeResult.getParams().get(i).getValue());
                            if(day!=0) {
                                sellDays = day;
                            }
                        }catch (Exception e){
                            //数值无效时保留默认值
                        }
                    }
                }
            }
        }
    }
}
