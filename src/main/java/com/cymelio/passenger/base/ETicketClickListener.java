/*
 * Single-method callback passing a clicked item's int position to its implementer.
 */
package com.cymelio.passenger.base;

public interface ETicketClickListener {
    void eTicketClickListener(int position);
}
