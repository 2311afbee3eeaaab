/*
 * A View subclass that only forwards its constructor, adding no drawing or input handling.
 */
package com.bradetec.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件。只有滚轮监听器引用它，代码中没有地方创建或使用它。
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
