/*
 * Carries five text fields set and read through plain accessors, with no checks and no toString
 * override, so printing an instance shows Object's class name and hash code rather than its
 * values.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableCheckCod implements Serializable{
	private String Id;
	private String Mobile;
	private String Random;
	private String Code;
	private String TypeKey;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getRandom() {
		return Random;
	}
	public void setRandom(String random) {
		Random = random;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getTypeKey() {
		return TypeKey;
	}
	public void setTypeKey(String typeKey) {
		TypeKey = typeKey;
	}

}
