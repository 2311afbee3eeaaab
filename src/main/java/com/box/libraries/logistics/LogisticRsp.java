/*
 * Reply to a logistics query that wraps the tracking records; the list stays null until it is
 * filled.
 */
package com.box.libraries.logistics;

import java.util.ArrayList;

/**
 * 物流查询应答
 */
public class LogisticRsp {

	private ArrayList<LogisticRspContent> data;

	public ArrayList<LogisticRspContent> getData() {
		return data;
	}
}
