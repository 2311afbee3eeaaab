package com.box.interfaces;

import android.content.Intent;

/**
 * After方法的回调接口
 * 
 *
 */
public interface IAfter{
	
	/**
	 * send携带的内容以Intent形式返回
	 * 
	 * @param intent
	 */
	abstract public void onAfter(Intent intent);
}
