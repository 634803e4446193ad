/*
 * Lists emergency contacts, one row per Ices entry showing its name and phone, with an edit text
 * that reports the row's position to an optional listener. A row is inflated once and its
 * ViewHolder, filled by ButterKnife.bind, is kept in the view tag for reuse. The listener can be
 * set at any time because it is read when the click happens.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.Ices;

import java.util.List;

public class EmergencyContactAdapter extends BaseAdapter {

    private OnItemClickListener mOnItemClickListener;
    private List<Ices> lstIces ;
    private Context context;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public EmergencyContactAdapter(Context context, List<Ices> lstIces) {
        this.lstIces = lstIces;
        this.context = context;
    }


    @Override
    public int getCount() {
        // Reads the list size on each call. The list is kept as given, so entries added to it show
        // after the owner refreshes the list.
        return lstIces.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must read contacts from their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emergencycontact, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvPassengerName.setText(lstIces.get(position).getICEName());
        holder.tvPassengerId.setText(lstIces.get(position).getICEPhone());
        // Each bind sets a new listener that captures this bind's position, replacing the one left
        // on a recycled row, so the edit click reports the position the row now shows.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may never be set, so a click with none set does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(view,position); //优化（没必要一次次new，也可以在EmergencyContactAdapter的构造里面new出来）
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvPassengerName)
        TextView tvPassengerName;
        @BindView(R.id.tvPassengerId)
        TextView tvPassengerId;
        @BindView(R.id.tvEdit)
        TextView tvEdit;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * 自定义一个接口
     */
    public interface OnItemClickListener {
        void onItemClickListener(View v, int pos);
    }


}
