/*
 * Key names for the app's SharedPreferences: NAME is the preferences file name, and the other
 * constants are entry keys. The string values are what get stored on the device. Changing any of
 * them, including misspellings such as "locaion", makes data saved by existing installs
 * unreachable under the new key.
 */
package com.cymelio.passenger.constant;

/**
 * SharedPreferences 保存参数类
 */
public class SharedPreferencesParam {
	/**
	 * 保存设置
	 */
	public static final String NAME = "passenger";
	/**
	 * 当前定位信息
	 */
	public static final String LOCATION = "locaion";
	/**
	 * 当前定位详细信息（包含城市信息）
	 */
	public static final String LOCATIONINFO = "locaioninfo";
	/**
	 * 系统兼容码
	 */
	public static final String SYSCODE = "SYSCODE";
	/**
	 * 登录信息
	 */
	public static final String LOGINFO = "LOGINFO";
	/**
	 * 系列广告下一次加载时间
	 */
	public static final String adTime = "adTime";
	/**
	 * 最近乘客
	 */
	public static final String keyRecentPassenger = "keyRecentPassenger";
	/**
	 * These keys have no comments; each one is stored under exactly its own name.
	 */
	public static final String keyStations = "keyStations";
	public static final String keyRoute = "keyRoute";
	public static final String recentAllCity = "recentAllCity";
	public static final String recentCity = "recentCity";
	public static final String defaultCityName = "defaultCityName";

	/**
	 * 第三方提供的用户数据
	 */
	public static final String UserPrivilige = "UserPrivilige";

	/**
	 * 最近访问地址
	 */
	public static final String keyRecentAddress = "keyRecentAddress";
	/**
	 * 是否第一次加载应用。0，第一次
	 */
	public static final String isFirst = "isFirst";

	/**
	 * Stored under the literal "rootWarn"; renaming the string orphans any value already saved.
	 */
	public static final String rootWarn = "rootWarn";
	/**
	 * 联系人
	 */
	public static final String keyInvitePassenger = "keyInvitePassenger";

	/**
	 * Values saved by existing installs are found only while the spelling "addpassenertip" stays
	 * as it is.
	 */
	public static final String addpassenertip = "addpassenertip";

	/**
	 * 购票基础码表
	 */
	public static final String ioes = "ioes";



}
