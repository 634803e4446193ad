/*
 * Fills a ListView with the steps of an approval flow, one row per ApvDetail. getView reuses a row
 * and its ViewHolder through the view tag. It then sets the time, state icon, content and
 * description from the entry's state code. getItem and getItemId return fixed values, so rows
 * cannot be reached through them.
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

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetUCOrderApvInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ApprovalFlowAdapter extends BaseAdapter {
    private Context context;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    private List<GetUCOrderApvInfoResult.ApvDetail> mList;

    public ApprovalFlowAdapter(List<GetUCOrderApvInfoResult.ApvDetail> list, Context context) {
        this.mList = list;
        this.context =  context;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a ViewHolder stored as its tag, and a recycled row gets it back from the
        // tag. Any view not set below therefore keeps the previous row's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_approvalflow, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception here, such as a null ApvTime or a non-numeric ApvState, is swallowed, and
        // the row is returned as far as it was filled.
        try {
            // An empty ApvTime clears tvTime's text.
            if (!mList.get(position).getApvTime().isEmpty()) {
                holder.tvTime.setText(Utils.UTC2Local(mList.get(position).getApvTime(), "yyyy/MM/dd HH:mm:ss", format));
            } else {
                holder.tvTime.setText("");
            }

            // ApvState is a numeric string; for example "2" parses to 2.
            int state = Integer.parseInt(mList.get(position).getApvState());
            // tvDesc is made visible first because state 4 without a reason hides it, and the row
            // may be reused.
            UiUtils.setVisible(holder.tvDesc);
            // State 1 is a pending step: the content text puts the approver's name between
            // applydetail_need and applydetail_tip, and the description shows ApvStateDes. States
            // 2 and 3 append the reason after applydetail_reason1. Any value outside 1 to 4 leaves
            // the icon and texts as they were.
            if (state == 1) {
                holder.ivState.setBackgroundResource(R.drawable.ic_flow_wait);
                holder.tvContent.setText(context.getResources().getString(R.string.applydetail_need) + mList.get(position).getApvPerName() + context.getResources().getString(R.string.applydetail_tip));
                holder.tvDesc.setText(mList.get(position).getApvStateDes());
            } else if (state == 2) {
                holder.ivState.setBackgroundResource(R.drawable.ic_yes);
                holder.tvContent.setText(mList.get(position).getApvPerName() + context.getResources().getString(R.string.applydetail_tip1));
                holder.tvDesc.setText(context.getResources().getString(R.string.applydetail_reason1) + mList.get(position).getApvReason());
            } else if (state == 3) {
                holder.ivState.setBackgroundResource(R.drawable.ic_no);
                holder.tvContent.setText(mList.get(position).getApvPerName() +context.getResources().getString(R.string.applydetail_tip2));
                holder.tvDesc.setText(context.getResources().getString(R.string.applydetail_reason1) + mList.get(position).getApvReason());
            } else if (state == 4) {
                holder.ivState.setBackgroundResource(R.drawable.ic_w);
                holder.tvContent.setText(mList.get(position).getApvPerName() + context.getResources().getString(R.string.applydetail_tip3));
                // A null or empty reason hides tvDesc, so state 4 shows a reason line only when
                // there is one.
                if(mList.get(position).getApvReason() != null && mList.get(position).getApvReason().length()>0)
                {
                    holder.tvDesc.setText(context.getResources().getString(R.string.applydetail_reason2) + mList.get(position).getApvReason());
                } else {
                    UiUtils.setGone(holder.tvDesc);
                }
            }
            // The time is hidden only for state 1; for example, state 2 or an unknown state 7
            // shows it.
            if (state != 1) {
                UiUtils.setVisible(holder.tvTime);
            } else {
                UiUtils.setGone(holder.tvTime);
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivState)
        ImageView ivState;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
