/*
 * Fills one notification card: a read or unread dot, a type title, the content, the converted time
 * and an optional confirmation label. MessageAdapter builds each holder and gives it the click
 * listener, and onClick forwards the row's adapter position to that listener. Holders are reused
 * for different messages, so setData sets every view on each call instead of relying on what an
 * earlier message left there.
 */
package com.cymelio.passenger.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;

public class MessageViewHolder extends BaseViewHolder<GetNotifyMessageResult.Messages> implements View.OnClickListener {

    private ImageView mIvNotify;
    private TextView mTvMsgType;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvIsSure;
    private CardView mCard_view;
    private RelativeLayout mRlMsgTitle;
    private MessageAdapter.MyItemClickListener mListener;
    /**
     * Created once per holder and reused on every bind. It is passed to Utils.UTC2Local together
     * with the pattern string.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Overwritten on every bind by the type switch. Its default case guarantees a value, so a
     * recycled holder never shows an earlier message's title.
     */
    private String msgTitle = "";

    public MessageViewHolder(ViewGroup parent, MessageAdapter.MyItemClickListener listener) {
        super(parent, R.layout.item_notifymessage);
        mIvNotify = (ImageView) $(R.id.ivNotify);
        mTvTime = (TextView) $(R.id.tvTime);
        mTvMsgType = (TextView) $(R.id.tvMsgType);
        mTvContent = (TextView) $(R.id.tvContent);
        mTvIsSure = (TextView) $(R.id.tvIsSure);
        mCard_view = (CardView) $(R.id.card_view);
        mRlMsgTitle = (RelativeLayout) $(R.id.rlMsgTitle);
        this.mListener = listener;
        // The whole row is the click target, not one child view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(GetNotifyMessageResult.Messages item) {
        // Only isRead == 0 gets point_1, and any other value gets point_3. Both branches set the
        // background, so a reused row cannot keep the dot from its previous message.
        if (item.getIsRead() == 0) {
            mIvNotify.setBackgroundResource(R.drawable.point_1);
        } else {
            mIvNotify.setBackgroundResource(R.drawable.point_3);
        }
        // Types 1–5 map to messagetype1–5, and 91, 92 and 93 map to messagetype6–8. Every other
        // value, for example 0, 6 or 90, falls to messagetype9. For example, type 92 shows
        // messagetype7.
        switch (item.getType()) {
            case 1:
                msgTitle = getContext().getResources().getString(R.string.messagetype1);
                break;

            case 2:
                msgTitle = getContext().getResources().getString(R.string.messagetype2);
                break;

            case 3:
                msgTitle = getContext().getResources().getString(R.string.messagetype3);
                break;

            case 4:
                msgTitle = getContext().getResources().getString(R.string.messagetype4);
                break;

            case 5:
                msgTitle = getContext().getResources().getString(R.string.messagetype5);
                break;

            case 91:
                msgTitle = getContext().getResources().getString(R.string.messagetype6);
                break;

            case 92:
                msgTitle = getContext().getResources().getString(R.string.messagetype7);
                break;
            case 93:
                msgTitle = getContext().getResources().getString(R.string.messagetype8);
                break;
            default:
                msgTitle = getContext().getResources().getString(R.string.messagetype9);
                break;
        }
        mTvMsgType.setText(msgTitle);
        mTvContent.setText(item.getContent());
        //将UTC时间转化成本地时间
        if (!StringUtil.isEmptyString(item.getTime())) {
            // Only a non-empty time string is converted. An empty one clears the text so a
            // recycled row shows no stale time.
            mTvTime.setText(Utils.UTC2Local(item.getTime(), "yyyy/MM/dd HH:mm:ss", format));
        } else {
            mTvTime.setText("");
        }
        // The label is shown only when isSure is exactly 1. Every other value hides it with gone,
        // so it takes no layout space.
        if (item.getIsSure() == 1) {
            UiUtils.setVisible(mTvIsSure);
        } else {
            UiUtils.setGone(mTvIsSure);
        }
        // Set on each bind, and CardView takes the radius in pixels.
        mCard_view.setRadius(20);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener was supplied are ignored.
        if (mListener != null) {
            mListener.onItemClick(v, getAdapterPosition());
        }

    }
}
