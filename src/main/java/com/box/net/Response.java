/*
 * Mutable Serializable bean for a server reply: three error fields plus a result code and its
 * message, all plain strings with getters and setters. The field names start with capitals, so a
 * mapper that binds by field name needs keys spelled exactly that way.
 */
package com.box.net;

import java.io.Serializable;

/**
 * 服务器应答：错误字段（Exception/Brief/Detail）与请求结果（RespCode/RespMsg）
 */
public class Response implements Serializable {

	private String Exception;
	private String Brief;
	private String Detail;
	private String RespCode;
	private String RespMsg;

	public String getException() {
		return Exception;
	}

	public void setException(String exception) {
		Exception = exception;
	}

	public String getBrief() {
		return Brief;
	}

	public void setBrief(String brief) {
		Brief = brief;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getRespCode() {
		return RespCode;
	}

	public void setRespCode(String respCode) {
		RespCode = respCode;
	}

	public String getRespMsg() {
		return RespMsg;
	}

	public void setRespMsg(String respMsg) {
		RespMsg = respMsg;
	}
}
