/*
 * Collects a charter request and, once it passes checks, opens the phone dialer on
 * Api.CustomerPhone. The contact comes from outside: tapping the contacts icon sends change event
 * 25 to the host listener, and the host returns the chosen contact through
 * onActivityInteracteViewListener with code 17. Start and end times come from a two-level day and
 * time picker built by showTimePicker. They are held in mStartTime and mEndTime, which stay null
 * until picked. The Rent button checks contact, passenger count, car count and times in that
 * order, and shows only the first failing message.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.TgtInfo;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.pickerview.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 包车表单（RentViewController 的第二个页签）：联系人、乘车人数、用车数量、开始和结束时间。
 * 联系人由所在页面选（事件 25，选好后以交互 17 带回 TgtInfo）；服务端没有包车下单的接口，
 * 填好后拨打客服电话包车。
 */
public class CharteredCarViewController extends ViewController<String> implements OnActivityInteracteViewListener {

    @BindView(R.id.ivContacts)
    ImageView mIvContacts;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.tvEndTime)
    TextView mtvEndTime;
    @BindView(R.id.btRent)
    Button mBtRent;
    @BindView(R.id.etPersonNumber)
    EditText mEtPersonNumber;
    @BindView(R.id.etCarNumber)
    EditText mEtCarNumber;

    private Context mContext;
    /**
     * Both times stay null until a slot is picked, and the Rent check treats null as not chosen.
     */
    private Calendar mStartTime;
    private Calendar mEndTime;

    public CharteredCarViewController(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int resLayoutId() {
        return R.layout.include_charteredcar;
    }

    @Override
    protected void onCreatedView(View view) {
        // Binds the @BindView fields, so it must run before any click or code-17 callback touches
        // them.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onBindView(String data) {

    }

    /** 17：选好的联系人（TgtInfo 的 JSON） */
    @Override
    public void onActivityInteracteViewListener(int requestCode, String result) {
        if (requestCode == 17) {
            // Only name and phone are copied, and a later code 17 overwrites the earlier contact.
            TgtInfo tgtInfo = JsonUtil.fromJson(result, TgtInfo.class);
            mTvName.setText(tgtInfo.tgtName);
            mTvPhone.setText(tgtInfo.tgtPhone);
        }
    }

    @OnClick({R.id.ivContacts, R.id.tvStartTime, R.id.tvEndTime, R.id.btRent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivContacts:
                if (getOnViewControllerChangeListener() != null) {
                    // The null argument carries no data, and the host decides what to open for
                    // event 25.
                    getOnViewControllerChangeListener().onViewControllerChangeListener(25, null);
                }
                break;
            case R.id.tvStartTime:
                showTimePicker(false);
                break;
            case R.id.tvEndTime:
                showTimePicker(true);
                break;
            case R.id.btRent:
                // The phone text is filled only by the code-17 callback, so it stands for whether
                // a contact was chosen.
                if (StringUtil.isEmptyString(mTvPhone.getText().toString())) {
                    UiUtils.show(mContext, mContext.getString(R.string.charter_contact_err));
                } else if (number(mEtPersonNumber) < 1) {
                    UiUtils.show(mContext, mContext.getString(R.string.charter_person_err));
                } else if (number(mEtCarNumber) < 1) {
                    UiUtils.show(mContext, mContext.getString(R.string.charter_car_err));
                } else if (mStartTime == null || mEndTime == null) {
                    UiUtils.show(mContext, mContext.getString(R.string.charter_time_err));
                } else if (!mEndTime.after(mStartTime)) {
                    UiUtils.show(mContext, mContext.getString(R.string.end_time_err));
                } else {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Api.CustomerPhone)));
                }
                break;
        }
    }

    private int number(EditText editText) {
        String text = editText.getText().toString().trim();
        // Only 1 to 4 digits pass, so parseInt cannot overflow. "12345", "-3" and "" all give 0
        // and fail the < 1 checks, while " 7 " gives 7 after the trim.
        return text.matches("\\d{1,4}") ? Integer.parseInt(text) : 0;
    }

    /** 90 天，每 10 分钟一档，今天从下一个整 10 分钟起 */
    private void showTimePicker(final boolean end) {
        final ArrayList<HashMap<String, Object>> days = new ArrayList<>();
        final ArrayList<ArrayList<HashMap<String, Object>>> slots = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        // Each day i is today plus i days, reset to midnight, and each day gets 144 ten-minute
        // slots (24 × 6).
        for (int i = 0; i < 90; i++) {
            Calendar day = (Calendar) now.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            ArrayList<HashMap<String, Object>> times = new ArrayList<>();
            for (int m = 0; m < 24 * 6; m++) {
                Calendar slot = (Calendar) day.clone();
                slot.add(Calendar.MINUTE, 10 * m);
                // Only slots strictly later than now are kept. At 14:03, today's first slot is
                // 14:10; at exactly 14:10:00.000 it is 14:20.
                if (slot.after(now)) {
                    times.add(item(String.format(Locale.CHINA, "%02d:%02d", slot.get(Calendar.HOUR_OF_DAY), slot.get(Calendar.MINUTE)), slot));
                }
            }
            // A day left with no slot, such as today after 23:50, is dropped from both lists
            // together, so index k of days always matches index k of slots.
            if (!times.isEmpty()) {
                // The label is the month and day with their localized suffixes, plus the weekday
                // from Utils.getDay. The Calendar stored with it is that day's midnight.
                days.add(item((day.get(Calendar.MONTH) + 1) + mContext.getString(R.string.pickerview_month) + day.get(Calendar.DAY_OF_MONTH)
                        + mContext.getString(R.string.pickerview_day) + " " + Utils.getDay(day.get(Calendar.DAY_OF_WEEK), mContext), day));
                slots.add(times);
            }
        }
        OptionsPickerView<HashMap<String, Object>> picker = new OptionsPickerView<>(mContext);
        picker.setPicker(days, slots, true);
        picker.setTitle(mContext.getString(end ? R.string.select_end_time : R.string.select_time));
        picker.setCyclic(false);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 picks the day and option2 the slot within it, and the third index is
                // unused because only two levels are given. The chosen Calendar is read back from
                // the map under "time".
                Calendar time = (Calendar) slots.get(options1).get(option2).get("time");
                String text = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(time.getTime());
                // end decides which field and label the pick goes to. Picking again replaces the
                // earlier value, and there is no check against the other time until Rent is
                // pressed.
                if (end) {
                    mEndTime = time;
                    mtvEndTime.setText(text);
                } else {
                    mStartTime = time;
                    mTvStartTime.setText(text);
                }
            }
        });
        picker.show();
    }

    private static HashMap<String, Object> item(String name, Calendar time) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("name", name);
        item.put("time", time);
        return item;
    }
}
