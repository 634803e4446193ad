package com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener;

import android.app.Dialog;

/**
 * The confirm button of a DialogLoader dialog; the listener dismisses the dialog itself.
 */
public interface OnDialogConfirmListener {
    void onDialogConfirmListener(Dialog dialog, int which);
}
