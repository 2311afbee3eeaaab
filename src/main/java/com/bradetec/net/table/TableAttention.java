/*
 * Holds one record of twelve text fields, each read and written only through its matching get/set
 * pair, with toString joining them all into one line. No method checks, converts or links the
 * values, so any rules for the form of CreateTime, the ids, Status or Deleted are kept by the
 * callers.
 */
package com.bradetec.net.table;

import java.io.Serializable;

/**
 * Instances use default Java serialization, where the serial version is computed from the class
 * shape, so adding, removing or retyping a field stops older serialized copies from loading.
 */
public class TableAttention implements Serializable{
	private String Id;
	private String AttentionId;
	private String Be_AttentionId;
	private String CreateTime;
	private String Status;
	private String YHMTXId;
	private String BGZDXTXId;
	private String YHNC;
	private String BZGNC;
	private String Deleted;
	/**
	 * Attention_Sign and Be_Attention_Sign are separate values with separate accessors; setting
	 * one leaves the other unchanged.
	 */
	private String Attention_Sign;
	private String Be_Attention_Sign;
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAttentionId() {
		return AttentionId;
	}
	public void setAttentionId(String attentionId) {
		AttentionId = attentionId;
	}
	public String getBe_AttentionId() {
		return Be_AttentionId;
	}
	public void setBe_AttentionId(String be_AttentionId) {
		Be_AttentionId = be_AttentionId;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getYHMTXId() {
		return YHMTXId;
	}
	public void setYHMTXId(String yHMTXId) {
		YHMTXId = yHMTXId;
	}
	public String getBGZDXTXId() {
		return BGZDXTXId;
	}
	public void setBGZDXTXId(String bGZDXTXId) {
		BGZDXTXId = bGZDXTXId;
	}
	public String getYHNC() {
		return YHNC;
	}
	public void setYHNC(String yHNC) {
		YHNC = yHNC;
	}
	public String getBZGNC() {
		return BZGNC;
	}
	public void setBZGNC(String bZGNC) {
		BZGNC = bZGNC;
	}
	public String getDeleted() {
		return Deleted;
	}
	public void setDeleted(String deleted) {
		Deleted = deleted;
	}
	
	public String getAttention_Sign() {
		return Attention_Sign;
	}
	public void setAttention_Sign(String attention_Sign) {
		Attention_Sign = attention_Sign;
	}
	public String getBe_Attention_Sign() {
		return Be_Attention_Sign;
	}
	public void setBe_Attention_Sign(String be_Attention_Sign) {
		Be_Attention_Sign = be_Attention_Sign;
	}
	/**
	 * Every field is printed in declaration order; an unset field shows as the text null, because
	 * string concatenation turns a null reference into "null".
	 */
	@Override
	public String toString() {
		return "TableAttention [Id=" + Id + ", AttentionId=" + AttentionId
				+ ", Be_AttentionId=" + Be_AttentionId + ", CreateTime="
				+ CreateTime + ", Status=" + Status + ", YHMTXId=" + YHMTXId
				+ ", BGZDXTXId=" + BGZDXTXId + ", YHNC=" + YHNC + ", BZGNC="
				+ BZGNC + ", Deleted=" + Deleted + ", Attention_Sign="
				+ Attention_Sign + ", Be_Attention_Sign=" + Be_Attention_Sign
				+ "]";
	}


}
