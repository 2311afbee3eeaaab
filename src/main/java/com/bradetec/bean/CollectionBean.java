/*
 * A serializable holder for four strings, named title, value, colour and light, with plain getters
 * and setters.
 */
package com.bradetec.bean;

import java.io.Serializable;

public class CollectionBean implements Serializable{
	private String titleStr;
	private String valueStr;
	private String colorStr;
	private String lightStr;
	
	public String getTitleStr() {
		return titleStr;
	}
	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}
	
	public String getValueStr() {
		return valueStr;
	}
	public void setValueStr(String valueStr) {
		this.valueStr = valueStr;
	}
	
	public String getColorStr() {
		return colorStr;
	}
	public void setColorStr(String colorStr) {
		this.colorStr = colorStr;
	}
	
	public String getLightStr() {
		return lightStr;
	}
	public void setLightStr(String lightStr) {
		this.lightStr = lightStr;
	}
	/**
	 * Lists all four fields in order. Fields never set print as null, e.g. "CollectionBean
	 * [titleStr=null, valueStr=null, colorStr=null, lightStr=null]".
	 */
	@Override
	public String toString() {
		return "CollectionBean [titleStr=" + titleStr + ", valueStr="
				+ valueStr + ", colorStr=" + colorStr + ", lightStr="
				+ lightStr + "]";
	}
	
	
}
