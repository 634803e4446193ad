package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class GetMyTicketPersonList extends BaseRequestBean implements Serializable {
}
