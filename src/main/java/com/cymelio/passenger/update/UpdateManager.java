/*
 * Runs an in-app update from prompt to install. checkVersion stores the prompt text and posts to
 * mHandler, which shows an optional dialog (flag 1) or a forced one (flag 2). Confirming opens a
 * progress dialog and starts downloadApkThread, which streams the APK into a "download" folder.
 * The thread reports progress, completion and errors back through mHandler, so the dialogs are
 * updated from the Handler's thread. The progress and cancelUpdate fields are shared between the
 * two threads, and completion leads to installApk.
 */
package com.cymelio.passenger.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.telnetro.android.application.AppManager;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.telnetro.android.utils.FileUtil;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 软件更新提示
 */

public class UpdateManager {
	/* 保存解析的XML信息 */
	HashMap<String, String> mHashMap;
	/* 下载保存路径 */
	private String mSavePath;
	/* 记录进度条数量 */
	private int progress;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	/**
	 * A Context is needed for resources, dialogs, the save directory and starting the installer.
	 */
	private Context mContext;
	private String mLength;
	private String mCount;
	// 新版本安装包文件名
	private String apkName = "passenger.Apk";
	private LenzDialog dialog;
	private LenzDialog mLzNewDialog;
	/**
	 * Set to false once either button of the optional prompt is pressed, which stops this instance
	 * from prompting again; the forced path keeps it true.
	 */
	private boolean isShow = true;
	/**
	 * 0 returns early in checkVersion, 1 shows cancel and confirm buttons, 2 shows only an
	 * update-now button.
	 */
	private int updateFlag;
	/**
	 * When non-empty, the download URL becomes APK_DOWNLOAD_URL_L followed by this value and
	 * ".apk"; otherwise APK_DOWNLOAD_URL is used.
	 */
	private String UpAppVersion;

	/**
	 * Message codes handled by mHandler; the worker thread sends DOWNLOAD_PROGRESS,
	 * DOWNLOAD_FINISH and DOWNLOAD_ERROR.
	 */
	private static final int REMOTE_VERSION = 1;
	private static final int DOWNLOAD_START = 2;
	private static final int DOWNLOAD_PROGRESS = 3;
	private static final int DOWNLOAD_FINISH = 4;
	private static final int DOWNLOAD_ERROR = 5;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 获取当前的版本号
	 */
	private int getVersionCode(Context context) {

		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;

	}

	public void checkVersion(final int updateFlag, final String checkInterval,
			final String appVersion) {

		// A flag of 0 leaves all fields unchanged and shows nothing.
		if (updateFlag == 0) {
			return;
		}
		this.updateFlag = updateFlag;
		this.UpAppVersion = appVersion;
		// A fresh map replaces any earlier one, so only the latest prompt text is shown.
		mHashMap = new HashMap<String, String>();
		mHashMap.put("CheckInterval", checkInterval);
		// Posting the message instead of calling directly means the dialog is built inside
		// handleMessage on the Handler's thread.
		mHandler.sendEmptyMessage(REMOTE_VERSION);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case REMOTE_VERSION:
				if (mHashMap != null && isShow) {

					String title = mContext.getResources().getString(
							R.string.isupdate);
					String content = mHashMap.get("CheckInterval");
					if (content != null && content.length() > 0) {
						// Each ';' becomes a line break; for example "a;b" turns into "a\nb\n".
						String[] str = content.split(";");
						content = "";
						for (int i = 0; i < str.length; i++) {
							content += str[i];
							content += "\n";
						}
					}
					// Dismisses an earlier prompt so that a repeated check shows a single dialog.
					if (dialog != null) {
						dialog.dismiss();
					}
					if (updateFlag == 1) {// 可选更新
						dialog = new LenzDialog(mContext, new Params()//
								.setTitle(title)//
								.setContent(content)//
								.setNegetiveString(
										mContext.getResources().getString(
												R.string.cancel))//
								.setPositiveString(
										mContext.getResources().getString(
												R.string.confirm)),
								R.style.lenzDialog);
						dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								isShow = false;
								Application.mUpdating = true;
								// The download starts through the Handler, as the next case, after
								// the prompt is dismissed.
								mHandler.sendEmptyMessage(DOWNLOAD_START);
							}
						});
						dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

							@Override
							public void onClick(View v) {
								Application.mUpdating = false;
								isShow = false;
								dialog.dismiss();
							}
						});
						dialog.show();

					} else if (updateFlag == 2) {// 强制更新
						dialog = new LenzDialog(mContext, new Params()//
								.setTitle(title)//
								.setContent(content)//
								.setPositiveString(
										mContext.getResources().getString(
												R.string.soft_update_now))//
								.setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
						dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Application.mUpdating = true;
								// isShow is left true, so a later checkVersion can show the forced
								// prompt again.
								isShow = true;
								mHandler.sendEmptyMessage(DOWNLOAD_START);
							}
						});
						dialog.show();

					}
				}
				break;
			case DOWNLOAD_START:// 重置取消标志
				// A cancel from an earlier run leaves the flag true, and the loop would stop after
				// its first chunk, so it is cleared here first.
				cancelUpdate = false;
				showDownloadDialog();
				break;

			case DOWNLOAD_PROGRESS:
				// progress is written by the download thread and read here when the message
				// arrives.
				mLzNewDialog.setProgress(progress);
				break;

			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;

			case DOWNLOAD_ERROR:
				// msg.obj carries the error text from the worker. The update prompt is shown
				// again, so the user can retry.
				UiUtils.show(mContext, msg.obj.toString());
				if (dialog != null) {
					dialog.show();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		mLzNewDialog = new LenzDialog(mContext, new Params()//
				.setTitle(mContext.getResources().getString(R.string.download1))//
				.setTextContentVisiable(View.GONE)//
				.setProgressVisiable(View.VISIBLE)//
				.setPositiveString(
						mContext.getResources().getString(R.string.cancel))//
				.setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
		mLzNewDialog.setOnClickPositiveListener(new OnClickPositiveListener() {

			@Override
			public void onClick(View v) {
				// The download loop checks this flag after each chunk it writes. A cancelled
				// forced update exits the app instead of returning.
				cancelUpdate = true;
				mLzNewDialog.dismiss();
				if (updateFlag == 2) {
					AppManager.getAppManager().AppExit(mContext);
				}
			}
		});
		mLzNewDialog.show();
		// The progress dialog exists before the thread starts, so the first progress message has a
		// dialog to update.
		downloadApk();
	}

	private void downloadApk() {
		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			// One Message is built up front and is sent only from an error branch.
			Message msg = new Message();
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// 创建URL
				URL url = new URL(UpAppVersion != null
						&& UpAppVersion.length() > 0 ? Api.APK_DOWNLOAD_URL_L
						+ UpAppVersion + ".apk"
						: Api.APK_DOWNLOAD_URL);
				// 创建连接
				conn = (HttpURLConnection) url.openConnection();

				conn.setReadTimeout(20000);
				conn.setUseCaches(false);
				conn.connect();

				// 获取文件大小
				int length = conn.getContentLength();
				mLength = Utils.bytes2kb(length);
				// 创建输入流
				is = conn.getInputStream();
				File absoluteFile = FileUtil
						.getAbosoluteDir(mContext);
				// The APK goes into a "download" subfolder of the directory from FileUtil; mkdir
				// creates only this last level.
				mSavePath = absoluteFile.getAbsolutePath() + "/"
						+ "download";
				File file = new File(mSavePath);
				// 判断文件目录是否存在
				if (!file.exists()) {
					file.mkdir();
				}
				File apkFile = new File(mSavePath, apkName);
				// Opening the stream replaces any APK left from an earlier download.
				fos = new FileOutputStream(apkFile);
				int count = 0;
				// 缓存
				byte buf[] = new byte[1024];
				// 写入到文件中
				do {
					// read returns up to 1024 bytes, or -1 at end of stream, which leads to
					// DOWNLOAD_FINISH. Example: 512000 bytes read of 1024000 gives progress
					// (512000/1024000)*100 = 50.
					int numread = is.read(buf);
					count += numread;
					mCount = Utils.bytes2kb(count);
					// 计算进度条位置
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWNLOAD_PROGRESS);
					if (numread <= 0) {
						// 下载完成
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
				} while (!cancelUpdate);// 点击取消就停止下载.

			} catch (SocketTimeoutException e) {
				/* 等待服务端超时 */
				msg.what = DOWNLOAD_ERROR;
				msg.obj = mContext.getResources().getString(
						R.string.download_err);
				mHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (UnknownHostException e2) {
				// SocketTimeoutException and UnknownHostException are both subclasses of
				// IOException, so their catches must come before the general one to get their own
				// messages.
				msg.what = DOWNLOAD_ERROR;
				msg.obj = mContext.getResources().getString(
						R.string.network_err);
				mHandler.sendMessage(msg);
				e2.printStackTrace();
			} catch (IOException e1) {
				msg.what = DOWNLOAD_ERROR;
				msg.obj = mContext.getResources().getString(
						R.string.download_err);
				mHandler.sendMessage(msg);
				e1.printStackTrace();
			} finally {
				// 关闭流
				try {
					// The streams are closed and the connection dropped on success, cancel and
					// error alike.
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// The progress dialog is closed however the loop ended.
			if (mLzNewDialog != null) {
				mLzNewDialog.dismiss();
			}
		}
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// Rebuilds the path from the same folder and name the thread wrote to. If the file is
		// missing, the method returns without showing anything.
		File apkfile = new File(mSavePath, apkName);
		if (!apkfile.exists()) {
			return;
		}

		String path = apkfile.toString();

		installApk(mContext, path);
	}

	/**
	 * On API 24 and later the APK is shared through FileProvider, using the package name as the
	 * authority, with a temporary read grant; earlier versions use a plain file URI. After the
	 * installer is started, the current process is killed. Any exception is only logged.
	 */
	public static void installApk(Context ctx, String path) {
		Uri apkUri;
		try {
			File apkfile = new File(path);
			Intent i = new Intent();
			i.setAction(android.content.Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(android.os.Build.VERSION.SDK_INT>=24) {

				LoggerUtil.LogI("   ===========      "+getPackageName(ctx));
				apkUri = FileProvider.getUriForFile(ctx, getPackageName(ctx), apkfile);
				LoggerUtil.LogI("apkUri="+apkUri);
				// 授予安装程序读取该文件的临时权限
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				i.setDataAndType(apkUri, "application/vnd.android.package-archive");
			}else {
				i.setDataAndType(android.net.Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			}
			ctx.startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			LoggerUtil.LogI(e.getMessage());
		}
	}

	/**
	 * Returns the package name from PackageManager, or null if the lookup throws.
	 */
	public static synchronized String getPackageName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
