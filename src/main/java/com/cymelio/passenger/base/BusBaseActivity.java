/*
 * Base activity that gives every subclass the DBHelper, the Application object and the
 * TcpRequestTask, and publishes the screen's DisplayMetrics through EventBus. It registers itself
 * as the TCP receive listener in onResume and passes null in onPause. Subclasses therefore
 * override the empty onReceive to handle messages while they are in the foreground. It also offers
 * one cancellable loading dialog through showProgressDialog and closeProgressDialog.
 */
package com.cymelio.passenger.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.telnetro.android.activity.BaseActivity;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.db.DBHelper;
import com.cymelio.passenger.task.TcpRequestTask;

import org.greenrobot.eventbus.EventBus;

public class BusBaseActivity extends BaseActivity implements onReceiveListener {
    protected TcpRequestTask mTcpRequestTask;
    protected LenzDialog dialog;
    protected DBHelper mDBHelper;
    protected Application mAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDBHelper = DBHelper.getInstance(getApplicationContext());
        mAppContext = (Application)getApplication();
        mTcpRequestTask = TcpRequestTask.getInstance();
        //获取手机分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Posted as sticky, so a subscriber that registers later still receives the latest
        // metrics.
        EventBus.getDefault().postSticky(dm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTcpRequestTask.setmOnReceiveListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTcpRequestTask.setmOnReceiveListener(null);
    }

    @Override
    public void onReceive(String message) {

    }


    /**
     * Builds a new dialog only when none exists or the previous one is hidden, so repeated calls
     * do not stack dialogs. Its single button, labelled cancel, just dismisses it.
     */
    protected void showProgressDialog() {
        if(dialog==null ||(!dialog.isShowing())){
            dialog = new LenzDialog(this, new Params().
                    setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.loading)).setPositiveString(getResources().getString(R.string.cancel)).setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    protected void closeProgressDialog(){
        // The null check covers calls made before any dialog was ever shown.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
