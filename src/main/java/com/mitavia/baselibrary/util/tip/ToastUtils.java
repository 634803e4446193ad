/*
 * Shows short messages through one reused Toast built from the util_layout_toast layout, so a new
 * message replaces the visible text instead of stacking another toast. A call from a background
 * thread is posted to the UI thread through LenzUI.runOnUiThread, so the Toast is only built and
 * shown on the main thread. The first call inflates the layout and sets the duration. Later calls
 * only replace the text in tv_info and show it again.
 */
package com.mitavia.baselibrary.util.tip;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavia.baselibrary.LenzUI;
import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.util.resource.ResUtils;

public final class ToastUtils {
    /**
     * Shared by every call; built lazily by the first showToast and never reset, not even by
     * cancelToast.
     */
    private static Toast mToast;

    public static void toast(String text, int duration) {
        // Looper.myLooper() is null on a thread without a looper, so such a thread is also treated
        // as off the main thread and the call is posted.
        if (isMainLooper()) {
            showToast(text, duration);
        } else {
            LenzUI.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(text, duration);
                }
            });
        }
    }

    private static boolean isMainLooper() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    public static void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        toast(ResUtils.getString(resId));
    }

    private static void showToast(String text, int duration) {
        if (mToast == null) {
            mToast = makeText(LenzUI.getContext(), text, duration);
        }else{
            TextView tvInfo = (TextView) mToast.getView().findViewById(R.id.tv_info);
            tvInfo.setText(text);
        }
        mToast.show();
    }

    private static Toast makeText(Context context, String text, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.util_layout_toast,
                null);
        Toast toast = new Toast(context);
        toast.setView(layout);
        TextView tvInfo = (TextView) layout.findViewById(R.id.tv_info);
        // Alpha runs 0 to 255, so 100 makes the text background about 40% opaque.
        tvInfo.getBackground().setAlpha(100);
        tvInfo.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
