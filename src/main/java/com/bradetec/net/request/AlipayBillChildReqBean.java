/*
 * Serializable holder for a bill's subject, body and total fee, with the fee kept as a string. The
 * fields have setters only.
 */
package com.bradetec.net.request;

import java.io.Serializable;

/**
 * 支付宝账单参数
 */
public class AlipayBillChildReqBean implements Serializable {

	private String subject;
	private String body;
	private String total_fee;

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
}
