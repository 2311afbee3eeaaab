/*
 * Lists the brands from the caller's TableBrand list by name, drawing the selected one red and the
 * others c_bm_one. setSelectPosition stores the index and redraws the list.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableBrand;
import com.box.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 筛选弹窗的品牌列表适配器，选中的品牌显示为红色
 */
public class FilterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TableBrand> data;
	/**
	 * Starts at 0, so the first brand is highlighted before any choice is made; an index past the
	 * end of the list highlights nothing.
	 */
	private int selectPosition = 0;

	public FilterAdapter(Context context, ArrayList<TableBrand> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableBrand getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_filter;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, null);
			tv_filter = (TextView) convertView.findViewById(R.id.tv_filter);
			convertView.setTag(tv_filter);
		} else {
			tv_filter = (TextView) convertView.getTag();
		}
		tv_filter.setText(getItem(position).getName());
		// Colour is set on every bind, so a recycled red row does not keep that colour when it
		// shows another brand.
		tv_filter.setTextColor(ResourceUtil.getColor(position == selectPosition ? R.color.c_bm_red : R.color.c_bm_one));
		return convertView;
	}

	/** 设置选中的品牌 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}
}
