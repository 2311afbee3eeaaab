/*
 * Carries eight text fields, among them a mobile number, a check code and two password fields,
 * each behind an unchecked getter and setter. Nothing here compares Password_New with
 * Password_Check or validates Check_Code, so any such check has to happen in the caller.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TablePasswordRetake  implements Serializable{
      private String Formal;
      private String Id;
	  private String  Mobile;
	  private String  Check_Code;
	  private String  Check;
	  private String  Password_New;
	  private String  Password_Check;
	  private String MemberId;
	  public String getFormal() {
		return Formal;
	}
	public void setFormal(String formal) {
		Formal = formal;
	}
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
	public String getCheck_Code() {
		return Check_Code;
	}
	public void setCheck_Code(String check_Code) {
		Check_Code = check_Code;
	}
	public String getCheck() {
		return Check;
	}
	public void setCheck(String check) {
		Check = check;
	}
	public String getPassword_New() {
		return Password_New;
	}
	public void setPassword_New(String password_New) {
		Password_New = password_New;
	}
	public String getPassword_Check() {
		return Password_Check;
	}
	public void setPassword_Check(String password_Check) {
		Password_Check = password_Check;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	@Override
	public String toString() {
		// Prints the fields from Id to MemberId in declaration order. Formal is declared first but
		// is not part of this text.
		return "TablePasswordRetake [Id=" + Id + ", Mobile=" + Mobile
				+ ", Check_Code=" + Check_Code + ", Check=" + Check
				+ ", Password_New=" + Password_New + ", Password_Check="
				+ Password_Check + ", MemberId=" + MemberId + "]";
	}
	
}
