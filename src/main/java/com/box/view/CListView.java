/*
 * ListView that takes the full height of every row instead of scrolling. It does this by measuring
 * against a near-unlimited AT_MOST height instead of the parent's limit.
 */
package com.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView，高度为全部内容的高度，可放在滚动的页面或弹出框中
 */
public class CListView extends ListView {

	public CListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the list measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size that still fits beside the mode bits. Only
		// the height spec is replaced.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
