/*
 * Mutable bean for one attachment record. It holds an Id, a file name, three Relevancy fields and
 * a $FILE_BASE64 string, all read and written through plain accessors with no checks.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 附件
 */
public class TableAttachment implements Serializable {

	private String Id;
	private String FileName;
	/**
	 * RelevancyType, RelevancyId and RelevancyBizElement are independent strings; nothing here
	 * requires them to be set together.
	 */
	private String RelevancyType;
	private String RelevancyId;
	private String RelevancyBizElement;
	/**
	 * The $ is a legal Java identifier character, and the accessors keep it in their names as
	 * get$FILE_BASE64 and set$FILE_BASE64.
	 */
	private String $FILE_BASE64;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getRelevancyType() {
		return RelevancyType;
	}

	public void setRelevancyType(String relevancyType) {
		RelevancyType = relevancyType;
	}

	public String getRelevancyId() {
		return RelevancyId;
	}

	public void setRelevancyId(String relevancyId) {
		RelevancyId = relevancyId;
	}

	public String getRelevancyBizElement() {
		return RelevancyBizElement;
	}

	public void setRelevancyBizElement(String relevancyBizElement) {
		RelevancyBizElement = relevancyBizElement;
	}

	public String get$FILE_BASE64() {
		return $FILE_BASE64;
	}

	public void set$FILE_BASE64(String fileBase64) {
		$FILE_BASE64 = fileBase64;
	}

	/**
	 * The output appends the whole $FILE_BASE64 value, so its length grows with the stored
	 * content.
	 */
	@Override
	public String toString() {
		return "TableAttachment [Id=" + Id + ", FileName=" + FileName
				+ ", RelevancyType=" + RelevancyType + ", RelevancyId="
				+ RelevancyId + ", RelevancyBizElement=" + RelevancyBizElement
				+ ", $FILE_BASE64=" + $FILE_BASE64 + "]";
	}

}
