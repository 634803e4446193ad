package com.cymelio.passenger.busbean;

/**
 * An entry of the bus search history kept in AppBundle.
 */
public class History {
}
