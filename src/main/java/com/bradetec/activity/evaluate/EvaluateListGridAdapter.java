/*
 * Feeds the four review filter tabs to a grid as plain TextViews, drawing the selected tab white
 * on red and the rest red on white. setSelectPosition stores the choice and redraws, and position
 * 0 is selected until a tap changes it.
 */
package com.bradetec.activity.evaluate;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

public class EvaluateListGridAdapter extends BaseAdapter {

	/**
	 * String resource ids in grid order. EvaluateList's switch uses these same four positions.
	 */
	private int[] titles = { R.string.evaluate_list_title_all,
			R.string.evaluate_list_title_good,
			R.string.evaluate_list_title_middle,
			R.string.evaluate_list_title_bad };

	private Context context;
	private int selectPosition;
	private int[] counts;

	public EvaluateListGridAdapter(Context context, int[] counts) {
		this.context = context;
		this.counts = counts;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public String getItem(int position) {
		return ResourceUtil.getString(titles[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = new TextView(context);
			convertView = textView;
			// The TextView is the whole row view, so recycling just casts convertView back.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(ResourceUtil.getString(titles[position]));
		textView.setGravity(Gravity.CENTER);
		// setTextSize(float) is in sp, while the setPadding below is in pixels.
		textView.setTextSize(12);
		if (selectPosition == position) {
			textView.setTextColor(ResourceUtil.getColor(android.R.color.white));
			textView.setBackgroundResource(R.drawable.d_red_no_4);
		} else {
			textView.setTextColor(ResourceUtil.getColor(R.color.c_bm_red));
			textView.setBackgroundResource(R.drawable.d_white_red_4);
		}
		textView.setPadding(20, 8, 20, 8);
		return convertView;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		// Redraws every tab so the previous selection loses its highlight.
		notifyDataSetChanged();
	}
}
