package com.bradetec.adapter;

import android.content.Context;

/**
 * 图片选择弹窗的两行：0 拍照，1 从相册选择，与FaceAdapter相同
 */
public class PicSelectAdapter extends FaceAdapter {

	public PicSelectAdapter(Context context) {
		super(context);
	}
}
