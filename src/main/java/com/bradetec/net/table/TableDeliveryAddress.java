/*
 * Holds eleven text fields for one record behind get/set pairs, with a toString over them all.
 * Card can be reached through two accessor pairs, getIDCard/setIDCard and getCard/setCard, and
 * both pairs read and write the same field.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableDeliveryAddress implements Serializable{
	
	private String Id;
	private String Name;
	private String DistrictId;
	private String FullName;
	private String Address1;
	private String Address;
	private String Consignee;
	private String Mobile;
	/**
	 * The field is named Default, but its setter takes defaultValue, because default is a reserved
	 * Java keyword and cannot be used as a parameter name.
	 */
	private String Default;
	private String MemberId;
	private String Card;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getDistrictId() {
		return DistrictId;
	}
	public void setDistrictId(String districtId) {
		DistrictId = districtId;
	}
	public String getAddress1() {
		return Address1;
	}
	public void setAddress1(String address1) {
		Address1 = address1;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getConsignee() {
		return Consignee;
	}
	public void setConsignee(String consignee) {
		Consignee = consignee;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getDefault() {
		return Default;
	}
	public void setDefault(String defaultValue) {
		Default = defaultValue;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	/**
	 * Reads Card just as getCard does, so a value set through setCard is seen here, and the
	 * reverse also holds.
	 */
	public String getIDCard() {
		return Card;
	}
	public void setIDCard(String iDCard) {
		Card = iDCard;
	}
	public String getFullName() {
		return FullName;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	public String getCard() {
		return Card;
	}
	public void setCard(String card) {
		Card = card;
	}
	/**
	 * Card is printed once under its own name, whichever accessor last set it.
	 */
	@Override
	public String toString() {
		return "TableDeliveryAddress [Id=" + Id + ", Name=" + Name
				+ ", DistrictId=" + DistrictId + ", FullName=" + FullName
				+ ", Address1=" + Address1 + ", Address=" + Address
				+ ", Consignee=" + Consignee + ", Mobile=" + Mobile
				+ ", Default=" + Default + ", MemberId=" + MemberId + ", Card="
				+ Card + "]";
	}
	
}
