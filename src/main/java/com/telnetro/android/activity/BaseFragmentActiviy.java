/*
 * Base activity for fragment hosts: it registers with AppManager on create, unregisters on
 * destroy, and manages a single progress overlay.
 */
package com.telnetro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.telnetro.android.application.AppManager;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.List;

/**
 * Activity基类
 */
public class BaseFragmentActiviy extends AutoLayoutActivity {

    private static final String TAG = "BaseActivity";
    private KProgressHUD mKProgressHUD;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onDestroy() {
        //结束Activity从栈中移除
        AppManager.getAppManager().finishActivity(this);
        // Unlike BaseActivity, removal from AppManager happens before the framework's onDestroy.
        super.onDestroy();

    }

    /**
     * Delivers a result to a fragment and then, depth first, to each non-null child fragment,
     * passing the full requestCode down; each fragment receives only the low 16 bits, so 0x10005
     * arrives as 5.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode,
                              Intent data) {
        // Fragment的onActivityResult的requestCode只取低16位
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager()
                .getFragments();
        // getFragments may return null, so the check guards the loop.
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 显示进度条
     *
     * @param message
     */
    public void showProgressDialog(String message) {
        // Dismissing first makes each call replace any visible overlay, so the newest message is
        // always the one shown.
        dismissProgressDialog();
        this.mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        if (this.mKProgressHUD != null) {
            this.mKProgressHUD.dismiss();
            this.mKProgressHUD = null;
        }
    }

}
