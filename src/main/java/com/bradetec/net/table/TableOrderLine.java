/*
 * Holds one record of twenty-one text fields. Each field is read and written through a plain
 * getter and setter pair that does no checks, conversion or defaulting, so every field stays null
 * until it is set. Quantity, price and money are kept as strings, so any arithmetic or comparison
 * on them has to parse the text first. Nothing here keeps those values consistent with one
 * another. Every field is a String and the class is Serializable, so a whole instance can go
 * through Java serialization.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableOrderLine implements Serializable {
	private String Id;
	private String Date;
	private String CreatorId;
	private String CreatorType;
	private String CreateTime;
	private String MemberId;
	private String OrderId;
	private String  OrderNo;
	private String  ProductId;
	/**
	 * Qnty, Price and Money are independent strings. Setting one never updates another, so Money
	 * is not computed from Qnty and Price anywhere in this class.
	 */
	private String  Qnty;
	private String  Price;
	private String  Money;
	private String  WarehouseId;
	private String  Shopping_CartId;
	private String  ActivityId;
	private String  Child_Order;
	private String  Product_Name;
	private String Product_ShowName;
	private String ImgId;
	private String Formal;
	private String Product_SId;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		// Assigns the capitalised field directly. This works only because the parameter name is
		// lower-case. A parameter spelled exactly like the field would shadow it, and the
		// assignment would then change nothing.
		Id = id;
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
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getQnty() {
		return Qnty;
	}
	public void setQnty(String qnty) {
		Qnty = qnty;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getWarehouseId() {
		return WarehouseId;
	}
	public void setWarehouseId(String warehouseId) {
		WarehouseId = warehouseId;
	}
	public String getShopping_CartId() {
		return Shopping_CartId;
	}
	public void setShopping_CartId(String shopping_CartId) {
		Shopping_CartId = shopping_CartId;
	}
	public String getActivityId() {
		return ActivityId;
	}
	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}
	public String getChild_Order() {
		return Child_Order;
	}
	public void setChild_Order(String child_Order) {
		Child_Order = child_Order;
	}
	public String getProduct_Name() {
		return Product_Name;
	}
	public void setProduct_Name(String product_Name) {
		Product_Name = product_Name;
	}
	public String getProduct_ShowName() {
		return Product_ShowName;
	}
	public void setProduct_ShowName(String product_ShowName) {
		Product_ShowName = product_ShowName;
	}
	public String getImgId() {
		return ImgId;
	}
	public void setImgId(String imgId) {
		ImgId = imgId;
	}
	public String getFormal() {
		return Formal;
	}
	public void setFormal(String formal) {
		Formal = formal;
	}
	public String getProduct_SId() {
		return Product_SId;
	}
	public void setProduct_SId(String product_SId) {
		Product_SId = product_SId;
	}
	@Override
	public String toString() {
		// Concatenates every field in declaration order, so a field that was never set appears as
		// the word null. A new field shows up here only if it is added to this expression by hand.
		return "TableOrderLine [Id=" + Id + ", Date=" + Date + ", CreatorId="
				+ CreatorId + ", CreatorType=" + CreatorType + ", CreateTime="
				+ CreateTime + ", MemberId=" + MemberId + ", OrderId="
				+ OrderId + ", OrderNo=" + OrderNo + ", ProductId=" + ProductId
				+ ", Qnty=" + Qnty + ", Price=" + Price + ", Money=" + Money
				+ ", WarehouseId=" + WarehouseId + ", Shopping_CartId="
				+ Shopping_CartId + ", ActivityId=" + ActivityId
				+ ", Child_Order=" + Child_Order + ", Product_Name="
				+ Product_Name + ", Product_ShowName=" + Product_ShowName
				+ ", ImgId=" + ImgId + ", Formal=" + Formal
				+ ", Product_SId=" + Product_SId + "]";
	}
	
	
}
