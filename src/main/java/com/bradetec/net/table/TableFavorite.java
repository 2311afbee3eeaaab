/*
 * Holds thirteen text fields behind get/set pairs, with a toString over all of them. Nothing here
 * checks that ProductId, Product_Name, Product_ShowName, ImgId and WarehouseId belong together, so
 * those rules sit with the callers.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * Default serialization applies; adding, removing or retyping a field changes the computed serial
 * version, and older serialized instances no longer load.
 */
public class TableFavorite implements Serializable{
	private String Id;
	/**
	 * Date and CreateTime are independent fields; setting one does not fill in or check the other.
	 */
	private String Date;
	private String CreatorId;
	private String CreatorType;
	private String CreateTime;
	private String MemberId;
	private String ProductId;
	/**
	 * Kept as text rather than a number type, so arithmetic needs parsing, and null or malformed
	 * values reach the caller unchanged.
	 */
	private String Price;
	private String WarehouseId;
	private String Product_Name;
	private String Product_ShowName;
	private String ImgId;
	private String ActiveId;
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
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
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getWarehouseId() {
		return WarehouseId;
	}
	public void setWarehouseId(String warehouseId) {
		WarehouseId = warehouseId;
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
	public String getActiveId() {
		return ActiveId;
	}
	public void setActiveId(String activeId) {
		ActiveId = activeId;
	}
	/**
	 * Every field is listed in declaration order; unset ones appear as null, because concatenation
	 * turns a null reference into that text.
	 */
	@Override
	public String toString() {
		return "TableFavorite [Id=" + Id + ", Date=" + Date + ", CreatorId="
				+ CreatorId + ", CreatorType=" + CreatorType + ", CreateTime="
				+ CreateTime + ", MemberId=" + MemberId + ", ProductId="
				+ ProductId + ", Price=" + Price + ", WarehouseId="
				+ WarehouseId + ", Product_Name=" + Product_Name
				+ ", Product_ShowName=" + Product_ShowName + ", ImgId="
				+ ImgId + ", ActiveId=" + ActiveId + "]";
	}
}
