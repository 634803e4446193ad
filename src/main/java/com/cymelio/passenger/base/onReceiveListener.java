package com.cymelio.passenger.base;

/**
 * Receives a message string. BusBaseActivity implements it for TCP task data.
 */
public interface onReceiveListener {
    void onReceive(String data);
}
