/*
 * Holds the names under which the app looks up system code tables and configuration parameters,
 * and joins them into comma-separated lists. Each constant's value is exactly its own name, and
 * the three joined strings are compile-time constants built only from those names, so they are
 * fixed when the class compiles. Two lists, codeType and CcType, group the code-table names.
 * ParamType groups every parameter name declared below the code-table section. A new name must be
 * both declared and appended to the right list, or it appears in no joined list.
 */
package com.cymelio.passenger.constant;

/**
 * 功能说明 系统码表变量控制
 */
public class SysCodeType {
    // 派单类型
    public static final String HYDZ_SENDTYPE = "HYDZ_SENDTYPE";
    // 用车事由
    public static final String USE_CAR_REASON = "USE_CAR_REASON";
    // 乘客评价
    public static final String PASSENGER_APPRAISE = "PASSENGER_APPRAISE";
    // 乘客端取消原因
    public static final String HYDZ_CANCELTYPE = "HYDZ_CANCELTYPE";
    /**
     * Listed in both codeType and CcType, but at a different position in each, because the two
     * strings order their names differently.
     */
    public static final String HYDZ_BUSINESSTYPE = "HYDZ_BUSINESSTYPE";
    // 周期码
    public static final String HYDZCYCLECODE = "HYDZCYCLECODE";
    // 拼车取消原因
    public static final String HYDZ_TOG_CANCELTYPE = "HYDZ_TOG_CANCELTYPE";
    // 自驾 用车事由
    public static final String HYDZ_SELFSTAY_USEREASON = "HYDZ_SELFSTAY_USEREASON";
    // 拼车 乘客取消拼车订单理由
    public static final String HYDZ_TOG_PCANCELREASON = "HYDZ_TOG_PCANCELREASON";
    // 支付方式说明
    public static final String HYDZ_PAYTYPE_MEMO = "HYDZ_PAYTYPE_MEMO";

    /**
     * Joined into CcType only. codeType leaves it out, just as CcType leaves out HYDZIDTYPE, so
     * each list holds eleven of the twelve code-table names.
     */
    public static final String HYDZROUTETYPE = "HYDZROUTETYPE";
    // 证件类型
    public static final String HYDZIDTYPE = "HYDZIDTYPE";
    // ------------- 分割 常量码 -----------------

    public static final String codeType =
            HYDZ_SENDTYPE + "," + USE_CAR_REASON + "," + PASSENGER_APPRAISE
                    + "," + HYDZ_BUSINESSTYPE + ","+HYDZ_CANCELTYPE+","+HYDZCYCLECODE+","+HYDZ_TOG_CANCELTYPE
                    +","+HYDZ_SELFSTAY_USEREASON+","+HYDZ_TOG_PCANCELREASON+","+HYDZ_PAYTYPE_MEMO
                    +","+HYDZIDTYPE;

    /**
     * Names are joined with a bare comma and no spaces, so the value begins
     * "HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON," and a split on "," yields the exact names
     * with no surrounding blanks.
     */
    public static final String CcType =
            HYDZ_SENDTYPE + "," + HYDZ_CANCELTYPE + "," + USE_CAR_REASON + "," + PASSENGER_APPRAISE
                    + "," + HYDZ_BUSINESSTYPE + ","+HYDZCYCLECODE+","+HYDZ_TOG_CANCELTYPE
                    +","+HYDZ_SELFSTAY_USEREASON+","+HYDZ_TOG_PCANCELREASON+","+HYDZ_PAYTYPE_MEMO
                    +","+HYDZROUTETYPE;
    // 参数化名称
    // 可售天数
    public static final String SELLABLEDAYS = "SELLABLEDAYS";
    // 拼车功能参数配置
    public static final String HYDZTOGETHERBIZ = "HYDZTOGETHERBIZ";
    // 预约卖票业务天数配置
    public static final String CUSTOMTICKETDAYS = "CUSTOMTICKETDAYS";
    // 更多服务链接
    public static final String HYDZOTHERSERVICEURL = "HYDZOTHERSERVICEURL";
    // 客服电话
    public static final String CUSTOMSERVICETEL = "CUSTOMSERVICETEL";
    // 更改用车时间的条件参数
    public static final String CHANGESENDTYPETIME = "CHANGESENDTYPETIME";
    // 租赁参数
    public static final String LEASEGETDEFAULT = "LEASEGETDEFAULT";
    public static final String LEASEGETFLAG = "LEASEGETFLAG";
    public static final String LEASEDRIVERFLAG = "LEASEDRIVERFLAG";

    /**
     * These _CMP names form a second set beside the three lease names above. ParamType lists them
     * right after those three, in the same order.
     */
    public static final String LEASEGETDEFAULT_CMP = "LEASEGETDEFAULT_CMP";
    public static final String LEASEGETFLAG_CMP = "LEASEGETFLAG_CMP";
    public static final String LEASEDRIVERFLAG_CMP = "LEASEDRIVERFLAG_CMP";

    public static final String NOTSHOWNUMBUSINESS = "NOTSHOWNUMBUSINESS";
    public static final String UNLOGINBUSINESS = "UNLOGINBUSINESS";
    public static final String ORDERTYPEDAYS = "ORDERTYPEDAYS";
    public static final String ENDTIMEMODIFYFLAG = "ENDTIMEMODIFYFLAG";
    public static final String HYDZTAXIURL = "HYDZTAXIURL";
    public static final String HYDZMOBILEBASEURL = "HYDZMOBILEBASEURL";
    // 实际用车中，用户进行各项操作的参数
    public static final String HYDZDTLCARORDERTYPE = "HYDZDTLCARORDERTYPE";
    // 购票能力
    public static final String BUYTICKETABILITY = "BUYTICKETABILITY";
    // 发票模块
    public static final String SHOWINVOICEMODULE = "SHOWINVOICEMODULE";
    public static final String SHOWALLSTATIONFLAG = "SHOWALLSTATIONFLAG";

    public static final String HYDZ_BX_BUYDAYS = "HYDZ_BX_BUYDAYS";
    public static final String HYDZ_H5_URL = "HYDZ_H5_URL";
    public static final String HYDZ_INSURANCENAME = "HYDZ_INSURANCENAME";
    public static final String HYDZ_APPTOPTH5_URL = "HYDZ_APPTOPTH5_URL";
    public static final String HYDZ_BUYINSURANCE = "HYDZ_BUYINSURANCE";
    public static final String HYDZ_USECARREASON = "HYDZ_USECARREASON";
    public static final String APPROVEBUSINESS = "APPROVEBUSINESS";
    public static final String HYDZ_STOPBUYCLASSLINE = "HYDZ_STOPBUYCLASSLINE";
    public static final String HYDZ_AESKEY = "HYDZ_AESKEY";
    public static final String HYDZ_MAPTYPE = "HYDZ_MAPTYPE";
    /**
     * ParamType does not follow declaration order: SELLABLEDAYS, declared first, sits just before
     * this name near the end of the list.
     */
    public static final String HYDZ_MAP_ZOOMLEVEL = "HYDZ_MAP_ZOOMLEVEL";
    // 预付费说明
    public static final String HYDZ_PAYDEPOSIT_MEMO = "HYDZ_PAYDEPOSIT_MEMO";
    // 出租车提醒
    public static final String HYDZ_TAXIREMINDERDIS = "HYDZ_TAXIREMINDERDIS";

    // ------------- 分割 参数化名称 -----------------
    public static final String ParamType =
            HYDZTOGETHERBIZ + "," + CUSTOMTICKETDAYS + "," + HYDZOTHERSERVICEURL
                    + "," + CUSTOMSERVICETEL + "," +CHANGESENDTYPETIME
                    + "," + LEASEGETDEFAULT + "," + LEASEGETFLAG +"," +LEASEDRIVERFLAG
                    +"," + LEASEGETDEFAULT_CMP + "," + LEASEGETFLAG_CMP +"," +LEASEDRIVERFLAG_CMP
                    +","+NOTSHOWNUMBUSINESS+","+UNLOGINBUSINESS+","+ORDERTYPEDAYS
                    +","+ENDTIMEMODIFYFLAG +","+HYDZTAXIURL+","+HYDZMOBILEBASEURL
                    +","+HYDZDTLCARORDERTYPE+","+BUYTICKETABILITY+","+SHOWINVOICEMODULE
                    +","+SHOWALLSTATIONFLAG+","+HYDZ_BX_BUYDAYS+"," +HYDZ_H5_URL+","
                    +HYDZ_APPTOPTH5_URL+","+HYDZ_INSURANCENAME+","+HYDZ_BUYINSURANCE+","
                    +HYDZ_USECARREASON+","+APPROVEBUSINESS+","+HYDZ_STOPBUYCLASSLINE+","
                    +HYDZ_AESKEY+","+HYDZ_MAPTYPE+","+SELLABLEDAYS+","+HYDZ_MAP_ZOOMLEVEL
                    +","+HYDZ_PAYDEPOSIT_MEMO+","+HYDZ_TAXIREMINDERDIS;


}
