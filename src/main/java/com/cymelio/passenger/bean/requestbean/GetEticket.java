/*
 * Declares nothing of its own; all state and behavior come from BaseRequestBean.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetEticket extends BaseRequestBean implements Serializable {
}
