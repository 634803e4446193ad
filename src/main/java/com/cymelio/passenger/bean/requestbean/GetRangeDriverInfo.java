package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetRangeDriverInfo extends BaseRequestBean implements Serializable {
}
