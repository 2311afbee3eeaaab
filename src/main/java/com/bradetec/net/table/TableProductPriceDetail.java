/*
 * Holds a price record with the same sixteen string fields as TableProductPrice, without Time or
 * the int type. It adds Url1, masterId, Keyword, a string Activity_CategoryKey and an int
 * Activity_PropertyKey. The two classes share no supertype, so data moved between them has to be
 * copied field by field, and a change to one class's fields is not reflected in the other. All
 * access is through unchecked getters and setters, and strings are null until set.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableProductPriceDetail implements Serializable {
	private String Id;
	private String Tpye;
	private String ProductId;
	private String Strat;
	private String End;
	private String Price;
	private String Description;
	private String Valid;
	private String Price_Original;
	private String SerialNumber;
	private String Qnty;
	private String Qnty_Expend;
	/**
	 * Qnty_Usable is stored on its own here too and is not computed from Qnty and Qnty_Expend.
	 */
	private String Qnty_Usable;
	private String Unit;
	private String PictureId;
	private String Product_Name;
	private String Url1;
	/**
	 * This is the only field that starts lower-case, and its setter uses this.masterId because the
	 * parameter shares its name.
	 */
	private String masterId;
	private String Keyword;
	/**
	 * This is a primitive int, while Activity_CategoryKey is a String. An unset property key
	 * therefore reads 0 and an unset category key reads null, so callers testing for "not set"
	 * must test each one differently.
	 */
	private int Activity_PropertyKey;
	private String Activity_CategoryKey;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTpye() {
		return Tpye;
	}

	public void setTpye(String tpye) {
		Tpye = tpye;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getStrat() {
		return Strat;
	}

	public void setStrat(String strat) {
		Strat = strat;
	}

	public String getEnd() {
		return End;
	}

	public void setEnd(String end) {
		End = end;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getValid() {
		return Valid;
	}

	public void setValid(String valid) {
		Valid = valid;
	}

	public String getPrice_Original() {
		return Price_Original;
	}

	public void setPrice_Original(String price_Original) {
		Price_Original = price_Original;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public String getQnty() {
		return Qnty;
	}

	public void setQnty(String qnty) {
		Qnty = qnty;
	}

	public String getQnty_Expend() {
		return Qnty_Expend;
	}

	public void setQnty_Expend(String qnty_Expend) {
		Qnty_Expend = qnty_Expend;
	}

	public String getQnty_Usable() {
		return Qnty_Usable;
	}

	public void setQnty_Usable(String qnty_Usable) {
		Qnty_Usable = qnty_Usable;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getPictureId() {
		return PictureId;
	}

	public void setPictureId(String pictureId) {
		PictureId = pictureId;
	}

	public String getProduct_Name() {
		return Product_Name;
	}

	public void setProduct_Name(String product_Name) {
		Product_Name = product_Name;
	}

	public int getActivity_PropertyKey() {
		return Activity_PropertyKey;
	}

	public void setActivity_PropertyKey(int activity_PropertyKey) {
		Activity_PropertyKey = activity_PropertyKey;
	}

	public String getActivity_CategoryKey() {
		return Activity_CategoryKey;
	}

	public void setActivity_CategoryKey(String activity_CategoryKey) {
		Activity_CategoryKey = activity_CategoryKey;
	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public String getUrl1() {
		return Url1;
	}

	public void setUrl1(String url1) {
		Url1 = url1;
	}

	public String getKeyword() {
		return Keyword;
	}

	public void setKeyword(String keyword) {
		Keyword = keyword;
	}

	@Override
	public String toString() {
		// Prints the two activity keys, masterId, Url1 and Keyword after Product_Name, in an order
		// that differs from their declaration.
		return "TableProductPriceDetail [Id=" + Id + ", Tpye=" + Tpye
				+ ", ProductId=" + ProductId + ", Strat=" + Strat + ", End="
				+ End + ", Price=" + Price + ", Description=" + Description
				+ ", Valid=" + Valid + ", Price_Original=" + Price_Original
				+ ", SerialNumber=" + SerialNumber + ", Qnty=" + Qnty
				+ ", Qnty_Expend=" + Qnty_Expend + ", Qnty_Usable="
				+ Qnty_Usable + ", Unit=" + Unit + ", PictureId=" + PictureId
				+ ", Product_Name=" + Product_Name + ", Activity_PropertyKey="
				+ Activity_PropertyKey + ", Activity_CategoryKey="
				+ Activity_CategoryKey + ", masterId=" + masterId + ", Url1="
				+ Url1 + ", Keyword=" + Keyword + "]";
	}

}
