/*
 * Lists the passengers chosen for a custom route. Each row shows name with ticket type, and
 * identity. Tapping a row's minus icon removes that passenger from the same list object the caller
 * passed in, redraws the list, and then calls the registered RemoveItemClickListener. The caller
 * therefore sees the shortened list when the callback runs.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

// 定制路线 乘客列表适配器
public class CustomRoutePassengerAdapter  extends BaseAdapter {
    private Context context;
    private List<Psgers> lst;
    /**
     * Scratch value overwritten for every row in getView. It holds nothing between calls.
     */
    private String psgType;

    private RemoveItemClickListener mRemoveItemClickListener;

    public RemoveItemClickListener getRemoveItemClickListener() {
        return mRemoveItemClickListener;
    }

    public void setRemoveItemClickListener(RemoveItemClickListener listener) {
        mRemoveItemClickListener = listener;
    }

    public CustomRoutePassengerAdapter(Context context, List<Psgers> data){
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so removals in getView change the
        // caller's data.
        lst = data;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customroutepassenger, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Example: a passenger named Li with a type that getTicketName maps to Adult shows as
        // Li(Adult).
        psgType = Utils.getTicketName(context, lst.get(position).getPType());
        viewHolder.tvPsgName.setText(lst.get(position).getName() + "(" + psgType + ")");
        viewHolder.tvPsgId.setText(lst.get(position).getIdentity());

        // A new listener is set on each bind, replacing the one from the row's previous position.
        viewHolder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // the remaining rows, so their captured positions are refreshed to the shifted
                // indices.
                lst.remove(position);
                CustomRoutePassengerAdapter.this.notifyDataSetChanged();
                // Runs after the list and views are updated, so the callback already sees the
                // reduced size.
                if (mRemoveItemClickListener != null) {
                    mRemoveItemClickListener.onRemoveItemClick();
                }
            }
        });
        return convertView;
    }

    // 删除条目
    public interface RemoveItemClickListener {
        void onRemoveItemClick();
    }

    /**
     * Holds the row's views, which ButterKnife fills from their ids in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.tvPsgName)
        TextView tvPsgName;
        @BindView(R.id.tvPsgId)
        TextView tvPsgId;

        @BindView(R.id.ivMinus)
        ImageView ivMinus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
