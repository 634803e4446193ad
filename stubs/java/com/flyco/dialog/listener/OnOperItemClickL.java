package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for FlycoDialog 1.3.2's {@code OnOperItemClickL} (not served): a click on a row of a
 * {@link com.flyco.dialog.widget.NormalListDialog}.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
