/*
 * Shows the feedback types from R.array.help_type as a grid of labels and marks one of them as
 * chosen. The caller reads the choice with getSelectPosition.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

/**
 * 意见反馈的类型格子，单选，默认选中第一个。
 */
public class HelpGridAdapter extends BaseAdapter {
	private Context context;
	private String[] types;
	private int selectPosition = 0;

	public HelpGridAdapter(Context context) {
		this.context = context;
		types = context.getResources().getStringArray(R.array.help_type);
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public String getItem(int position) {
		return types[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * Only stores the index; the grid's colours follow it the next time getView runs for each
	 * cell, for example after notifyDataSetChanged.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.help_grid_item, null);
			holder = new ViewHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_type.setText(types[position]);
		// 选中的为红底白字
		if (position == selectPosition) {
			// Both branches set the background and the text colour, so a recycled cell never keeps
			// another type's red style. For example, moving the choice from 0 to 2 turns cell 0
			// grey and cell 2 red on the next redraw.
			holder.tv_type.setBackgroundResource(R.drawable.d_red_no_4);
			holder.tv_type.setTextColor(ResourceUtil.getColor(android.R.color.white));
		} else {
			holder.tv_type.setBackgroundResource(R.drawable.d_gray_no_4);
			holder.tv_type.setTextColor(ResourceUtil.getColor(R.color.c_bm_one));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_type;
	}
}
