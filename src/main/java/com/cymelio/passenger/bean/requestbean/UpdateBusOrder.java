/*
 * Declares no fields or methods, so its state is only what BaseRequestBean gives it.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class UpdateBusOrder extends BaseRequestBean implements Serializable {
}
