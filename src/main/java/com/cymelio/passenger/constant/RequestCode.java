package com.cymelio.passenger.constant;

/**
 * The declaration order fixes each constant's ordinal(). Inserting, removing or reordering
 * constants shifts the ordinal of every later one, which affects anything that stores, sends or
 * compares these by ordinal or by values() index.
 */
public enum RequestCode {

	UI_REQUEST_ERROR,//网络慢请稍后重试
	UI_REQUEST_GENERATE_ERROR,//下单失败
	UI_REQUEST_GETUSERPRIVILIGE_ERROR,//请求权限失败
	UI_REQUEST_SMS, //短信验证码
	UI_REQUEST_SMS_ERROR,//发送验证码错误
	UI_REQUEST_LOGIN, //用户登录
	UI_REQUEST_LOGIN_ERROR,//用户登录失败

	/**
	 * The failure counterpart here ends in _ERR, not _ERROR, as GETSYSCODE_ERR does too. Search
	 * for the exact name.
	 */
	UI_REQUEST_GETCANCELFEE,
	UI_REQUEST_GETCANCELFEE_ERR ,
	UI_REQUEST_GETRANGEDRIVER, //求取预计到达时间,附近车辆
	UI_REQUEST_GETESTIMATEINFO, //求取预估费用

	UI_REQUEST_GETUSERPRIVILIGE,
	UI_REQUEST_GETCURRENTORDER,  //依据电话号码、uid查询当前正常执行订单
	UI_REQUEST_GETUNFINISHORDERLIST,//乘客未完成订单查询

	UI_REQUEST_GETFAVORITEADDRESS,
	UI_REQUEST_GETUSERINFO, //获取用户信息
	UI_REQUEST_GENERATEORDER, //生成订单
	UI_REQUEST_GETORDER,//查询电召订单是否成功
	UI_REQUEST_CANCELORDER, //取消订单
	UI_REQUEST_GetOrderResult,//电召单结果评价状态
	/**
	 * This name uses mixed case, unlike most constants here. Always refer to it by its exact
	 * spelling, because enum names are case-sensitive.
	 */
	UI_REQUEST_GetLeaseOrderResult,//租车订单结果查询
	UI_REQUEST_PAYSUCCESS,  //电召单支付成功
	UI_REQUEST_PAYSUCCESS_ERROR,
	UI_REQUEST_UPEVALUATERESULT,//电召订单结果评价报文
	UI_REQUEST_POSITIONREPORT,  //位置
	UI_REQUEST_GetALLORDERINFO, //获得全部需要评价的订单信息，电召订单和租车订单
	UI_REQUEST_UPHEADPICTURE, //设置头像
	UI_REQUEST_UPDATEUSERINFO, //设置用户信息
	UI_REQUEST_GETAVLIST, //获取可约车列表
	UI_REQUEST_MYAVLIST,
	UI_REQUEST_GETUCORDERAPVINFO,//获取司机订单领取信息
	UI_REQUEST_UPAPVRESULT,//乘客对司机订单领取结果的反馈，修改订单价格
	UI_REQUEST_GetORDERINFO,//查询电召订单详情里的司机信息和车辆价格
	UI_REQUEST_GETNOTIFYMESSAGE,//获取通知
	UI_REQUEST_RESEARCH, //异地变更重新搜索
	UI_REQUEST_GETTTIPEVALUATE,//获取乘客评价信息标签
	UI_REQUEST_UPMESSAGEREAD,//消息查阅结果
	UI_REQUEST_ADDFAVORITEADDRESS,//添加常用地址
	UI_REQUEST_UPDATEFAVORITEADDRESS,//更新常用地址
	UI_REQUEST_DELETEFAVORITEADDRESS,//删除常用地址
	/**
	 * The spelling CUPON is part of the name, and GETCUPONLIST_ERROR is its failure counterpart.
	 */
	UI_REQUEST_GETCUPONLIST,//获取卡券列表
	UI_REQUEST_GETCUPONLIST_ERROR,//卡券数量获取失败
	UI_REQUEST_ORDERUSECUPONS,//订单使用卡券结果
	UI_REQUEST_GETSYSCODE,     //请求系统兼容码
	UI_REQUEST_GETSYSCODE_ERR,//系统兼容码错误
	UI_REQUEST_GETPAYPARAMS,//获取微信支付数据
	UI_REQUEST_GETORDERPAYPARAMS,//获取订单微信支付数据
	UI_REQUEST_GETORDERPAYRESULT,//是否支付成功

	/**
	 * The deposit payment codes are separate from GETORDERPAYPARAMS and GETORDERPAYRESULT, even
	 * though the two result codes carry the same comment.
	 */
	UI_REQUEST_GETDEPOSITPAYPARAM,//租车订单押金支付
	UI_REQUEST_GETDEPOSITPAYRESULT,//是否支付成功


	UI_REQUEST_GETCITYLIST,//获取城市列表

	UI_REQUEST_GETRENTENDTIME,
	UI_REQUEST_GETCONFRIMORDERLIST,//租车司机接单的乘客订单
	UI_REQUEST_CANCELORDERCONFIRM,//租车确认订单取消

	/*-------------------------------------------巴士订单start-------------------------------------------*/
	BUS_REQUEST_GETBUSROUTE,//获取巴士线路
	BUS_REQUEST_GETBUSORDERLIST,//获取巴士未完成订单列表
	BUS_REQUEST_GETETICKET,//获取电子票
	BUS_REQUEST_GETALLBUSROUTE,//获取所有巴士线路
	BUS_REQUEST_GETBUSSTATION,//获取巴士线路车站列表
	BUS_REQUEST_GENERATEBUSORDER,//生成巴士订单
	BUS_REQUEST_GETRESIDUALTICKET,//获取巴士余票
	BUS_REQUEST_GETBUSROUTESTATION,//获取巴士线路车站信息
	BUS_REQUEST_GETBUSORDERINFO,//获取巴士订单信息
	BUS_REQUEST_CANCELBUSORDER,//取消巴士订单
	BUS_REQUEST_UPDATEBUSORDER,//修改巴士订单
	BUS_REQUEST_GETBUSDRIVERPOSITION,//获取司机位置信息

	/**
	 * Lease-store and lease-order requests sit inside the bus section and still carry the BUS_
	 * prefix.
	 */
	BUS_REQUEST_GETNEARLEASESTORES,//根据经纬度获取附加网点

	BUS_REQUEST_GETLEASESTORES,//获取城市网点

	BUS_REQUEST_GETLEASECARS,//获取租车站点可用车辆

	BUS_REQUEST_GETLEASEESTIMATEINFO,//租车车费预估
	/**
	 * The name is spelled GENERATELEASEORDR. Use it exactly as written.
	 */
	BUS_REQUEST_GENERATELEASEORDR,//生成租车订单

	BUS_REQUEST_GETLEASEORDERINFO,//获取租车订单信息

	BUS_REQUEST_CANCELLEASEORDER,//取消租车订单

	/*-------------------------------------------巴士订单end-------------------------------------------*/


	/**
	 * 获取开票订单
 	 */
	UI_REQUEST_GETADMITINVIOCEINFO,
	/**
	 * 发票历史
	 */
	UI_REQUEST_GETINVOICEHISTORYLIST,
	/**
	 * 发票详情
	 */
	UI_REQUEST_GETINVOICEINFO,
	/**
	 * 开票
	 */
	UI_REQUEST_INVOICE,
	/**
	 * 删除发票抬头
 	 */
	UI_REQUEST_DELETEINVOICESET,
	/**
	 * 获取发票抬头列表
	 */
	UI_REQUEST_GETINVOICESETLIST,
	/**
	 * 修改发票抬头
	 */
	UI_REQUEST_UPDATEINVOICESET,
	/**
	 * 快车班线列表
 	 */
	UI_REQUEST_GETEXPRESSROUTES,
	/**
	 * 生成快车订单
	 */
	UI_REQUEST_GENERATEEXPRESSBUSORDER,
	/**
	 * 取消快车订单
	 */
	UI_REQUEST_CANCELEXPRESSBUSORDER,
	/**
	 * 快车订单信息
	 */
	UI_REQUEST_GETEXPRESSBUSORDER,
	/**
	 * 查询线路
	 */
	UI_REQUEST_GETCUSTOMROUTES,
	/**
	 * 查询预约站点
	 */
	UI_REQUEST_GETCUSTOMROUTESTATIONS,
	/**
	 * 查询预约车型
	 */
	UI_REQUEST_GETCUSTOMROUTECARS,
	/**
	 * 查询预约班次
	 */
	UI_REQUEST_GETCUSTOMROUTESHIFTS,
	/**
	 * 查询预约班次座位
	 */
	UI_REQUEST_GETCUSTOMROUTESHIFTSEATS,
	/**
	 * 查询购买乘客列表
	 */
	UI_REQUEST_GETMYTICKETPERSONLIST,
	/**
	 * 新增购买乘客
	 */
	UI_REQUEST_ADDMYTICKETPERSONLIST,
	/**
	 * 删除购买乘客列表
	 */
	UI_REQUEST_DELETEMYTICKETPERSONLIST,
	/**
	 * 更新购买乘客列表
	 */
	UI_REQUEST_UPDATEMTICKETPERSONLIST,
	/**
	 * 查询保险费用
	 */
	UI_REQUEST_GETCUSTOMROUTEPREMIUMLIST,
	/**
	 * 预约生成订单
	 */
	UI_REQUEST_GENERATECUSTOMROUTEORDER,
	/**
	 * 预约生成订单失败
	 */
	UI_REQUEST_GENERATECUSTOMROUTEORDER_ERROR,
	/**
	 * 预约单查询详情
	 */
	UI_REQUEST_GETCUSTOMROUTEORDERINFO,
	/**
	 * 预约单查询费用
	 */
	UI_REQUEST_GETCUSTOMROUTEORDERCHARGE,
	/**
	 * 预约单状态查询
	 */
	UI_REQUEST_GETCUSTOMROUTETICKETSTATE,
	/**
	 * 预约单退票费用查询
	 */
	UI_REQUEST_GETCUSTOMROUTEBOUNCECHARGE,
	/**
	 * 预约单退票
	 */
	UI_REQUEST_REFUNDCUSTOMROUTETICKET,
	/**
	 * 预约单验票
	 */
	UI_REQUEST_CHECKCUSTOMROUTETICKET,
	/**
	 * 取消预约单
	 */
	UI_REQUEST_CANCELCUSTOMROUTEORDER,
	/**
	 *获取地区标识
	 */
	UI_REQUEST_GETAREALIST,
	/**
	 *获取订单出行信息
	 */
	UI_REQUEST_GETORDERTRAVELTGTR,
	/**
	 *校验出行信息
	 */
	UI_REQUEST_CHECKTRAVELTGTRLEGAL,

	/**
	 *	乘客获取拼车预估费用
 	 */
	UI_REQUEST_PassGetRideEstimateInfo,
	/**
	 *  乘客生成拼车订单
	 */
	UI_REQUEST_PassGenerateRideOrder,
	/**
	 *  	司机发布行程
 	 */
	UI_REQUEST_DrGenerateRideOrder,
	/**
	 *  司机获取全部行程信息
	 */
	UI_REQUEST_DrGetRideTripList,
	/**
	 *  司机获取未完成的行程信息
	 */
	UI_REQUEST_DrGetUnfinishRideTripList,
	/**
	 * 乘客获取未完成的拼车订单信息
	 */
	UI_REQUEST_PassGetUnfinishRideOrderList,
	/**
	 *  司机获取某个行程详情
 	 */
	UI_REQUEST_DrGetRideTripInfo,
	/**
	 *  乘客获取某个拼车订单详情
	 */
	UI_REQUEST_PassGetRideOrderInfo,
	/**
	 * 乘客取消某个拼车订单
 	 */
	UI_REQUEST_PassCancelRideOrder,
	/**
	 *  	司机取消某个拼车订单
	 */
	UI_REQUEST_DrCancelRideOrder,
	/**
	 * 乘客获取某个拼车订单司机的信息
 	 */
	UI_REQUEST_PassGetRideDriver,
	/**
	 * 司机获取某个拼车订单乘客的信息
	 */
	UI_REQUEST_DrGetRidePassenger,
	/**
	 * 乘客获取某个拼车订单状态及流转
 	 */
	UI_REQUEST_PassGetRideOrderStatus,
	/**
	 *  司机获取某个拼车订单状态及流转
	 */
	UI_REQUEST_DrGetRideOrderStatus,
	/**
	 *  乘客确认上车
	 */
	UI_REQUEST_PassConfirmRideUp,
	/**
	 * 乘客确认到达
 	 */
	UI_REQUEST_PassConfirmRideArrive,
	/**
	 * 司机确认等待乘客
	 */
	UI_REQUEST_DrConfirmRidePassenger,
	/**
	 * 司机确认载客
	 */
	UI_REQUEST_DrConfirmRideUp,
	/**
	 * 乘客上传拼车评价结果
	 */
	UI_REQUEST_PassUpRideEvaluateResult,
	/**
	 * 乘客或者司机获取拼车评价结果
	 */
	UI_REQUEST_GetRideEvaluateResult,
	/**
	 * 乘客获取推荐地点
	 */
	UI_REQUEST_PassGetRecommedPlace,
	/**
	 * 乘客获取合乘订单费用预估
	 */
	UI_REQUEST_PassGetCarpoolEstimateInfo,
	/**
	 *	 乘客新增合乘订单
	 */
	UI_REQUEST_PassGenerateCarpoolOrder,
	/**
	 *	 乘客获取某个合乘订单详情
	 */
	UI_REQUEST_PassGetCarpoolOrderInfo,
	/**
	 * 乘客获取进行中合乘订单列表
 	 */
	UI_REQUEST_PassGetUnfinishCarpoolOrderList,
	/**
	 *  乘客获取某个合乘订单司机的信息
	 */
	UI_REQUEST_PassGetCarpoolDriver,
	/**
	 * 乘客获取某个合乘订单状态流转
 	 */
	UI_REQUEST_PassGetCarpoolOrderStatus,
	/**
	 *  乘客取消某个合乘订单
	 */
	UI_REQUEST_PassCancelCarpoolOrder,
	/**
	 * 上传拼车评价結果
 	 */
	UI_REQUEST_PassUpCarpoolEvaluateResult,
	/**
	 *	 乘客获取某个合乘订单评价页面
	 */
	UI_REQUEST_PassGetCarpoolEvaluateResult,
	/**
	 * 启动电子围栏警报
 	 */
	UI_REQUEST_AlarmSignal,
	/**
	 * 获取紧急联系人
 	 */
	UI_REQUEST_GetPassICEContact,
	/**
	 * 添加紧急联系人
	 */
	UI_REQUEST_AddPassICEContact,
	/**
	 *  删除紧急联系人
 	 */
	UI_REQUEST_DelPassICEContact,
	/**
	 * 验证手机号是否合法
	 */
	UI_REQUEST_CheckPhone,
	/**
	 * 更新用户手机号
	 */
	UI_REQUEST_UpdatePassengerPhone,
	/**
	 * 获取公告
	 */
	UI_REQUEST_GetAdvNotice,
	/**
	 * 获取用户积分
	 */
	UI_REQUEST_GetPoints,
	/**
	 * 第一次设置密码
 	 */
	UI_REQUEST_SetPassword,
	/**
	 * This is the last constant. Adding new ones after it leaves every existing ordinal unchanged.
	 */
	UI_REQUEST_GETOPERZONESITE

}
