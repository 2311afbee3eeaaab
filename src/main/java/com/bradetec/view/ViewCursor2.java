/*
 * Same labelled cursor row as ViewCursor, but with a fixed 18sp text size, 10 px padding and a
 * cursor one quarter of the screen wide whatever the number of labels. setData builds the labels,
 * initCursor sizes the cursor and seeds its position, and setSelection recolors the labels and
 * animates the cursor. setSelection does nothing until setData has filled textViews.
 */
package com.bradetec.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.DeviceUtil;

/**
 * 通用游标（背景固定4条目）
 *
 * <pre>
 * 1、支持动态设置文字内容
 * </pre>
 */
public class ViewCursor2 extends LinearLayout {

	private ImageView iv_cursor;
	private LinearLayout ll_container;

	/** 最基本的偏移量，即游标的长度=屏幕宽度的四分之一 */
	private int base_offset;
	/** 拖动之前游标的位置 */
	private int currentIndex;
	/** 现在游标的位置 */
	private int currentX;

	private Handler handler;
	private TextView[] textViews; // 游标文本集合

	public ViewCursor2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewCursor2(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
		super.onFinishInflate();
	}

	/**
	 * Each label's tag is its index; a click posts that index as the Handler message's what and
	 * then selects it, while the initial selection in setData posts nothing.
	 */
	private TextView createTextView(int tag, String str) {
		TextView tv = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(params);
		tv.setTag(tag);
		tv.setText(str);
		tv.setTextSize(18);
		tv.setPadding(10, 10, 10, 10);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = Integer.valueOf(v.getTag().toString());
				if (handler != null)
					handler.sendEmptyMessage(index);
				setSelection(index);
			}
		});
		return tv;
	}

	private void initCursor(int count, int index) {
		// Width is a quarter of the screen regardless of count, so cursor steps line up with the
		// weight-split labels only when there are exactly four; on a 1080 px screen each step is
		// 270 px.
		int width = DeviceUtil.getWidthPixels((Activity) getContext()) / 4;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_cursor.getLayoutParams();
		params.width = width;
		iv_cursor.setLayoutParams(params);
		base_offset = width;
		currentIndex = index;
		currentX = base_offset * index;
		Matrix matrix = new Matrix();
		matrix.postTranslate(base_offset, 0);
		iv_cursor.setImageMatrix(matrix);
	}

	/**
	 * Appends to ll_container without clearing it. An index outside the array leaves every label
	 * in c_bm_two yet still moves the cursor that many steps.
	 */
	public void setData(String[] textArray, int index) {
		if (textArray != null) {
			int count = textArray.length;
			textViews = new TextView[count];
			for (int i = 0; i < count; i++) {
				textViews[i] = createTextView(i, textArray[i]);
				ll_container.addView(textViews[i]);
			}
			initCursor(count, index);
			setSelection(index);
		}
	}

	public void setData(String[] textArray) {
		if (textArray != null) {
			int count = textArray.length;
			textViews = new TextView[count];
			for (int i = 0; i < count; i++) {
				textViews[i] = createTextView(i, textArray[i]);
				ll_container.addView(textViews[i]);
			}
			initCursor(count, 0);
			setSelection(0);
		}
	}

	public void setData(int[] textArray, int index) {
		if (textArray != null) {
			int count = textArray.length;
			textViews = new TextView[count];
			for (int i = 0; i < count; i++) {
				textViews[i] = createTextView(i, getResources().getString(textArray[i]));
				ll_container.addView(textViews[i]);
			}
			initCursor(count, index);
			setSelection(index);
		}
	}

	public void setData(int[] textArray) {
		if (textArray != null) {
			int count = textArray.length;
			textViews = new TextView[count];
			for (int i = 0; i < count; i++) {
				textViews[i] = createTextView(i, getResources().getString(textArray[i]));
				ll_container.addView(textViews[i]);
			}
			initCursor(count, 0);
			setSelection(0);
		}
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setSelection(int index) {
		if (textViews != null) {
			for (int i = 0; i < textViews.length; i++) {
				if (i == index)
					textViews[i].setTextColor(getResources().getColor(R.color.c_bm_red));
				else
					textViews[i].setTextColor(getResources().getColor(R.color.c_bm_two));
			}
			// 平移动画
			int offset = base_offset * (index - currentIndex);
			int X = currentX + offset;
			Animation animation = new TranslateAnimation(currentX, X, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(300);
			iv_cursor.startAnimation(animation);
			currentIndex = index;
			currentX = X;
		}
	}

}
