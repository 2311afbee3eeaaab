/*
 * Holds one search keyword record as six string fields with plain getters and setters. Count,
 * History and DateTime are text, so counting or ordering by them needs parsing by the caller. The
 * accessors keep the exact name HightLight, and name-based lookups must match it.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableSearch implements Serializable {
	private String Id;
	private String Keyword;
	private String Count;
	private String History;
	private String DateTime;
	private String HightLight;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getHistory() {
		return History;
	}
	public void setHistory(String history) {
		History = history;
	}
	public String getDateTime() {
		return DateTime;
	}
	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
	public String getHightLight() {
		return HightLight;
	}
	public void setHightLight(String hightLight) {
		HightLight = hightLight;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order, and null fields print as null.
		return "TableSearch [Id=" + Id + ", Keyword=" + Keyword + ", Count="
				+ Count + ", History=" + History + ", DateTime=" + DateTime
				+ ", HightLight=" + HightLight + "]";
	}
	
	
}
