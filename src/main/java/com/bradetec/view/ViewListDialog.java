/*
 * Builds a dialog body by inflating view_list_dialog into itself in both constructors, then offers
 * setters for its title, its list and its two buttons. The child views are found right after
 * inflation, so unlike views that wait for onFinishInflate, the setters work as soon as the object
 * is constructed.
 */
package com.bradetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.box.view.CListView;

public class ViewListDialog extends LinearLayout {

	private CListView clv;
	private TextView tv_title;
	private Button bt_left, bt_right;
	
	public ViewListDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewListDialog(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Inflated with a null parent, so the layout root's own layout params are dropped and the
		// explicit MATCH_PARENT width and WRAP_CONTENT height apply.
		View ll = LayoutInflater.from(getContext()).inflate(R.layout.view_list_dialog, null);
		addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tv_title = (TextView) findViewById(R.id.tv_title);
		clv = (CListView) findViewById(R.id.clv);
		bt_left = (Button) findViewById(R.id.bt_left);
		bt_right = (Button) findViewById(R.id.bt_right);
	}

	public void setTitle(String text) {
		tv_title.setText(text);
	}
	
	public void setTitle(int resid) {
		tv_title.setText(resid);
	}
	
	/**
	 * Expects a color resource id, resolved through getResources().getColor, not a ready color
	 * value; the button color setters work the same way.
	 */
	public void setTitleColor(int color) {
		tv_title.setTextColor(getResources().getColor(color));
	}
	
	public void setTitleSize(float size) {
		tv_title.setTextSize(size);
	}

	/**
	 * The adapter goes straight to the list, which then supplies the rows; this class keeps no
	 * copy of the data.
	 */
	public void setListAdapter(ListAdapter listAdapter) {
		clv.setAdapter(listAdapter);
	}

	/**
	 * Item clicks go straight to the caller's listener; this class keeps no selection state.
	 */
	public void setItemListener(AdapterView.OnItemClickListener listener) {
		clv.setOnItemClickListener(listener);
	}
	
	public void setButtonLeftText(String text) {
		bt_left.setText(text);
	}
	
	public void setButtonLeftText(int resid) {
		bt_left.setText(resid);
	}
	
	public void setButtonLeftColor(int color) {
		bt_left.setTextColor(getResources().getColor(color));
	}
	
	public void setButtonLeftSize(float size) {
		bt_left.setTextSize(size);
	}
	
	/**
	 * Only attaches the listener, so any action on tap, including what happens to the dialog, is
	 * left to the listener.
	 */
	public void setButtonLeftClick(OnClickListener onClickListener) {
		bt_left.setOnClickListener(onClickListener);
	}
	
	public void setButtonRightText(String text) {
		bt_right.setText(text);
	}
	
	public void setButtonRightText(int resid) {
		bt_right.setText(resid);
	}
	
	public void setButtonRightColor(int color) {
		bt_right.setTextColor(getResources().getColor(color));
	}
	
	public void setButtonRightSize(float size) {
		bt_right.setTextSize(size);
	}
	
	public void setButtonRightClick(OnClickListener onClickListener) {
		bt_right.setOnClickListener(onClickListener);
	}
}
