/*
 * Lists approval requests in a RecyclerView, one row per entry, showing department, applicant,
 * creation time and a state text with an icon. The click listener is handed to each ViewHolder
 * when it is created. The holder reports the adapter position at click time.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ApprovalAdapter extends RecyclerView.Adapter<ApprovalAdapter.ViewHolder> {
    private Context context;

    /**
     * Passed to Utils.UTC2Local together with the input pattern when the creation time is shown.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private List<GetApvListResult.ApvInfo> lst;
    private MyItemClickListener mItemClickListener;

    public ApprovalAdapter(Context context, List<GetApvListResult.ApvInfo> lstData) {
        this.context =  context;
        this.lst = lstData;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_approval, viewGroup, false);
        // The listener is copied into the holder here, so setOnItemClickListener must be called
        // before rows are created; a later call does not reach holders that already exist.
        ViewHolder vh = new ViewHolder(view, mItemClickListener);
        return vh;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        GetApvListResult.ApvInfo entity = lst.get(position);

        // The text is the department, a hyphen, the applicant and then the apply_tip string.
        viewHolder.mTvInfo.setText(entity.getDepartment() + "-" + entity.getApplicant() + context.getResources().getString(R.string.apply_tip));
        viewHolder.mTvTime.setText(Utils.UTC2Local(entity.getCTime(), "yyyy/MM/dd HH:mm:ss", format));

        int approvalStatus = entity.getStatus();
        // Status 1 shows the applying text with the wait icon. Every other value shows the
        // orderstate1 text and picks the icon: 2 gives agree, 3 gives not agree, and anything
        // else, for example 0 or 4, gives the revocation icon.
        switch (approvalStatus) {
            case 1:
                viewHolder.mTvState.setText(context.getResources().getString(R.string.applying));
                viewHolder.mIvState.setBackgroundResource(R.drawable.ic_approval_wait);
                break;
            default:
                viewHolder.mTvState.setText(context.getResources().getString(R.string.orderstate1));
                if (approvalStatus == 2) {
                    viewHolder.mIvState.setBackgroundResource(R.drawable.ic_agree);
                } else if (approvalStatus == 3) {
                    viewHolder.mIvState.setBackgroundResource(R.drawable.ic_no_agree);
                } else {
                    viewHolder.mIvState.setBackgroundResource(R.drawable.ic_approval_revocation);
                }
            break;
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvInfo)
        TextView mTvInfo;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.tvState)
        TextView mTvState;
        @BindView(R.id.ivState)
        ImageView mIvState;

        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition is read at click time, so the position stays correct after
                // items move; it can be NO_POSITION while a layout update is pending.
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
