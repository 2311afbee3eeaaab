/*
 * Holds one note record: text and location values as Strings, a boolean flag, and four lists of
 * attached pictures, signs, comments and compliments, each reached through plain getters and
 * setters. The count strings Comments and Compliments are stored independently of Comments_List
 * and Compliment_List, so nothing here keeps a count in step with its list. The lists have no
 * initial value and stay null until a setter supplies one. toString prints every field, including
 * each list's elements.
 */
package com.bradetec.net.table;

import com.bradetec.bean.PictureBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TableNote implements Serializable {

	private String Id;
	private String Content;
	private String Imgs;
	private String CreateTime;
	private String Comments;
	private String Compliments;
	private String MemberId;
	private String PictureId;
	private String NickName;
	private String Sign;
	private String Position;
	private String Main_ImgId;
	/**
	 * Longitude and Latitude are stored as text, so any distance or map use must parse them. For
	 * example, Double.parseDouble("121.47") gives 121.47, and a null value throws.
	 */
	private String Longitude;
	private String Latitude;
	/**
	 * Defaults to false until a setter runs. Unlike isAttention, which is a String, this flag is a
	 * primitive boolean and cannot be null.
	 */
	private boolean isCompliments;
	private String isAttention;
	private String Deleted;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getImgs() {
		return Imgs;
	}

	public void setImgs(String imgs) {
		Imgs = imgs;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getComments() {
		return Comments;
	}

	public void setComments(String comments) {
		Comments = comments;
	}

	public String getCompliments() {
		return Compliments;
	}

	public void setCompliments(String compliments) {
		Compliments = compliments;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getPictureId() {
		return PictureId;
	}

	public void setPictureId(String pictureId) {
		PictureId = pictureId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getMain_ImgId() {
		return Main_ImgId;
	}

	public void setMain_ImgId(String main_ImgId) {
		Main_ImgId = main_ImgId;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public boolean isCompliments() {
		return isCompliments;
	}

	public void setIsCompliments(boolean isCompliments) {
		this.isCompliments = isCompliments;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	private ArrayList<PictureBean> Img_List;
	private ArrayList<TableNoteSign> Sign_List;
	private ArrayList<TableNoteComments> Comments_List;

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this note; it is null if
	 * setImg_List was never called.
	 */
	public ArrayList<PictureBean> getImg_List() {
		return Img_List;
	}

	public void setImg_List(ArrayList<PictureBean> img_List) {
		Img_List = img_List;
	}

	public ArrayList<TableNoteSign> getSign_List() {
		return Sign_List;
	}

	public void setSign_List(ArrayList<TableNoteSign> sign_List) {
		Sign_List = sign_List;
	}

	public ArrayList<TableNoteComments> getComments_List() {
		return Comments_List;
	}

	public void setComments_List(ArrayList<TableNoteComments> comments_List) {
		Comments_List = comments_List;
	}

	public String getDeleted() {
		return Deleted;
	}

	public void setDeleted(String deleted) {
		Deleted = deleted;
	}

	public ArrayList<TableCompliment> getCompliment_List() {
		return Compliment_List;
	}

	public void setCompliment_List(ArrayList<TableCompliment> compliment_List) {
		Compliment_List = compliment_List;
	}

	/**
	 * Declared after its accessors, which has no effect on behaviour; like the other lists it
	 * starts as null.
	 */
	private ArrayList<TableCompliment> Compliment_List;

	/**
	 * Writes the same isCompliments field as setIsCompliments, so the two setters have the same
	 * effect.
	 */
	public void setCompliments(boolean isCompliments) {
		this.isCompliments = isCompliments;
	}

	@Override
	public String toString() {
		// ArrayList.toString calls toString on each element, so the lists print nested
		// TableNoteSign and TableNoteComments text, and a null list prints as null.
		return "TableNote [Id=" + Id + ", Content=" + Content + ", Imgs=" + Imgs + ", CreateTime=" + CreateTime
				+ ", Comments=" + Comments + ", Compliments=" + Compliments + ", MemberId=" + MemberId + ", PictureId="
				+ PictureId + ", NickName=" + NickName + ", Sign=" + Sign + ", Position=" + Position + ", Main_ImgId="
				+ Main_ImgId + ", Longitude=" + Longitude + ", Latitude=" + Latitude + ", isCompliments="
				+ isCompliments + ", isAttention=" + isAttention + ", Deleted=" + Deleted + ", Compliment_List="
				+ Compliment_List + ", Img_List=" + Img_List + ", Sign_List=" + Sign_List + ", Comments_List="
				+ Comments_List + "]";
	}

}
