/*
 * Holds seven text fields behind get/set pairs, with a toString over all of them. Use_peopleId and
 * Use_date stay null until their setters run, and no method keeps them in step with each other or
 * with Invitation_code.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableInvitation implements Serializable{
    private String Id;
    private String Invitation_code;
    private String MemberId;
    /**
     * Date and CreateTime are separate fields, and neither is derived from the other.
     */
    private String Date;
    private String Use_peopleId;
    private String Use_date;
    private String CreateTime;
	
    public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getInvitation_code() {
		return Invitation_code;
	}
	public void setInvitation_code(String invitation_code) {
		Invitation_code = invitation_code;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getUse_peopleId() {
		return Use_peopleId;
	}
	public void setUse_peopleId(String use_peopleId) {
		Use_peopleId = use_peopleId;
	}
	public String getUse_date() {
		return Use_date;
	}
	public void setUse_date(String use_date) {
		Use_date = use_date;
	}
	
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * Prints each field in declaration order, with unset ones shown as null.
	 */
	@Override
	public String toString() {
		return "TableInvitation [Id=" + Id + ", Invitation_code="
				+ Invitation_code + ", MemberId=" + MemberId + ", Date=" + Date
				+ ", Use_peopleId=" + Use_peopleId + ", Use_date=" + Use_date
				+ ", CreateTime=" + CreateTime + "]";
	}
	
}
