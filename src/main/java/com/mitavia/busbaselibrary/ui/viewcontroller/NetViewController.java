/*
 * A ViewController base that owns an HTTP request task and switches its content layout between
 * content, empty and no-network states. The task is created with the controller's context in the
 * constructor, but this controller becomes its response listener only in onResume. OnHttpResponse
 * stores its first argument in requestCode, and subclasses can override it to react to replies.
 * The network-error tip dialog uses this controller as both its confirm and cancel listener, and
 * both handlers only dismiss the dialog. Every lifecycle hook except onResume has an empty body
 * here.
 */
package com.mitavia.busbaselibrary.ui.viewcontroller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogCancelListener;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.viewcontroller.ViewController;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.R;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

/**
 * @Package com.mitavia.busbaselibrary.ui.viewcontroller .
 * @Description 带网络请求BaseViewController.
 */

public class NetViewController extends ViewController implements OnHttpResponseListener, OnDialogConfirmListener, OnDialogCancelListener {

    /**
     * Written only by OnHttpResponse, which copies in its strResponse argument, so it holds the
     * value from the most recent response.
     */
    public String requestCode;
    /** 网络任务 */
    public HttpRequestTask mHttpRequestTask;
    /**
     * The dialog most recently shown by initNetErrDialog, kept so that a repeat call can dismiss
     * it before showing a new one.
     */
    public Dialog dialog;

    public NetViewController(Context context) {
        super(context);
        // The task exists from construction, but no responses reach this controller until onResume
        // registers it as the listener.
        mHttpRequestTask = new HttpRequestTask(this.getContext());
    }

    @Override
    protected int resLayoutId() {
        return 0;
    }

    @Override
    protected void onCreatedView(View view) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        // The listener is registered again on every resume, so subclass overrides of
        // OnHttpResponse are called only after the first onResume.
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAny() {
    }

    /**
     * Retry and cancel are both wired to this controller, and here each only dismisses the dialog,
     * so any retry behaviour must come from a subclass override.
     */
    public void initNetErrDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogLoader.getInstance().showTipDialog(getContext(),
                getContext().getString(R.string.net_err),
                getContext().getString(R.string.retry),
                this,
                getContext().getString(R.string.favorite_cancel),
                this);
    }

    @Override
    public void onDialogCancelListener(Dialog dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDialogConfirmListener(Dialog dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void OnHttpResponse(String strResponse, String typeTag, String result) {
        // Only the first argument is kept; typeTag and result are left for subclass overrides.
        requestCode = strResponse;

    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        getContentLayout().setOnRetryClickListener(onRetryClickListener);
    }

    public void showOffline(String text) {
        getContentLayout().showNoNetwork(text);
    }

    public void showOffline() {
        getContentLayout().showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
    }

    /**
     * This no-argument form uses the no-network view, while the String overload below uses the
     * empty view.
     */
    public void showGetDataErr() {
        getContentLayout().showNoNetwork(ResUtils.getString(R.string.getdata_err));
    }

    public void showGetDataErr(String text) {
        getContentLayout().showEmpty(text);
    }

    public void showServiceErr() {
        // Shows the same refresh message as showOffline().
        getContentLayout().showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
    }

    public void showContent() {
        getContentLayout().showContent();
    }

    public void showEmpty() {
        getContentLayout().showEmpty();
    }

    public void showEmpty(String text) {
        getContentLayout().showEmpty(text);
    }

}
