/*
 * Callback invoked with the tapped negative-button view of the hint dialog.
 */
package com.telnetro.android.widget.dialog;

import android.view.View;

public interface OnClickNegetiveListener {
    void onClick(View view);
}
