/*
 * Serializable row for one product review. It holds the order, product and member ids, three score
 * strings, the review text, an image id, and the product's name, display name, price, quantity and
 * creation time. Every value is a string, so scores, price and quantity are neither parsed nor
 * checked here. Order, product and member ids are only written, while the row's own id and
 * creation time are only read.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 商品评价
 */
public class TableFeedback implements Serializable {

	/**
	 * Has no setter, so only reflective filling, such as a JSON parser, gives it a value.
	 */
	private String Id;
	private String OrderId;
	private String ProductId;
	private String MemberId;
	private String Score;
	private String Score2;
	private String Score3;
	private String Content;
	private String ImgId;
	private String Product_Name;
	private String Product_ShowName;
	private String Price;
	private String Qnty;
	/**
	 * Read-only like Id, so it comes only from a filled row, never from the app's own setters.
	 */
	private String CreateTime;

	public String getId() {
		return Id;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public String getScore2() {
		return Score2;
	}

	public void setScore2(String score2) {
		Score2 = score2;
	}

	public String getScore3() {
		return Score3;
	}

	public void setScore3(String score3) {
		Score3 = score3;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getImgId() {
		return ImgId;
	}

	public void setImgId(String imgId) {
		ImgId = imgId;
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

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getQnty() {
		return Qnty;
	}

	public void setQnty(String qnty) {
		Qnty = qnty;
	}

	public String getCreateTime() {
		return CreateTime;
	}
}
