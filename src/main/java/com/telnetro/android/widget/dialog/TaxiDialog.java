/*
 * Builds and shows a dialog from the taxi_dialog layout, with a title, content text, cancel and
 * confirm buttons and a close icon. The constructor only records the context and the default
 * display. builder() must run next: it inflates the layout, finds the views and creates the Dialog
 * that every other method uses. Each button handler dismisses the dialog before it calls the
 * caller's listener.
 */
package com.telnetro.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.android.R;

public class TaxiDialog {
	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView tv_title;
	private TextView tv_content;
	private ImageView iv_closetaxi;
	private TextView tv_cancel;
	private TextView tv_confirm;
	private LinearLayout lLayout_bg;

	public TaxiDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept so that builder() can size the dialog to the screen width.
		display = windowManager.getDefaultDisplay();
	}

	public TaxiDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.taxi_dialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		iv_closetaxi = (ImageView) view.findViewById(R.id.iv_closetaxi);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The view is attached first, and its background is then resized to 85% of the display
		// width with a wrap-content height, so a display 1080 pixels wide gives a width of 918.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public TaxiDialog setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			// A null or empty title falls back to this fixed text; setContent works the same way
			// with its own text.
			tv_title.setText("温馨提示");
		} else {
			tv_title.setText(title);
		}
		return this;
	}

	public TaxiDialog setContent(String msg) {
		if (TextUtils.isEmpty(msg)) {
			tv_content.setText("内容");
		} else {
			tv_content.setText(msg);
		}
		return this;
	}

    public TaxiDialog setCancelColor(int color){
        // This sets the button's background colour, not its text colour.
        tv_cancel.setBackgroundColor(color);
        return this;
    }
    public TaxiDialog setConfirmColor(int color){
        tv_confirm.setBackgroundColor(color);
        return this;
    }

	public TaxiDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

    public boolean isShowing(){
        return dialog.isShowing();
    }

	public TaxiDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		// Only an exact empty string takes the confirm string resource; any other value, null
		// included, goes to setText as it is.
		if ("".equals(text)) {
			tv_confirm.setText(R.string.confirm);
		} else {
			tv_confirm.setText(text);
		}
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissal comes first, so the listener runs after the dialog has been told to
				// close.
				dialog.dismiss();
				listener.onClick(v);
			}
		});
		return this;
	}

	public TaxiDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		if ("".equals(text)) {
			tv_cancel.setText(R.string.cancel);
		} else {
			tv_cancel.setText(text);
		}
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(v);
			}
		});
		return this;
	}

    public TaxiDialog setCloseButton(final View.OnClickListener listener) {
        // The close icon's text is never set; only its click handler is replaced, which dismisses
        // the dialog and then calls the listener.
        iv_closetaxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

	public void show() {
		dialog.show();
	}

}
