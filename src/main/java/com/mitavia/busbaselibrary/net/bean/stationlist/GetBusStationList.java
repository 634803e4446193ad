package com.mitavia.busbaselibrary.net.bean.stationlist;

/**
 * 公交站列表查询的数据（调用方不设任何字段）
 */
public class GetBusStationList {
}
