package com.box.interfaces;

/**
 * Before方法的回调接口
 * 
 *
 */
public interface IBefore{
	
	/**
	 * 指令发送之前
	 */
	abstract public void onBefore();
}
