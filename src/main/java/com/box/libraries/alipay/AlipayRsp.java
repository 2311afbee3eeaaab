/*
 * Serializable holder for a bill used with Alipay: its id, a ready-made order string and the bill
 * object. Alipay.pay(AlipayRsp) sends BillString as the order info and reads sign and sign type
 * from Bill.
 */
package com.box.libraries.alipay;

import java.io.Serializable;

/**
 * 支付宝定制返回对象
 * 
 *
 */
public class AlipayRsp implements Serializable{
	
	/**
	 * 支付宝账单ID
	 */
    private String BillId;
    
    /**
     * 支付宝生成的订单串
     */
    private String BillString;
    
    /**
     * 支付宝账单对象
     */
    private AlipayChildRsp Bill;
    
	public String getBillId() {
		return BillId;
	}
	public void setBillId(String billId) {
		BillId = billId;
	}
	public String getBillString() {
		return BillString;
	}
	public void setBillString(String billString) {
		BillString = billString;
	}
	public AlipayChildRsp getBill() {
		return Bill;
	}
	public void setBill(AlipayChildRsp bill) {
		Bill = bill;
	}
	@Override
	public String toString() {
		return "AlipayRsp [BillId=" + BillId + ", BillString=" + BillString
				+ ", Bill=" + Bill + "]";
	}

}
