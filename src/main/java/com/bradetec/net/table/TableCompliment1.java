/*
 * Holds seven text fields with plain accessors and a toString over all of them. It has the same
 * shape as TableCompliment, except that it has DYBJPLId where that class has RefType and NoteId,
 * and nothing converts one type into the other.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableCompliment1 implements Serializable {
    private String Id; // 点赞表ID
    private String MemberId; //点赞人ID
    private String CreateTime; //点赞时间
    private String NickName; //点赞人昵称
    /**
     * No accessor checks DYBJPLId, Compliment_Invalid or Deleted, so the callers decide which
     * values are allowed.
     */
    private String DYBJPLId;
    private String Compliment_Invalid;
    private String Deleted;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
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
	public String getDYBJPLId() {
		return DYBJPLId;
	}
	public void setDYBJPLId(String dYBJPLId) {
		DYBJPLId = dYBJPLId;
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
	 * Prints every field in declaration order, with unset ones shown as null.
	 */
	@Override
	public String toString() {
		return "TableCompliment1 [Id=" + Id + ", MemberId=" + MemberId
				+ ", CreateTime=" + CreateTime + ", NickName=" + NickName
				+ ", DYBJPLId=" + DYBJPLId + ", Compliment_Invalid="
				+ Compliment_Invalid + ", Deleted=" + Deleted + "]";
	}

    
    
}
