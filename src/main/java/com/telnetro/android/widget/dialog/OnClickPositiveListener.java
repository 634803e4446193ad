/*
 * Callback invoked with the tapped positive-button view of the hint dialog.
 */
package com.telnetro.android.widget.dialog;

import android.view.View;

public interface OnClickPositiveListener {
    void onClick(View view);

}
