/*
 * Holds ten fields behind plain accessors with a toString over all of them; eight are text, while
 * CJS and ZJS are int. No method relates TreeCode, ParentId and Id to one another, so any
 * consistency between them is kept by the callers.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableDQ implements Serializable{
    private String Id;    
    private String TreeCode;    
    private String ParentId;    
    private String Name;    
    private String QH;    
    private String YB;    
    /**
     * An int field starts at 0 rather than null, so an unset CJS or ZJS cannot be told apart from
     * a stored zero.
     */
    private int CJS;    
    private int ZJS;    
    private String DQBM;    
    private String FullName;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTreeCode() {
		return TreeCode;
	}

	public void setTreeCode(String treeCode) {
		TreeCode = treeCode;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getQH() {
		return QH;
	}

	public void setQH(String qH) {
		QH = qH;
	}

	public String getYB() {
		return YB;
	}

	public void setYB(String yB) {
		YB = yB;
	}

	public int getCJS() {
		return CJS;
	}

	public void setCJS(int cJS) {
		CJS = cJS;
	}

	public int getZJS() {
		return ZJS;
	}

	public void setZJS(int zJS) {
		ZJS = zJS;
	}

	public String getDQBM() {
		return DQBM;
	}

	public void setDQBM(String dQBM) {
		DQBM = dQBM;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	/**
	 * The ints print as numbers, and unset text fields print as null.
	 */
	@Override
	public String toString() {
		return "TableDQ [Id=" + Id + ", TreeCode=" + TreeCode + ", ParentId="
				+ ParentId + ", Name=" + Name + ", QH=" + QH + ", YB=" + YB
				+ ", CJS=" + CJS + ", ZJS=" + ZJS + ", DQBM=" + DQBM
				+ ", FullName=" + FullName + "]";
	}

}
