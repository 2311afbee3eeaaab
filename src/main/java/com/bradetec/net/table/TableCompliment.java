/*
 * Stores eight text fields behind get/set pairs and prints them all in toString. Nothing ties
 * NoteId, MemberId or RefType together or checks them, so an instance can hold any mix of values,
 * nulls included.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * Default serialization applies, so changing the fields alters the computed serial version and
 * breaks reading of previously serialized instances.
 */
public class TableCompliment implements Serializable{
	private String Id;
	private String RefType;
	private String MemberId;
	private String CreateTime;
	private String NickName;
	private String NoteId;
	private String Compliment_Invalid;
	private String Deleted;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getRefType() {
		return RefType;
	}
	public void setRefType(String refType) {
		RefType = refType;
	}
	public String getMemberId() {
		return MemberId;
	}
	/**
	 * The argument is stored as is into MemberId, and getMemberId hands back that same reference.
	 */
	public void setMemberId(String menberId) {
		MemberId = menberId;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getNoteId() {
		return NoteId;
	}
	public void setNoteId(String noteId) {
		NoteId = noteId;
	}
	public String getCompliment_Invalid() {
		return Compliment_Invalid;
	}
	public void setCompliment_Invalid(String compliment_Invalid) {
		Compliment_Invalid = compliment_Invalid;
	}
	public String getDeleted() {
		return Deleted;
	}
	public void setDeleted(String deleted) {
		Deleted = deleted;
	}
	/**
	 * Fields appear in declaration order; unset ones print as null.
	 */
	@Override
	public String toString() {
		return "TableCompliment [Id=" + Id + ", RefType=" + RefType
				+ ", MemberId=" + MemberId + ", CreateTime=" + CreateTime
				+ ", NickName=" + NickName + ", NoteId=" + NoteId
				+ ", Compliment_Invalid=" + Compliment_Invalid + ", Deleted="
				+ Deleted + "]";
	}
}
