/*
 * Mutable bean for one Alipay bill record. Every field is a String, including amounts, flags and
 * timestamps. The fields are read and written through plain accessors with no parsing or checks,
 * and toString prints all of them in declaration order.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the shape of the class. Adding,
 * removing or changing fields or methods changes that value, and instances serialized before the
 * change then fail to deserialize.
 */
public class TableAlipayBill implements Serializable {

	/**
	 * Id, TradeNo and NotifyId are independent fields; nothing here keeps them consistent with one
	 * another.
	 */
	private String Id;
	private String AccountId;
	private String TradeNo;
	/**
	 * TradeStatus and RefundStatus are free text, so this class accepts any status string,
	 * including null.
	 */
	private String TradeStatus;
	private String Subject;
	/**
	 * The amount is held as text with no format enforced. Any arithmetic requires the caller to
	 * parse it and to handle null, because every field starts as null.
	 */
	private String TotalFee;
	private String Body;
	/**
	 * NotifyTime and the Gmt fields are plain strings with no format or time zone enforced.
	 * Comparing them as strings orders them correctly only if every value uses one fixed-width
	 * layout.
	 */
	private String NotifyTime;
	private String NotifyType;
	private String NotifyId;
	private String GmtCreate;
	private String GmtPayment;
	private String GmtClose;
	private String SellerEmail;
	private String SellerId;
	private String BuyerEmail;
	private String BuyerId;
	/**
	 * Discount is another amount stored as text, so it must be parsed separately from TotalFee
	 * before the two can be combined.
	 */
	private String Discount;
	/**
	 * IsTotalFeeAdjust and UseCoupon are flags stored as strings, so callers must compare them
	 * against whatever text the source uses. This class does not map them to booleans.
	 */
	private String IsTotalFeeAdjust;
	private String UseCoupon;
	private String RefundStatus;
	private String GmtRefund;
	
	/**
	 * Order is a plain String, not a reference to another bean, so whatever ties the bill to an
	 * order is held only as text.
	 */
	private String Order;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getAccountId() {
		return AccountId;
	}

	public void setAccountId(String accountId) {
		AccountId = accountId;
	}

	public String getTradeNo() {
		return TradeNo;
	}

	public void setTradeNo(String tradeNo) {
		TradeNo = tradeNo;
	}

	public String getTradeStatus() {
		return TradeStatus;
	}

	public void setTradeStatus(String tradeStatus) {
		TradeStatus = tradeStatus;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getTotalFee() {
		return TotalFee;
	}

	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String body) {
		Body = body;
	}

	public String getNotifyTime() {
		return NotifyTime;
	}

	public void setNotifyTime(String notifyTime) {
		NotifyTime = notifyTime;
	}

	public String getNotifyType() {
		return NotifyType;
	}

	public void setNotifyType(String notifyType) {
		NotifyType = notifyType;
	}

	public String getNotifyId() {
		return NotifyId;
	}

	public void setNotifyId(String notifyId) {
		NotifyId = notifyId;
	}

	public String getGmtCreate() {
		return GmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		GmtCreate = gmtCreate;
	}

	public String getGmtPayment() {
		return GmtPayment;
	}

	public void setGmtPayment(String gmtPayment) {
		GmtPayment = gmtPayment;
	}

	public String getGmtClose() {
		return GmtClose;
	}

	public void setGmtClose(String gmtClose) {
		GmtClose = gmtClose;
	}

	public String getSellerEmail() {
		return SellerEmail;
	}

	public void setSellerEmail(String sellerEmail) {
		SellerEmail = sellerEmail;
	}

	public String getSellerId() {
		return SellerId;
	}

	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}

	public String getBuyerEmail() {
		return BuyerEmail;
	}

	public void setBuyerEmail(String buyerEmail) {
		BuyerEmail = buyerEmail;
	}

	public String getBuyerId() {
		return BuyerId;
	}

	public void setBuyerId(String buyerId) {
		BuyerId = buyerId;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getIsTotalFeeAdjust() {
		return IsTotalFeeAdjust;
	}

	public void setIsTotalFeeAdjust(String isTotalFeeAdjust) {
		IsTotalFeeAdjust = isTotalFeeAdjust;
	}

	public String getUseCoupon() {
		return UseCoupon;
	}

	public void setUseCoupon(String useCoupon) {
		UseCoupon = useCoupon;
	}

	public String getRefundStatus() {
		return RefundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		RefundStatus = refundStatus;
	}

	public String getGmtRefund() {
		return GmtRefund;
	}

	public void setGmtRefund(String gmtRefund) {
		GmtRefund = gmtRefund;
	}

	public String getOrder() {
		return Order;
	}

	public void setOrder(String order) {
		Order = order;
	}

	/**
	 * The output covers all 23 fields. A field added to the class must also be added to this
	 * method, or it will be missing from the output.
	 */
	@Override
	public String toString() {
		return "TableAlipayBill [Id=" + Id + ", AccountId=" + AccountId
				+ ", TradeNo=" + TradeNo + ", TradeStatus=" + TradeStatus
				+ ", Subject=" + Subject + ", TotalFee=" + TotalFee + ", Body="
				+ Body + ", NotifyTime=" + NotifyTime + ", NotifyType="
				+ NotifyType + ", NotifyId=" + NotifyId + ", GmtCreate="
				+ GmtCreate + ", GmtPayment=" + GmtPayment + ", GmtClose="
				+ GmtClose + ", SellerEmail=" + SellerEmail + ", SellerId="
				+ SellerId + ", BuyerEmail=" + BuyerEmail + ", BuyerId="
				+ BuyerId + ", Discount=" + Discount + ", IsTotalFeeAdjust="
				+ IsTotalFeeAdjust + ", UseCoupon=" + UseCoupon
				+ ", RefundStatus=" + RefundStatus + ", GmtRefund=" + GmtRefund
				+ ", Order=" + Order + "]";
	}

	
}
