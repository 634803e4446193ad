/*
 * Serializable holder for an order creation reply: the error code, creation time, order id, the
 * IsApv flag, AId and a message. Its getters and setters only copy references or ints.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

//生成订单服务返回Bean
public class GenerateOrderResult implements Serializable {
	/**
	 * Fixed version id; changing it makes instances serialized under the old value fail to load
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	//0成功 1无可用车辆 2系统错误 3请求参数异常(缺失参数)
    private int ErrNo;				
    private String CreateTime;		//成功：返回创建订单时间  失败：返回0
    private String OId;				// 成功：返回订单ID  失败：返“0”
    //是否需要审批 0无需审批，1待审批
    private int IsApv;				
    //审批事件ID  0表示不需要审批 非0表示审批事件ID
    private String AId;				
    
    /**
     * Msg has no default and stays null if never set.
     */
    private String Msg;

    
    
    
	public int getErrNo() {
		return ErrNo;
	}
	public void setErrNo(int errNo) {
		ErrNo = errNo;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getOId() {
		return OId;
	}
	public void setOId(String oId) {
		OId = oId;
	}
	public int getIsApv() {
		return IsApv;
	}
	public void setIsApv(int isApv) {
		IsApv = isApv;
	}
	public String getAId() {
		return AId;
	}
	public void setAId(String aId) {
		AId = aId;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}
}
