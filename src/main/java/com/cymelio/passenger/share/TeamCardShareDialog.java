/*
 * Only the Builder can make this dialog, because the constructor is private. create() sets the
 * layout, wires the click handlers and sizes the window, then returns the dialog without showing
 * it.
 */
package com.cymelio.passenger.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cymelio.passenger.R;

/**
 * 分享行程的底部对话框：朋友圈、微信好友、微信收藏，点一项把它的序号（1、2、3）交给监听器，
 * 取消只关闭对话框。
 */
public class TeamCardShareDialog extends android.app.Dialog {

    private TeamCardShareDialog(Context context) {
        super(context, R.style.lenzDialog);
    }

    public static class Builder {
        private final Context context;
        private final OnDialogItemClickListener listener;

        public Builder(Context context, OnDialogItemClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TeamCardShareDialog create() {
            final TeamCardShareDialog dialog = new TeamCardShareDialog(context);
            dialog.setContentView(R.layout.dialog_teamcard_share);
            // This order fixes the numbers the listener receives: index 0 reports 1. Reordering
            // these ids changes what each item reports.
            int[] items = {R.id.tvWxCircle, R.id.tvWxFriend, R.id.tvWxFavorite};
            for (int i = 0; i < items.length; i++) {
                final int position = i + 1;
                dialog.findViewById(items[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item click does not dismiss the dialog; the listener must close it if
                        // it should go away.
                        listener.onItemClickListener(position);
                    }
                });
            }
            dialog.findViewById(R.id.tvShareCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Anchors the sheet to the bottom edge. The next line makes it full width, with height
            // taken from its content.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
