/*
 * Wraps a Button taken from the inflated layout and forwards text, size, color, background,
 * padding and click setters to it. Each preset, such as setPay or setLookOrder, calls one of four
 * style modes. Each mode applies a string, a background drawable, text size 14, padding, a text
 * color and a listener, in that order. A few presets then override the size, color or padding.
 */
package com.bradetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

public class ViewLongButton extends LinearLayout{
	
	private Button bt_view;
	
	public ViewLongButton(Context context) {
		super(context);
	}
	
	public ViewLongButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// bt_view is assigned only here. Every setter therefore needs this view to have been
		// inflated from a layout with a bt_view child; on an instance built in code the field
		// stays null.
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
		// The value goes straight to Button.setTextColor, which takes a resolved color, not a
		// resource id. Callers here pass the results of ResourceUtil.getColor.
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
		// This overloads View.setPadding rather than replacing it. It pads the inner button
		// equally on all four sides and leaves this layout's own padding unchanged.
		bt_view.setPadding(padding, padding, padding, padding);
	}
	
	/**
	 * 设置按下事件
	 * */
	public void setClick(View.OnClickListener onClickListener){
		bt_view.setOnClickListener(onClickListener);
	}
	
	/**
	 * 立即支付
	 * */
	public void setPay(View.OnClickListener onClickListener){
		setRedNoMode(R.string.bt_pay, onClickListener);
	}
	
	/**
	 * 确认购买/确认加入
	 * */
	public void setSureBuy(int door, View.OnClickListener onClickListener){
		// A door of 0 shows the confirm-buy text, and any other value shows the confirm-add text.
		// Both use the white-red style.
		if (door == 0) {
			setWhiteRedMode(R.string.bt_sure_buy, onClickListener);
		}else {
			setWhiteRedMode(R.string.bt_sure_add, onClickListener);
		}
	}
	
	/**
	 * 取消
	 * */
	public void setCancelBlue(View.OnClickListener onClickListener){
		setWhiteNoMode(R.string.bt_cancel, onClickListener);
		// These calls must follow setWhiteNoMode, which sets size 14 and black text; they replace
		// those values with 19 and blue.
		setTextSize(19);
		setTextColor(ResourceUtil.getColor(R.color.c_bm_blue));
	}
	
	/**
	 * 立即购买
	 * */
	public void setRightBuy(View.OnClickListener onClickListener){
		setWhiteRedMode(R.string.bt_right_buy, onClickListener);
		setPadding(20);
	}
	
	/**
	 * 查看订单
	 * */
	public void setLookOrder(View.OnClickListener onClickListener){
		setWhiteBlackMode(R.string.bt_look_order, onClickListener);
	}
	
	/**
	 * 去购物
	 * */
	public void setGoBuy(View.OnClickListener onClickListener){
		setWhiteBlackMode(R.string.bt_go_buy, onClickListener);
	}
	
	/**
	 * 登录
	 * */
	public void setLogin(View.OnClickListener onClickListener){
		setRedNoMode( R.string.bt_login, onClickListener);
	}
	
	/**
	 * 设置无边框深红色橘黄色背景
	 * */
	public void setRedNoMode(int strId, View.OnClickListener onClickListener){
		setText(strId);
		setBg(R.drawable.d_red_no_4);
		setTextSize(14);
		// Padding is applied after the background because assigning a drawable can reset a view's
		// padding to the drawable's own padding.
		setPadding(30);
		setTextColor(ResourceUtil.getColor(android.R.color.white));
		setClick(onClickListener);
	}
	
	public void setWhiteBlackMode(int strId, View.OnClickListener onClickListener){
		setText(strId);
		setBg(R.drawable.d_white_gray_4);
		setTextSize(14);
		setPadding(25);
		setTextColor(ResourceUtil.getColor(R.color.c_bm_two));
		setClick(onClickListener);
	}
	
	public void setWhiteNoMode(int strId, View.OnClickListener onClickListener){
		setText(strId);
		setBg(R.drawable.i_white_gray);
		setTextSize(14);
		setPadding(20);
		setTextColor(ResourceUtil.getColor(android.R.color.black));
		setClick(onClickListener);
	}
	public void setWhiteRedMode(int strId, View.OnClickListener onClickListener){
		setText(strId);
		setBg(R.drawable.d_white_red_4);
		setTextSize(14);
		setPadding(25);
		setTextColor(ResourceUtil.getColor(R.color.c_bm_red));
		setClick(onClickListener);
	}
}
