/*
 * Binds a list of notice results into RecyclerView rows inflated from interactive_notices_item.
 * Each row shows the notice title placed into a content format string, and the reply time
 * converted from UTC into a day format taken from resources. The adapter keeps the caller's list
 * by reference and reads it on every bind and count, so the caller must call a notify method after
 * changing that list. An optional click listener, set through setOnItemClickListener, receives the
 * tapped view and its position. It only reaches rows bound after it was set.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.busbaselibrary.net.notice.GetNoticesResult;
import com.mitavia.busquery.R;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder both read its current
     * contents.
     */
    private List<GetNoticesResult.ResultBeanX.ResultBean> noticeList;

    private Context mContext;

    public NoticeAdapter(List<GetNoticesResult.ResultBeanX.ResultBean> noticeList, Context context) {
        this.noticeList = noticeList;
        mContext = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView attaches the row itself; every row
        // becomes a MyViewHolder whatever the viewType.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.interactive_notices_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            if (noticeList.size() > 0) {
                // If the title is null, the content text is cleared.
                if (noticeList.get(position).getTitle() != null) {
                    // String.format substitutes the title into the placeholder of the
                    // interactive_notice_content resource string.
                    myHolder.tvContent.setText(String.format(mContext.getString(R.string.interactive_notice_content), noticeList.get(position).getTitle()));
                } else {
                    myHolder.tvContent.setText("");
                }
                // A space is prepended to the converted time. The reply time is read with the
                // yyyy-MM-dd HH:mm:ss pattern and rendered in the day format from resources.
                myHolder.tvRevSuccess.setText(" " + DateUtils.UTC2Local(noticeList.get(position).getRplTime(),
                        "yyyy-MM-dd HH:mm:ss", mContext.getString(R.string.interactive_notice_day_format)));

                // A click handler is attached only if a listener exists at bind time; the handler
                // reports the position this row was bound with.
                if (mListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.OnItemClick(v, position);
                        }
                    });
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return noticeList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvRevSuccess;
        TextView tvContent;
        ImageView ivRightIcon;
        ImageView ivUnreadMsg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.interactive_news_content);
            tvRevSuccess = itemView.findViewById(R.id.interactive_news_date);

            ivRightIcon = itemView.findViewById(R.id.interactive_right_pic);
            ivUnreadMsg = itemView.findViewById(R.id.interactive_unread_notice);
        }
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llListFooter;
        private TextView tvLoadingMore;
        private ContentLoadingProgressBar cpbLoadingMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            llListFooter = itemView.findViewById(R.id.interactive_list_foot);
            cpbLoadingMore = itemView.findViewById(R.id.cpb_loading_more);
            tvLoadingMore = itemView.findViewById(R.id.tv_loading_more);
        }
    }


    /**
     * Null until setOnItemClickListener is called; onBindViewHolder checks it before wiring row
     * clicks.
     */
    private OnRecyclerViewOnClickListener mListener;

    public interface OnRecyclerViewOnClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewOnClickListener listener) {
        this.mListener = listener;
    }
}
