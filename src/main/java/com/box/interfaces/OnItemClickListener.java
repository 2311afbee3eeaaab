/*
 * Callback for a tap on a list item, giving its view, item and id.
 */
package com.box.interfaces;

import android.view.View;

/**
 * ListView监听器
 * 
 *
 */
public interface OnItemClickListener {
	
	void onItemClick(View view, Object item, int id);
	
}
