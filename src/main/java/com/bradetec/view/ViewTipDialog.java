/*
 * Builds a simpler dialog body from the view_tip_dialog layout: one tip text plus left and right
 * buttons, each with forwarded text, color, size and click setters. The child views are looked up
 * in the constructor, so the setters work right away.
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
public class ViewTipDialog extends LinearLayout{

	private TextView tv_tip;
	private Button bt_left;
	private Button bt_right;
	
	public ViewTipDialog(Context context) {
		super(context);
		init();
	}
	
	public ViewTipDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tip_dialog, null);
		// The layout is inflated with no parent and added at full width and content height. The
		// findViewById calls below only succeed after this addView.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		bt_left = (Button) findViewById(R.id.bt_left);
		bt_right = (Button) findViewById(R.id.bt_right);
	}

	public void setTip(String text) {
		tv_tip.setText(text);
	}

	public void setTip(int resid) {
		tv_tip.setText(resid);
	}

	/**
	 * This method and setMessageSize act on the tip text, the only text view here. Color arguments
	 * are resource ids resolved through getResources().getColor.
	 */
	public void setMessageColor(int color) {
		tv_tip.setTextColor(getResources().getColor(color));
	}
	
	public void setMessageSize(float size) {
		tv_tip.setTextSize(size);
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
