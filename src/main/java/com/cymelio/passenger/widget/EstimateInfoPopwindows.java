/*
 * Builds a full-screen price-estimate popup once, in the constructor, from an estimate result, and
 * shows it at the bottom of the parent view. The content is filled at once: fare range, mileage
 * and duration, one inflated row per charge item, and tips. Tapping the root layout dismisses the
 * popup. Tapping the rule link dismisses it and opens EstimateInfoActivity with the result's
 * detail URL as the "url" extra.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.EstimateInfoActivity;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.utils.Utils;

/**
 * 预估价明细弹窗：预估价、里程和时长、各计费项、说明；“计价规则”打开服务端给的规则页。
 */
public class EstimateInfoPopwindows {
    private Context mContext;
    private View parentView;
    private PopupWindow popupWindow;

    public EstimateInfoPopwindows(Context context, View parentView, final GetEstimateInfoResult result) {
        this.mContext = context;
        this.parentView = parentView;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_estimateinfo, null);
        // The root fills the window, so taps on the root area close the popup.
        contentView.findViewById(R.id.llEstimateRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        Utils.setFeeColor(context, (TextView) contentView.findViewById(R.id.tvEstimateFee), result.getExprange(), 1.3f);
        ((TextView) contentView.findViewById(R.id.tvEstimateMileage)).setText(String.format(
                context.getString(R.string.estimate_mileage), Utils.subFloat(result.getMileage()), result.getDuration()));
        LinearLayout llCharges = (LinearLayout) contentView.findViewById(R.id.llChargeDetis);
        // A null charge list leaves the charge section empty rather than failing.
        if (result.getChargeDetis() != null) {
            for (GetEstimateInfoResult.ChargeDetis charge : result.getChargeDetis()) {
                // Each row is inflated with llCharges as parent but not attached, so it takes
                // layout params from the container; addView then attaches it.
                TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_select_dialog, llCharges, false);
                row.setText(charge.getChrName() + "（" + charge.getChrParmaVal() + "）  " + Utils.getFloat(charge.getChrValue())
                        + context.getString(R.string.yuan));
                llCharges.addView(row);
            }
        }
        ((TextView) contentView.findViewById(R.id.tvEstimateTips)).setText(result.getTips());
        contentView.findViewById(R.id.tvEstimateRule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(mContext, EstimateInfoActivity.class);
                intent.putExtra("url", result.getDetailUrl());
                mContext.startActivity(intent);
            }
        });
        // Created after the click listeners are set up. Those listeners read popupWindow only when
        // clicked, and by then it is assigned.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // Being focusable and having a non-null background lets the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_animation);
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }
}
