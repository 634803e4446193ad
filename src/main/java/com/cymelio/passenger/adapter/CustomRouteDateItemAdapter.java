/*
 * Shows the days of one month as a RecyclerView grid whose cells are single TextViews. The adapter
 * shares its list with the caller, since getData and the click callback both hand out the same
 * list object. A listener can therefore change the sel flags of entries and then refresh the
 * adapter it receives. Binding reads only day, sel and canChoose from each entry.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.CustomRouteDate;

import java.util.List;

/**
 * 一个月的日期格（星期日起，开头用 day 为 0 的空格补齐）：已选的高亮，不可选的置灰；
 * 点击把本适配器、本月数据和位置交给 DateChooseListener，由它决定选中与否。
 */
public class CustomRouteDateItemAdapter extends RecyclerView.Adapter<CustomRouteDateItemAdapter.ViewHolder> {
    private Context context;
    private List<CustomRouteDate> lst;
    private DateChooseListener mDateChooseListener;

    public CustomRouteDateItemAdapter(Context context, List<CustomRouteDate> lst, int buyDays) {
        this.context = context;
        this.lst = lst;
    }

    public interface DateChooseListener {
        /**
         * adapter is this adapter itself, so the listener can notify it after changing entries in
         * data. position is the tapped cell's adapter position.
         */
        void onDateChooseListener(RecyclerView.Adapter<ViewHolder> adapter, List<CustomRouteDate> data, int position);
    }

    public void setDateChooseListener(DateChooseListener listener) {
        mDateChooseListener = listener;
    }

    public List<CustomRouteDate> getData() {
        return lst;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customroutedateitem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomRouteDate date = lst.get(position);
        TextView tvDay = (TextView) holder.itemView;
        tvDay.setText(date.getDay() == 0 ? "" : String.valueOf(date.getDay()));
        // A selected cell gets the button shape and white text. Otherwise the background is
        // transparent and the text is black when selectable or light gray when not, so sel takes
        // precedence over canChoose.
        tvDay.setBackgroundResource(date.isSel() ? R.drawable.btn_shape1 : R.color.transparent);
        tvDay.setTextColor(context.getResources().getColor(date.isSel() ? R.color.white : date.isCanChoose() ? R.color.black : R.color.lignt_gray));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is NO_POSITION while the holder is being removed or a data change
            // awaits layout. Such taps are dropped instead of indexing the list with -1.
            if (mDateChooseListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mDateChooseListener.onDateChooseListener(CustomRouteDateItemAdapter.this, lst, getAdapterPosition());
            }
        }
    }
}
