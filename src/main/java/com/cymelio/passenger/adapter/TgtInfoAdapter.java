/*
 * Lists passengers in a ListView and, when delete buttons are shown, lets each row remove itself.
 * Removal changes the list the adapter was given, so the caller's list shrinks too.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.TgtInfo;

import java.util.List;

/**
 * 乘车人列表：每行姓名和电话。setShowImage(true) 时每行带删除按钮，点它从列表中移除该行。
 */
public class TgtInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<TgtInfo> lstTgtInfo;
    /**
     * Starts false, so delete buttons stay hidden until setShowImage(true) is called. The flag is
     * read in each getView call, so a change shows when the list is redrawn.
     */
    private boolean isShowImage;

    public TgtInfoAdapter(Context context, List<TgtInfo> lstTgtInfo) {
        this.mContext = context;
        this.lstTgtInfo = lstTgtInfo;
    }

    public void setShowImage(boolean showImage) {
        isShowImage = showImage;
    }

    @Override
    public int getCount() {
        return lstTgtInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return lstTgtInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tgtinfo, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTgtName)).setText(lstTgtInfo.get(position).tgtName);
        ((TextView) convertView.findViewById(R.id.tvTgtPhone)).setText(lstTgtInfo.get(position).tgtPhone);
        TextView tvDelete = convertView.findViewById(R.id.tvTgtDelete);
        tvDelete.setVisibility(isShowImage ? View.VISIBLE : View.GONE);
        // A fresh listener replaces the old one on every bind, so a recycled row deletes the
        // position it now shows. notifyDataSetChanged then rebinds every row; for example,
        // deleting row 1 of 3 makes the former row 2 the new row 1.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lstTgtInfo.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
