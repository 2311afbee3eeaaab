/*
 * Holds five text fields behind plain accessors with a toString over all of them. Express_Fee is
 * kept as text, so a caller that needs a number must parse it and handle null or non-numeric
 * values itself.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TableExpressRule implements Serializable{
	private String Id;
	private String AreaId;
	private String Area_Name;
	private String Express_Fee;
	private String WarehouseId;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAreaId() {
		return AreaId;
	}
	public void setAreaId(String areaId) {
		AreaId = areaId;
	}
	public String getArea_Name() {
		return Area_Name;
	}
	public void setArea_Name(String area_Name) {
		Area_Name = area_Name;
	}
	public String getExpress_Fee() {
		return Express_Fee;
	}
	public void setExpress_Fee(String express_Fee) {
		Express_Fee = express_Fee;
	}
	public String getWarehouseId() {
		return WarehouseId;
	}
	public void setWarehouseId(String warehouseId) {
		WarehouseId = warehouseId;
	}
	/**
	 * Unset fields print as null, in declaration order.
	 */
	@Override
	public String toString() {
		return "TableExpressRule [Id=" + Id + ", AreaId=" + AreaId
				+ ", Area_Name=" + Area_Name + ", Express_Fee=" + Express_Fee
				+ ", WarehouseId=" + WarehouseId + "]";
	}
	
}
