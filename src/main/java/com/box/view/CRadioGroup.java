/*
 * LinearLayout that acts as a single-choice group for RadioButtons added directly to it. Every
 * such button gets one shared listener, and checking one unchecks the previously checked button,
 * found by id. checkedId holds the current id or NO_ID. The outer listener fires only when a
 * button becomes checked, never on unchecks.
 */
package com.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组，直接子View中的RadioButton只能选中一个，选中时通知监听器
 */
public class CRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(CRadioGroup group, int checkedId);
	}

	private int checkedId = View.NO_ID;
	private OnCheckedChangeListener onCheckedChangeListener;

	private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			if (!isChecked) {
				// Clears the id only when the unchecked button is the current one. When check()
				// unchecks the old button, checkedId already holds the new id, so it stays.
				if (button.getId() == checkedId) {
					checkedId = View.NO_ID;
				}
				return;
			}
			check(button);
			if (onCheckedChangeListener != null) {
				onCheckedChangeListener.onCheckedChanged(CRadioGroup.this, checkedId);
			}
		}
	};

	public CRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Only direct RadioButton children join the group; buttons nested inside other layouts are
		// not wired.
		if (child instanceof RadioButton) {
			RadioButton button = (RadioButton) child;
			// A button checked in XML becomes the current one before its listener is set, so
			// adding it fires no callback.
			if (button.isChecked()) {
				check(button);
			}
			button.setOnCheckedChangeListener(childListener);
		}
		super.addView(child, index, params);
	}

	/** Records the button as the checked one and unchecks the one checked before. */
	private void check(CompoundButton button) {
		int oldId = checkedId;
		// The new id is set before the old button is unchecked, so that button's unchecked
		// callback sees a different id and leaves checkedId alone.
		checkedId = button.getId();
		// findViewById searches this layout's subtree; with NO_ID or an id that is not found, old
		// is null and nothing is unchecked. Buttons need distinct ids for this lookup to find the
		// right one.
		View old = findViewById(oldId);
		// Skips the button itself, so checking the current button again changes nothing.
		if (oldId != View.NO_ID && old != button && old instanceof RadioButton) {
			((RadioButton) old).setChecked(false);
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
}
