/*
 * Holds eleven text fields and the two booleans Used and Overdue, each behind a get/set or is/set
 * pair, with a toString over all thirteen. Money, Min_Money, Date and Used_Date stay as text, so
 * any arithmetic or date comparison must parse them outside this class and must cope with null.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableCoupons implements Serializable{
	private String Id;
	private String Number;
	private String MemberId;
	private String Money;
	private String Date;
	private String Useful_Line;
	/**
	 * A primitive boolean, so a new instance starts with Used false, and it can never be null.
	 */
	private boolean Used;
	private String Used_Date;
	private String Min_Money;
	private String Min_Money_Des;
	/**
	 * Like Used, this is false until setOverdue is called; nothing here derives it from Date or
	 * Useful_Line.
	 */
	private boolean Overdue;  //是否过期
	private String Type ;
	private String YHJLBKey;
	
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getYHJLBKey() {
		return YHJLBKey;
	}
	public void setYHJLBKey(String yHJLBKey) {
		YHJLBKey = yHJLBKey;
	}
	public String getMin_Money() {
		return Min_Money;
	}
	public boolean isOverdue() {
		return Overdue;
	}
	public void setOverdue(boolean overdue) {
		Overdue = overdue;
	}
	public void setMin_Money(String min_Money) {
		Min_Money = min_Money;
	}
	public String getMin_Money_Des() {
		return Min_Money_Des;
	}
	public void setMin_Money_Des(String min_Money_Des) {
		Min_Money_Des = min_Money_Des;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getUseful_Line() {
		return Useful_Line;
	}
	public void setUseful_Line(String useful_Line) {
		Useful_Line = useful_Line;
	}
	/**
	 * Boolean accessors use the is prefix while the text fields use get, following the JavaBeans
	 * convention for boolean properties.
	 */
	public boolean isUsed() {
		return Used;
	}
	public void setUsed(boolean used) {
		Used = used;
	}
	public String getUsed_Date() {
		return Used_Date;
	}
	public void setUsed_Date(String used_Date) {
		Used_Date = used_Date;
	}

	/**
	 * Booleans print as true or false; unset text fields print as null.
	 */
	@Override
	public String toString() {
		return "TableCoupons [Id=" + Id + ", Number=" + Number
				+ ", MemberId=" + MemberId + ", Money=" + Money + ", Date="
				+ Date + ", Useful_Line=" + Useful_Line + ", Used=" + Used
				+ ", Used_Date=" + Used_Date + ", Min_Money=" + Min_Money
				+ ", Min_Money_Des=" + Min_Money_Des + ", Overdue=" + Overdue
				+ ", Type=" + Type + ", YHJLBKey=" + YHJLBKey + "]";
	}
	
}
