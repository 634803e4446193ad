/*
 * Base dialog built on the AppCompat dialog that holds one content view, given as a layout id or a
 * ready view, and applies the UIDialog_Custom style unless a theme is passed. The constructors
 * that take content go through init, which installs the view, keeps it for findViewById and
 * enables cancel on outside touch. setDialogSize and the resource getters serve subclasses and
 * callers.
 */
package com.mitavia.baselibrary.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.system.KeyboardUtils;

/**
 * 弹出框基类
 */
public class BaseDialog extends AppCompatDialog {
    private View mContentView;

    public BaseDialog(Context context, @LayoutRes int contentView) {
        this(context, R.style.UIDialog_Custom, contentView);
    }

    public BaseDialog(Context context, View contentView) {
        this(context, R.style.UIDialog_Custom, contentView);
    }

    /**
     * Sets no content view, so init(int) must run before findViewById, because lookups go through
     * the stored content view.
     */
    public BaseDialog(Context context) {
        super(context, R.style.UIDialog_Custom);
    }

    public BaseDialog(Context context, int themeId, @LayoutRes int contentView) {
        super(context, themeId);
        init(contentView);
    }

    public BaseDialog(Context context, int themeId, View contentView) {
        super(context, themeId);
        init(contentView);
    }

    public void init(@LayoutRes int contentView) {
        // Inflated without a parent, so layout_ attributes on the layout root are not applied.
        init(getLayoutInflater().inflate(contentView, null));
    }

    private void init(View contentView) {
        setContentView(contentView);
        mContentView = contentView;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Writes the width and height into the window's layout attributes and returns this for
     * chaining; values may be pixels or the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public BaseDialog setDialogSize(int width, int height) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);
        return this;
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return mContentView.findViewById(id);
    }

    public String getString(@StringRes int id) {
        return getContext().getResources().getString(id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ResUtils.getDrawable(getContext(), id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KeyboardUtils.dispatchTouchEvent(event, this);

        return super.onTouchEvent(event);
    }
}
