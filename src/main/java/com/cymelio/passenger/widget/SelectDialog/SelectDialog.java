/*
 * A Dialog with a theme chosen by the caller and no content of its own; callers supply the views.
 */
package com.cymelio.passenger.widget.SelectDialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 选择对话框：调用方在 show() 之后用 addContentView 放入列表。
 */
public class SelectDialog extends Dialog {
    public SelectDialog(Context context, int theme) {
        super(context, theme);
    }
}
