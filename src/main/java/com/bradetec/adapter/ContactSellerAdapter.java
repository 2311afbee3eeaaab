/*
 * Supplies the text rows of the contact-seller choice: two fixed labels, unless setItems gives
 * others. Every row is a centred blue TextView built in code.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

/**
 * 类功能说明  描述:联系卖家弹窗的选项列表（未给出时为固定的联系方式）
 */
public class ContactSellerAdapter extends BaseAdapter {

	private Context context;

	private String[] items = { "电话联系卖家", "在线联系卖家" };

	private AbsListView.LayoutParams params;

	public ContactSellerAdapter(Context context) {
		this.context = context;
		params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
	}

	/** Given rows replace the fixed ones; null keeps them. */
	public void setItems(String[] items) {
		// Only the array is swapped. Rows already shown pick up the new labels when the list next
		// redraws, and getCount follows the new length.
		if (items != null) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item;
		if (convertView == null) {
			item = new TextView(context);
			convertView = item;
		} else {
			item = (TextView) convertView;
		}
		item.setText(items[position]);
		// Gravity, colour, size, padding and params are reapplied on every bind, whether the row
		// is new or recycled, so each row looks the same whatever view it reuses.
		item.setGravity(Gravity.CENTER);
		item.setTextColor(ResourceUtil.getColor(R.color.c_bm_blue));
		item.setTextSize(16);
		item.setPadding(30, 30, 30, 30);
		item.setLayoutParams(params);
		return convertView;
	}

}
