package com.cymelio.passenger.busbean;

/**
 * A route asked about in the operating-lines request (TCP 89).
 */
public class OperatingLine {
}
