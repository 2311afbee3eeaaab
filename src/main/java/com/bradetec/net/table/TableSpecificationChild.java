/*
 * Holds one value of a product specification as a Serializable bean of Strings, with plain getters
 * and setters and a toString that lists every field. TableSpecificationGroup keeps a list of
 * these, and its own toString prints each one through this toString.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 规格子级明细
 * 
 */
public class TableSpecificationChild implements Serializable{

	private String Id;// 规格值明细主键(系统生成)
	/**
	 * Each value carries its own price text, and nothing here relates it to the group's Price.
	 */
	private String Price;// 单价
	private String PrimaryId;// 规格主键
	private String ProductId;// 主产品主键
	private String S_Name;// 名称
	private String S_Value_Name;// 值
	/**
	 * S_ValueKey and S_Value_Name are set independently, and nothing here keeps the key and the
	 * displayed value in step.
	 */
	private String S_ValueKey;// 值主键
	private String SpecificationKey;// 规格标识（系统自动生成）

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getPrimaryId() {
		return PrimaryId;
	}

	public void setPrimaryId(String primaryId) {
		PrimaryId = primaryId;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getS_Name() {
		return S_Name;
	}

	public void setS_Name(String s_Name) {
		S_Name = s_Name;
	}

	public String getS_ValueKey() {
		return S_ValueKey;
	}

	public void setS_ValueKey(String s_ValueKey) {
		S_ValueKey = s_ValueKey;
	}

	public String getSpecificationKey() {
		return SpecificationKey;
	}

	public void setSpecificationKey(String specificationKey) {
		SpecificationKey = specificationKey;
	}

	public String getS_Value_Name() {
		return S_Value_Name;
	}

	public void setS_Value_Name(String s_Value_Name) {
		S_Value_Name = s_Value_Name;
	}

	@Override
	public String toString() {
		// The output follows the field order, not the order of the accessors above.
		return "TableSpecificationChild [Id=" + Id + ", Price=" + Price
				+ ", PrimaryId=" + PrimaryId + ", ProductId=" + ProductId
				+ ", S_Name=" + S_Name + ", S_Value_Name=" + S_Value_Name
				+ ", S_ValueKey=" + S_ValueKey + ", SpecificationKey="
				+ SpecificationKey + "]";
	}

}
