/*
 * Stores four String values, Id, NoteId, SignId and Sign_Name, with plain getters and setters and
 * a toString that prints all four, printing null ones as null.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableNoteSign implements Serializable {

	private String Id;
	private String NoteId;
	private String SignId;
	private String Sign_Name;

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

	public String getSignId() {
		return SignId;
	}

	public void setSignId(String signId) {
		SignId = signId;
	}

	public String getSign_Name() {
		return Sign_Name;
	}

	public void setSign_Name(String sign_Name) {
		Sign_Name = sign_Name;
	}

	@Override
	public String toString() {
		// Output looks like "TableNoteSign [Id=1, NoteId=2, SignId=3, Sign_Name=x]".
		return "TableNoteSign [Id=" + Id + ", NoteId=" + NoteId + ", SignId=" + SignId + ", Sign_Name=" + Sign_Name
				+ "]";
	}

}
