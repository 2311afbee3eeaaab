/*
 * Builds a dialog body from the view_message_dialog layout, with a title, a message and two
 * buttons. Text, color, size and click setters are forwarded to each of them. The child views are
 * looked up during construction, so every setter works as soon as the object exists.
 */
package com.bradetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;

/**
 * 带按钮的提示对话框
 * */
public class ViewMessageDialog extends LinearLayout{

	private TextView tv_title;
	private TextView tv_message;
	private Button bt_left;
	private Button bt_right;
	
	public ViewMessageDialog(Context context) {
		super(context);
		init();
	}
	
	public ViewMessageDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		// The layout is inflated with no parent, so its root layout params are dropped; addView
		// then gives it full width and content height. The lookups below must come after addView,
		// because findViewById searches this view's children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_message_dialog, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_message = (TextView) findViewById(R.id.tv_message);
		bt_left = (Button) findViewById(R.id.bt_left);
		bt_right = (Button) findViewById(R.id.bt_right);
	}

	public void setTitle(String text) {
		tv_title.setText(text);
	}

	public void setTitle(int resid) {
		tv_title.setText(resid);
	}
	
	public void setTitleColor(int color) {
		// Unlike the button classes, the color setters here take a color resource id and resolve
		// it through getResources().getColor.
		tv_title.setTextColor(getResources().getColor(color));
	}
	
	public void setTitleSize(float size) {
		// A bare float passed to setTextSize is read as scaled pixels.
		tv_title.setTextSize(size);
	}

	public void setMessage(String text) {
		tv_message.setText(text);
	}

	public void setMessage(int resid) {
		tv_message.setText(resid);
	}

	public void setMessageColor(int color) {
		tv_message.setTextColor(getResources().getColor(color));
	}
	
	public void setMessageSize(float size) {
		tv_message.setTextSize(size);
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
	
	public void setButtonLeftClick(View.OnClickListener onClickListener){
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
	
	public void setButtonRightClick(View.OnClickListener onClickListener){
		bt_right.setOnClickListener(onClickListener);
	}
}
