/*
 * Holds one member account as a plain serializable record. Each of its 26 properties is a String
 * behind a getter and setter pair that reads or writes the field directly, with no checks,
 * conversion or defaults, so an unset property reads back as null. No method depends on another,
 * so calls can come in any order. The only behaviour beyond storage is toString, which joins the
 * values into one line.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableMember implements Serializable {

	private String Id;
	private String Code;// 会员Code（账号）
	private String Name;// 名字
	private String PictureId;// 图片Id
	private String Mobile;// 手机
	/**
	 * Kept apart from Code; no setter copies one value into the other, so a caller that needs both
	 * must set both.
	 */
	private String Code_Input;// 登陆时输入的账号
	private String Email;// 邮箱
	private String Nickname;// 昵称
	/**
	 * Password and Password2 are separate fields, and setting one leaves the other unchanged.
	 */
	private String Password;// 登陆密码
	private String Password2;// 支付密码
	/**
	 * Fans and Attentions are counts held as text, so adding or sorting them needs
	 * Integer.parseInt, which gives 12 for "12" and throws NumberFormatException for null or
	 * non-numeric text.
	 */
	private String Fans;// 粉丝数
	private String Attentions;// 关注数
	private String RegisteTime;// 注册时间
	private String YQM;// 邀请码
	private String DYYQMId;
	private String Sign;
	private String GanderKey;
	private String AreaId;
	private String Address;
	private String Address1;
	/**
	 * Total_Note and Total_Order1 to Total_Order4 are stored one by one as given; nothing here
	 * sums them or checks them against each other.
	 */
	private String Total_Note;
	private String Total_Order1;
	private String Total_Order2;
	private String Total_Order3;
	private String Total_Order4;
	private String AttentionStatus;
	public String getAttentionStatus() {
		return AttentionStatus;
	}

	public void setAttentionStatus(String attentionStatus) {
		AttentionStatus = attentionStatus;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPictureId() {
		return PictureId;
	}

	public void setPictureId(String pictureId) {
		PictureId = pictureId;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getCode_Input() {
		return Code_Input;
	}

	public void setCode_Input(String code_Input) {
		Code_Input = code_Input;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getPassword2() {
		return Password2;
	}

	public void setPassword2(String password2) {
		Password2 = password2;
	}

	public String getFans() {
		return Fans;
	}

	public void setFans(String fans) {
		Fans = fans;
	}

	public String getAttentions() {
		return Attentions;
	}

	public void setAttentions(String attentions) {
		Attentions = attentions;
	}

	public String getRegisteTime() {
		return RegisteTime;
	}

	public void setRegisteTime(String registeTime) {
		RegisteTime = registeTime;
	}

	public String getYQM() {
		return YQM;
	}

	public void setYQM(String yQM) {
		YQM = yQM;
	}

	public String getDYYQMId() {
		return DYYQMId;
	}

	public void setDYYQMId(String dYYQMId) {
		DYYQMId = dYYQMId;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

	public String getGanderKey() {
		return GanderKey;
	}

	public void setGanderKey(String ganderKey) {
		GanderKey = ganderKey;
	}

	public String getAreaId() {
		return AreaId;
	}

	public void setAreaId(String areaId) {
		AreaId = areaId;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getAddress1() {
		return Address1;
	}

	public void setAddress1(String address1) {
		Address1 = address1;
	}

	public String getTotal_Note() {
		return Total_Note;
	}

	public void setTotal_Note(String total_Note) {
		Total_Note = total_Note;
	}

	public String getTotal_Order1() {
		return Total_Order1;
	}

	public void setTotal_Order1(String total_Order1) {
		Total_Order1 = total_Order1;
	}

	public String getTotal_Order2() {
		return Total_Order2;
	}

	public void setTotal_Order2(String total_Order2) {
		Total_Order2 = total_Order2;
	}

	public String getTotal_Order3() {
		return Total_Order3;
	}

	public void setTotal_Order3(String total_Order3) {
		Total_Order3 = total_Order3;
	}

	public String getTotal_Order4() {
		return Total_Order4;
	}

	public void setTotal_Order4(String total_Order4) {
		Total_Order4 = total_Order4;
	}

	@Override
	public String toString() {
		// Concatenates the fields in declaration order as name=value pairs inside "TableMember
		// [...]". A null field prints as the word null rather than throwing. AttentionStatus is
		// left out, so it never appears in this output. Example: a member with only Id "7" set
		// prints starting "TableMember [Id=7, Code=null, Name=null".
		return "TableMember [Id=" + Id + ", Code=" + Code + ", Name=" + Name + ", PictureId=" + PictureId + ", Mobile="
				+ Mobile + ", Code_Input=" + Code_Input + ", Email=" + Email + ", Nickname=" + Nickname + ", Password="
				+ Password + ", Password2=" + Password2 + ", Fans=" + Fans + ", Attentions=" + Attentions
				+ ", RegisteTime=" + RegisteTime + ", YQM=" + YQM + ", DYYQMId=" + DYYQMId + ", Sign=" + Sign
				+ ", GanderKey=" + GanderKey + ", AreaId=" + AreaId + ", Address=" + Address + ", Address1=" + Address1
				+ ", Total_Note=" + Total_Note + ", Total_Order1=" + Total_Order1 + ", Total_Order2=" + Total_Order2
				+ ", Total_Order3=" + Total_Order3 + ", Total_Order4=" + Total_Order4 + "]";
	}

}
