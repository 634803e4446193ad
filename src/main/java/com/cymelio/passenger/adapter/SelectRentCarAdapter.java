/*
 * Lists cars offered for rent. Each row shows brand, description, price, premium, hot and new
 * badges, a picture, and a seven-column calendar of daily rent entries that a header tap opens or
 * folds. onBindViewHolder turns the car's Rents list into calendar cells: it adds blank cells so
 * the first day falls under its weekday in a Monday-first week, then hands the cells to a new
 * RentPriceAdapter. A car with no rents gets blank cells plus 22 consecutive days from today, all
 * with rent -1. Pictures load through the shared ImageLoader instance set up in the constructor,
 * and row clicks go to an optional MyItemClickListener.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetLeaseCarsResult;
import com.cymelio.passenger.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectRentCarAdapter extends RecyclerView.Adapter<SelectRentCarAdapter.ViewHolder> {
    /**
     * Car list passed in by the caller and read by reference; its size is the row count.
     */
    private List<GetLeaseCarsResult.Cars> lst;
    private Context context;
    private MyItemClickListener mItemClickListener;
    private ImageLoader loader;
    private DisplayImageOptions dios;
    /**
     * Parses the Rents day strings in getRentCalendar.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Scratch reference to the last cell built in onBindViewHolder. Each cell is a new object, so
     * rows never share cells through it.
     */
    private GetLeaseCarsResult.Cars.Rents rent;


    public SelectRentCarAdapter(Context context, List<GetLeaseCarsResult.Cars> lst) {
        this.context = context;
        this.lst = lst;
        // The process-wide ImageLoader is initialised with default settings from this context
        // every time an adapter is built.
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(context));
        // Failed loads show loading_car. RGB_565 uses two bytes per pixel instead of four. Results
        // are kept in memory and on disk for reuse.
        dios = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.loading_car)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectrentcar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // lstRealPrice holds the grid cells in display order. lstshowPrice is a copy of the car's
        // rent entries and stays empty when getRents returns null.
        List<GetLeaseCarsResult.Cars.Rents> lstRealPrice = new ArrayList<>();
        List<GetLeaseCarsResult.Cars.Rents> lstshowPrice = new ArrayList<>();
        if (lst.get(position).getRents() != null) {
            lstshowPrice.clear();
            lstshowPrice.addAll(lst.get(position).getRents());
        }

        // Pad the week grid (Monday first) with empty cells before the first day
        if (lstshowPrice.size() != 0) {
            // Only the first entry's weekday sets the padding; the later entries are appended in
            // the order the list gives them.
            Calendar calendar = getRentCalendar(lstshowPrice.get(0).getDay());
            // The blank count is the number of days since Monday: Monday 0, Tuesday 1 through
            // Saturday 5, Sunday 6. For example, a first day on Thursday gets 3 blanks and lands
            // in the fourth column.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    for (int i = 0; i < 6; i++) {
                        // Blank cells carry special 0, an empty day and rent -1.
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.MONDAY:
                    break;
                case Calendar.TUESDAY:
                    for (int i = 0; i < 1; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.WEDNESDAY:
                    for (int i = 0; i < 2; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.THURSDAY:
                    for (int i = 0; i < 3; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.FRIDAY:
                    for (int i = 0; i < 4; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.SATURDAY:
                    for (int i = 0; i < 5; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
            }
            // At most the first 31 rent entries are shown. With 40 entries, only indices 0 to 30
            // are added after the blanks.
            if(lstshowPrice.size()<31) {
                lstRealPrice.addAll(lstshowPrice);
            } else {
                for (int i = 0; i < 31; i++) {
                    lstRealPrice.add(lstshowPrice.get(i));
                }
            }
        } else {
            // With no rent entries the grid starts from today instead and uses the same blank
            // rule.
            Calendar calendar_start = Calendar.getInstance();
            switch (calendar_start.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    for (int i = 0; i < 6; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.MONDAY:
                    break;
                case Calendar.TUESDAY:
                    for (int i = 0; i < 1; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.WEDNESDAY:
                    for (int i = 0; i < 2; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.THURSDAY:
                    for (int i = 0; i < 3; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.FRIDAY:
                    for (int i = 0; i < 4; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
                case Calendar.SATURDAY:
                    for (int i = 0; i < 5; i++) {
                        rent = new GetLeaseCarsResult.Cars.Rents();
                        rent.setSpecial(0);
                        rent.setDay("");
                        rent.setRent(-1);
                        lstRealPrice.add(rent);
                    }
                    break;
            }
            // The first pass adds 0 days, so the 22 cells cover today and the following 21 days.
            // Each cell is labelled by getRentStrDay and has rent -1.
            for (int i = 0; i < 22; i++) {
                rent = new GetLeaseCarsResult.Cars.Rents();
                rent.setSpecial(0);
                if (i == 0) {
                    calendar_start.add(Calendar.DAY_OF_MONTH, 0);
                } else {
                    calendar_start.add(Calendar.DAY_OF_MONTH, 1);
                }
                rent.setDay(getRentStrDay(calendar_start));
                rent.setRent(-1);
                lstRealPrice.add(rent);
            }
        }

        // A new child adapter and a seven-column GridLayoutManager are set on every bind, matching
        // the seven-day week the blanks assume.
        RentPriceAdapter rentPriceAdapter = new RentPriceAdapter(context, lstRealPrice);
        viewHolder.rlRentPrice.setAdapter(rentPriceAdapter);
        viewHolder.rlRentPrice.setLayoutManager((new GridLayoutManager(context, 7)));


        // Row clicks report the position captured at bind time to the listener, if one is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

        // Tapping the price header toggles the rent panel: a gone panel is passed to
        // UiUtils.setVisible, and any other state to UiUtils.setGone.
        viewHolder.llRentPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHolder.llRent.getVisibility()==View.GONE){
                    UiUtils.setVisible(viewHolder.llRent);
                }else{
                    UiUtils.setGone(viewHolder.llRent);
                }
            }
        });

        // Each text is read from the car at the bound position and overwrites whatever a recycled
        // row showed.
        viewHolder.tvRentCarName.setText(lst.get(position).getBrand());
        viewHolder.tvDesc.setText(lst.get(position).getDesc());
        // Concatenating with an empty string turns each value into text before setText.
        viewHolder.tvRentCarPrice.setText("" + Utils.getFloat(lst.get(position).getRentad()));
        viewHolder.tvBaoxianPrice.setText(""+lst.get(position).getPremium());

        // A flag of 0 sends the badge to UiUtils.setGone and any other value to setVisible. Both
        // branches run on every bind, so recycled rows never keep an earlier badge state.
        if (lst.get(position).getIsHot() == 0) {
            UiUtils.setGone(viewHolder.ivHot);
        } else {
            UiUtils.setVisible(viewHolder.ivHot);
        }
        if (lst.get(position).getIsNew() == 0) {
            UiUtils.setGone(viewHolder.ivNew);
        } else {
            UiUtils.setVisible(viewHolder.ivNew);
        }
        //设置底图
        if (!StringUtil.isEmptyString(lst.get(position).getPicUrl())) {
            // A non-empty URL loads asynchronously with dios, and a failed load falls back to
            // loading_car.
            loader.displayImage(lst.get(position).getPicUrl(), viewHolder.ivRentCarPicture, dios);
        } else {
            // Cancelling first stops a load that an earlier row started on this recycled view from
            // replacing the placeholder later.
            loader.cancelDisplayTask(viewHolder.ivRentCarPicture);
            viewHolder.ivRentCarPicture.setImageResource(R.drawable.loading_car);
        }
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the annotated fields from itemView through
     * SelectRentCarAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llRentPrice)
        LinearLayout llRentPrice;
        @BindView(R.id.rlRentPrice)
        RecyclerView rlRentPrice;
        @BindView(R.id.tvRentCarName)
        TextView tvRentCarName;
        @BindView(R.id.ivHot)
        ImageView ivHot;
        @BindView(R.id.ivNew)
        ImageView ivNew;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvRentCarPrice)
        TextView tvRentCarPrice;
        @BindView(R.id.include_rent)
        LinearLayout llRent;
        @BindView(R.id.tvBaoxianPrice)
        TextView tvBaoxianPrice;
        @BindView(R.id.ivRentCarPicture)
        ImageView ivRentCarPicture;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Parses str with the yyyy-MM-dd format into a Calendar set to that date. Returns null when
     * parsing fails, after printing the stack trace.
     */
    private Calendar getRentCalendar(String str) {
        Calendar calendar = null;
        Date date = null;
        try {
            date = format.parse(str);
            if (null != date) {
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * Builds year-month-day without zero padding. Calendar.MONTH counts from 0, hence the +1, so
     * month 0 and day 5 give the year followed by -1-5.
     */
    private String getRentStrDay(Calendar calendar) {
        String strDay = "";
        strDay += calendar.get(Calendar.YEAR) + "-";
        strDay += calendar.get(Calendar.MONTH) + 1 + "-";
        strDay += calendar.get(Calendar.DAY_OF_MONTH);
        return strDay;
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface MyItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; null turns row clicks into no-ops.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
