package com.box.libraries.alipay;

/**
 * 支付宝支付错误码
 * 
 *
 */
public class AlipayCode {
	
	/**
	 * 支付成功
	 */
	public static String ERROR_CODE_9000 = "9000";
	
	/**
	 * 正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
	 */
	public static String ERROR_CODE_8000 = "8000";
	
	/**
	 * 支付取消
	 */
	public static String ERROR_CODE_6001 = "6001";
	
	/**
	 * 网络连接出错
	 */
	public static String ERROR_CODE_6002 = "6002";
	
	/**
	 * 支付失败
	 */
	public static String ERROR_CODE_4000 = "4000";
	
	/**
	 * 支付成功
	 */
	public static String ERROR_MSG_9000 = "支付成功";
	
	/**
	 * 正在处理中
	 */
	public static String ERROR_MSG_8000 = "正在处理中";
	
	/**
	 * 支付取消
	 */
	public static String ERROR_MSG_6001 = "支付取消";
	
	/**
	 * 网络连接出错
	 */
	public static String ERROR_MSG_6002 = "网络连接出错";
	
	/**
	 * 支付失败
	 */
	public static String ERROR_MSG_4000 = "支付失败";
}
