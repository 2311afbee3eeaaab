/*
 * Serializable brand row of id, name and value strings. Only the name can be changed after the row
 * is filled.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 品牌
 */
public class TableBrand implements Serializable {

	private String Id;
	private String Name;
	private String Value;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getValue() {
		return Value;
	}
}
