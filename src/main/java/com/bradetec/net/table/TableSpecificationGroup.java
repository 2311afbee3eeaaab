/*
 * Holds one specification group of a product as a Serializable bean. Its String fields describe
 * the group, and S_Value_Detail holds the group's TableSpecificationChild values. The accessors
 * read and write fields directly, and toString nests the children's own toString output.
 */
package com.bradetec.net.table;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 规格父级明细
 * 
 */
public class TableSpecificationGroup implements Serializable{

	private String Id;// 主键(系统生成)
	private String Identical;// 描述
	private String Price;// 价格
	private String ProductId;// 商品主键
	private String SpecificationKey;// 规格标识
	private String SpecificationName;// 规格名称
	/**
	 * Stays null until setS_Value_Detail is called. The list is serialized together with the
	 * group, so each element must be Serializable, which TableSpecificationChild is.
	 */
	private ArrayList<TableSpecificationChild> S_Value_Detail;//规格子级明细

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getIdentical() {
		return Identical;
	}

	public void setIdentical(String identical) {
		Identical = identical;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getSpecificationKey() {
		return SpecificationKey;
	}

	public void setSpecificationKey(String specificationKey) {
		SpecificationKey = specificationKey;
	}

	public String getSpecificationName() {
		return SpecificationName;
	}

	public void setSpecificationName(String specificationName) {
		SpecificationName = specificationName;
	}

	public ArrayList<TableSpecificationChild> getS_Value_Detail() {
		// Returns the stored list itself, so adding or removing items through it changes this
		// group.
		return S_Value_Detail;
	}

	public void setS_Value_Detail(
			ArrayList<TableSpecificationChild> s_Value_Detail) {
		// Keeps the caller's list by reference instead of copying it.
		S_Value_Detail = s_Value_Detail;
	}

	@Override
	public String toString() {
		return "TableSpecificationGroup [Id=" + Id + ", Identical="
				+ Identical + ", Price=" + Price + ", ProductId=" + ProductId
				+ ", SpecificationKey=" + SpecificationKey
				+ ", SpecificationName=" + SpecificationName
				+ ", S_Value_Detail=" + S_Value_Detail + "]";
	}

}
