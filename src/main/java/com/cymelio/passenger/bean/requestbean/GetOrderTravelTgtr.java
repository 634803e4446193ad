package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetOrderTravelTgtr extends BaseRequestBean implements Serializable {
}
