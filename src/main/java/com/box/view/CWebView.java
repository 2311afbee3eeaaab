/*
 * WebView that reports the full height of its page instead of scrolling inside itself. It does
 * this by measuring against a near-unlimited AT_MOST height.
 */
package com.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 高度为全部网页内容高度的WebView，可放在滚动的页面中
 */
public class CWebView extends WebView {

	public CWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the view report its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The width spec is kept as given; only the height bound is widened, to a value that still
		// fits MeasureSpec's size bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
