/*
 * A dialog that shows one ticket's start and end stations, its travel day with weekday and
 * departure time, and its ticket count, and lets the user ask for the ticket to be checked.
 * Pressing the check button shows a pending tip, hides the button and calls the listener. The
 * caller then reports the outcome through CheckSuccess or CheckFailed. The views exist only after
 * onCreate, so those two methods must be called once the dialog has been shown.
 */
package com.cymelio.passenger.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CheckTicketDialog extends Dialog {

    private TextView tvStart, tvEnd,tvTime,tvTip;
    private Button btCheck;
    private TextView tvTicketNum;
    private ImageView ivClose;
    private Context context;
    /**
     * It parses the ticket date as year-month-day, and formatShow prints it back as month-day
     * only.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatShow = new SimpleDateFormat("MM-dd");
    private Calendar cal;
    private GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult;
    private GetCustomRouteOrderInfoResult.OrderInfo.Tickets mTickets;

    public CheckTicketDialog(Context context, GetCustomRouteOrderInfoResult getCustomRouteOrderInfoResult, GetCustomRouteOrderInfoResult.OrderInfo.Tickets tickets) {
        super(context);
        this.context = context;
        this.getCustomRouteOrderInfoResult = getCustomRouteOrderInfoResult;
        this.mTickets = tickets;
    }

    public interface OnConfirmClickListener{
        void onConfirmClickListener();
    }

    private OnConfirmClickListener mOnConfirmClickListener;

    public OnConfirmClickListener getOnConfirmClickListener() {
        return mOnConfirmClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform requires window features to
        // be requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkticket);
        initview();
        this.setCanceledOnTouchOutside(false);


        tvStart.setText(getCustomRouteOrderInfoResult.getOrderInfo().getBStaName());
        tvEnd.setText(getCustomRouteOrderInfoResult.getOrderInfo().getEStaName());

        cal = Calendar.getInstance();
        Date date = null;
        String day = null;

        // An unparsable date leaves date null, so tvTime keeps its layout text.
        try {
            date = format.parse(mTickets.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(date != null){
            cal.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and Utils.getDay turns it into
            // the weekday text.
            day = Utils.getDay(cal.get(Calendar.DAY_OF_WEEK),context);

            tvTime.setText(formatShow.format(date) + " " + day +
                    " "+ getCustomRouteOrderInfoResult.getOrderInfo().getFTime());
        }

        // The count is followed by the uint1 unit string.
        tvTicketNum.setText(mTickets.getTkCount() + context.getString(R.string.uint1));

        btCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the button while the check runs stops a second request from this dialog.
                UiUtils.setVisible(tvTip);
                tvTip.setTextColor(context.getResources().getColor(R.color.lignt_gray));
                tvTip.setText(context.getString(R.string.custom_route_checking));
                UiUtils.setGone(btCheck);
                if(mOnConfirmClickListener != null){
                    mOnConfirmClickListener.onConfirmClickListener();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void initview() {
        tvStart = (TextView) findViewById(R.id.tvStart);
        tvEnd = (TextView) findViewById(R.id.tvEnd);
        tvTime = (TextView) findViewById(R.id.tvTime);
        btCheck = (Button) findViewById(R.id.btCheck);
        tvTicketNum = (TextView) findViewById(R.id.tvTicketNum);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvTip = (TextView) findViewById(R.id.tvTip);
    }

    /**
     * Replaces the button with a green confirmation tip.
     */
    public void CheckSuccess(){
        UiUtils.setGone(btCheck);
        UiUtils.setVisible(tvTip);
        tvTip.setTextColor(context.getResources().getColor(R.color.green));
        tvTip.setText(context.getString(R.string.custom_route_have_check));
    }

    /**
     * Hides the tip and shows the button again so the check can be retried.
     */
    public void CheckFailed(){
        UiUtils.setGone(tvTip);
        UiUtils.setVisible(btCheck);

    }
}
