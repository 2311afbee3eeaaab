/*
 * Fills a share grid from two parallel arrays of resource ids, one icon drawable and one title
 * string per cell. The cell views are cached in a ViewHolder on the tag.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetec.R;

/**
 * 分享面板的格子：图标加文字。
 */
public class SharePopupAdapter extends BaseAdapter {
	private Context context;
	private int[] icons;
	private int[] titles;

	public SharePopupAdapter(Context context, int[] icons, int[] titles) {
		this.context = context;
		this.icons = icons;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// The count comes from titles alone, so icons needs at least as many entries.
		return titles.length;
	}

	@Override
	public Integer getItem(int position) {
		// Returns the title's string resource id, boxed as an Integer, not the text itself.
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.share_popup_item, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_icon.setImageResource(icons[position]);
		// setText with an int argument loads that string resource; it does not print the number.
		holder.tv_title.setText(titles[position]);
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_title;
	}
}
