/*
 * Builds a modal hint dialog with a title, scrollable content text, an optional horizontal
 * progress bar and up to two text buttons, all styled from a Params object. Construction only
 * stores the Params, using a new Params when given null. onCreate inflates the layout, looks up
 * the views and pushes every Params value onto them. The view fields are assigned only in
 * initview, so the public setters work only after onCreate has run, that is, once the dialog is
 * shown.
 */
package com.telnetro.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnetro.android.R;
import com.telnetro.android.utils.UiUtils;

public class LenzDialog extends Dialog implements View.OnClickListener {
    /**
     * Both listeners are optional, and a tap on a button with no listener does nothing. Because
     * the dialog is made non-cancelable, it stays open until it is dismissed from code.
     */
    private OnClickPositiveListener mOnClickPositiveListener;
    private OnClickNegetiveListener mOnClickNegetiveListener;
    /**
     * Never null after construction, because every constructor falls back to a new Params when
     * given null.
     */
    private Params params;
    private CBProgressBar my_progress2;
    private AnimationDrawable animationDrawable;
    private LinearLayout dialog_hint_linearlayout_title;
    private LinearLayout dialog_hint_linearlayout_context;
    private LinearLayout llProgressBar;
    private ScrollView svTextContent;
    private TextView dialog_hint_text_title;
    private TextView dialog_hint_text_context;
    private TextView dialog_hint_text_yes;
    private TextView dialoh_hint_text_no;
    private ImageView loading_image;
    private View divider1;
    private View divider2;
    /**
     * Returns this so that registration can be chained, e.g. new LenzDialog(ctx,
     * p).setOnClickPositiveListener(a).setOnClickNegetiveListener(b).
     */
    public LenzDialog setOnClickPositiveListener(OnClickPositiveListener mOnClickPositiveListener) {
        this.mOnClickPositiveListener = mOnClickPositiveListener;
        return this;
    }

    public LenzDialog(Context context, Params params, int themeResId) {
        super(context, themeResId);
        if (params != null) {
            this.params = params;
        } else {
            this.params = new Params();
        }
    }

    /**
     * The cancelable flag given here is overridden in onCreate, which forces the dialog to be
     * non-cancelable. The cancel listener is still passed to the superclass.
     */
    protected LenzDialog(Context context, Params params, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (params != null) {
            this.params = params;
        } else {
            this.params = new Params();
        }
    }

    public LenzDialog setOnClickNegetiveListener(OnClickNegetiveListener mOnClickNegetiveListener) {
        this.mOnClickNegetiveListener = mOnClickNegetiveListener;
        return this;
    }

    public LenzDialog(Context context, Params params) {
        super(context);
        if (params != null) {
            this.params = params;
        } else {
            this.params = new Params();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android does not allow window features to be
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lenz_dialog);
        // With the next line, neither an outside touch nor the back key can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Must run before setParamsValue, which writes to the view fields that initview assigns.
        initview();
        setParamsValue();
    }

    public void initview() {
        svTextContent = (ScrollView) findViewById(R.id.svTextContent);
        llProgressBar = (LinearLayout) findViewById(R.id.llProgressBar);
        my_progress2 = (CBProgressBar) findViewById(R.id.my_progress2);
        dialog_hint_linearlayout_title = (LinearLayout) findViewById(R.id.dialog_hint_linearlayout_title);
        dialog_hint_linearlayout_context = (LinearLayout) findViewById(R.id.dialog_hint_linearlayout_context);
        dialog_hint_text_title = (TextView) findViewById(R.id.dialog_hint_text_title);
        dialog_hint_text_context = (TextView) findViewById(R.id.dialog_hint_text_context);
        dialog_hint_text_yes = (TextView) findViewById(R.id.dialog_hint_text_yes);
        dialoh_hint_text_no = (TextView) findViewById(R.id.dialoh_hint_text_no);
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        // Both buttons share this dialog as their click listener, and onClick tells them apart by
        // view id, passing the tapped view on to the matching listener.
        dialoh_hint_text_no.setOnClickListener(this);
        dialog_hint_text_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_hint_text_yes) {
            if (mOnClickPositiveListener != null) {
                mOnClickPositiveListener.onClick(v);
            }
        } else if (id == R.id.dialoh_hint_text_no) {
            if (mOnClickNegetiveListener != null) {
                mOnClickNegetiveListener.onClick(v);
            }
        }
    }

    /***
     * 初始化设置
     */
    private void setParamsValue() {
        // Applies the values in a fixed order: styling and visibility first, then the four texts,
        // then the button layout chosen by mode.
        setTitleSize(params.getTitleSize());
        setTitleGravity(params.getTitleGravity());
        setTitleColor(params.getTitleColor());
        setContentSize(params.getContentSize());
        setContentGravity(params.getContentGravity());
        setContentColor(params.getContentColor());
        setNegativeButtonColor(params.getNegativeButtonColor());
        setPositiveButtonColor(params.getPositiveButtonColor());
        setDividerColor(params.getDividerColor());
        setTextConetentVisable(params.getTextContentVisiable());
        setProgressVisable(params.getProgressVisiable());
        setTitle(params.getTitle());
        setContent(params.getContent());
        setNegetivieButtonContent(params.getNegetiveString());
        setPositiveContent(params.getPositiveString());
        // MULTIPLE shows both buttons and both dividers. SINGLE shows only the positive button
        // with divider1 and hides the negative button and divider2. Any other mode leaves the
        // button visibility as the layout defines it.
        if (params.getMode() == DefaultParams.Mode.MULTIPLE) {
            UiUtils.setVisible(dialog_hint_text_yes, dialoh_hint_text_no, divider1, divider2);
        } else if (params.getMode() == DefaultParams.Mode.SINGLE) {
            UiUtils.setVisible(dialog_hint_text_yes, divider1);
            UiUtils.setGone(dialoh_hint_text_no, divider2);
        }

    }

    /**
     * 设置标题显示方向
     *
     * @param gravity
     */
    public void setTitleGravity(int gravity) {
        // The cast requires LinearLayout.LayoutParams, as given by a LinearLayout parent. The
        // gravity places the container within that parent, and setLayoutParams is called again so
        // the change is laid out.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_hint_linearlayout_title.getLayoutParams();
        layoutParams.gravity = gravity;
        dialog_hint_linearlayout_title.setLayoutParams(layoutParams);
    }

    /**
     * 设置标题字体大小
     *
     * @param value
     */
    public void setTitleSize(int value) {
        // TextView.setTextSize(float) reads the value in scaled pixels, so 16 means 16sp.
        dialog_hint_text_title.setTextSize(value);
    }

    /**
     * 设置标题字体颜色
     *
     * @param value
     */
    public void setTitleColor(int value) {
        dialog_hint_text_title.setTextColor(value);
    }

    /**
     * 设置内容显示方向
     *
     * @param gravity
     */
    public void setContentGravity(int gravity) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_hint_linearlayout_context.getLayoutParams();
        layoutParams.gravity = gravity;
        dialog_hint_linearlayout_context.setLayoutParams(layoutParams);
    }

    /**
     * 设置内容字体大小
     *
     * @param value
     */
    public void setContentSize(int value) {
        dialog_hint_text_context.setTextSize(value);
    }

    /**
     * 设置内容字体颜色
     *
     * @param value
     */
    public void setContentColor(int value) {
        dialog_hint_text_context.setTextColor(value);
    }

    /**
     * 设置取消按钮字体颜色
     *
     * @param value
     */
    public void setNegativeButtonColor(int value) {
        dialoh_hint_text_no.setTextColor(value);
    }

    /**
     * 设置确定按钮字体颜色
     *
     * @param value
     */
    public void setPositiveButtonColor(int value) {
        dialog_hint_text_yes.setTextColor(value);
    }

    /**
     * 设置分隔线颜色
     *
     * @param value
     */
    public void setDividerColor(int value) {
        // One color is applied to both dividers, including divider2 while it is hidden in SINGLE
        // mode.
        divider1.setBackgroundColor(value);
        divider2.setBackgroundColor(value);
    }

    /**
     * 设置Content 是否可见
     *
     * @param value
     */

    public void setTextConetentVisable(int value) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE. It toggles the
        // scroll view that wraps the content text, not the text view itself.
        svTextContent.setVisibility(value);
    }

    /**
     * 设置 水平进度条是否可见
     *
     * @param value
     */
    public void setProgressVisable(int value) {
        llProgressBar.setVisibility(value);
    }

    /**
     * 设置 水平进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // setParamsValue never calls this, so the bar shows only the values that callers pass here
        // after creation.
        my_progress2.setProgress(progress);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // A String argument binds to this overload rather than Dialog.setTitle(CharSequence), so
        // the text goes into the custom title view instead of the window title, which onCreate
        // disables.
        dialog_hint_text_title.setText(title);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContent(String content) {
        dialog_hint_text_context.setText(content);
    }

    /**
     * 设置取消按钮
     *
     * @param content
     */
    public void setNegetivieButtonContent(String content) {
        dialoh_hint_text_no.setText(content);
    }

    /**
     * 设置确定按钮
     *
     * @param content
     */
    public void setPositiveContent(String content) {
        dialog_hint_text_yes.setText(content);
    }

}
