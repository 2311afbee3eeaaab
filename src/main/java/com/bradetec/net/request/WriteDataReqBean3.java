/*
 * Holds the data part of a write: an entity name, a status string, items of the caller's chosen
 * type A, and a Gson JsonObject of relevancies.
 */
package com.bradetec.net.request;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class WriteDataReqBean3<A> implements Serializable{
	private String EntityName;
	private String Status;
	/**
	 * Generic, so one class can carry items of any shape; toString prints them through A's own
	 * toString.
	 */
	private A Items;
	private JsonObject Relevancies;
	public String getEntityName() {
		return EntityName;
	}
	public void setEntityName(String entityName) {
		EntityName = entityName;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public A getItems() {
		return Items;
	}
	public void setItems(A items) {
		Items = items;
	}
	public JsonObject getRelevancies() {
		return Relevancies;
	}
	public void setRelevancies(JsonObject relevancies) {
		Relevancies = relevancies;
	}
	@Override
	public String toString() {
		return "WriteDataReqBean3 [EntityName=" + EntityName + ", Status="
				+ Status + ", Items=" + Items + ", Relevancies=" + Relevancies
				+ "]";
	}
	

	
	
}
