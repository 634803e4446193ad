/*
 * Shows a plain list of text rows as a dialog pinned to the bottom edge at full width.
 * BottomListSheetBuilder collects the rows, the checked index and a click listener. build() then
 * creates a BottomSheet, lays one TextView per row in a vertical LinearLayout and hands that
 * layout to setContentView, whose override applies the bottom placement. The sheet is returned
 * unshown.
 */
package com.mitavia.baselibrary.ui.widget.dialog.bottomsheet;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出框: a dialog along the bottom edge of the screen.
 */
public class BottomSheet extends AppCompatDialog {

    public BottomSheet(Context context) {
        super(context, R.style.UIDialog_Custom);
    }

    /**
     * Only this View overload applies the placement; build() uses it, so its sheets sit at the
     * bottom, span the width and grow with their rows.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A list of text rows, the checked one marked; a tap on a row tells the listener.
     */
    public static class BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            /**
             * @param tag the text of the row
             */
            void onClick(BottomSheet dialog, View itemView, int position, String tag);
        }

        private final Context mContext;
        private final List<String> mItems = new ArrayList<>();
        /**
         * -1 marks no row; any index outside the item list does the same.
         */
        private int mCheckedIndex = -1;
        private OnSheetItemClickListener mOnSheetItemClickListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder addItem(String item) {
            mItems.add(item);
            return this;
        }

        public BottomListSheetBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mOnSheetItemClickListener = listener;
            return this;
        }

        public BottomSheet build() {
            final BottomSheet sheet = new BottomSheet(mContext);
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(mContext.getResources().getColor(R.color.ui_color_white));
            // 16dp in pixels: at a density of 3 this is 48px on each side of every row.
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            for (int i = 0; i < mItems.size(); i++) {
                final int position = i;
                final TextView row = new TextView(mContext);
                // The checked row gets a check mark before its text and, a few lines below, the
                // deep-blue color; the others use the normal text color.
                row.setText(i == mCheckedIndex ? "✓ " + mItems.get(i) : mItems.get(i));
                row.setGravity(Gravity.CENTER);
                row.setPadding(padding, padding, padding, padding);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setTextColor(mContext.getResources().getColor(i == mCheckedIndex ? R.color.ui_config_color_deep_blue : R.color.ui_color_text));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at click time, so a listener set on the builder after
                        // build() still gets clicks. Nothing here dismisses the sheet; the
                        // listener receives it to do so.
                        if (mOnSheetItemClickListener != null) {
                            // tag comes from the item list, so it is the plain text without the
                            // check mark.
                            mOnSheetItemClickListener.onClick(sheet, row, position, mItems.get(position));
                        }
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            sheet.setContentView(list);
            return sheet;
        }
    }
}
