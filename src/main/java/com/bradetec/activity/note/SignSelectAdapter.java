/*
 * Binds each TableSign's content into a single TextView inflated from a given layout. The public
 * constructor uses sign_select_item, and subclasses pass their own layout id through the protected
 * one.
 */
package com.bradetec.activity.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.net.table.TableSign;

import java.util.ArrayList;

/**
 * 已选择的标签：每个标签一个文字块，持有调用者的列表，改动后由调用者刷新
 */
public class SignSelectAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TableSign> data;
	/** 每项的布局，只含一个TextView */
	private int layoutId;

	public SignSelectAdapter(Context context, ArrayList<TableSign> data) {
		this(context, data, R.layout.sign_select_item);
	}

	protected SignSelectAdapter(Context context, ArrayList<TableSign> data, int layoutId) {
		this.context = context;
		this.data = data;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TableSign getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			// The layout's root must itself be the TextView, since the inflated view is cast
			// directly and returned as the row. A recycled row is cast the same way, so no holder
			// or tag is needed.
			textView = (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(getItem(position).getContent());
		return textView;
	}
}
