package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for FlycoDialog 1.3.2's {@code NormalDialog} (not served). The app only creates it and
 * sets Dialog's own options on it (it never shows it), so it is a plain Dialog.
 */
public class NormalDialog extends Dialog {

    public NormalDialog(Context context) {
        super(context);
    }
}
