/*
 * Holds one priced offer for a product as seventeen string fields plus one int, with plain getters
 * and setters. Qnty, Qnty_Expend and Qnty_Usable are separate strings, so nothing keeps
 * Qnty_Usable equal to Qnty minus Qnty_Expend. The same holds for Price against Price_Original.
 * Strat and End are plain text, so any range or date check on them is the caller's job.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableProductPrice implements Serializable {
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
	private String Qnty_Usable;
	private String Unit;
	private String PictureId;
	private String Product_Name;
	private String Time;
	
	/**
	 * This int is separate from the string Tpye. getType and setType reach this field, while
	 * getTpye and setTpye reach Tpye, so the two can hold different values and neither updates the
	 * other. When unset, this field reads 0.
	 */
	private int type;

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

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

	public int getType() {
		return type;
	}

	/**
	 * Needs this.type because the parameter shares the field's name. Without it the assignment
	 * would change only the parameter.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints type just before Time, which is not declaration order, so the log output does not
		// follow the field list.
		return "TableProductPrice [Id=" + Id + ", Tpye=" + Tpye
				+ ", ProductId=" + ProductId + ", Strat=" + Strat + ", End="
				+ End + ", Price=" + Price + ", Description=" + Description
				+ ", Valid=" + Valid + ", Price_Original=" + Price_Original
				+ ", SerialNumber=" + SerialNumber + ", Qnty=" + Qnty
				+ ", Qnty_Expend=" + Qnty_Expend + ", Qnty_Usable="
				+ Qnty_Usable + ", Unit=" + Unit + ", PictureId=" + PictureId
				+ ", Product_Name=" + Product_Name + ", type=" + type
				+ ", Time=" + Time + "]";
	}

}
