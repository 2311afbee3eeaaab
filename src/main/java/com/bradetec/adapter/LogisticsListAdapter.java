/*
 * Shows logistics tracking entries as a vertical timeline in which each row has a dot, content
 * text, a time and a connector line. The constructor keeps the caller's list by reference and,
 * when it is empty, adds a placeholder entry holding the "no logistics info" string, so the list
 * shows at least one row. Row position decides the styling: the first row is highlighted in green
 * and the last row hides its connector line.
 */
package com.bradetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.box.libraries.logistics.LogisticRspContent;
import com.box.utils.ResourceUtil;

import java.util.ArrayList;

public class LogisticsListAdapter extends BaseAdapter {
	private ArrayList<LogisticRspContent> data;
	private Context context;
	
	/**
	 * dataList must not be null. Because the placeholder is added to the same list object, the
	 * caller's list grows to one entry as well.
	 */
	public LogisticsListAdapter(Context context, ArrayList<LogisticRspContent> dataList){
		this.context = context;
		this.data = dataList;
		if(dataList.isEmpty()){
			LogisticRspContent bean = new LogisticRspContent();
			bean.setContent(ResourceUtil.getString(R.string.order_track_logistics_noinfo));
			this.data.add(bean);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public LogisticRspContent getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the row's root layout params from XML are not applied
			// against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.logistics_list_item, null);

			holder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.ll_line = (LinearLayout) convertView
					.findViewById(R.id.ll_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LogisticRspContent bean = getItem(position);
		//以下是处理展现部分
		if(position==0){
			// Position 0 gets the green dot and green text and every other row gets gray. Both
			// branches set both values, which recycled rows need.
			holder.iv_pic.setImageResource(R.drawable.i_dot_green);
			holder.tv_content.setTextColor(ResourceUtil.getColor(R.color.c_bm_green));
		}else{
			holder.iv_pic.setImageResource(R.drawable.i_dot_gray);
			holder.tv_content.setTextColor(ResourceUtil.getColor(R.color.c_bm_three));
		}
		String contentStr = bean.getContent();
		// When the content is null or empty the TextView is not updated and keeps whatever text it
		// had before.
		if(!TextUtils.isEmpty(contentStr)){
			holder.tv_content.setText(contentStr);
		}
		
		String timeStr = bean.getTime();
		// The time follows the same rule, so the placeholder row, which has no time set, shows no
		// new time.
		if(!TextUtils.isEmpty(timeStr)){
			holder.tv_time.setText(timeStr);
		}
		
		// Only the last row hides its connector. With 3 entries, position 2 hides it. With just
		// the placeholder, getCount() is 1 and position 0 hides it.
		if(position==getCount()-1){
			holder.ll_line.setVisibility(View.GONE);
		}else{
			holder.ll_line.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Holds the four looked-up child views so that findViewById runs only when a row is inflated;
	 * it is stored as the row's tag.
	 */
	private class ViewHolder {
		private ImageView iv_pic;
		private TextView tv_content;
		private TextView tv_time;
		private LinearLayout ll_line;
	}

}
