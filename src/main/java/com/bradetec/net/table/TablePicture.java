/*
 * Describes one picture with eight string fields and one int, each behind a plain getter and
 * setter. TypeKey is a primitive int, so an instance whose TypeKey was never set reports 0.
 * Callers cannot tell that apart from an explicit 0, while the string fields are null until set.
 */
package com.bradetec.net.table;

import java.io.Serializable;

public class TablePicture implements Serializable {
       private String Id;
       private String Name;
       private String ImageId;
       private String Url;
       private String Description;
       private String Home;
       /**
        * The accessors keep the exact name PruoductId, so any code that looks this property up by
        * name must match it as written.
        */
       private String PruoductId;
       private String ActiveId;
       private int TypeKey;
        
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getImageId() {
		return ImageId;
	}
	public void setImageId(String imageId) {
		ImageId = imageId;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getHome() {
		return Home;
	}
	public void setHome(String home) {
		Home = home;
	}
	public String getPruoductId() {
		return PruoductId;
	}
	public void setPruoductId(String pruoductId) {
		PruoductId = pruoductId;
	}
	public String getActiveId() {
		return ActiveId;
	}
	public void setActiveId(String activeId) {
		ActiveId = activeId;
	}
	public int getTypeKey() {
		return TypeKey;
	}
	public void setTypeKey(int typeKey) {
		TypeKey = typeKey;
	}
	@Override
	public String toString() {
		return "TablePicture [Id=" + Id + ", Name=" + Name + ", ImageId="
				+ ImageId + ", Url=" + Url + ", Description=" + Description
				+ ", Home=" + Home + ", PruoductId=" + PruoductId
				+ ", ActiveId=" + ActiveId + ", TypeKey=" + TypeKey + "]";
	}
	
}
