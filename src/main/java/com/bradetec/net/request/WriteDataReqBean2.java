/*
 * Pairs one WriteDataReqBean3 payload with three operation ids, one each for add, modify and
 * delete, all plain strings kept as set.
 */
package com.bradetec.net.request;

import java.io.Serializable;

public class WriteDataReqBean2 implements Serializable {
	/**
	 * Each id starts as null, and nothing here requires any of the three to be set.
	 */
	private String AddOperationId;
	private String ModifyOperationId;
	private String DeleteOperationId;
	/**
	 * Payload of this entry; toString prints it through WriteDataReqBean3.toString, giving entity
	 * name, status, items and relevancies.
	 */
	private WriteDataReqBean3 Data;

	public String getAddOperationId() {
		return AddOperationId;
	}

	public void setAddOperationId(String addOperationId) {
		AddOperationId = addOperationId;
	}

	public String getModifyOperationId() {
		return ModifyOperationId;
	}

	public void setModifyOperationId(String modifyOperationId) {
		ModifyOperationId = modifyOperationId;
	}

	public String getDeleteOperationId() {
		return DeleteOperationId;
	}

	public void setDeleteOperationId(String deleteOperationId) {
		DeleteOperationId = deleteOperationId;
	}

	public WriteDataReqBean3 getData() {
		return Data;
	}

	public void setData(WriteDataReqBean3 data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "WriteDataReqBean2 [AddOperationId=" + AddOperationId
				+ ", ModifyOperationId=" + ModifyOperationId
				+ ", DeleteOperationId=" + DeleteOperationId + ", Data=" + Data
				+ "]";
	}

}
