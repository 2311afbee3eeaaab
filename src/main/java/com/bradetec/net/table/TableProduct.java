/*
 * Holds one product as thirty-one string fields, each with an unchecked getter and setter. Every
 * value, prices, tax, counts and flags included, is stored as text. Comparisons or sums therefore
 * need parsing by the caller, and nothing here keeps related values consistent, such as SalePrice
 * with Old_Price or Good, General and Bad with Score. Unset fields are null. toString prints all
 * thirty-one fields, placing StoreId right after StoreKey even though its accessors sit at the end
 * of the class.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableProduct implements Serializable {

	private String Id;
	private String Name;
	private String Code;
	private String SalePrice;
	private String ImgId;
	private String Attachments;
	private String KeyWord;
	private String SalesQnty;
	private String ShowName;
	/* 所属仓库 */
	private String Warehouse;
	private String Des1;
	private String Des;
	/**
	 * Price1, Price2, SalePrice and Old_Price are separate strings, and no ordering or relation
	 * between them is enforced here.
	 */
	private String Price1;
	private String Price2;
	private String Tax;
	private String BrandKey;
	private String NationalKey;
	private String PriceAreaKey;
	/* 是否下架 */
	private String Out_Sold;
	private String StoreKey;
	private String StoreId;
	private String Unit;
	/* 评论 */
	private String Evaluate;
	private String Good;
	private String General;
	private String Bad;
	private String Score;
	private String Average;
	private String Popular;
	private String Favour;
	private String Old_Price;

	public String getId() {
		return Id;
	}

	/**
	 * Assigns the capitalised field without this. The lower-case parameter name is what keeps the
	 * parameter from shadowing the field.
	 */
	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(String salePrice) {
		SalePrice = salePrice;
	}

	public String getImgId() {
		return ImgId;
	}

	public void setImgId(String imgId) {
		ImgId = imgId;
	}

	public String getAttachments() {
		return Attachments;
	}

	public void setAttachments(String attachments) {
		Attachments = attachments;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public String getSalesQnty() {
		return SalesQnty;
	}

	public void setSalesQnty(String salesQnty) {
		SalesQnty = salesQnty;
	}

	public String getShowName() {
		return ShowName;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	public String getWarehouse() {
		return Warehouse;
	}

	public void setWarehouse(String warehouse) {
		Warehouse = warehouse;
	}

	public String getDes1() {
		return Des1;
	}

	public void setDes1(String des1) {
		Des1 = des1;
	}

	public String getDes() {
		return Des;
	}

	public void setDes(String des) {
		Des = des;
	}

	public String getPrice1() {
		return Price1;
	}

	public void setPrice1(String price1) {
		Price1 = price1;
	}

	public String getPrice2() {
		return Price2;
	}

	public void setPrice2(String price2) {
		Price2 = price2;
	}

	public String getTax() {
		return Tax;
	}

	public void setTax(String tax) {
		Tax = tax;
	}

	public String getBrandKey() {
		return BrandKey;
	}

	public void setBrandKey(String brandKey) {
		BrandKey = brandKey;
	}

	public String getNationalKey() {
		return NationalKey;
	}

	public void setNationalKey(String nationalKey) {
		NationalKey = nationalKey;
	}

	public String getPriceAreaKey() {
		return PriceAreaKey;
	}

	public void setPriceAreaKey(String priceAreaKey) {
		PriceAreaKey = priceAreaKey;
	}

	public String getOut_Sold() {
		return Out_Sold;
	}

	public void setOut_Sold(String out_Sold) {
		Out_Sold = out_Sold;
	}

	public String getStoreKey() {
		return StoreKey;
	}

	public void setStoreKey(String storeKey) {
		StoreKey = storeKey;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getEvaluate() {
		return Evaluate;
	}

	public void setEvaluate(String evaluate) {
		Evaluate = evaluate;
	}

	public String getGood() {
		return Good;
	}

	public void setGood(String good) {
		Good = good;
	}

	public String getGeneral() {
		return General;
	}

	public void setGeneral(String general) {
		General = general;
	}

	public String getBad() {
		return Bad;
	}

	public void setBad(String bad) {
		Bad = bad;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getPopular() {
		return Popular;
	}

	public void setPopular(String popular) {
		Popular = popular;
	}

	public String getFavour() {
		return Favour;
	}

	public void setFavour(String favour) {
		Favour = favour;
	}

	public String getOld_Price() {
		return Old_Price;
	}

	public void setOld_Price(String old_Price) {
		Old_Price = old_Price;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	@Override
	public String toString() {
		// Builds one long line by concatenation. A field added to the class appears here only if
		// it is also added to this expression.
		return "TableProduct [Id=" + Id + ", Name=" + Name + ", Code=" + Code
				+ ", SalePrice=" + SalePrice + ", ImgId=" + ImgId
				+ ", Attachments=" + Attachments + ", KeyWord=" + KeyWord
				+ ", SalesQnty=" + SalesQnty + ", ShowName=" + ShowName
				+ ", Warehouse=" + Warehouse + ", Des1=" + Des1 + ", Des="
				+ Des + ", Price1=" + Price1 + ", Price2=" + Price2 + ", Tax="
				+ Tax + ", BrandKey=" + BrandKey + ", NationalKey="
				+ NationalKey + ", PriceAreaKey=" + PriceAreaKey
				+ ", Out_Sold=" + Out_Sold + ", StoreKey=" + StoreKey
				+ ", StoreId=" + StoreId + ", Unit=" + Unit + ", Evaluate="
				+ Evaluate + ", Good=" + Good + ", General=" + General
				+ ", Bad=" + Bad + ", Score=" + Score + ", Average=" + Average
				+ ", Popular=" + Popular + ", Favour=" + Favour
				+ ", Old_Price=" + Old_Price + "]";
	}

}
