/*
 * Declares no fields of its own, so it carries only BaseRequestBean's fields, made Serializable.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class UpdateUserInfo extends BaseRequestBean implements Serializable {
}
