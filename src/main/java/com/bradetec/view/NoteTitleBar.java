/*
 * A title bar that finds its search button, plus button and ViewCursor2 after inflation, then
 * passes listeners, a handler, titles and the selected index straight through to them.
 */
package com.bradetec.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradetec.R;
import com.box.utils.DeviceUtil;

public class NoteTitleBar extends LinearLayout {

	private ImageButton ib_search;
	private ImageButton ib_plus;
	private ViewCursor2 ll_cursor;

	public NoteTitleBar(Context context) {
		super(context);
	}

	public NoteTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		ib_search = (ImageButton) findViewById(R.id.ib_search);
		ib_plus = (ImageButton) findViewById(R.id.ib_plus);
		ll_cursor = (ViewCursor2) findViewById(R.id.ll_cursor2);

		// The cursor is sized to half the screen width, so a 1080-pixel screen gives 540. The
		// context must be an Activity for the width lookup.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		int width = DeviceUtil.getWidthPixels((Activity) getContext());
		params.width = width / 2;
		ll_cursor.setLayoutParams(params);
		super.onFinishInflate();
	}

	/**
	 * These setters use fields filled in onFinishInflate, so they must be called only after
	 * inflation has finished.
	 */
	public void setSearchListener(OnClickListener l) {
		ib_search.setOnClickListener(l);
	}

	public void setPlusListener(OnClickListener l) {
		ib_plus.setOnClickListener(l);
	}

	public void setHandler(Handler handler) {
		ll_cursor.setHandler(handler);

	}

	public void setData(int[] titiles) {
		ll_cursor.setData(titiles);
	}

	public void setSelection(int index) {
		ll_cursor.setSelection(index);
	}
}
