/*
 * Single-method callback delivering an int flag together with a String of data.
 */
package com.cymelio.passenger.base;

public interface OnActivityInteracteViewListener {
    void onActivityInteracteViewListener(int flag, String data);
}
