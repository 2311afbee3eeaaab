/*
 * Holds one order as a serializable record of 41 String fields for amounts, status, delivery,
 * warehouse, coupon, express and confirmation data, plus a list of TableOrderLine lines. Each
 * getter and setter reads or writes one field directly, with no parsing, validation or defaults,
 * so every String property is null until set. Line differs: it starts as an empty list, so callers
 * can iterate or add lines on a fresh order without a null check. Amounts such as Money, Freight,
 * Discount, Due and Paid are stored independently, and nothing here computes one from the others.
 */
package com.bradetec.net.table;

import java.io.Serializable;
import java.util.ArrayList;

public class TableOrder implements Serializable {

	private String Id;
	private String OrderNo;// 订单号
	/**
	 * Date, CreateTime and the other time fields are plain text. No format is parsed or checked
	 * here, so comparing two of them as dates needs parsing first.
	 */
	private String Date;
	private String CreatorId;
	private String CreatorType;
	private String CreateTime;
	private String MemberId;// 订单归属买家
	/**
	 * Money is text, so arithmetic needs parsing. For example, new BigDecimal("99.50") gives an
	 * exact 99.50, while a null or non-numeric value throws, so check the value before parsing.
	 */
	private String Money;// 付款合计
	/**
	 * Any string is accepted, since no set of allowed status values is defined in this class.
	 */
	private String StatusKey;// 订单状态
	private String Delivery_AddressId;
	private String DistrictId;
	private String Consignee;// 收货人
	private String Mobile;// 收货人手机号码
	private String Address;// 收货地址
	private String Freight;// 运费
	private String Discount;// 优惠
	/**
	 * Due and Paid are separate fields, so setting Paid does not change Due or StatusKey.
	 */
	private String Due;// 待付金额
	private String Payment;
	private String WarehouseId;
	private String WarehouseName;
	/**
	 * Setting CouponId to null leaves Coupon_Number as it was, since nothing links the two.
	 */
	private String CouponId;// 优惠券Id
	private String Coupon_Number;// 优惠券面额
	private String Bonded;
	/**
	 * Primary_OrderId and Child_Order are plain strings; no method here follows or checks a link
	 * between orders.
	 */
	private String Primary_OrderId;
	private String Child_Order;
	private String Number;// 对应第一个子订单中Number
	private String Paid;// 实付金额
	private String Express;// 快递名
	private String Express_Code;// 快递公司code
	private String Express_No;// 快递单号
	private String Express_imgId;// 快递图片Id
	private String ExpressSum;
	private String Delivery_Time;
	private String ConsignerId;// 商家确认订单的Id
	private String Confirm_DateTime;// 商家确认订单时间
	private String Cancel_DateTime;// 商家取消订单时间
	/**
	 * Compare with equals, not ==. "0".equals(order.getFormal()) is true for a draft, while
	 * order.getFormal().equals("0") throws NullPointerException when Formal is unset.
	 */
	private String Formal;// 用于表示订单是否正式订单，0代表草稿
	/**
	 * Qnty is text like the amounts, and nothing here checks it against the number of entries in
	 * Line.
	 */
	private String Qnty;
	/**
	 * Delete is only stored; no method in this class filters or hides an order by it.
	 */
	private String Delete;
	private String Reason;// 理由
	private String Address_Refresh;// 收货地址刷新时间
	/**
	 * Starts as an empty ArrayList, so getLine() is non-null on a new order. Calling setLine(null)
	 * undoes that, after which getLine() returns null.
	 */
	private ArrayList<TableOrderLine> Line=new ArrayList<>();

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getCreatorId() {
		return CreatorId;
	}

	public void setCreatorId(String creatorId) {
		CreatorId = creatorId;
	}

	public String getCreatorType() {
		return CreatorType;
	}

	public void setCreatorType(String creatorType) {
		CreatorType = creatorType;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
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

	public String getStatusKey() {
		return StatusKey;
	}

	public void setStatusKey(String statusKey) {
		StatusKey = statusKey;
	}

	public String getDelivery_AddressId() {
		return Delivery_AddressId;
	}

	public void setDelivery_AddressId(String delivery_AddressId) {
		Delivery_AddressId = delivery_AddressId;
	}

	public String getDistrictId() {
		return DistrictId;
	}

	public void setDistrictId(String districtId) {
		DistrictId = districtId;
	}

	public String getConsignee() {
		return Consignee;
	}

	public void setConsignee(String consignee) {
		Consignee = consignee;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getFreight() {
		return Freight;
	}

	public void setFreight(String freight) {
		Freight = freight;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getDue() {
		return Due;
	}

	public void setDue(String due) {
		Due = due;
	}

	public String getPayment() {
		return Payment;
	}

	public void setPayment(String payment) {
		Payment = payment;
	}

	public String getWarehouseId() {
		return WarehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		WarehouseId = warehouseId;
	}

	public String getBonded() {
		return Bonded;
	}

	public void setBonded(String bonded) {
		Bonded = bonded;
	}

	public String getPrimary_OrderId() {
		return Primary_OrderId;
	}

	public void setPrimary_OrderId(String primary_OrderId) {
		Primary_OrderId = primary_OrderId;
	}

	public String getChild_Order() {
		return Child_Order;
	}

	public void setChild_Order(String child_Order) {
		Child_Order = child_Order;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getPaid() {
		return Paid;
	}

	public void setPaid(String paid) {
		Paid = paid;
	}

	public String getExpress_No() {
		return Express_No;
	}

	public void setExpress_No(String express_No) {
		Express_No = express_No;
	}

	public String getDelivery_Time() {
		return Delivery_Time;
	}

	public void setDelivery_Time(String delivery_Time) {
		Delivery_Time = delivery_Time;
	}

	public String getConsignerId() {
		return ConsignerId;
	}

	public void setConsignerId(String consignerId) {
		ConsignerId = consignerId;
	}

	public String getConfirm_DateTime() {
		return Confirm_DateTime;
	}

	public void setConfirm_DateTime(String confirm_DateTime) {
		Confirm_DateTime = confirm_DateTime;
	}

	public String getCancel_DateTime() {
		return Cancel_DateTime;
	}

	public void setCancel_DateTime(String cancel_DateTime) {
		Cancel_DateTime = cancel_DateTime;
	}

	public String getWarehouseName() {
		return WarehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		WarehouseName = warehouseName;
	}

	public String getCouponId() {
		return CouponId;
	}

	public void setCouponId(String couponId) {
		CouponId = couponId;
	}

	public String getCoupon_Number() {
		return Coupon_Number;
	}

	public void setCoupon_Number(String coupon_Number) {
		Coupon_Number = coupon_Number;
	}

	public String getExpressSum() {
		return ExpressSum;
	}

	public void setExpressSum(String expressSum) {
		ExpressSum = expressSum;
	}

	public String getFormal() {
		return Formal;
	}

	public void setFormal(String formal) {
		Formal = formal;
	}

	public String getQnty() {
		return Qnty;
	}

	public void setQnty(String qnty) {
		Qnty = qnty;
	}

	public String getExpress() {
		return Express;
	}

	public void setExpress(String express) {
		Express = express;
	}

	public String getExpress_Code() {
		return Express_Code;
	}

	public void setExpress_Code(String express_Code) {
		Express_Code = express_Code;
	}

	/**
	 * Returns the held list, not a copy, so order.getLine().add(line) adds the line to this order
	 * directly.
	 */
	public ArrayList<TableOrderLine> getLine() {
		return Line;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to it show up in this
	 * order.
	 */
	public void setLine(ArrayList<TableOrderLine> line) {
		Line = line;
	}

	public String getDelete() {
		return Delete;
	}

	public String getExpress_imgId() {
		return Express_imgId;
	}

	public void setExpress_imgId(String express_imgId) {
		Express_imgId = express_imgId;
	}

	public void setDelete(String delete) {
		Delete = delete;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getAddress_Refresh() {
		return Address_Refresh;
	}

	public void setAddress_Refresh(String address_Refresh) {
		Address_Refresh = address_Refresh;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order inside "TableOrder [...]", with Line last.
		// ArrayList.toString renders each TableOrderLine through its own toString, and an empty
		// Line prints as [].
		return "TableOrder [Id=" + Id + ", OrderNo=" + OrderNo + ", Date=" + Date + ", CreatorId=" + CreatorId
				+ ", CreatorType=" + CreatorType + ", CreateTime=" + CreateTime + ", MemberId=" + MemberId + ", Money="
				+ Money + ", StatusKey=" + StatusKey + ", Delivery_AddressId=" + Delivery_AddressId + ", DistrictId="
				+ DistrictId + ", Consignee=" + Consignee + ", Mobile=" + Mobile + ", Address=" + Address + ", Freight="
				+ Freight + ", Discount=" + Discount + ", Due=" + Due + ", Payment=" + Payment + ", WarehouseId="
				+ WarehouseId + ", WarehouseName=" + WarehouseName + ", CouponId=" + CouponId + ", Coupon_Number="
				+ Coupon_Number + ", Bonded=" + Bonded + ", Primary_OrderId=" + Primary_OrderId + ", Child_Order="
				+ Child_Order + ", Number=" + Number + ", Paid=" + Paid + ", Express=" + Express + ", Express_Code="
				+ Express_Code + ", Express_No=" + Express_No + ", Express_imgId=" + Express_imgId + ", ExpressSum="
				+ ExpressSum + ", Delivery_Time=" + Delivery_Time + ", ConsignerId=" + ConsignerId
				+ ", Confirm_DateTime=" + Confirm_DateTime + ", Cancel_DateTime=" + Cancel_DateTime + ", Formal="
				+ Formal + ", Qnty=" + Qnty + ", Delete=" + Delete + ", Reason=" + Reason + ", Address_Refresh="
				+ Address_Refresh + ", Line=" + Line + "]";
	}

}
