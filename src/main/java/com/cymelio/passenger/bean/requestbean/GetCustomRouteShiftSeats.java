/*
 * Adds no fields or methods; everything comes from BaseRequestBean.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetCustomRouteShiftSeats extends BaseRequestBean implements Serializable {
}
