/*
 * Base activity for bus screens that make HTTP requests. It owns one HttpRequestTask per activity,
 * attaches itself as the response listener on every resume, and records the label of the last
 * response. Helper methods switch the content layout between content, empty and no-network states.
 * A single error dialog with retry and cancel buttons is kept in the dialog field.
 */
package com.mitavia.busbaselibrary.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogCancelListener;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.R;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.OnHttpResponseListener;

/**
 * 总线联网ACT的基类
 * 
 */
public class NetBaseActivity extends BusBaseActivity implements OnHttpResponseListener, OnDialogConfirmListener,
        OnDialogCancelListener {
	// 联网请求工具
	public HttpRequestTask mHttpRequestTask;
	/**
	 * Label of the most recent response; it is stored here when subclasses call
	 * super.OnHttpResponse.
	 */
	public String requestCode;
	public Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化联网请求工具
		mHttpRequestTask = new HttpRequestTask(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-attached on each resume to the task created in onCreate, so responses go to this
		// activity.
		mHttpRequestTask.setOnHttpResponseListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 弹出网络错误对话框
	 */
	public void initNetErrDialog() {
		// Dismissing the previous dialog first keeps at most one error dialog on screen.
		if (dialog != null) {
			dialog.dismiss();
		}
		// Both buttons report back to this activity, where confirm and cancel only dismiss the
		// dialog.
		dialog = DialogLoader.getInstance().showTipDialog(this, getString(R.string.net_err), getString(R.string.retry),
		        this, getString(R.string.favorite_cancel), this);
	}

	@Override
	public void OnHttpResponse(String requestCode, String response, String errMsg) {
		this.requestCode = requestCode;
	}

	/**
	 * 设置重新加载数据按钮的点击监听
	 */
	public void setOnRetryClickListener(View.OnClickListener listener) {
		getContentLayout().setOnRetryClickListener(listener);
	}

	/**
	 * 没有网络,并指定ReLoading按钮上的说明信息
	 */
	public void showOffline(String msg) {
		getContentLayout().showNoNetwork(msg);
	}

	/**
	 * 没有网络,显示固定文字
	 */
	public void showOffline() {
		getContentLayout().showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
	}

	/**
	 * 指定服务器返回数据出错时显示的ReLoading文字
	 */
	public void showGetDataErr() {
		getContentLayout().showNoNetwork(ResUtils.getString(R.string.getdata_err));
	}

	/**
	 * 服务器返回数据出错时显示为空并指定说明信息
	 */
	public void showGetDataErr(String msg) {
		// Unlike showGetDataErr(), this variant shows the empty state rather than the no-network
		// state.
		getContentLayout().showEmpty(msg);
	}

	/**
	 * 服务器返回异常
	 */
	public void showServiceErr() {
		// Shows the same state and text as showOffline().
		getContentLayout().showNoNetwork(ResUtils.getString(R.string.net_err_refresh));
	}

	/**
	 * 显示ContentView
	 */
	public void showContent() {
		getContentLayout().showContent();
	}

	/**
	 * 没有数据
	 */
	public void showEmpty() {
		getContentLayout().showEmpty();
	}

	/**
	 * 没有数据并指定下面显示的说明信息
	 */
	public void showEmpty(String msg) {
		getContentLayout().showEmpty(msg);
	}

	@Override
	public void onDialogCancelListener(Dialog dialog, int what) {
		dialog.dismiss();
	}

	@Override
	public void onDialogConfirmListener(Dialog dialog, int what) {
		dialog.dismiss();
	}
}
