/*
 * Inflates the bottom_bar layout into itself as a vertical stack and exposes the CRadioGroup found
 * there. Callers can use the group directly or pass a checked-change listener through to it.
 */
package com.bradetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bradetec.R;
import com.box.view.CRadioGroup;

/**
 * 首页底部的标签栏：顶部一条线，下面是首页、购物车、笔记、我的四个单选标签
 */
public class BottomBar extends LinearLayout {

	private CRadioGroup radioGroup;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The home tab is checked in the layout, before any listener is set, so the first
		// check reaches no listener.
		inflate(context, R.layout.bottom_bar, this);
		// Must follow inflate, because rg_bottom exists only once the layout has been added to
		// this view.
		radioGroup = (CRadioGroup) findViewById(R.id.rg_bottom);
	}

	public CRadioGroup getRadioGroup() {
		return radioGroup;
	}

	public void setOnCheckedChangeListener(CRadioGroup.OnCheckedChangeListener listener) {
		radioGroup.setOnCheckedChangeListener(listener);
	}
}
