package com.bradetec.activity.gallery;

import com.bradetec.bean.BitmapModel;

import java.util.ArrayList;

/**
 * 专辑实体类
 * 
 */
public class BitmapBucket {
	/** 数量 */
	public int count = 0;
	/** 专辑名称 */
	public String bucketName;
	/** BitmapModel集合 */
	public ArrayList<BitmapModel> bitmapList;
}
