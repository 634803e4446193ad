package com.cymelio.passenger.busbean;

/**
 * The last transfer result kept in AppBundle.
 */
public class HzTransfer {
}
