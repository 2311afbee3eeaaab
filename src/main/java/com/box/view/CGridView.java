/*
 * GridView that takes the full height of all its rows instead of scrolling. It does this by
 * replacing the parent's height limit with a very large AT_MOST bound.
 */
package com.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView，高度为全部内容的高度，可放在滚动的页面或弹出框中
 */
public class CGridView extends GridView {

	public CGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the grid measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Shifting by two keeps the size inside the 30-bit size field of MeasureSpec. The width
		// spec passes through unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
