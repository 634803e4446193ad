/*
 * Builds the library's standard dialogs from one singleton that keeps no state. The tip, confirm
 * and bottom-sheet methods each create a new dialog, show it and wire its buttons or rows to the
 * caller's listener. The loading method only assembles a LoadingDialog through LoadingBuilder.
 * Nothing is kept between calls, so one instance serves every screen and each call needs only the
 * Context it is given.
 */
package com.mitavia.baselibrary.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingBuilder;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogCancelListener;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;

import java.util.List;

/**
 * 弹窗的统一入口. The tip, confirm and bottom-sheet dialogs are shown at once; a loading dialog
 * is returned for the caller to show.
 */
public final class DialogLoader {

    /**
     * Created lazily on the first getInstance call and never replaced.
     */
    private static DialogLoader sInstance;

    private DialogLoader() {
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and each build an instance.
     */
    public static synchronized DialogLoader getInstance() {
        if (sInstance == null) {
            sInstance = new DialogLoader();
        }
        return sInstance;
    }

    public LoadingDialog showLoadingDialog(Context context, String content) {
        // Loading dialogs opened through this overload cannot be cancelled by the user.
        return showLoadingDialog(context, false, content);
    }

    public LoadingDialog showLoadingDialog(Context context, boolean cancelable, String content) {
        // The setters run before createLoadingDialog, so the dialog is built with the given
        // cancelable flag and text.
        return new LoadingBuilder(context).setCancelable(cancelable).setContent(content).createLoadingDialog();
    }

    /**
     * A message with a confirm and a cancel button, each with its own text and listener.
     */
    public Dialog showTipDialog(Context context, String content, String confirmText, final OnDialogConfirmListener confirmListener,
                                String cancelText, final OnDialogCancelListener cancelListener) {
        // create() comes before setButton so the click handlers below can refer to the finished
        // dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(content).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Hands the listener the AlertDialog itself rather than the DialogInterface
                // argument, so it receives a Dialog it can dismiss or inspect.
                confirmListener.onDialogConfirmListener(dialog, which);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                cancelListener.onDialogCancelListener(dialog, which);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A question with 确定 (to the listener) and 取消 (closes the dialog).
     */
    public Dialog showConfirmDialog(Context context, String content, final OnDialogConfirmListener confirmListener) {
        // The cancel button gets a null listener, so a click on it runs no caller code.
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(content)
                .setNegativeButton(R.string.ui_cancel, null).create();
        // The confirm label comes from a string resource, so its text follows the app's locale.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                confirmListener.onDialogConfirmListener(dialog, which);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The options from the bottom of the screen, the one at checkedIndex marked.
     */
    public void showBottomSheetList(Context context, List<String> items, int checkedIndex,
                                    BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(context);
        // Items are copied one by one into the builder's own list, so changing items after this
        // call does not change the open sheet.
        for (String item : items) {
            builder.addItem(item);
        }
        // An out-of-range checkedIndex, such as -1, marks no row.
        builder.setCheckedIndex(checkedIndex).setOnSheetItemClickListener(listener).build().show();
    }
}
