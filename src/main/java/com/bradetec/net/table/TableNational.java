/*
 * Serializable country or region entry with a name and an image id, both read-only.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 国家地区
 */
public class TableNational implements Serializable {

	private String Name;
	private String ImgId;

	public String getName() {
		return Name;
	}

	public String getImgId() {
		return ImgId;
	}
}
