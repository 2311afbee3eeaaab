/*
 * Has the same fields as ReadDataRspBean plus an appendix list. Records are of type T and appendix
 * entries are of a separate type F, so a caller names both element types. Values are stored and
 * returned without checks.
 */
package com.bradetec.net.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadDataRspBean2<T,F> implements Serializable{
	private String EntityName;
	private int Total;
	private int StartIndex;
	private int Count;
	/**
	 * Records and appendixes are independent lists, and their sizes need not match.
	 */
	private ArrayList<T> Datas;
	private ArrayList<F> Appendixes;//附加数据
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
	public ArrayList<F> getAppendixes() {
		return Appendixes;
	}
	public void setAppendixes(ArrayList<F> appendixes) {
		Appendixes = appendixes;
	}
	@Override
	public String toString() {
		// Both lists print through ArrayList.toString, which lists each element's toString; an
		// unset list prints null.
		return "ReadDataRspBean2 [EntityName=" + EntityName + ", Total="
				+ Total + ", StartIndex=" + StartIndex + ", Count=" + Count
				+ ", Datas=" + Datas + ", Appendixes=" + Appendixes + "]";
	}
	
	
	
}
