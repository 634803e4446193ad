/*
 * A full-width dialog anchored at the bottom, with three action rows and a cancel row. The action
 * rows report the fixed numbers 1, 2 and 3, in the order of the items array, and do not close the
 * dialog themselves. Cancel only dismisses.
 */
package com.cymelio.passenger.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cymelio.passenger.R;

/**
 * 行程中的“更多”底部对话框：分享行程（1）、联系客服（2）、紧急求助（3），
 * 点一项把序号交给监听器，取消只关闭对话框。
 */
public class MoreDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public MoreDialog(Context context) {
        super(context, R.style.lenzDialog);
        setContentView(R.layout.dialog_more);
        int[] items = {R.id.tvMoreShare, R.id.tvMoreCustomer, R.id.tvMoreEmergency};
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own number; index 0
            // becomes 1.
            final int position = i + 1;
            findViewById(items[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(position);
                    }
                }
            });
        }
        findViewById(R.id.tvMoreCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window is set up after setContentView. Bottom gravity and full width place it as a
        // sheet along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
