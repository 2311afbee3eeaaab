/*
 * Describes a paged data-read request: the operation to run, a start index, a maximum count, item
 * names to return, condition and order text, and appendix data. The setters store values as given.
 * Unset fields keep the defaults below, so a caller only sets what differs.
 */
package com.bradetec.net.request;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class ReadDataReqBean implements Serializable{
	private String Operation;
	private int StartIndex;
	/**
	 * Unlike StartIndex, the maximum count is kept as text, and it stays null until set.
	 */
	private String MaxCount;
	/**
	 * Defaults to true and stays true unless setIsReturnTotal(false) is called.
	 */
	private boolean IsReturnTotal = true;
	/**
	 * Array of item names, stored by reference, so later changes to the caller's array show
	 * through this bean.
	 */
	private String[] Items;
	private boolean IsIncludeSubtables = false;
	private String Condition;
	private String Order;
	private HashMap<String, Object> Appendixes;// 附加数据
	/**
	 * Starts at 1 rather than the int default of 0.
	 */
	private int AppendixesFormatType = 1;
	
	
	public String getOperation() {
		return Operation;
	}
	public void setOperation(String operation) {
		Operation = operation;
	}
	public int getStartIndex() {
		return StartIndex;
	}
	public void setStartIndex(int startIndex) {
		StartIndex = startIndex;
	}
	public String getMaxCount() {
		return MaxCount;
	}
	public void setMaxCount(String maxCount) {
		MaxCount = maxCount;
	}
	public boolean isIsReturnTotal() {
		return IsReturnTotal;
	}
	public void setIsReturnTotal(boolean isReturnTotal) {
		IsReturnTotal = isReturnTotal;
	}
	public String[] getItems() {
		return Items;
	}
	public void setItems(String[] items) {
		Items = items;
	}
	public boolean isIsIncludeSubtables() {
		return IsIncludeSubtables;
	}
	public void setIsIncludeSubtables(boolean isIncludeSubtables) {
		IsIncludeSubtables = isIncludeSubtables;
	}
	public String getCondition() {
		return Condition;
	}
	public void setCondition(String condition) {
		Condition = condition;
	}
	public String getOrder() {
		return Order;
	}
	public void setOrder(String order) {
		Order = order;
	}
	public HashMap<String, Object> getAppendixes() {
		return Appendixes;
	}
	public void setAppendixes(HashMap<String, Object> appendixes) {
		Appendixes = appendixes;
	}
	public int getAppendixesFormatType() {
		return AppendixesFormatType;
	}
	public void setAppendixesFormatType(int appendixesFormatType) {
		AppendixesFormatType = appendixesFormatType;
	}
	
	
	@Override
	public String toString() {
		// Items goes through Arrays.toString so the names appear instead of the array's identity;
		// a null array prints as null.
		return "ReadDataReqBean [Operation=" + Operation + ", StartIndex="
				+ StartIndex + ", MaxCount=" + MaxCount + ", IsReturnTotal="
				+ IsReturnTotal + ", Items=" + Arrays.toString(Items)
				+ ", IsIncludeSubtables=" + IsIncludeSubtables + ", Condition="
				+ Condition + ", Order=" + Order + ", Appendixes=" + Appendixes
				+ ", AppendixesFormatType=" + AppendixesFormatType + "]";
	}
	
	
}
