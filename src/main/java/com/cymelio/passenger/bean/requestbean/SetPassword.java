package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class SetPassword extends BaseRequestBean implements Serializable {
}
