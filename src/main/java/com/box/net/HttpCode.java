/*
 * Result codes, stored as strings, that the request task writes into a Response: "0000" marks
 * success, "8888" a failed request, and "9999" an empty or bad reply.
 */
package com.box.net;

public class HttpCode {

	/** 响应成功 */
	public static final String RESP_CODE_0000 = "0000";
	/** 服务器登录超时 */
	public static final String RESP_CODE_8000 = "8000";
	/** 本地连接超时 */
	public static final String RESP_CODE_8888 = "8888";
	/** 服务器错误 */
	public static final String RESP_CODE_9999 = "9999";
	/** 服务器未注册错误 */
	public static final String RESP_CODE_1000 = "1000";
	/** 服务器未注册错误 */
	public static final String RESP_CODE_1001 = "1001";

	/** 预留第三方升级错误码 */
	public static final String RESP_CODE_5555 = "5555";
}
