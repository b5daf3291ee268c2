/*
 * Holds shared communication settings as static constants: a channel flag, base server addresses,
 * and relative paths and action names that callers join to a base address; FLAG is the only value
 * that can be reassigned at run time.
 */
package com.evvavio.sdk.bean;

/**
 * @desc 通信配置项
 */
public class UConfigs {
	
	//渠道标识
	public static String FLAG = "EVVAVIO";
	
    public static final String UP_SA = "https://report.statshost.example/";

    public static final String UP_NEW = "https://third.sdk.sdkvendor.example/";

	public static final String URL_CONNECTION = "http://third.sdk.sdkvendor.example:8680/";

	public static final String URL_KEY = "fcxxff";

	/**
	 * The alternate bases share one host with URL_CONNECTION and differ only by port.
	 */
	public static final String URL_ALT_1 = "http://third.sdk.sdkvendor.example:7681/";

	public static final String URL_ALT_2 = "http://third.sdk.sdkvendor.example:5682/";

	public static final String URL_ALT_3 = "http://third.sdk.sdkvendor.example:6683/";

	/**
	 * These relative paths have no leading slash, so they join directly onto the bases above,
	 * which end in one.
	 */
	public static final String LEVELFLOW_LOG = "log/levelFlow.html";
	
	public static final String UPDATE_VERSION = "api/checkGameUpdate.html";
	
	/**
	 * These are bare action names, not paths.
	 */
	public static final String UP_TIMES = "reportDuration";

	public static final String UP_LEVEL = "reportLevel";

	public static final String UP_RELOG = "reportLog";

	/**
	 *  System类型
	 */
	public static final String TYPE_SYSTEM = "0";

	public static final String LOG_NEW_FRIEND = "/api/info.do";

	public static final String PAY_ORDERS = "pay/getOrderID.html";

	public static final String PAY_MSDK_ORDER_URL = "pay/getOrderUrl.html";//Android MSDK的订单接口

	public static final String PAY_MSDK_ORDER_NO = "pay/getOrderNo.html";//Android MSDK的订单接口
}
