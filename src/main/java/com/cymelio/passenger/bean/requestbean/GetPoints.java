/*
 * Adds no fields or methods, so its state is only what BaseRequestBean holds.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetPoints extends BaseRequestBean implements Serializable {
}
