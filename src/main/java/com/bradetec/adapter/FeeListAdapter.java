/*
 * Binds one fee_list_item row per title, pairing titles[i] with values[i]. The row views are
 * cached in a ViewHolder on the row's tag.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;

/**
 * 类功能说明  描述:费用明细适配器，每行左边名称右边金额
 * 
 * 名称和金额两个数组按下标对应，保存的是调用者的数组本身，调用者改了金额后 notifyDataSetChanged 即可
 */
public class FeeListAdapter extends BaseAdapter {

	private Context context;

	private String[] titles;

	private String[] values;

	public FeeListAdapter(Context context, String[] titles, String[] values) {
		this.context = context;
		this.titles = titles;
		this.values = values;
	}

	@Override
	public int getCount() {
		// The row count comes from titles alone, so values must be at least as long as titles, or
		// binding the later rows goes past the end of values.
		return titles.length;
	}

	@Override
	public String getItem(int position) {
		// Returns the amount, not the title.
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fee_list_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_value = (TextView) convertView
					.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(titles[position]);
		// 没有金额（如关税）时右边留空
		String valueStr = getItem(position);
		if (TextUtils.isEmpty(valueStr)) {
			holder.tv_value.setText("");
		} else {
			holder.tv_value.setText("￥" + valueStr);
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_title;
		private TextView tv_value;
	}

}
