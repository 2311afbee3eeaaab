/*
 * Keeps public static arrays of field names, one array per kind of record, plus a single NOW name.
 */
package com.bradetec.net.response;

/**
 * 返回数据的字段名列表
 */
public class ResponseLimit {
	public static String[] ORDER_LINE = new String[]{"OrderId", "Product_Name", "Product_ShowName", "ImgId", "Qnty", 
		"Price", "Money"};
	
	public static String[] ORDER = new String[]{"Id", "OrderNo", "Money", "StatusKey", "Consignee", "Mobile", "Address", 
		"Freight", "Discount", "Due", "Express_No", "WarehouseName", "ExpressSum", "Qnty", "Express_Code"};
	
	/**
	 * A one-element array holding only Id.
	 */
	public static String[] ID = new String[]{"Id"};
	
	/**
	 * Names are listed as written, including HightLight.
	 */
	public static String[] SEARCH = new String[]{"Keyword", "HightLight"};
	public static String[] PRODUCT = new String[]{"Id", "ImgId", "Name", "SalePrice", "ShowName", "Old_Price"};
	
	public static String NOW = "Now";
}
