/*
 * Read-only holder for a payment order sent by the server, carrying the order data, its signature
 * and the signature type as plain strings. The fields are private and have no setters, so they can
 * only be filled reflectively, for example by a deserializer. Being Serializable lets the object
 * be passed in an Intent or a Bundle.
 */
package com.box.libraries.alipay;

import java.io.Serializable;

/**
 * 支付宝账单对象
 */
public class AlipayChildRsp implements Serializable {

	private String partner;
	private String seller_id;
	private String out_trade_no;
	private String subject;
	private String body;
	/**
	 * The fee is kept as a string, so callers must parse it before doing arithmetic.
	 */
	private String total_fee;
	private String notify_url;
	private String service;
	private String payment_type;
	private String _input_charset;
	private String sign;
	private String sign_type;

	public String getPartner() {
		return partner;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getService() {
		return service;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public String get_input_charset() {
		return _input_charset;
	}

	public String getSign() {
		return sign;
	}

	public String getSign_type() {
		return sign_type;
	}
}
