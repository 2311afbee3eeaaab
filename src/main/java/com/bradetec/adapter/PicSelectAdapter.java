/*
 * Extends FaceAdapter and adds only setData, which swaps the inherited reasons array unless it is
 * given null.
 */
package com.bradetec.adapter;

import android.content.Context;

/**
 * 图片选择弹窗的行，默认两行：0 拍照，1 从相册选择，与FaceAdapter相同
 */
public class PicSelectAdapter extends FaceAdapter {

	public PicSelectAdapter(Context context) {
		super(context);
	}

	/** 设置显示的行，null时保留拍照、选择本地图片 */
	public void setData(String[] data) {
		if (data != null) {
			reasons = data;
		}
	}
}
