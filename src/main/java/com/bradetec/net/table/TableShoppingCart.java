/*
 * Holds one shopping-cart row as a plain Serializable bean. Every value is kept as a String except
 * the selection flag, each setter stores its argument unchanged, and toString prints every field.
 * Nothing here parses or checks the strings, so whoever reads numeric fields such as Qnty, Price
 * and Money must convert them.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 购物车数据表
 * 
 */
public class TableShoppingCart implements Serializable {

	private String Id;// 明细主键
	private String Date;// 日期
	private String CreatorId;// 创建者主键(系统生成) Key
	private String CreatorType;// 创建者类型 1-平台 2-众筹 3-商家

	private String CreateTime;// 下单时间（系统生成）
	private String MemberId;// 会员主键
	private String ProductId;// 商品主键
	private String Qnty;// 数量
	private String Price;// 单价
	/**
	 * Money is stored exactly as it is set, and neither setQnty nor setPrice recomputes it. A
	 * caller that changes quantity or price must also set a matching Money itself: for example,
	 * Qnty "2" and Price "9.50" call for a separate setMoney with a value such as "19.00".
	 */
	private String Money;// 金额(数量X单价)
	private String Product_Name;// 商品名称（系统生成）
	private String Product_ShowName;// 商品显示名称（系统生成）
	private String ImgId;// 图片id 寻找下载地址时用。（系统生成）
	/**
	 * Defaults to true, so a newly constructed row counts as selected until setSelect(false) is
	 * called.
	 */
	private boolean isSelect = true;// 是否选中
	private String Product_SId;// 规格主键
	/**
	 * Kept as a String, and no check here limits it to the values 0 or 1.
	 */
	private String Invalid;// 是否为失效宝贝，否为0，是为1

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

	/**
	 * The boolean property uses the isSelect/setSelect pair, and because the field has the same
	 * name as the getter, setSelect must qualify it with this.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getProduct_SId() {
		return Product_SId;
	}

	public void setProduct_SId(String product_SId) {
		Product_SId = product_SId;
	}

	public String getInvalid() {
		return Invalid;
	}

	public void setInvalid(String invalid) {
		Invalid = invalid;
	}

	@Override
	public String toString() {
		// String concatenation prints any unset field as the text "null".
		return "TableShoppingCart [Id=" + Id + ", Date=" + Date
				+ ", CreatorId=" + CreatorId + ", CreatorType=" + CreatorType
				+ ", CreateTime=" + CreateTime + ", MemberId=" + MemberId
				+ ", ProductId=" + ProductId + ", Qnty=" + Qnty + ", Price="
				+ Price + ", Money=" + Money + ", Product_Name=" + Product_Name
				+ ", Product_ShowName=" + Product_ShowName + ", ImgId=" + ImgId
				+ ", isSelect=" + isSelect + ", Product_SId=" + Product_SId
				+ ", Invalid=" + Invalid + "]";
	}

}
