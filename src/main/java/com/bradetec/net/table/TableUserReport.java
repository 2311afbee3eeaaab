/*
 * Serializable report built only through setters: content, contact, a type key and its name,
 * platform, version and member id. There are no getters, so its fields are read only by
 * reflection, for example when the object is serialised.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class TableUserReport implements Serializable {

	private String Content;
	private String Contact;
	private String TypeKey;
	private String Type_Name;
	private String Platform;
	private String Version;
	private String MemberId;

	public void setContent(String content) {
		Content = content;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public void setTypeKey(String typeKey) {
		TypeKey = typeKey;
	}

	public void setType_Name(String type_Name) {
		Type_Name = type_Name;
	}

	public void setPlatform(String platform) {
		Platform = platform;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
}
