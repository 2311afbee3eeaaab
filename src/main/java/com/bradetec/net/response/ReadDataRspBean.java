/*
 * Holds one page of read results for an entity: the records as a list of type T, with Total,
 * StartIndex and Count stored alongside.
 */
package com.bradetec.net.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadDataRspBean<T> implements Serializable{
	private String EntityName;
	private int Total;
	private int StartIndex;
	/**
	 * Count is set separately from Datas, so nothing here keeps it equal to Datas.size(); all
	 * three ints read 0 until set.
	 */
	private int Count;
	private ArrayList<T> Datas;
	public String getEntityName() {
		return EntityName;
	}
	public void setEntityName(String entityName) {
		EntityName = entityName;
	}
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
	public int getStartIndex() {
		return StartIndex;
	}
	public void setStartIndex(int startIndex) {
		StartIndex = startIndex;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public ArrayList<T> getDatas() {
		return Datas;
	}
	public void setDatas(ArrayList<T> datas) {
		Datas = datas;
	}
	
	@Override
	public String toString() {
		return "ReadDataRspBean [EntityName=" + EntityName + ", Total=" + Total
				+ ", StartIndex=" + StartIndex + ", Count=" + Count + ", Datas="
				+ Datas + "]";
	}
	
	
	
	
}
