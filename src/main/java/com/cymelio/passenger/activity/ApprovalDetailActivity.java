/*
 * Shows one car-use approval request, picked by the "aId" extra. It serves the approver when the
 * "type" extra is "approval" and the applicant otherwise. onResume requests the details;
 * OnHttpResponse parses the reply into getUCOrderApvInfoResult, fills the views, and later actions
 * read that stored result. Approvers agree or disagree and applicants may add a comment, all
 * through requestUpApvResult, after which the details are fetched again. For an approved request
 * the applicant can re-submit the order at its original time or at a time chosen in the
 * day/hour/minute picker built by setData; success posts an Order on the default EventBus and
 * closes this screen.
 */
package com.cymelio.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.MultiListView;
import com.telnetro.android.widget.dialog.InputDialog;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ApprovalFlowAdapter;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.requestbean.GetUCOrderApvInfo;
import com.cymelio.passenger.bean.requestbean.Research;
import com.cymelio.passenger.bean.requestbean.UpApvResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUCOrderApvInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.ResearchResult;
import com.cymelio.passenger.constant.RequestCode;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses mLoginInfo, mSharedPreferencesUtil, mHttpRequestTask, the progress dialog helpers and the
 * right-hand title text from PassengerBackableActivity. Replies to the three requests made here
 * (details, approval result, re-search) all come back through OnHttpResponse and are told apart by
 * RequestCode.
 */
public class ApprovalDetailActivity extends PassengerBackableActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call, so
     * nothing may touch them earlier in the lifecycle.
     */
    @BindView(R.id.tvApprovalTitle) TextView        mTvApprovalTitle;
    @BindView(R.id.tvWhoApply) TextView             mTvWhoApply;
    @BindView(R.id.llPassenger) LinearLayout        mLlPassenger;
    @BindView(R.id.tvPasenger) TextView             mTvPasenger;
    @BindView(R.id.llExprange) LinearLayout         mLlExprange;
    @BindView(R.id.tvExprange) TextView             mTvExprange;
    @BindView(R.id.llTotal) LinearLayout            mLlTotal;
    @BindView(R.id.tvTotal) TextView                mTvTotal;
    @BindView(R.id.tvApplyReason) TextView          mTvApplyReason;
    @BindView(R.id.tvApplyTime) TextView            mTvApplyTime;
    @BindView(R.id.tvId) TextView                   mTvId;
    @BindView(R.id.tvApplyPhone) TextView           mTvApplyPhone;
    @BindView(R.id.tvDepartment) TextView           mTvDepartment;
    @BindView(R.id.tvReason) TextView               mTvReason;
    @BindView(R.id.tvTime) TextView                 mTvTime;
    @BindView(R.id.tvTo) TextView                   mTvTo;
    @BindView(R.id.tvToTitle) TextView              mTvToTitle;
    @BindView(R.id.tvFrom) TextView                 mTvFrom;
    @BindView(R.id.tvFromTitle) TextView            mTvFromTitle;
    @BindView(R.id.tvCarType) TextView              mTvCarType;
    /**
     * Lists the approval steps held in list through mApprovalFlowAdapter. OnHttpResponse swaps it
     * with mTvNone when the reply carries an empty step list.
     */
    @BindView(R.id.lstApproval)
    MultiListView mLstApproval;
    @BindView(R.id.tvNone) TextView        mTvNone;
    @BindView(R.id.tvTips) TextView        mTvTips;
    /**
     * Holds the re-search button. It is shown only on the applicant path, when the request's
     * status is 2 and its research flag is 1.
     */
    @BindView(R.id.llFlowBottom) LinearLayout mLlFlowBottom;
    @BindView(R.id.llFlow) LinearLayout mLlFlow;
    @BindView(R.id.bt_reSearch) Button           mBtReSearch;
    /**
     * Holds the agree and disagree buttons. It is visible only for an approver with caFlag 1 whose
     * request still has status 1, and it is hidden after a successful approval update.
     */
    @BindView(R.id.llApprovalButtom) LinearLayout mLlApprovalButtom;
    @BindView(R.id.btAgree) Button                mBtAgree;
    @BindView(R.id.btDisAgree) Button             mBtDisAgree;
    /**
     * Created empty in onCreate and filled only after a successful re-search reply, just before it
     * is posted on EventBus.
     */
    private   Order mCurrentOrder;
    private LenzDialog agreeDialog;
    /**
     * Full local pattern passed to Utils.UTC2Local for the application time and a single use time.
     * setData also uses it to parse that local string back into a Date, so both sides must use
     * this same pattern.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Year-less pattern, used only when both a start and an end use time are shown as a range.
     */
    private SimpleDateFormat simpleFormat = new SimpleDateFormat("MM.dd HH:mm");
    /**
     * Car type codes from the cached system-code reply. It stays null when nothing is cached or
     * the cached errNo is not 0, and then the other Utils.getCarTypeName overload is used.
     */
    private List<GetSysCodeResult.Codes> lstCodes;
    /**
     * The adapter is built over this exact list in onCreate. OnHttpResponse clears and refills it
     * in place rather than replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<GetUCOrderApvInfoResult.ApvDetail> list = new ArrayList<>();
    private ApprovalFlowAdapter mApprovalFlowAdapter;
    /**
     * Last parsed details reply, stored even when its errNo is non-zero, and null before the first
     * reply. The click handlers, requestUpApvResult, requestReSearch, setData and the re-search
     * reply all read from it.
     */
    private GetUCOrderApvInfoResult getUCOrderApvInfoResult;
    /**
     * Reason text sent with the approval update: a fixed string for agree, or user input for
     * disagree and comments.
     */
    String apvReason;
    /**
     * Result code sent by requestUpApvResult: 1 for agree, 2 for disagree, 3 for an applicant
     * comment. Callers must set it, together with apvReason, before calling that method.
     */
    int apvResult;
    /**
     * Read again from the Intent extras on every onResume and sent with every request from this
     * screen.
     */
    String aId;
    /**
     * The exact string "approval" selects the approver layout and titles. Any other value,
     * including a missing extra (null), selects the applicant layout.
     */
    String type;
    private LenzDialog reSearchDialog;
    /**
     * Built once in initDialog and only shown from the re-search button.
     */
    private NormalListDialog changeTimeDialog;
    private ArrayList<DialogMenuItem> mMenuItems;
    private InputDialog dialog;
    /**
     * Keeps its previous value, "" at first, when a reply's aType is neither 1 nor 2.
     */
    private String title="";
    private OptionsPickerView pvOptions;
    /**
     * Day labels for the picker's first column: one entry when the time window stays within one
     * calendar day, two when it crosses midnight.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * For each day index, the hours offered on that day, in ascending order.
     */
    private ArrayList<ArrayList<Integer>> options2Items = new ArrayList<>();
    /**
     * For each day index and hour index, the minutes offered in ten-minute steps. The picker
     * listener reads hour and minute values back by index from options2Items and this list.
     */
    private ArrayList<ArrayList<ArrayList<Integer>>> options3Items = new ArrayList<>();
    /**
     * UTC use time in "yyyy/MM/dd HH:mm:ss" form, the pattern requestReSearch parses it with. Each
     * details reply resets it to the reply's UCTime; a confirmed picker choice replaces it.
     * requestReSearch does nothing while it is empty.
     */
    private String useCarTime="";

    /**
     * Binding must come first because initDialog, setTitle and the adapter setup touch views. The
     * details request itself is left to onResume, so it also runs again when the user comes back
     * to the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvaldetail);
        ButterKnife.bind(this);
        // Created once here; setData hands it fresh lists and a new listener each time the user
        // opens the time picker.
        pvOptions = new OptionsPickerView<>(this);
        mCurrentOrder=new Order();
        initDialog();
        getSysCode();
        // Requires the launching Intent to carry extras, or getExtras() returns null. type is read
        // only here, while aId is read again on each resume.
        type = getIntent().getExtras().getString("type");
        if ("approval".equals(type)) {
            setTitle(getResources().getString(R.string.applydetail_title));
        } else {
            setTitle(getResources().getString(R.string.applydetail_title1));
        }
        mApprovalFlowAdapter = new ApprovalFlowAdapter(list, this);
        mLstApproval.setAdapter(mApprovalFlowAdapter);
        // The right-hand text is how an applicant adds a comment. OnHttpResponse makes it visible
        // only on the applicant path while status is 1, so this handler is reachable only then.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new InputDialog.Builder(ApprovalDetailActivity.this)
                        .setTitle(getResources().getString(R.string.applydetail_reason3))
                        .setInputMaxWords(20)
                        .setInputHint(getResources().getString(R.string.applydetail_input))
                        .setPositiveButton(getResources().getString(R.string.confirm), new InputDialog.ButtonActionListener() {
                            @Override
                            public void onClick(CharSequence inputText) {
                                // Empty input keeps the dialog open and shows the hint as a toast.
                                // Otherwise code 3 and the text are stored before
                                // requestUpApvResult, because that method reads both fields when
                                // it builds the request.
                                if (!StringUtil.isEmptyString(inputText.toString())) {
                                    apvResult = 3;
                                    apvReason = inputText.toString();
                                    requestUpApvResult();
                                    dialog.dismiss();
                                }else {
                                    UiUtils.show(ApprovalDetailActivity.this,getString(R.string.applydetail_input));
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new InputDialog.ButtonActionListener() {
                            @Override
                            public void onClick(CharSequence inputText) {
                                dialog.dismiss();
                            }
                        })
                        .setOnCancelListener(new InputDialog.OnCancelListener() {
                            @Override
                            public void onCancel(CharSequence inputText) {
                                dialog.dismiss();
                            }
                        })
                        .show();

            }
        });
    }

    /**
     * Runs on first start and on every return to the screen, for example after TgtActivity closes.
     * It reloads the stored "LOGINFO" object, re-reads aId and re-requests the details, so the
     * screen always shows the server's latest state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        aId = getIntent().getExtras().getString("aId");
        // Dismissed in OnHttpResponse, which does this for every reply code, error included.
        showProgressDialog(getResources().getString(R.string.loading));
        requestGetUCOrderApvInfo();
    }

    /**
     * Builds the picker data for a new use time within three hours either side of the current use
     * time, never earlier than now, then shows the picker. The three option lists are parallel: a
     * day index selects an hour list, and a day and hour index select a minute list. The listener
     * set here maps the chosen indices back through these same lists, so they must not change
     * while the picker is open.
     */
    private void setData(){
            // setData runs each time "change time" is chosen from the menu. Clearing first keeps a
            // second call from appending a second copy of the days, hours and minutes.
            options1Items.clear();
             options2Items.clear();
            options3Items.clear();
            try {

                // The stored UTC use time is turned into a local string in format and parsed back
                // into a Date. If that time is already past, the current time takes its place, so
                // the window never starts from a past use time.
                Date date= format.parse(Utils.UTC2Local(getUCOrderApvInfoResult.getUcOrderInfo().getUCTime(),"yyyy/MM/dd HH:mm:ss", format));
                Date nowDate=new Date();
                // The day that option index 0 means in the listener. It is set to tempStart in the
                // first branch; in the second branch it keeps the moment this line ran, which is
                // today.
                final Calendar firstDay = Calendar.getInstance();
                if(date.getTime()<nowDate.getTime()){
                    date=nowDate;
                }
                if (date != null) {
                    // The window runs from three hours before to three hours after date. For
                    // example, a use time of 14:25 gives 11:25 to 17:25.
                    Calendar tempStart = Calendar.getInstance();
                    tempStart.setTime(date);
                    tempStart.add(Calendar.HOUR_OF_DAY, -3);
                    Calendar tempEnd = Calendar.getInstance();
                    tempEnd.setTime(date);
                    tempEnd.add(Calendar.HOUR_OF_DAY, 3);
                    Calendar now = Calendar.getInstance();
                    // Taken when the use time is at least three hours away, so the whole window
                    // lies in the future and starts at tempStart.
                    if(now.getTime().getTime()<=tempStart.getTime().getTime()) {//当前时间小于最小时间
                        firstDay.setTime(tempStart.getTime());
                        // The days are compared by day of month: 0 means start and end fall on the
                        // same calendar day, and a positive value means the window crosses
                        // midnight.
                        int day = tempEnd.get(Calendar.DAY_OF_MONTH) == tempStart.get(Calendar.DAY_OF_MONTH) ? 0 : 1;
                        // Same-day example: for 11:25 to 17:25 the loop bound is 17 - 11 = 6
                        // inclusive, giving the seven hours 11 through 17.
                        if (day == 0) {
                            options1Items.add((tempEnd.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month) + tempEnd.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.pickerview_day));
                            //当获取的时间只有一天时，小时设置
                            ArrayList<Integer> option2 = new ArrayList<>();
                            for (int j = 0; j <= tempEnd.get(Calendar.HOUR_OF_DAY) - tempStart.get(Calendar.HOUR_OF_DAY); j++) {
                                int value = tempStart.get(Calendar.HOUR_OF_DAY) + j;
                                option2.add(value);
                            }
                            options2Items.add(option2);
                            //当获取的时间只有一天时，分钟设置
                            int temMin = tempEnd.get(Calendar.MINUTE) / 10;
                            ArrayList<ArrayList<Integer>> options_second_22 = new ArrayList<>();
                            for (int i = 0; i <= tempEnd.get(Calendar.HOUR_OF_DAY) - tempStart.get(Calendar.HOUR_OF_DAY); i++) {
                                //当小时为开始小时，第二个option(分钟)第一个小时(60-tempStart.get(Calendar.MINUTE))/10
                                ArrayList<Integer> option3 = new ArrayList<>();
                                // For minute 25 (temMin 2), the first hour offers 20, 30, 40 and
                                // 50, the last hour offers 0, 10 and 20, and every hour in between
                                // offers all six steps from 0 to 50.
                                if (i == 0) {
                                    for (int j = 0; j < 6 - temMin; j++) {
                                        option3.add((temMin + j) * 10);
                                    }
                                } else if (i == tempEnd.get(Calendar.HOUR_OF_DAY) - tempStart.get(Calendar.HOUR_OF_DAY)) {
                                    for (int x = 0; x <= temMin; x++) {
                                        option3.add(x * 10);
                                    }
                                } else {
                                    for (int x = 0; x < 6; x++) {
                                        option3.add(x * 10);
                                    }
                                }
                                options_second_22.add(option3);
                            }
                            options3Items.add(options_second_22);
                        } else if (day > 0) {
                            // The window crosses midnight, so two day labels are added, the start
                            // day first. For example, a use time of 22:40 gives 19:40 to 01:40 the
                            // next day.
                            options1Items.add((tempStart.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month) + tempStart.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.pickerview_day));
                            options1Items.add((tempEnd.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month) + tempEnd.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.pickerview_day));
                            //当获取的时间超过一天时，小时设置
                            ArrayList<Integer> option2_first = new ArrayList<>();
                            // The first day runs from the start hour to 23. For a start hour of 19
                            // that is 24 - 19 = 5 entries, 19 to 23.
                            for (int j = 0; j < 24 - tempStart.get(Calendar.HOUR_OF_DAY); j++) {
                                int value = tempStart.get(Calendar.HOUR_OF_DAY) + j;
                                option2_first.add(value);
                            }

                            ArrayList<Integer> option2_last = new ArrayList<>();
                            // The second day runs from hour 0 to the end hour inclusive; for an
                            // end at 01:40 that is 0 and 1.
                            for (int j = 0; j <= tempEnd.get(Calendar.HOUR_OF_DAY); j++) {
                                option2_last.add(j);
                            }
                            options2Items.add(option2_first);
                            options2Items.add(option2_last);
                            //根据小时设置分钟，默认设置60分钟，6个十分钟
                            //最后一天显示tempEnd.get(Calendar.MINUTE)(分钟)之前的
                            int temMin = tempEnd.get(Calendar.MINUTE) / 10;
                            // With minute 40 (temMin 4), the first hour of day one offers 40 and
                            // 50, and the final hour of day two offers 0 through 40. Every other
                            // hour offers all six steps.
                            ArrayList<ArrayList<Integer>> options_second_22 = new ArrayList<>();
                            ArrayList<ArrayList<Integer>> options_second_23 = new ArrayList<>();
                            for (int i = 0; i < 24 - tempStart.get(Calendar.HOUR_OF_DAY); i++) {
                                ArrayList<Integer> option3 = new ArrayList<>();
                                if (i == 0) {
                                    for (int j = 0; j < 6 - temMin; j++) {
                                        option3.add((temMin + j) * 10);
                                    }
                                } else {
                                    for (int x = 0; x < 6; x++) {
                                        option3.add(x * 10);
                                    }
                                }
                                options_second_22.add(option3);
                            }
                            for (int i = 0; i <= tempEnd.get(Calendar.HOUR_OF_DAY); i++) {
                                ArrayList<Integer> option3 = new ArrayList<>();
                                if (i == tempEnd.get(Calendar.HOUR_OF_DAY)) {
                                    for (int x = 0; x <= temMin; x++) {
                                        option3.add(x * 10);
                                    }
                                } else {
                                    for (int x = 0; x < 6; x++) {
                                        option3.add(x * 10);
                                    }
                                }
                                options_second_23.add(option3);
                            }
                            options3Items.add(options_second_22);
                            options3Items.add(options_second_23);
                        }
                    }else if(now.getTime().getTime()>tempStart.getTime().getTime()&&date.getTime()<=tempEnd.getTime().getTime()){//当前时间大于最小时间并且小于最大时间，则最小值应该取现在时间作为标准
                        // Reached when the use time is under three hours away, so tempStart has
                        // already passed and the current time becomes the earliest choice. day
                        // compares the end's day of month with today's day of month.
                        int day = tempEnd.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) ? 0 : 1;
                        if(day==0){
                            //应该取下一个最接近的时间
                            int temMin = now.get(Calendar.MINUTE);
                            if(temMin>=50){
                                //需要加上一小时,并且分钟设置为0
                                temMin=0;
                                now.add(Calendar.HOUR_OF_DAY,1);
                            }
                            // Rounds the current minute up to the next ten-minute step: 23 gives 3
                            // (that is, 30), and 40 stays 4. A minute of 50 or more was already
                            // changed to minute 0 of the next hour, because rounding it up would
                            // reach 60.
                            int startMin;
                            if(temMin%10!=0){
                                startMin=temMin/10+1;
                            }else {
                                startMin=temMin/10;
                            }
                            // The end keeps its own minute in tens, which limits the last hour's
                            // choices.
                            int endMin = tempEnd.get(Calendar.MINUTE) / 10;
                            options1Items.add((tempEnd.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month) + tempEnd.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.pickerview_day));
                            //当获取的时间只有一天时，小时设置
                            ArrayList<Integer> option2 = new ArrayList<>();
                            // Example: at 14:23 with a use time of 15:00, tempEnd is 18:00. The
                            // hours run from 14 to 18; hour 14 offers 30, 40 and 50, and hour 18
                            // offers only 0.
                            for (int j = 0; j <= tempEnd.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY); j++) {
                                int value = now.get(Calendar.HOUR_OF_DAY) + j;
                                option2.add(value);
                            }
                            options2Items.add(option2);
                            //当获取的时间只有一天时，分钟设置
                            ArrayList<ArrayList<Integer>> options_second_22 = new ArrayList<>();
                            for (int i = 0; i <= tempEnd.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY); i++) {
                                //当小时为开始小时，第二个option(分钟)第一个小时(60-now.get(Calendar.MINUTE))/10
                                ArrayList<Integer> option3 = new ArrayList<>();
                                if (i == 0) {
                                    for (int j = 0; j < 6 - startMin; j++) {
                                        option3.add((startMin + j) * 10);
                                    }
                                } else if (i == tempEnd.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY)) {
                                    for (int x = 0; x <= endMin; x++) {
                                        option3.add(x * 10);
                                    }
                                } else {
                                    for (int x = 0; x < 6; x++) {
                                        option3.add(x * 10);
                                    }
                                }
                                options_second_22.add(option3);
                            }
                            options3Items.add(options_second_22);
                        }else if (day>0){
                            //当起始时间和结束时间天数不一样时
                            int startMin;
                            // The rounding matches the same-day case. Here the window runs past
                            // midnight: day one is today, from the (possibly rounded-up) current
                            // hour to 23, and day two runs from 0 to the end hour.
                            int temMin = now.get(Calendar.MINUTE);
                            if(temMin>=50){
                                //需要加上一小时,并且分钟设置为0
                                temMin=0;
                                now.add(Calendar.HOUR_OF_DAY,1);
                            }
                            if(temMin%10!=0){
                                startMin=temMin/10+1;
                            }else {
                                startMin=temMin/10;
                            }
                            int endMin = tempEnd.get(Calendar.MINUTE) / 10;
                            // The first label is taken from now rather than tempStart, because the
                            // earliest choice in this branch is the current time.
                            options1Items.add((now.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month) + now.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.pickerview_day));
                            options1Items.add((tempEnd.get(Calendar.MONTH) + 1) + getResources().getString(R.string.pickerview_month) + tempEnd.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.pickerview_day));
                            //当获取的时间超过一天时，小时设置:第一天小时，从开始小时到24
                            ArrayList<Integer> option2_first = new ArrayList<>();
                            // Example: at 22:05 with a use time of 23:30, tempEnd is 02:30. Day
                            // one offers hours 22 and 23, with 10 through 50 in hour 22; day two
                            // offers hours 0 to 2, with 0 through 30 in hour 2.
                            for (int j = 0; j < 24 - now.get(Calendar.HOUR_OF_DAY); j++) {
                                int value = now.get(Calendar.HOUR_OF_DAY) + j;
                                option2_first.add(value);
                            }
                            //最后一天，结束的小时，从零到结束小时
                            ArrayList<Integer> option2_last = new ArrayList<>();
                            for (int j = 0; j <= tempEnd.get(Calendar.HOUR_OF_DAY); j++) {
                                option2_last.add(j);
                            }
                            options2Items.add(option2_first);
                            options2Items.add(option2_last);
                            //根据小时设置分钟，默认设置60分钟，6个十分钟
                            ArrayList<ArrayList<Integer>> options_second_22 = new ArrayList<>();
                            ArrayList<ArrayList<Integer>> options_second_23 = new ArrayList<>();
                            //第一部分:遍历开始时间到当天的24
                            for (int i = 0; i < 24 - now.get(Calendar.HOUR_OF_DAY); i++) {
                                ArrayList<Integer> option3 = new ArrayList<>();
                                if (i == 0) {
                                    for (int j = 0; j < 6 - startMin; j++) {
                                        option3.add((startMin + j) * 10);
                                    }
                                } else {
                                    for (int x = 0; x < 6; x++) {
                                        option3.add(x * 10);
                                    }
                                }
                                options_second_22.add(option3);
                            }
                            //最后一天
                            for (int i = 0; i <= tempEnd.get(Calendar.HOUR_OF_DAY); i++) {
                                ArrayList<Integer> option3 = new ArrayList<>();
                                if (i == tempEnd.get(Calendar.HOUR_OF_DAY)) {
                                    for (int x = 0; x <= endMin; x++) {
                                        option3.add(x * 10);
                                    }
                                } else {
                                    for (int x = 0; x < 6; x++) {
                                        option3.add(x * 10);
                                    }
                                }
                                options_second_23.add(option3);
                            }
                            options3Items.add(options_second_22);
                            options3Items.add(options_second_23);
                        }
                    }

                }
                //三级联动效果
                pvOptions.setPicker(options1Items, options2Items, options3Items, true);
                // The first column gets no label because each day entry already carries its own
                // month and day text.
                pvOptions.setLabels("",getResources().getString(R.string.hour),getResources().getString(R.string.minute1));
                pvOptions.setTitle(getResources().getString(R.string.select_time));
                // No column wraps around, so index 0 stays the earliest entry, and the default
                // selection on the next line is the earliest allowed time.
                pvOptions.setCyclic(false, false, false);
                //设置默认选中的三级项目
                pvOptions.setSelectOptions(0, 0, 0);
                //监听确定选择按钮
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    // Rebuilds the chosen moment from a copy of firstDay: index 1 in the first
                    // column adds one day, then the hour and minute values are looked up by index.
                    // Seconds and milliseconds stay as they were in firstDay.
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        //返回的分别是三个级别的选中位置
                        //当日期为1时，需要在第一天的基础上加上一天
                        Calendar tempD = (Calendar) firstDay.clone();
                        // There are at most two day entries, so index 1 is the only one that needs
                        // a shift from firstDay.
                        if(options1==1){
                            tempD.add(Calendar.DATE,1);
                        }

                        tempD.set(Calendar.HOUR_OF_DAY,options2Items.get(options1).get(options2));
                        tempD.set(Calendar.MINUTE,options3Items.get(options1).get(options2).get(options3));

                        // Any '-' in the UTC string from Utils.getUTCTimeStr is replaced by '/',
                        // the separator of the pattern used when this value is read back in the
                        // dialog text and in requestReSearch.
                        final String temTime=Utils.getUTCTimeStr(tempD.getTime()).replace("-","/");

                        // The confirmation text shows the chosen time converted back to local
                        // time.
                        String content = getResources().getString(R.string.applydetail_isreseach) + "\n" + getResources().getString(R.string.ordertime) + Utils.UTC2Local(temTime, "yyyy/MM/dd HH:mm:ss");
                        reSearchDialog = new LenzDialog(ApprovalDetailActivity.this, new Params()
                                .setTitle(getResources().getString(R.string.system_tip))
                                .setContent(content)
                                .setPositiveString(getResources().getString(R.string.confirm))
                                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                        reSearchDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                reSearchDialog.dismiss();
                                // useCarTime changes only when the user confirms, so cancelling
                                // this dialog leaves the previous time in place for the menu's
                                // first option.
                                useCarTime = temTime;
                                requestReSearch();
                            }
                        });
                        reSearchDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                reSearchDialog.dismiss();
                            }
                        });
                        reSearchDialog.show();
                    }
                });

            } catch (Exception e) {
                // A failure, for example an unparsable use time, only prints the stack trace.
                // pvOptions.show() sits after the try block, so the picker still opens even when
                // building the lists failed.
                e.printStackTrace();
            }
            //弹出时间选择器
            pvOptions.show();
    }

    @OnClick({R.id.bt_reSearch,R.id.btAgree,R.id.btDisAgree,R.id.llPassenger})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPassenger:
                // Sends the passenger list under "passenger". The cast requires the list's runtime
                // type to be Serializable. The row is visible only when that list is non-empty.
                Intent intent = new Intent(this, TgtActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("passenger", (Serializable) getUCOrderApvInfoResult.getTgtrs());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btAgree:
                // Agree sends code 1 with a fixed reason string. The values are set before the
                // confirmation dialog opens, and the request goes out only from its positive
                // button.
                apvResult = 1;
                apvReason = getResources().getString(R.string.applydetail_pass);
                agreeDialog = new LenzDialog(this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.applydetail_ispass))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                agreeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        agreeDialog.dismiss();
                        requestUpApvResult();
                    }
                });
                agreeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        agreeDialog.dismiss();
                    }
                });
                agreeDialog.show();
                break;
            case R.id.btDisAgree:
                // Disagree sends code 2. Unlike agree, the user must type a non-empty reason
                // before the request is sent; empty input only shows the hint.
                apvResult = 2;
                dialog = new InputDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.applydetail_reason4))
                        .setInputMaxWords(20)
                        .setInputHint(getResources().getString(R.string.applydetail_input1))
                        .setPositiveButton(getResources().getString(R.string.confirm), new InputDialog.ButtonActionListener() {
                            @Override
                            public void onClick(CharSequence inputText) {
                                if (!StringUtil.isEmptyString(inputText.toString())) {
                                    apvReason = inputText.toString();
                                    requestUpApvResult();
                                    dialog.dismiss();
                                }  else {
                                    UiUtils.show(ApprovalDetailActivity.this,getString(R.string.applydetail_input1));
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new InputDialog.ButtonActionListener() {
                            @Override
                            public void onClick(CharSequence inputText) {
                                dialog.dismiss();
                            }
                        })
                        .setOnCancelListener(new InputDialog.OnCancelListener() {
                            @Override
                            public void onCancel(CharSequence inputText) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.bt_reSearch:
                // The menu's items and what each one does are set up in initDialog.
                changeTimeDialog.show();
                break;
        }

    }

    /**
     * Requests the details for aId as user type 1, using the stored phone and token, and sends
     * nothing when no login info was loaded. The reply arrives in OnHttpResponse as
     * UI_REQUEST_GETUCORDERAPVINFO.
     */
    private void requestGetUCOrderApvInfo() {
        if (mLoginInfo != null) {
            GetUCOrderApvInfo getUCOrderApvInfo = new GetUCOrderApvInfo();
            getUCOrderApvInfo.setUserType(1);
            getUCOrderApvInfo.setUserID(mLoginInfo.getPhone());
            getUCOrderApvInfo.setToken(mLoginInfo.getToken());
            // Only aId and the current UTC time change between calls. sig, speed and address are
            // sent empty, direction as 1 and the coordinates as 0.0.
            getUCOrderApvInfo.setSig("");
            getUCOrderApvInfo.setAid(aId);
            getUCOrderApvInfo.setTime(Utils.getUTCTimeStr());
            getUCOrderApvInfo.setSpeed("");
            getUCOrderApvInfo.setDirection(1);
            getUCOrderApvInfo.setLat(0.0);
            getUCOrderApvInfo.setLng(0.0);
            getUCOrderApvInfo.setAddress("");
            mHttpRequestTask.requestGetUCOrderApvInfo(getUCOrderApvInfo);
        }
    }

    /**
     * Sends the approval update built from apvResult, apvReason and the aType of the last details
     * reply. The agree and disagree buttons stay disabled until OnHttpResponse re-enables them for
     * whatever reply comes back, which blocks a second submission while one is pending.
     */
    private void requestUpApvResult() {
        showProgressDialog(getResources().getString(R.string.loading));
        if (mLoginInfo != null) {
            UpApvResult upApvResult = new UpApvResult();
            upApvResult.setUserType(1);
            upApvResult.setUserID(mLoginInfo.getPhone());
            upApvResult.setToken(mLoginInfo.getToken());
            upApvResult.setSig("");
            upApvResult.setAid(aId);
            // Needs a stored details reply; aType there tells the server which kind of application
            // is being answered.
            upApvResult.setaType(getUCOrderApvInfoResult.getAType());
            upApvResult.setApvResult(apvResult);
            upApvResult.setApvReason(apvReason);
            upApvResult.setTime(Utils.getUTCTimeStr());
            upApvResult.setSpeed("");
            upApvResult.setDirection(1);
            upApvResult.setLat(0.0);
            upApvResult.setLng(0.0);
            upApvResult.setAddress("");
            mHttpRequestTask.requestUpApvResult(upApvResult);
            mBtAgree.setEnabled(false);
            mBtDisAgree.setEnabled(false);
        }
    }

    /**
     * Re-submits the order whose oid came in the last details reply, with useCarTime as its new
     * time. An empty useCarTime sends nothing and shows nothing. A time that fails to parse, or
     * that Utils.isLargeTime rejects against the current moment, shows an error toast instead.
     */
    private void requestReSearch() {
        if (mLoginInfo != null) {
            if(!useCarTime.isEmpty()){
                // useCarTime is parsed as UTC with the '/' pattern, which is why picker results
                // have '-' replaced before they are stored.
                Date date=Utils.UTC2LocalDate(useCarTime,"yyyy/MM/dd HH:mm:ss");
                if(date!=null&&Utils.isLargeTime(date,new Date())){
                    Research research = new Research();
                    research.setPhone(mLoginInfo.getPhone());
                    research.setToken(mLoginInfo.getToken());
                    research.setSig("");
                    research.setAid(aId);
                    research.setOid(getUCOrderApvInfoResult.getOId());
                    research.setOtime(useCarTime);
                    research.setTime(Utils.getUTCTimeStr());
                    research.setSpeed("");
                    research.setDirection(1);
                    research.setLat(0.0);
                    research.setLng(0.0);
                    research.setAddress("");
                    mHttpRequestTask.requestReSearch(research);
                }else {
                    UiUtils.show(this,getResources().getString(R.string.order_research_time_err));
                }
            }
        }
    }

    /**
     * Builds the re-search menu once. Its three items map by position to the switch below: 0
     * confirms and re-submits with the current useCarTime, 1 opens the time picker through
     * setData, and 2 only closes the menu. Reordering or adding items means updating the switch to
     * match.
     */
    private void initDialog() {
        mMenuItems = new ArrayList<>();
        mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.applydetail_oldtime), 0));
        mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.applydetail_newtime), 0));
        mMenuItems.add(new DialogMenuItem(getResources().getString(R.string.cancel), 0));
        changeTimeDialog = new NormalListDialog(this, mMenuItems);
        changeTimeDialog.title(getResources().getString(R.string.applydetail_reseach))
                .titleTextSize_SP(18)
                .titleBgColor(Color.parseColor("#409ED7"))
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(18)
                .cornerRadius(10f)
                .widthScale(0.8f);


        // A tap outside the menu does not close it.
        changeTimeDialog.setCanceledOnTouchOutside(false);

        changeTimeDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        changeTimeDialog.dismiss();
                        // At this point useCarTime is either the reply's original UCTime or a time
                        // already confirmed in the picker.
                        String content = getResources().getString(R.string.applydetail_isreseach) + "\n" + getResources().getString(R.string.ordertime) + Utils.UTC2Local(useCarTime, "yyyy/MM/dd HH:mm:ss");
                        reSearchDialog = new LenzDialog(ApprovalDetailActivity.this, new Params()
                                .setTitle(getResources().getString(R.string.system_tip))
                                .setContent(content)
                                .setPositiveString(getResources().getString(R.string.confirm))
                                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                        reSearchDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                reSearchDialog.dismiss();
                                requestReSearch();
                            }
                        });
                        reSearchDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                reSearchDialog.dismiss();
                            }
                        });
                        reSearchDialog.show();
                        break;
                    case 1:
                        //更改时间
                        changeTimeDialog.dismiss();
                        setData();
                        break;
                    case 2:
                        changeTimeDialog.dismiss();
                        break;
                }

            }

        });
    }

    /**
     * Reads the cached "SYSCODE" object twice, once for the null test and once to use it. lstCodes
     * is assigned only when that cached reply's errNo is 0.
     */
    private void getSysCode(){
        if (mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class) != null) {
            GetSysCodeResult getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
            if (getSysCodeResult.getErrNo() == 0) {
                lstCodes = getSysCodeResult.getCodes();
            }
        }

    }

    /**
     * Progress dismissal and re-enabling of both buttons come first and happen for every code,
     * including UI_REQUEST_ERROR, which does nothing more.
     */
    @Override
    public void OnHttpResponse(RequestCode code, String response) {
        super.OnHttpResponse(code, response);
        dismissProgressDialog();
        mBtAgree.setEnabled(true);
        mBtDisAgree.setEnabled(true);
        if (code == RequestCode.UI_REQUEST_ERROR) {

        } else {
            switch (code) {
                case UI_REQUEST_GETUCORDERAPVINFO:
                    // Any exception while parsing or binding is caught and dropped, so the views
                    // stay filled only up to the step that failed.
                    try {
                        LoggerUtil.LogI(getString(R.string.getucorderapvinfo) + response);
                        // Assigned before errNo is checked, so an error reply also replaces the
                        // stored result that the other methods read.
                        getUCOrderApvInfoResult = (GetUCOrderApvInfoResult) JsonUtil.fromJson(response, GetUCOrderApvInfoResult.class);
                        if (getUCOrderApvInfoResult != null) {
                            if (getUCOrderApvInfoResult.getErrNo() == 0) {
                                // Each successful fetch resets useCarTime to the server's use
                                // time, so a picked time lasts only until the next details reply.
                                useCarTime = getUCOrderApvInfoResult.getUcOrderInfo().getUCTime();
                                if ("approval".equals(type)) {
                                    // On the approver path the title is the applicant's name plus
                                    // a suffix chosen by aType 1 or 2.
                                    if (getUCOrderApvInfoResult.getAType() == 1) {
                                        title = getUCOrderApvInfoResult.getApplicant() + getResources().getString(R.string.applydetail_tip4);
                                    } else if (getUCOrderApvInfoResult.getAType() == 2) {
                                        title = getUCOrderApvInfoResult.getApplicant() + getResources().getString(R.string.applydetail_tip5);
                                    }
                                    //审批人
                                    mTvApprovalTitle.setText(title.trim());
                                    mTvWhoApply.setText(getUCOrderApvInfoResult.getApplicant() + getResources().getString(R.string.applydetail_tip6));
                                    // caFlag 1 shows the approval buttons. Non-empty tips are
                                    // shown through Utils.setFeeColor with factor 1.2f; empty tips
                                    // are hidden.
                                    if (getUCOrderApvInfoResult.getCaFlag() == 1) {
                                        UiUtils.setVisible(mLlApprovalButtom);
                                        if (StringUtil.isEmptyString(getUCOrderApvInfoResult.getTips())) {
                                            UiUtils.setGone(mTvTips);
                                        } else {
                                            UiUtils.setVisible(mTvTips);
                                            Utils.setFeeColor(this,mTvTips,getUCOrderApvInfoResult.getTips(),1.2f);
                                        }
                                    } else {
                                        UiUtils.setGone(mLlApprovalButtom);
                                    }

                                } else {
                                    //申请人
                                    UiUtils.setGone(mLlApprovalButtom);
                                    // On the applicant path the approval buttons are always
                                    // hidden, and aType 1 or 2 picks a fixed title.
                                    if (getUCOrderApvInfoResult.getAType() == 1) {
                                        title = getResources().getString(R.string.applydetail_tip7);
                                    } else if (getUCOrderApvInfoResult.getAType() == 2) {
                                        title = getResources().getString(R.string.applydetail_tip8);
                                    }
                                    mTvApprovalTitle.setText(title.trim());
                                    //审批中的评论
                                    if (getUCOrderApvInfoResult.getStatus() == 1) {
                                        setRightTextVisibility(View.VISIBLE);
                                        setRightTextContent(getResources().getString(R.string.applydetail_tip9));
                                    } else {
                                        setRightTextVisibility(View.GONE);
                                    }
                                    mTvApprovalTitle.setText(title.trim());
                                    mTvWhoApply.setText(getResources().getString(R.string.applydetail_tip10));
                                    //如果status==2审批通过下面显示订单重新查询按钮，其他都不显示
                                    if (getUCOrderApvInfoResult.getStatus() == 2) {
                                        if (getUCOrderApvInfoResult.getResearch() == 1) {
                                            UiUtils.setVisible(mLlFlowBottom);
                                        } else {
                                            UiUtils.setGone(mLlFlowBottom);
                                        }
                                    }else {
                                        UiUtils.setGone(mLlFlowBottom);
                                    }
                                }
                                // Shows the passenger count followed by its unit text. A null or
                                // empty list hides the row, which also makes its click handler
                                // unreachable.
                                if (getUCOrderApvInfoResult.getTgtrs() != null && getUCOrderApvInfoResult.getTgtrs().size() != 0) {
                                    UiUtils.setVisible(mLlPassenger);
                                    mTvPasenger.setText(getUCOrderApvInfoResult.getTgtrs().size() + getString(R.string.preson));
                                } else {
                                    UiUtils.setGone(mLlPassenger);
                                }

                                if (StringUtil.isEmptyString(getUCOrderApvInfoResult.getExprange())) {
                                    UiUtils.setGone(mLlExprange);
                                } else {
                                    UiUtils.setVisible(mLlExprange);
                                    mTvExprange.setText(getUCOrderApvInfoResult.getExprange());
                                }

                                if (StringUtil.isEmptyString(getUCOrderApvInfoResult.getUseamout())) {
                                    UiUtils.setGone(mLlTotal);
                                } else {
                                    UiUtils.setVisible(mLlTotal);
                                    mTvTotal.setText(getUCOrderApvInfoResult.getUseamout());
                                }
                                // Runs after both paths, so any status other than 1 hides the
                                // approval buttons even when caFlag is 1.
                                if(getUCOrderApvInfoResult.getStatus()!=1){
                                    //隐藏下面
                                    UiUtils.setGone(mLlApprovalButtom);
                                }
                                mTvApplyReason.setText(getResources().getString(R.string.applydetail_tip11) + getUCOrderApvInfoResult.getUcOrderInfo().getUCReason());
                                // The application time arrives in UTC and is shown in local time
                                // with the full pattern.
                                mTvApplyTime.setText(Utils.UTC2Local(getUCOrderApvInfoResult.getCTime(), "yyyy/MM/dd HH:mm:ss", format));
                                mTvId.setText(getUCOrderApvInfoResult.getAId());
                                mTvApplyPhone.setText(getUCOrderApvInfoResult.getUcOrderInfo().getPPone());
                                mTvDepartment.setText(getUCOrderApvInfoResult.getDepartment());
                                // Business types 10 and 12 get rent_title labels, chosen by
                                // whether getId and returnId are 0, and show the get and return
                                // addresses. All other types show the source and destination
                                // addresses.
                                if (getUCOrderApvInfoResult.getUcOrderInfo().getBisType() != 10 && getUCOrderApvInfoResult.getUcOrderInfo().getBisType() != 12) {
                                    mTvFromTitle.setText(getResources().getString(R.string.start1));
                                    mTvToTitle.setText(getResources().getString(R.string.end1));
                                    mTvFrom.setText(getUCOrderApvInfoResult.getUcOrderInfo().getSrcAdr());
                                    mTvTo.setText(getUCOrderApvInfoResult.getUcOrderInfo().getDestAdr());
                                } else {
                                    if (getUCOrderApvInfoResult.getUcOrderInfo().getGetId() == 0) {
                                        mTvFromTitle.setText(getResources().getString(R.string.rent_title) + ":");
                                    } else {
                                        mTvFromTitle.setText(getResources().getString(R.string.rent_title1) + ":");
                                    }
                                    if (getUCOrderApvInfoResult.getUcOrderInfo().getReturnId() == 0) {
                                        mTvToTitle.setText(getResources().getString(R.string.rent_title2) + ":");
                                    } else {
                                        mTvToTitle.setText(getResources().getString(R.string.rent_title3) + ":");
                                    }
                                    mTvFrom.setText(getUCOrderApvInfoResult.getUcOrderInfo().getGetAddress());
                                    mTvTo.setText(getUCOrderApvInfoResult.getUcOrderInfo().getReturnAddress());
                                }
                                // For types other than 10 and 12 the car type name comes from the
                                // cached codes when present, and from the fallback overload
                                // otherwise. Types 10 and 12 show the brand name instead.
                                if (getUCOrderApvInfoResult.getUcOrderInfo().getBisType() != 12 && getUCOrderApvInfoResult.getUcOrderInfo().getBisType() != 10) {
                                    if (lstCodes != null) {
                                        mTvCarType.setText(Utils.getCarTypeName(this, lstCodes, getUCOrderApvInfoResult.getUcOrderInfo().getCarType()));
                                    } else {
                                        mTvCarType.setText(Utils.getCarTypeName(this, getUCOrderApvInfoResult.getUcOrderInfo().getCarType()));
                                    }
                                } else {
                                    mTvCarType.setText(getUCOrderApvInfoResult.getUcOrderInfo().getBrandName());
                                }
                                //用车时间
                                if (!StringUtil.isEmptyString(getUCOrderApvInfoResult.getUcOrderInfo().getUCTime())) {
                                    //结束时间不为空
                                    if (!StringUtil.isEmptyString(getUCOrderApvInfoResult.getUcOrderInfo().getETime())) {
                                        // With an end time, both times are shown in simpleFormat
                                        // joined by '-'. The end time's input pattern comes from
                                        // getFormatTime because it may use either separator, while
                                        // UCTime is always read with '/'.
                                        mTvTime.setText(Utils.UTC2Local(getUCOrderApvInfoResult.getUcOrderInfo().getUCTime(), "yyyy/MM/dd HH:mm:ss", simpleFormat) + "-" + Utils.UTC2Local(getUCOrderApvInfoResult.getUcOrderInfo().getETime(), getFormatTime(getUCOrderApvInfoResult.getUcOrderInfo().getETime()), simpleFormat));
                                    } else {
                                        mTvTime.setText(Utils.UTC2Local(getUCOrderApvInfoResult.getUcOrderInfo().getUCTime(), "yyyy/MM/dd HH:mm:ss", format));
                                    }
                                }
                                mTvReason.setText(getUCOrderApvInfoResult.getUcOrderInfo().getUCReason());
                                // Cleared and refilled in place so the adapter's reference stays
                                // valid. An empty step list swaps the list view for mTvNone.
                                list.clear();
                                ArrayList<GetUCOrderApvInfoResult.ApvDetail> temList = getUCOrderApvInfoResult.getApvDetail();
                                if (temList != null) {
                                    if (temList.size() == 0) {
                                        //显示暂无审核流程
                                        UiUtils.setVisible(mTvNone);
                                        UiUtils.setGone(mLstApproval);
                                    } else {
                                        UiUtils.setVisible(mLstApproval);
                                        UiUtils.setGone(mTvNone);
                                        list.addAll(temList);
                                    }
                                    mApprovalFlowAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                    break;
                case UI_REQUEST_UPAPVRESULT:
                    // The update reply is read as LoginInfoResult and only its errNo and msg are
                    // used. Whatever the outcome, the details are requested again afterwards.
                    LoginInfoResult loginInfoResult = (LoginInfoResult) JsonUtil.fromJson(response, LoginInfoResult.class);
                    if (loginInfoResult.getErrNo() == 0) {
                        UiUtils.setGone(mLlApprovalButtom);
                    } else if (!StringUtil.isEmptyString(loginInfoResult.getMsg())) {
                        UiUtils.show(this, loginInfoResult.getMsg());
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.applydetail_tip12));
                    }
                    //审批之后重新刷新界面
                    requestGetUCOrderApvInfo();
                    break;
                case UI_REQUEST_RESEARCH:
                    LoggerUtil.LogI(getString(R.string.research) + response);
                    ResearchResult result = (ResearchResult) JsonUtil.fromJson(response, ResearchResult.class);
                    // errNo 241 clears the stored info through Utils.removeInfo, opens
                    // LoginActivity and returns without touching this screen's views.
                    if (result.getErrNo() == 241) {
                        Utils.removeInfo(mSharedPreferencesUtil);
                        startActivity(LoginActivity.class);
                        return;
                    }
                    if (result.getErrNo() != 0) {
                        UiUtils.show(this, getResources().getString(R.string.applydetail_tip13));
                        return;
                    }
                    if(result.getErrNo()==0){
                        // Fills the order to publish: state 1, the new oid from this reply, aId
                        // and the application's creation time, plus the addresses and coordinates
                        // from the details reply. Its own lat and lng are fixed at 0.0.
                        mCurrentOrder.setOrderState(1);
                        mCurrentOrder.setCreateTime(getUCOrderApvInfoResult.getCTime());
                        mCurrentOrder.setOid(result.getOId());
                        mCurrentOrder.setAId(aId);
                        mCurrentOrder.setLat(0.0);
                        mCurrentOrder.setLng(0.0);
                        mCurrentOrder.setBisType(getUCOrderApvInfoResult.getUcOrderInfo().getBisType());
                        mCurrentOrder.setCarType(getUCOrderApvInfoResult.getUcOrderInfo().getCarType());
                        mCurrentOrder.setSlat(getUCOrderApvInfoResult.getUcOrderInfo().getLat());
                        mCurrentOrder.setSlng(getUCOrderApvInfoResult.getUcOrderInfo().getLng());
                        mCurrentOrder.setSrcadr(getUCOrderApvInfoResult.getUcOrderInfo().getSrcAdr());
                        mCurrentOrder.setDlat(getUCOrderApvInfoResult.getUcOrderInfo().getDLat());
                        mCurrentOrder.setDlng(getUCOrderApvInfoResult.getUcOrderInfo().getDLng());
                        mCurrentOrder.setDestadr(getUCOrderApvInfoResult.getUcOrderInfo().getDestAdr());
                        // Subscribers registered on the default EventBus receive this same Order
                        // object.
                        EventBus.getDefault().post(mCurrentOrder);
                        // If ApplyActivity is still in AppManager's stack it is finished too, then
                        // this screen closes, so back navigation returns to neither of them.
                        if(AppManager.getAppManager().isExitActivity("com.cymelio.passenger.activity.ApplyActivity")){
                            Activity activity= AppManager.getAppManager().getActivity(ApplyActivity.class);
                            if (activity!=null){
                                AppManager.getAppManager().finishActivity(activity);
                            }
                        }
                        finish();
                    }
                    break;

            }
        }
    }
    /**
     * Picks the parse pattern by separator: a value containing '-' is read with the dashed
     * pattern, anything else with '/'. The only caller passes ETime after StringUtil.isEmptyString
     * has rejected it as empty.
     */
    private String getFormatTime(String time){
        if(time.contains("-")){
            return "yyyy-MM-dd HH:mm:ss";
        }else {
            return "yyyy/MM/dd HH:mm:ss";
        }
    }
}
