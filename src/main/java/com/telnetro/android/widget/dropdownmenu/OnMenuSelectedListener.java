package com.telnetro.android.widget.dropdownmenu;

import android.view.View;

/**
 * Told when an item of a DropDownMenu list is picked: its row in the list and the menu column.
 */
public interface OnMenuSelectedListener {
    void onSelected(View view, int RowIndex, int ColumnIndex);
}
