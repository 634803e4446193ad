/*
 * Builds a month-by-month date picker: each outer row shows a year and month title over a 7-column
 * grid driven by a CustomRouteDateItemAdapter, whose taps come back to onDateChooseListener.
 * selDates holds the chosen dates, starting with the now date, and is shared across every month
 * grid; each change is reported to the DateChangeListener. buyDays caps how many dates can be
 * chosen, and a value of 1 turns taps into single choice.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.CustomRouteDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomRouteDateAdapter extends RecyclerView.Adapter<CustomRouteDateAdapter.ViewHolder> implements CustomRouteDateItemAdapter.DateChooseListener {

    private Context context;
    /**
     * One Calendar per outer row; only its year and month are read, for the title and in getDates.
     */
    private List<Calendar> lst;
    private int buyDays;
    /**
     * Every inner adapter made in onBindViewHolder is appended here, so single-choice mode can
     * clear marks in all month grids.
     */
    private List<CustomRouteDateItemAdapter> adapters = new ArrayList<>();
    private Calendar nowCalendar;
    private Calendar endCalendar;
    private List<Integer> selPosition = new ArrayList<>();//日期
    /**
     * Chosen dates; entries are matched to grid cells by year, month and day, not by object.
     */
    private List<CustomRouteDate> selDates = new ArrayList<>();//日期


    private DateChangeListener mDateChangeListener;

    public void setDateChangeListener(DateChangeListener mDateChangeListener) {
        this.mDateChangeListener = mDateChangeListener;
    }

    public List<Integer> getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(List<Integer> selPosition) {
        this.selPosition = selPosition;
    }

    public CustomRouteDateAdapter(Context context, List<Calendar> lst, Calendar nowCalendar, Calendar endCalendar, int buyDays) {
        this.context = context;
        this.lst = lst;
        this.buyDays = buyDays;
        this.nowCalendar = nowCalendar;
        this.endCalendar = endCalendar;
        // The now date counts as chosen from the start, so selDates holds one entry before any
        // tap.
        addNowDate();
    }

    private void addNowDate() {
        CustomRouteDate customRouteDate = new CustomRouteDate();
        customRouteDate.setYear(nowCalendar.get(Calendar.YEAR));
        customRouteDate.setMouth(nowCalendar.get(Calendar.MONTH));
        customRouteDate.setDay(nowCalendar.get(Calendar.DAY_OF_MONTH));
        customRouteDate.setCanChoose(true);
        customRouteDate.setSel(true);
        selDates.add(customRouteDate);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date_title)
        public TextView tvDateTitle;
        @BindView(R.id.rl_date)
        public RecyclerView rlDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public CustomRouteDateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_customroutedate, parent, false);
        return new CustomRouteDateAdapter.ViewHolder(view);
    }

    /**
     * Returns one month's grid cells: blanks that push day 1 under its weekday column, then one
     * cell per day, marked choosable by judgeIsCanChoose and selected when selDates holds the same
     * date.
     */
    private List<CustomRouteDate> getDates(Calendar calendar) {
        Calendar c = Calendar.getInstance();
        List<CustomRouteDate> becs = new ArrayList<>();
        c.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        c.set(Calendar.MONTH, calendar.get(Calendar.MONTH));//注意,Calendar对象默认一月为0
        int i = 1;
        c.set(Calendar.DATE, i);//设置为当月第一天

        //计算当月第一天是周几
        int position = c.get(Calendar.DAY_OF_WEEK) - 1;//这里-1是因为星期日在日历格式中默认值为1

        // For example, if day 1 is a Wednesday, DAY_OF_WEEK is 4, position is 3 and three blank
        // cells fill the Sunday to Tuesday columns; blanks have day 0 and can never be chosen.
        for (int j = 0; j < position; j++) {
            CustomRouteDate customRouteDate = new CustomRouteDate();
            customRouteDate.setYear(0);
            customRouteDate.setMouth(0);
            customRouteDate.setDay(0);
            customRouteDate.setCanChoose(false);
            becs.add(customRouteDate);
        }
        // A 30-day month after three blanks thus yields 33 cells.
        int total = c.getActualMaximum(Calendar.DATE);//返回该月最大天数
        for (; i <= total; i++) {
            CustomRouteDate customRouteDate = new CustomRouteDate();
            customRouteDate.setYear(c.get(Calendar.YEAR));
            customRouteDate.setMouth(c.get(Calendar.MONTH));
            customRouteDate.setDay(i);
            customRouteDate.setCanChoose(judgeIsCanChoose(customRouteDate));
            becs.add(customRouteDate);
        }

        // Cells whose date is held in selDates are marked selected, so they match its entries.
        for (CustomRouteDate item : becs
                ) {
            for (CustomRouteDate sel : selDates) {
                if (item.getYear() == sel.getYear() && item.getMouth() == sel.getMouth() && item.getDay() == sel.getDay()
                        ) {
                    item.setSel(true);
                }
            }
        }
        return becs;
    }

    //是否能选
    private boolean judgeIsCanChoose(CustomRouteDate customRouteDate) {
        // Compares by month and day only; the cell's year enters solely through the two
        // year-difference tests below. Blank cells, with day 0, are refused first.
        if (customRouteDate.getDay() == 0) {
            return false;
        }
        //小于当前月
        if (customRouteDate.getMouth() < nowCalendar.get(Calendar.MONTH)) {
            // Months before the now month are refused only when end lies in the same year as now
            // or an earlier one.
            if (endCalendar.get(Calendar.YEAR) - nowCalendar.get(Calendar.YEAR) <= 0) {
                return false;
            }
        }
        //大于结束对象月
        if (customRouteDate.getMouth() > endCalendar.get(Calendar.MONTH)) {
            if (endCalendar.get(Calendar.YEAR) - nowCalendar.get(Calendar.YEAR) <= 0) {
                return false;
            }
        }
        // With now and end in one month, cells of that month must lie between both days, e.g. now
        // 10 and end 20 allow 10 to 20 and refuse 9 and 21.
        if (nowCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
            if (customRouteDate.getMouth() == nowCalendar.get(Calendar.MONTH)) {
                if (customRouteDate.getDay() < nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                    return false;
                }
                if (customRouteDate.getDay() > endCalendar.get(Calendar.DAY_OF_MONTH)) {
                    return false;
                }
            }
        } else {
            //如果月份与当前日期月份相同
            if (customRouteDate.getMouth() == nowCalendar.get(Calendar.MONTH)) {
                //小于当前日期的值
                if (customRouteDate.getDay() < nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                    // Otherwise the now month loses days before the now day and the end month
                    // loses days after the end day, e.g. now on the 25th and end on the 5th of the
                    // next month allow the 25th onward and the 1st to 5th.
                    return false;
                }
            }
            //如果月份与最后日期月份相同
            else if (customRouteDate.getMouth() == endCalendar.get(Calendar.MONTH)) {
                //大于最后日期的值
                if (customRouteDate.getDay() > endCalendar.get(Calendar.DAY_OF_MONTH)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(CustomRouteDateAdapter.ViewHolder holder, int i) {
        // MONTH is zero-based, so 1 is added for the title.
        holder.tvDateTitle.setText(lst.get(i).get(Calendar.YEAR) + "年" + (lst.get(i).get(Calendar.MONTH) + 1) + "月");
        // A fresh inner adapter is built on every bind, so selection marks are rebuilt from
        // selDates whenever a month is bound again.
        CustomRouteDateItemAdapter adapter = new CustomRouteDateItemAdapter(context, getDates(lst.get(i)), buyDays);
        adapter.setDateChooseListener(this);
        // Seven columns match the seven weekday offsets used for the blanks in getDates.
        holder.rlDate.setLayoutManager(new GridLayoutManager(context, 7));
        holder.rlDate.setAdapter(adapter);
        adapters.add(adapter);
    }

    @Override
    public void onDateChooseListener(RecyclerView.Adapter<CustomRouteDateItemAdapter.ViewHolder> adapter, List<CustomRouteDate> data, int position) {
        //只有一次能够使用
        if (buyDays == 1 && selDates.size() == 1) {
            // Single-choice mode: with buyDays 1 and one date held, a choosable tap replaces the
            // held date, clears marks in every known grid, then marks only the tapped cell in its
            // own grid; a tap on an unchoosable cell changes nothing but still reaches the
            // listener.
            if (data.get(position).isCanChoose()) {
                selDates.clear();
                selDates.add(data.get(position));
                //遍历所有适配器
                for(CustomRouteDateItemAdapter ada:adapters){
                    for (CustomRouteDate date : ada.getData()) {
                        date.setSel(false);
                    }
                    ada.notifyDataSetChanged();
                }

                //遍历data数组是否被选数据
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setSel(true);
                    }else{
                        data.get(i).setSel(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            //能使用
            if (data.get(position).isCanChoose()) {
                //已经选择
                if (data.get(position).isSel()) {
                    data.get(position).setSel(false);
                } else {
                    // A new date is refused once selDates holds buyDays entries, e.g. buyDays 3
                    // with three dates shows the over_days message and returns before the listener
                    // is called.
                    if (selDates.size() >= buyDays) {
                        UiUtils.show(context, context.getString(R.string.over_days));
                        return;
                    }
                    //没有选择
                    data.get(position).setSel(true);
                }
            }
            // The tapped cell is redrawn, then selDates follows its new state: a selected cell is
            // added as the object itself, a cleared cell removes entries with the same year, month
            // and day.
            adapter.notifyItemChanged(position);
            if (data.get(position).isSel()) {
                selDates.add(data.get(position));
            } else {
                //删除
                for (int j = 0; j < selDates.size(); j++) {
                    if (selDates.get(j).getYear() == data.get(position).getYear() && selDates.get(j).getMouth() == data.get(position).getMouth() && selDates.get(j).getDay() == data.get(position).getDay()) {
                        selDates.remove(j);
                    }
                }
            }
        }
        // The listener receives the live selDates list itself.
        if (mDateChangeListener != null) {
            mDateChangeListener.onDateChangeListener(selDates);
        }
    }

    public interface DateChangeListener {
        void onDateChangeListener(List<CustomRouteDate> list);
    }
}
