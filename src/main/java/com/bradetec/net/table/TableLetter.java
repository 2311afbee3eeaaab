/*
 * Holds twelve text fields behind get/set pairs, with a toString over all of them. Read is a
 * String, not a boolean, so the values it takes are chosen and compared by the callers, and
 * nothing here checks them.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * Default serialization applies, so changing the set of fields or their types alters the computed
 * serial version, and older serialized instances no longer load.
 */
public class TableLetter implements Serializable {

	private String Id;
	private String MemberId;
	private String Content;
	private String Read;
	private String DateTime;
	private String TypeKey;
	private String Note_ImgId;
	/**
	 * The field, its accessors and the toString label all use the spelling Comments_Centent, so
	 * renaming it means changing the field, both accessors and that label together.
	 */
	private String Comments_Centent;
	private String Nick_Name;
	/**
	 * UserId and MemberId are separate fields, and no link between them is enforced here.
	 */
	private String UserId;
	private String User_ImgId;
	private String NoteId;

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

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getRead() {
		return Read;
	}

	public void setRead(String read) {
		Read = read;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getTypeKey() {
		return TypeKey;
	}

	public void setTypeKey(String typeKey) {
		TypeKey = typeKey;
	}

	public String getNote_ImgId() {
		return Note_ImgId;
	}

	public void setNote_ImgId(String note_ImgId) {
		Note_ImgId = note_ImgId;
	}

	public String getComments_Centent() {
		return Comments_Centent;
	}

	public void setComments_Centent(String comments_Centent) {
		Comments_Centent = comments_Centent;
	}

	public String getNick_Name() {
		return Nick_Name;
	}

	public void setNick_Name(String nick_Name) {
		Nick_Name = nick_Name;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getUser_ImgId() {
		return User_ImgId;
	}

	public void setUser_ImgId(String user_ImgId) {
		User_ImgId = user_ImgId;
	}

	public String getNoteId() {
		return NoteId;
	}

	public void setNoteId(String noteId) {
		NoteId = noteId;
	}

	/**
	 * Unset fields print as null.
	 */
	@Override
	public String toString() {
		return "TableLetter [Id=" + Id + ", MemberId=" + MemberId
				+ ", Content=" + Content + ", Read=" + Read + ", DateTime="
				+ DateTime + ", TypeKey=" + TypeKey + ", Note_ImgId="
				+ Note_ImgId + ", Comments_Centent=" + Comments_Centent
				+ ", Nick_Name=" + Nick_Name + ", UserId=" + UserId
				+ ", User_ImgId=" + User_ImgId + ", NoteId=" + NoteId + "]";
	}

}
