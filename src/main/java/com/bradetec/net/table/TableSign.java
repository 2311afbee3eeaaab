/*
 * Serializable tag holding one content string that can be read and set.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * 标签
 */
public class TableSign implements Serializable {

	private String Content;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
