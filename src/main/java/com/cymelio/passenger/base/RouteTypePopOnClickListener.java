package com.cymelio.passenger.base;

/**
 * Receives the index of the route type picked in the popup.
 */
public interface RouteTypePopOnClickListener {
    void onPopItemClick(int index);
}
