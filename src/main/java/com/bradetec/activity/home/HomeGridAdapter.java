/*
 * Adapter for the home page category grid, where each cell shows a category's image and name.
 * Views are reused through a ViewHolder kept in the tag. Each bind hands Task.downloadImageTask
 * the item's image id, a default goods drawable and the cell's ImageView.
 */
package com.bradetec.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableActivityCategory;

import java.util.ArrayList;

/**
 * 首页分类菜单适配器
 */
public class HomeGridAdapter extends BaseAdapter {
	private ArrayList<TableActivityCategory> data;
	private Context context;

	public HomeGridAdapter(Context context, ArrayList<TableActivityCategory> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableActivityCategory getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts as null and is assigned in both branches below.
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, null);
			vh.iv_menu = (ImageView) convertView.findViewById(R.id.iv_menu);
			vh.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TableActivityCategory bean = getItem(position);
		// Called on every bind, recycled cells included, so the reused ImageView is always handed
		// the current item's image id.
		Task.downloadImageTask(bean.getImgId(), R.drawable.i_default_goods, vh.iv_menu);
		vh.tv_menu.setText(bean.getName());
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_menu;
		private TextView tv_menu;
	}
}
