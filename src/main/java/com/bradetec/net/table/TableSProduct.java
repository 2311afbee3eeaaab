/*
 * Serializable item with an id and a price, both strings with getters and no setters.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 商品项：一组规格值对应的价格
 */
public class TableSProduct implements Serializable {

	private String Id;
	private String Price;

	public String getId() {
		return Id;
	}

	public String getPrice() {
		return Price;
	}
}
