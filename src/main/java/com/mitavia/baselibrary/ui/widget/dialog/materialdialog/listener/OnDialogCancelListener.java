package com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener;

import android.app.Dialog;

/**
 * The cancel button of a DialogLoader dialog; the listener dismisses the dialog itself.
 */
public interface OnDialogCancelListener {
    void onDialogCancelListener(Dialog dialog, int which);
}
