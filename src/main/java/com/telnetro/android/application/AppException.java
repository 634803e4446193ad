/*
 * Crash handler: once installed as the default handler for uncaught exceptions, it turns each
 * crash into a text report of the time, build fields and stack traces. It appends that report to a
 * log file, then shows a dialog offering to send it by mail. Both dialog buttons end by asking
 * AppManager to exit the app. The single instance must come from getInstance, which also sets the
 * static field that init installs.
 */
package com.telnetro.android.application;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.telnetro.android.R;
import com.telnetro.android.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 */
public class AppException implements Thread.UncaughtExceptionHandler {

	private static final String TAG = AppException.class.getSimpleName();

	/** AppException实例 */
	private static AppException mAppException;
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** 保证只有一个AppException实例 */
	private AppException() {
	}

	/** 获取AppException实例 ,单例模式 */
	public static synchronized AppException getInstance() {
		if (mAppException == null) {
			mAppException = new AppException();
		}
		return mAppException;
	}

	/** 初始化 */
	public void init() {
		// Passes the static field, not this. It is non-null here because the private constructor
		// leaves getInstance as the only way to get an instance to call init on.
		Thread.setDefaultUncaughtExceptionHandler(mAppException);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		final StringBuffer sb = new StringBuffer();
		// The current activity is both the base for the log directory and the dialog's context, so
		// the dialog needs an activity still on record in AppManager.
		final Context context = AppManager.getAppManager().currentActivity();
		saveCrashInfo2File(context, ex, sb);
		// The dialog is shown from a new thread. Looper.prepare gives that thread the message loop
		// a dialog needs, and Looper.loop keeps the thread running so the dialog can handle its
		// button clicks.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				sendAppCrashReport(context, sb.toString());
				Looper.loop();
			}

		}.start();
	}

	private void saveCrashInfo2File(Context context, Throwable ex, StringBuffer buffer) {
		buffer.append(formatter.format(new Date()) + ": ");

		buffer.append("Model:");
		buffer.append(Build.MODEL);
		buffer.append("\r\n");
		buffer.append("Device:");
		buffer.append(Build.DEVICE);
		buffer.append("\r\n");
		buffer.append("Product:");
		buffer.append(Build.PRODUCT);
		buffer.append("\r\n");
		buffer.append("Manufacturer:");
		buffer.append(Build.MANUFACTURER);
		buffer.append("\r\n");
		buffer.append("Version:");
		buffer.append(Build.VERSION.RELEASE);
		buffer.append("\r\n");

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain, printing each cause's trace after the top exception's trace.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		buffer.append(result);
		buffer.append("\r\n\r\n");
		try {
			// Reports go to a passenger subfolder. mkdir creates only that last level, so the
			// parent directory returned by FileUtil must already exist.
			String pathString = FileUtil.getAbosoluteDir(context).getAbsolutePath() + "/passenger/";
			File file = new File(pathString);
			if (!file.exists()) {
				file.mkdir();
			}
			// Opened in append mode, so each crash adds to the same exception.log. Any write
			// failure is swallowed by the catch below, and the dialog is still shown.
			FileOutputStream fos = new FileOutputStream(pathString + "exception.log", true);
			try {
				fos.write(buffer.toString().getBytes());
			} finally {
				fos.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 发送App异常崩溃报告
	 */
	public void sendAppCrashReport(final Context cont, final String crashReport) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cont);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_error);
		builder.setMessage(crashReport);
		builder.setPositiveButton(R.string.submit_report, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { "crash-report@app.example" });
				i.putExtra(Intent.EXTRA_SUBJECT, cont.getResources().getString(R.string.report));
				// The mail body is the same report text already shown as the dialog message.
				i.putExtra(Intent.EXTRA_TEXT, crashReport);
				cont.startActivity(Intent.createChooser(i, cont.getResources().getString(R.string.submit_report)));
				AppManager.getAppManager().AppExit(cont);
			}
		});
		builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AppManager.getAppManager().AppExit(cont);
			}
		});
		builder.show();
	}
}
