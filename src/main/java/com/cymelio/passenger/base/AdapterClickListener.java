/*
 * Single-method callback passing an adapter item's int position to its implementer.
 */
package com.cymelio.passenger.base;

public interface AdapterClickListener {
    void adapterClickListener(int position);
}
