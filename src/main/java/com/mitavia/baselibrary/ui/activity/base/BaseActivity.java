/*
 * Base activity that wraps every content view passed to setContentView in a shared layout holding
 * a title bar, a top info area and a content container, and exposes setters for them. The view
 * fields are filled only by setContentView(View), so the title and top-info setters do nothing
 * until content is set, because their null checks skip them. onCreate registers the activity with
 * ActivityLifecycleHelper and onDestroy calls its finishActivity. A single loading dialog is kept
 * in a field: the show methods create it only when none exists, and dismissProgressDialog clears
 * it.
 */
package com.mitavia.baselibrary.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.LenzUI;
import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.actionbar.TitleBar;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.app.ActivityLifecycleHelper;
import com.mitavia.baselibrary.util.resource.ResUtils;

/**
 * 功    能: 基础的 Activity
 */
public class BaseActivity extends AppCompatActivity {

	private TitleBar titlebar;
	private LinearLayout llTitleBar, llTopInfo;
	private MultipleStatusView contentLayout;
	private LoadingDialog mLoadingDialog;

	public MultipleStatusView getContentLayout() {
		return contentLayout;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the layout's root params; setContentView(View) then
		// gives the view match-parent params.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so whatever it sets up is in place before the activity's own
		// creation.
		LenzUI.initTheme(this);
		super.onCreate(savedInstanceState);
		ActivityLifecycleHelper.getActivityLifecycleHelper().addActivity(this);
	}

	@Override
	public void setContentView(View view) {
		// Builds a fresh wrapper on each call and reassigns all four view fields, so top-info
		// views added earlier are lost if content is set again.
		View contentView = getLayoutInflater().inflate(R.layout.baselibrary_activity_base, null);
		titlebar = contentView.findViewById(R.id.titlebar);
		llTitleBar = contentView.findViewById(R.id.ll_titlebar);
		llTopInfo = contentView.findViewById(R.id.ll_top_info);
		contentLayout = contentView.findViewById(R.id.baselibrary_layout_containert);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		contentLayout.addView(view);
		// The left button is hidden by default; subclasses such as BackableBaseActivity turn it
		// back on after calling super.
		setLeftVisible(false);
		super.setContentView(contentView);
	}

	public void setTopInfoView(View view) {
		if (llTopInfo != null) {
			llTopInfo.addView(view);
		}
	}

	public void setTopInfoViewVisible(boolean visible) {
		if (llTopInfo != null) {
			llTopInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void setTitleVisible(boolean visible) {
		if (llTitleBar != null) {
			llTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		// Paired with addActivity in onCreate; the helper's finishActivity is called after the
		// framework's own teardown.
		super.onDestroy();
		/*销毁Activity*/
		ActivityLifecycleHelper.getActivityLifecycleHelper().finishActivity(this);
	}

	/**
	 * 是否全屏
	 */
	public void setFullScreen(boolean enable) {
		int attrs = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		if (enable) {
			attrs = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		// Only the FLAG_FULLSCREEN bit is in the mask, so enable=false clears that bit and the
		// FLAG_LAYOUT_IN_SCREEN value is not applied.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, attrs);
	}

	protected void startActivity(Class<? extends Activity> cls) {
		startActivity(new Intent(this, cls));
	}

	protected void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void setTitle(String title) {
		if (titlebar != null) {
			titlebar.setTitle(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (titlebar != null) {
			titlebar.setTitle(ResUtils.getString(titleId));
		}
	}

	public void setTitleBackground(int resId) {
		if (titlebar != null) {
			titlebar.setBackgroundResource(resId);
		}
	}

	public void setTitleTextColor(int color) {
		if (titlebar != null) {
			titlebar.setTitleColor(color);
		}
	}

	public void setLeftVisible(boolean show) {
		if (titlebar != null) {
			titlebar.setLeftVisible(show);
		}
	}

	public void setLeftIcon(int icon) {
		if (titlebar != null) {
			titlebar.setLeftImageResource(icon);
		}
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		if (titlebar != null) {
			titlebar.setLeftClickListener(listener);
		}
	}

	/**
	 * 显示正在加载弹窗
	 */
	public void showProgressDialog(int stringId) {
		// A call while a dialog already exists is ignored, so the message of the dialog on screen
		// is not changed.
		if (mLoadingDialog == null) {
			mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(this, ResUtils.getString(stringId));
			mLoadingDialog.show();
		}
	}

	/**
	 * 显示正在加载弹窗
	 */
	public void showProgressDialog(String message) {
		if (mLoadingDialog == null) {
			mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(this, message);
			mLoadingDialog.show();
		}
	}


	/**
	 * 显示正在加载弹窗
	 */
	public void showProgressDialog(String message, boolean canCancel) {
		if (mLoadingDialog == null) {
			mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(this, canCancel, message);
			mLoadingDialog.show();
		}
	}

	/**
	 * 隐藏正在加载弹窗
	 */
	public void dismissProgressDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		// Cleared even when already null, so the next showProgressDialog call creates a new
		// dialog.
		mLoadingDialog = null;
	}

}
