/*
 * One tracking record of a shipment, holding a time and a text. Only the text can be replaced
 * after creation.
 */
package com.box.libraries.logistics;

import java.io.Serializable;

/**
 * 物流跟踪记录
 */
public class LogisticRspContent implements Serializable {

	private String time;
	private String content;

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
