/*
 * Mutable bean for one activity category record. It holds string fields for identifiers, list and
 * menu ordering and visibility, an int Ordinal, and a list of TableProductPriceDetail children.
 * Every field is reached through a plain getter and setter pair, with no validation or defaults.
 */
package com.bradetec.net.table;

import java.io.Serializable;
import java.util.ArrayList;

public class TableActivityCategory implements Serializable {

	private String Id;
	private String ImgId;
	/**
	 * ListOrder and MenuOrder are stored as strings, so if they are sorted as strings, "10" comes
	 * before "9". Ordinal is the only numeric ordering field.
	 */
	private String ListOrder;
	private String MenuOrder;
	private String Name;
	private int Ordinal;
	/**
	 * ShowInList and ShowInMenu are flags held as text, so this class accepts any value in them.
	 */
	private String ShowInList;
	private String ShowInMenu;
	private String Value;

	/**
	 * The list field starts as null, and nothing in this class creates it. getChildList therefore
	 * returns null until setChildList is called. The setter stores the caller's list reference
	 * itself, so later changes to that list show up here.
	 */
	private ArrayList<TableProductPriceDetail> childList;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getImgId() {
		return ImgId;
	}

	public void setImgId(String imgId) {
		ImgId = imgId;
	}

	public String getListOrder() {
		return ListOrder;
	}

	public void setListOrder(String listOrder) {
		ListOrder = listOrder;
	}

	public String getMenuOrder() {
		return MenuOrder;
	}

	public void setMenuOrder(String menuOrder) {
		MenuOrder = menuOrder;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getOrdinal() {
		return Ordinal;
	}

	public void setOrdinal(int ordinal) {
		Ordinal = ordinal;
	}

	public String getShowInList() {
		return ShowInList;
	}

	public void setShowInList(String showInList) {
		ShowInList = showInList;
	}

	public String getShowInMenu() {
		return ShowInMenu;
	}

	public void setShowInMenu(String showInMenu) {
		ShowInMenu = showInMenu;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public ArrayList<TableProductPriceDetail> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<TableProductPriceDetail> childList) {
		this.childList = childList;
	}

	/**
	 * The output includes childList, which the ArrayList prints by calling toString on each child.
	 */
	@Override
	public String toString() {
		return "TableActivityCategory [Id=" + Id + ", ImgId=" + ImgId
				+ ", ListOrder=" + ListOrder + ", MenuOrder=" + MenuOrder
				+ ", Name=" + Name + ", Ordinal=" + Ordinal + ", ShowInList="
				+ ShowInList + ", ShowInMenu=" + ShowInMenu + ", Value="
				+ Value + ", childList=" + childList + "]";
	}
	
}
