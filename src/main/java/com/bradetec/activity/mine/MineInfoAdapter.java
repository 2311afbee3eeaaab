/*
 * Adapter for personal-centre menu rows, each binding a MenuBean's title, optional second title
 * and value. Views are reused through a Holder kept in the tag, and the two menu subclasses
 * inherit this binding unchanged.
 */
package com.bradetec.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.bean.MenuBean;

import java.util.ArrayList;

/**
 * 菜单列表：左边标题（有副标题时跟在后面），右边值。持有调用者的列表，改动后由调用者刷新
 */
public class MineInfoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MenuBean> data;

	public MineInfoAdapter(Context context, ArrayList<MenuBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The list is held by reference; the caller edits it and then calls notifyDataSetChanged.
		return data.size();
	}

	@Override
	public MenuBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not stay tied to an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflating against the parent with attachToRoot false keeps the root's layout_
			// attributes without adding the row to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.mine_info_item, parent, false);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MenuBean bean = getItem(position);
		holder.tv_title.setText(bean.getTitle());
		holder.tv_title2.setText(bean.getTitle2());
		// Visibility is set on every bind, so a recycled row that had hidden the second title
		// shows it again when the next item has one. A null or empty second title hides it.
		holder.tv_title2.setVisibility(TextUtils.isEmpty(bean.getTitle2()) ? View.GONE : View.VISIBLE);
		holder.tv_value.setText(bean.getValue());
		return convertView;
	}

	private class Holder {
		private TextView tv_title;
		private TextView tv_title2;
		private TextView tv_value;
	}
}
