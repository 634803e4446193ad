/*
 * Adds nothing to BaseRequestBean except declaring Serializable.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class CancelBusOrder extends BaseRequestBean implements Serializable {
}
