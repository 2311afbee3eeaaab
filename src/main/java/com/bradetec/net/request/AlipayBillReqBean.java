/*
 * Carries the parameters of an Alipay bill request: an order id, an order number, a payment id and
 * a nested bill object, each kept as set and returned unchanged by its getter and setter.
 */
package com.bradetec.net.request;

import java.io.Serializable;

/**
 * 支付宝请求参数
 */
public class AlipayBillReqBean implements Serializable{
	private String OrderId;
	private String OrderNumber;
	private String PaymentId;
	/**
	 * Nested bill details; toString embeds its own toString, or prints null while it is unset.
	 */
	private AlipayBillChildReqBean Bill;
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	public String getPaymentId() {
		return PaymentId;
	}
	public void setPaymentId(String paymentId) {
		PaymentId = paymentId;
	}
	public AlipayBillChildReqBean getBill() {
		return Bill;
	}
	public void setBill(AlipayBillChildReqBean bill) {
		Bill = bill;
	}
	@Override
	public String toString() {
		return "AlipayBillReqBean [OrderId=" + OrderId + ", OrderNumber="
				+ OrderNumber + ", PaymentId=" + PaymentId + ", Bill=" + Bill
				+ "]";
	}
	
	
}
