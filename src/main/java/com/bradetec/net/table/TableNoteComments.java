/*
 * Holds one comment on a note as String fields plus a list of compliment records and a boolean
 * flag, with plain accessors and a toString that prints all ten fields. The list starts as null
 * and the flag as false.
 */
package com.bradetec.net.table;

import java.io.Serializable;
import java.util.ArrayList;

public class TableNoteComments implements Serializable {

	private String Id;
	private String NoteId;
	private String MemberId;
	private String PictrueId;
	private String NickName;
	private String Content;
	private String CreateTime;
	private String Compliments;
	private ArrayList<TableCompliment1> Compliment_List;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNoteId() {
		return NoteId;
	}

	public void setNoteId(String noteId) {
		NoteId = noteId;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getPictrueId() {
		return PictrueId;
	}

	public void setPictrueId(String pictrueId) {
		PictrueId = pictrueId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCompliments() {
		return Compliments;
	}

	/**
	 * Two setCompliments overloads exist, and Java picks one by argument type. setCompliments("3")
	 * stores the count text in Compliments, while setCompliments(true) sets the isCompliments
	 * flag, and neither touches the other.
	 */
	public void setCompliments(String compliments) {
		Compliments = compliments;
	}

	public boolean isCompliments() {
		return isCompliments;
	}

	public void setCompliments(boolean isCompliments) {
		this.isCompliments = isCompliments;
	}

	/**
	 * Returns the held list itself, so edits made through it change this comment.
	 */
	public ArrayList<TableCompliment1> getCompliment_List() {
		return Compliment_List;
	}

	public void setCompliment_List(ArrayList<TableCompliment1> compliment_List) {
		Compliment_List = compliment_List;
	}

	/**
	 * Declared after the methods but read by isCompliments() and written by
	 * setCompliments(boolean); it defaults to false.
	 */
	private boolean isCompliments;

	@Override
	public String toString() {
		return "TableNoteComments [Id=" + Id + ", NoteId=" + NoteId + ", MemberId=" + MemberId + ", PictrueId="
				+ PictrueId + ", NickName=" + NickName + ", Content=" + Content + ", CreateTime=" + CreateTime
				+ ", Compliments=" + Compliments + ", Compliment_List=" + Compliment_List + ", isCompliments="
				+ isCompliments + "]";
	}

}
