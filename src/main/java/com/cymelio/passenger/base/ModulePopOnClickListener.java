/*
 * Single-method callback handing the chosen item's int position to onPopItemClick.
 */
package com.cymelio.passenger.base;

public interface ModulePopOnClickListener {
    void onPopItemClick(int position);
}
