/*
 * Uses the same wrapper pattern as the long button: a Button picked up after inflation receives
 * forwarded setters. Each preset calls one of two style modes. Some presets then set padding
 * directly on bt_view, overriding the padding the mode applied.
 */
package com.bradetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

public class ViewShortButton extends LinearLayout{
	
	private Button bt_view;
	
	public ViewShortButton(Context context) {
		super(context);
	}
	
	public ViewShortButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// This is the only assignment of bt_view. Setters called on an instance not inflated from
		// a layout with a bt_view child would reach a null field.
		bt_view = (Button)findViewById(R.id.bt_view);
		super.onFinishInflate();
	}
	
	/**
	 * 设置按钮文字
	 * */
	public void setText(String str){
		bt_view.setText(str);
	}
	
	/**
	 * 设置按钮文字
	 * */
	public void setText(int strId){
		bt_view.setText(strId);
	}
	
	/**
	 * 设置文字大小
	 * */
	public void setTextSize(float size){
		bt_view.setTextSize(size);
	}
	
	/**
	 * 设置颜色
	 * */
	public void setTextColor(int colorId){
		// The argument is passed to Button.setTextColor as a resolved color value, not a resource
		// id.
		bt_view.setTextColor(colorId);
	}
	
	public String getText(){
		return bt_view.getText().toString().trim();
	}
	
	/**
	 * 设置背景
	 * */
	public void setBg(int resId){
		bt_view.setBackground(getResources().getDrawable(resId));
	}
	
	/**
	 * 设置边距
	 * */
	public void setPadding(int padding){
		bt_view.setPadding(padding, padding, padding, padding);
	}
	
	/**
	 * 设置按下事件
	 * */
	public void setClick(View.OnClickListener onClickListener){
		bt_view.setOnClickListener(onClickListener);
	}
	
	/**
	 * 随便逛逛
	 * */
	public void setRandomShopping(View.OnClickListener onClickListener){
		setTransparentGrayMode(R.string.bt_sb_shopping, onClickListener);
	}
	
	/**
	 * 去购物
	 * */
	public void setGoShopping(View.OnClickListener onClickListener){
		setRedNoMode(R.string.bt_go_shopping, onClickListener);
		// Replaces the uniform 20 from setRedNoMode with 60 left and right and 20 top and bottom.
		// If the two calls were swapped, this padding would be lost.
		bt_view.setPadding(60, 20, 60, 20);
	}
	
	/**
	 * 发表评论
	 * */
	public void setIssueEvaluate(View.OnClickListener onClickListener){
		setRedNoMode(R.string.bt_issue_evaluate, onClickListener);
	}
	
	/**
	 * 结算
	 * */
	public void setClearing(View.OnClickListener onClickListener){
		setRedNoMode(R.string.bt_clearing, onClickListener);
		bt_view.setPadding(50, 20, 50, 20);
	}
	
	/**
	 * 提交订单
	 * */
	public void setOrderSubmit(View.OnClickListener onClickListener){
		setRedNoMode(R.string.bt_order_submit, onClickListener);
	}

	/**
	 * 新建地址
	 * */
	public void setAddAddress(View.OnClickListener onClickListener){
		setRedNoMode(R.string.bt_address,  onClickListener);
	}
	
	/**
	 * 设置透明灰色背景
	 * */
	public void setTransparentGrayMode(int strId,View.OnClickListener onClickListener){
		setText(strId);
		setBg(R.drawable.d_transparent_gray_4);
		setTextSize(14);
		// Padding is set on the button directly, 50 horizontal and 25 vertical. It comes after
		// setBg so the drawable's own padding cannot replace it.
		bt_view.setPadding(50,25,50,25);
		setTextColor(ResourceUtil.getColor(R.color.c_bm_three));
		setClick(onClickListener);
	}
	
	/**
	 * 设置无边框深红色橘黄色背景
	 * */
	public void setRedNoMode(int strId, View.OnClickListener onClickListener){
		setText(strId);
		setBg(R.drawable.d_red_no_4);
		setTextSize(14);
		setPadding(20);
		setTextColor(ResourceUtil.getColor(android.R.color.white));
		setClick(onClickListener);
	}
}
