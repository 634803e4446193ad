/*
 * The builder creates the dialog at once, and each setter writes straight into its views, so
 * setters work in any order before show. Listeners receive only the typed text, so the caller
 * keeps the dialog that show returns in order to dismiss it.
 */
package com.telnetro.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.telnetro.android.R;

/**
 * A dialog that asks for one line of text. The buttons hand the typed text to their listeners and
 * leave the dialog open: a listener dismisses it when the text will do.
 */
public class InputDialog extends Dialog {

    private EditText mEtInput;

    /**
     * Private: only Builder creates one.
     */
    private InputDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must hold an EditText et_input and TextViews tv_title, tv_confirm and
        // tv_cancel.
        setContentView(R.layout.input_dialog);
        mEtInput = (EditText) findViewById(R.id.et_input);
    }

    public interface ButtonActionListener {
        void onClick(CharSequence inputText);
    }

    public interface OnCancelListener {
        void onCancel(CharSequence inputText);
    }

    public static class Builder {
        /**
         * Created in the builder's constructor, so every setter acts on the real dialog at once.
         */
        private final InputDialog mDialog;

        public Builder(Context context) {
            mDialog = new InputDialog(context);
        }

        public Builder setTitle(String title) {
            ((TextView) mDialog.findViewById(R.id.tv_title)).setText(title);
            return this;
        }

        public Builder setInputHint(String hint) {
            mDialog.mEtInput.setHint(hint);
            return this;
        }

        /**
         * At most that many characters can be typed.
         */
        public Builder setInputMaxWords(int maxWords) {
            // Replaces every filter the field had, including one from the layout; with 10, a
            // pasted 15-character text is cut to its first 10.
            mDialog.mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWords)});
            return this;
        }

        public Builder setPositiveButton(String text, ButtonActionListener listener) {
            setButton(R.id.tv_confirm, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, ButtonActionListener listener) {
            setButton(R.id.tv_cancel, text, listener);
            return this;
        }

        /**
         * Told when the dialog is cancelled by the back key or a touch outside it.
         */
        public Builder setOnCancelListener(final OnCancelListener listener) {
            // Runs only on a cancel, not when a button listener calls dismiss.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Hands over the field's live Editable, which changes with later typing; call
                    // toString to keep the value.
                    listener.onCancel(mDialog.mEtInput.getText());
                }
            });
            return this;
        }

        public InputDialog show() {
            mDialog.show();
            return mDialog;
        }

        private void setButton(int id, String text, final ButtonActionListener listener) {
            TextView button = (TextView) mDialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(mDialog.mEtInput.getText());
                }
            });
        }
    }
}
