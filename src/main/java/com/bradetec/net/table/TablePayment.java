/*
 * Holds one payment record as eight string fields with plain getters and setters and no
 * validation. Completed, Money and DateTime are kept as raw text, so callers decide how to
 * interpret or parse them, and an unset field is null.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TablePayment implements Serializable {
	private String Id;
	private String Code;
	private String OrderId;
	private String Order_Number;
	private String Completed;
	private String Money;
	private String DateTime;
	/**
	 * Payway is free text, and no set of allowed values is enforced here.
	 */
	private String Payway;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getOrder_Number() {
		return Order_Number;
	}
	public void setOrder_Number(String order_Number) {
		Order_Number = order_Number;
	}
	public String getCompleted() {
		return Completed;
	}
	public void setCompleted(String completed) {
		Completed = completed;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getDateTime() {
		return DateTime;
	}
	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
	public String getPayway() {
		return Payway;
	}
	public void setPayway(String payway) {
		Payway = payway;
	}
	@Override
	public String toString() {
		// Lists every field in declaration order, and null values print as null.
		return "TablePayment [Id=" + Id + ", Code=" + Code + ", OrderId="
				+ OrderId + ", Order_Number=" + Order_Number + ", Completed="
				+ Completed + ", Money=" + Money + ", DateTime=" + DateTime
				+ ", Payway=" + Payway + "]";
	}
	
}
