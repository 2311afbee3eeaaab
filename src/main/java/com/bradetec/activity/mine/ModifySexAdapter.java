/*
 * Backs a three-row single-choice list where the row index is the stored sex value. The caller
 * sets the chosen row through setSelectPosition, which redraws the list so that only that row
 * shows the checked drawable. The caller reads the choice back with getSelectPosition.
 */
package com.bradetec.activity.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

/**
 * 性别单选列表，行的位置就是性别值：0 保密，1 男，2 女
 */
public class ModifySexAdapter extends BaseAdapter {
	private Context context;
	private String[] sexs = {"保密", "男", "女"};
	private AbsListView.LayoutParams params;
	/**
	 * -1 matches no row, so every row shows the unchecked drawable until a choice is made; for
	 * example, setSelectPosition(2) checks only the third row.
	 */
	private int selectPosition = -1;

	public ModifySexAdapter(Context context) {
		this.context = context;
		params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getCount() {
		return sexs.length;
	}

	@Override
	public String getItem(int position) {
		return sexs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item;
		if (convertView == null) {
			// Colour, size, padding and layout params are set only when a row is first built. A
			// recycled TextView keeps them, so per position only the right-hand drawable and the
			// text change.
			item = new TextView(context);
			item.setTextColor(ResourceUtil.getColor(R.color.c_bm_one));
			item.setTextSize(14);
			item.setPadding(30, 30, 30, 30);
			item.setLayoutParams(params);
			convertView = item;
		} else {
			item = (TextView) convertView;
		}
		Drawable drawable = ResourceUtil.getDrawable(selectPosition == position
				? R.drawable.i_cb_blue_s : R.drawable.i_cb_blue_n);
		item.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		item.setText(sexs[position]);
		return convertView;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	/** 选中一行并刷新 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}
}
