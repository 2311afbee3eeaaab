/*
 * Wraps a batch write request: a list of WriteDataReqBean2 entries plus two flags, both false by
 * default, that are stored and returned with no further logic.
 */
package com.bradetec.net.request;

import java.io.Serializable;
import java.util.List;

public class WriteDataReqBean implements Serializable{
	private boolean IgnoreOnError = false;
	private boolean IsSeparateTransaction = false;
	/**
	 * Entries of the batch, kept by reference; toString lists each entry through its own toString.
	 */
	private List<WriteDataReqBean2> Items;
	
	public boolean isIgnoreOnError() {
		return IgnoreOnError;
	}
	public void setIgnoreOnError(boolean ignoreOnError) {
		IgnoreOnError = ignoreOnError;
	}
	public boolean isIsSeparateTransaction() {
		return IsSeparateTransaction;
	}
	public void setIsSeparateTransaction(boolean isSeparateTransaction) {
		IsSeparateTransaction = isSeparateTransaction;
	}
	public List<WriteDataReqBean2> getItems() {
		return Items;
	}
	public void setItems(List<WriteDataReqBean2> items) {
		Items = items;
	}
	
	@Override
	public String toString() {
		return "WriteDataReqBean [IgnoreOnError=" + IgnoreOnError
				+ ", IsSeparateTransaction=" + IsSeparateTransaction
				+ ", Items=" + Items + "]";
	}
	
	
}
