/*
 * Builds a row of equally weighted, clickable labels from a string or string-resource array and
 * slides an image cursor under the selected one. setData creates the labels, sizes the cursor to
 * one slot through initCursor, then calls setSelection, which recolors the labels and animates the
 * cursor by whole slots from its stored x position. base_offset, currentIndex and currentX are
 * shared by initCursor and setSelection, and setSelection does nothing until setData has filled
 * textViews.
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
 * 通用游标
 *
 * <pre>
 * 1、支持动态设置文字内容
 * 2、可以动态设置文字大小
 * 3、可以动态设置文字内间距
 * </pre>
 */
public class ViewCursor extends LinearLayout {

	private ImageView iv_cursor;
	private LinearLayout ll_container;

	/** 最基本的偏移量，即游标的长度=屏幕的长度逢条目个数 */
	private int base_offset;
	/** 拖动之前游标的位置 */
	private int currentIndex;
	/** 现在游标的位置 */
	private int currentX;

	private Handler handler;
	private TextView[] textViews; // 游标文本集合
	/** 游标文本大小 */
	private float textSize = 16;
	private int textPadding = 10;

	public ViewCursor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewCursor(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
		super.onFinishInflate();
	}

	/**
	 * The tag holds the label's position, and a click reads it back as the Handler message's what
	 * value, so the first label sends 0. Only clicks post a message; the initial setSelection in
	 * setData posts none.
	 */
	private TextView createTextView(int tag, String str) {
		TextView tv = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(params);
		tv.setTag(tag);
		tv.setText(str);
		tv.setTextSize(textSize);
		tv.setPadding(textPadding, textPadding, textPadding, textPadding);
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
		// Slot width is screen width divided by label count, e.g. 1080 px and 3 labels give 360;
		// an empty array reaches here with count 0 and the division throws ArithmeticException.
		int width = DeviceUtil.getWidthPixels((Activity) getContext()) / count;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_cursor.getLayoutParams();
		params.width = width;
		iv_cursor.setLayoutParams(params);
		base_offset = width;
		currentIndex = index;
		// Seeds the start position so the first setSelection animates from there; index 2 with 360
		// px slots starts currentX at 720.
		currentX = base_offset * index;
		Matrix matrix = new Matrix();
		matrix.postTranslate(base_offset, 0);
		iv_cursor.setImageMatrix(matrix);
	}

	/**
	 * Labels are appended to ll_container without removing earlier children, and textSize and
	 * textPadding are read now, so set them before this call.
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

	/** 设置文字大小 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** 设置文字边距 */
	public void setTextPadding(int textPadding) {
		this.textPadding = textPadding;
	}

	public void setSelection(int index) {
		if (textViews != null) {
			for (int i = 0; i < textViews.length; i++) {
				if (i == index) {
					textViews[i].setTextColor(getResources().getColor(R.color.c_bm_red));
				} else {
					textViews[i].setTextColor(getResources().getColor(R.color.c_bm_two));
				}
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
